package com.account;

import com.account.servlet.RemoveNoticeServlet;
import com.base.database.DBPoolComponent;
import com.base.redis.AbstractCache;
import com.base.redis.RedisClient;
import com.base.web.PlayerHandlerServlet;
import com.base.web.WebHandleAnnotation;
import com.data.account.cache.RedisAccountDBType;
import com.data.account.factory.DatabaseType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Starts the back end: java -jar target/account-server.jar [settings file]
 */
public final class AccountServer {
	private static final List<Class<? extends PlayerHandlerServlet>> HANDLERS = List.of(RemoveNoticeServlet.class);

	public static void main(String[] args) throws Exception {
		Properties settings = setUp(args.length > 0 ? args[0] : "config/server.properties");
		start(Integer.parseInt(settings.getProperty("web.port"))).join();
	}

	/**
	 * Reads the settings and opens the main database pool and the account Redis client. Call it
	 * before any DAO factory or cache is used.
	 */
	public static Properties setUp(String settingsPath) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(settingsPath)) {
			settings.load(in);
		}
		DBPoolComponent.init(DatabaseType.DB_ACCOUNT, settings.getProperty("db.main.url"),
				settings.getProperty("db.main.user"), settings.getProperty("db.main.password"));
		AbstractCache.setDefaultRedisClient(new RedisClient(RedisAccountDBType.ACCOUNT,
				settings.getProperty("redis.host"), Integer.parseInt(settings.getProperty("redis.port"))));
		return settings;
	}

	/** Serves each web handler at its cmdName path; port 0 takes a free port. */
	public static Server start(int port) throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		for (Class<? extends PlayerHandlerServlet> handler : HANDLERS) {
			context.addServlet(handler, handler.getAnnotation(WebHandleAnnotation.class).cmdName());
		}
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}
}
