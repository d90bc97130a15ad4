/*
 * Reads for the DAOs go through DBHelper.execute, which prepares the SQL on a pooled connection.
 * queryList binds the parameters and collects the mapped rows, and both query forms build on it,
 * so a single-row query is just the first element of that list.
 */
package com.base.database;

import com.base.database.pool.DBHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Selects for the DAOs; each row becomes an entity through rsToEntity. On an SQL error a list is
 * null.
 */
public abstract class BaseDao<T> implements IBaseDao<T> {
	private final DBHelper dbHelper;

	public BaseDao(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public DBHelper getDBHelper() {
		return dbHelper;
	}

	/** The first row, or null. */
	public T query(String sql, DBParamWrapper params) {
		List<T> list = queryList(sql, params);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	@Override
	public T query(String sql, Object... params) {
		DBParamWrapper wrapper = new DBParamWrapper();
		// Each argument is bound with its type taken from its value, so a null argument is bound
		// with setNull and Types.NULL.
		for (Object param : params) {
			wrapper.put(param);
		}
		return query(sql, wrapper);
	}

	public List<T> queryList(String sql) {
		return queryList(sql, new DBParamWrapper());
	}

	private List<T> queryList(String sql, DBParamWrapper params) {
		return dbHelper.execute(sql, (statement, o) -> {
			List<T> list = new ArrayList<T>();
			// Closing the result set inside the executor releases it before DBHelper closes the
			// statement and the connection.
			try (ResultSet rs = dbHelper.prepareCommand(statement, params.getParams()).executeQuery()) {
				while (rs.next()) {
					list.add(rsToEntity(rs));
				}
			}
			return list;
		});
	}

	public abstract T rsToEntity(ResultSet rs) throws SQLException;
}
