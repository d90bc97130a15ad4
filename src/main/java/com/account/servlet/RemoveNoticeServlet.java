/*
 * Handles the "/removeNotice" request: the JSON body is parsed into a language type and a notice
 * type, and the removal is passed to ServerComponent, whose result string becomes the response.
 */
package com.account.servlet;

import com.account.component.ServerComponent;
import com.base.web.PlayerHandlerServlet;
import com.base.web.WebHandleAnnotation;
import com.util.JsonUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 删除公告
 */
@WebHandleAnnotation(cmdName = "/removeNotice", description = "公告")
public class RemoveNoticeServlet extends PlayerHandlerServlet {

	private static final long serialVersionUID = 4744757610406809052L;

	/**
	 * Request body shape; fields missing from the JSON keep Java defaults, such as null and 0.
	 */
	static class Req{
        public String languageType;
        public int noticeType;
    }

    public String execute(String jsonString, HttpServletRequest request, HttpServletResponse response) {
        Req req = JsonUtil.parseStringToObject(jsonString, Req.class);
        // Returned unchanged when the body cannot be parsed into a Req.
        String content = "fail";

        if (req != null) {
            content = ServerComponent.removeNotice(req.languageType, req.noticeType);
        }
        return content;
    }

}
