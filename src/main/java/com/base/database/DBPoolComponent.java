package com.base.database;

import com.base.database.pool.DBHelper;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The database pools by name.
 */
public final class DBPoolComponent {
	private static final Map<String, DBHelper> helpers = new ConcurrentHashMap<String, DBHelper>();

	/** Opens the pool; it must be set up before any DAO factory is first loaded. */
	public static void init(String poolName, String url, String user, String password) {
		HikariConfig config = new HikariConfig();
		config.setPoolName(poolName);
		config.setJdbcUrl(url);
		config.setUsername(user);
		config.setPassword(password);
		helpers.put(poolName, new DBHelper(new HikariDataSource(config)));
	}

	public static DBHelper getDBHelper(String poolName) {
		return helpers.get(poolName);
	}
}
