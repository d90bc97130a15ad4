package com.base.database.pool;

import com.base.database.DBParamWrapper;
import com.base.database.DataExecutor;
import com.util.print.LogFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Runs SQL on connections borrowed from a pool; each goes back to the pool when its statement is
 * done.
 */
public class DBHelper {
	private final DataSource dataSource;

	public DBHelper(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Prepares sql on a pooled connection and hands it to the executor. An error is logged and
	 * gives null.
	 */
	public <T> T execute(String sql, DataExecutor<T> executor, Object... params) {
		try (Connection connection = dataSource.getConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			return executor.execute(statement, params);
		} catch (Exception e) {
			LogFactory.error("SQL failed: {}", sql, e);
			return null;
		}
	}

	/** The affected rows, or -1 on an SQL error. */
	public int execNoneQuery(String sql, DBParamWrapper params) {
		Integer rows = execute(sql, (statement, o) -> prepareCommand(statement, params.getParams()).executeUpdate());
		return rows == null ? -1 : rows;
	}

	/** The executor gets the list as its one parameter; null on an error. */
	public int[] sqlBatch(String sql, List<?> list, DataExecutor<int[]> executor) {
		return execute(sql, executor, list);
	}

	public PreparedStatement prepareCommand(PreparedStatement statement, List<DBParamWrapper.Param> params)
			throws SQLException {
		int index = 1;
		for (DBParamWrapper.Param param : params) {
			Object value = param.value();
			if (value == null) {
				statement.setNull(index++, param.sqlType());
			} else if (value instanceof Date date) {
				statement.setTimestamp(index++, new Timestamp(date.getTime()));
			} else {
				statement.setObject(index++, value);
			}
		}
		return statement;
	}
}
