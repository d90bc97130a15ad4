package com.base.web;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A web handler: the POST body, as UTF-8 text, goes to execute, and what it returns is the reply.
 */
public abstract class PlayerHandlerServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String jsonString = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		String content = execute(jsonString, request, response);
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().write(content);
	}

	public abstract String execute(String jsonString, HttpServletRequest request, HttpServletResponse response);
}
