/*
 * Starts the real server on a free port, over the settings' database and Redis, and seeds two
 * English notices. It then checks over HTTP that a removal deletes only the matching notice.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.data.account.dao.ICommonDataDao;
import com.data.account.data.CommonData;
import com.data.account.factory.CommonDataFactory;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/** Jobs 1-2: the start, and POST /removeNotice. */
public class AccountServerTest {

	/**
	 * Sends body as a POST and returns the reply text; the status code is not checked.
	 */
	private static String post(String url, String body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.ofString(body)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	public void removeNotice() throws Exception {
		// setUp has to run first so that the database pool exists before CommonDataFactory is
		// used.
		AccountServer.setUp("config/server.properties");
		Server server = AccountServer.start(0);
		try {
			ICommonDataDao dao = CommonDataFactory.getDao();
			for (int noticeType = 1; noticeType <= 2; noticeType++) {
				CommonData notice = new CommonData();
				notice.setNoticeType(noticeType);
				notice.setLanguageType("en");
				notice.setNoticeMessage("notice " + noticeType);
				dao.addOrUpdate(notice);
			}
			// Port 0 let the server pick its own port, so the URL reads the bound port from the
			// first connector.
			String url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/removeNotice";
			assertEquals("fail", post(url, "not json"));
			assertNotNull(dao.getByKey(0, 1, "en"));
			assertEquals("success", post(url, "{\"languageType\":\"en\",\"noticeType\":1}"));
			assertNull(dao.getByKey(0, 1, "en"));
			assertNotNull(dao.getByKey(0, 2, "en"));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop();
		}
	}
}
