package com.base.database;

import java.sql.PreparedStatement;

/**
 * Work done on a statement that DBHelper has prepared on a pooled connection.
 */
public interface DataExecutor<T> {
	T execute(PreparedStatement statement, Object... params) throws Exception;
}
