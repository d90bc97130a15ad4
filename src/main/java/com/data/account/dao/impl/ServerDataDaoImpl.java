/*
 * Stores server rows in the t_p_server table, keyed by ServerID, through the DBHelper that the
 * constructor passes to BaseDao. Each single-row write fills a DBParamWrapper whose put order must
 * match the ? placeholders in its SQL, then sends it to execNoneQuery. Batch writes give the list
 * to sqlBatch with an anonymous DataExecutor that binds and queues one statement per element.
 * Reads go through BaseDao's query and queryList, and rsToEntity builds a ServerData from a result
 * row by column name.
 */
package com.data.account.dao.impl;

import com.base.database.BaseDao;
import com.base.database.DBParamWrapper;
import com.base.database.DataExecutor;
import com.base.database.pool.DBHelper;
import com.data.account.dao.IServerDataDao;
import com.data.account.data.ServerData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class ServerDataDaoImpl extends BaseDao<ServerData> implements IServerDataDao{

	public ServerDataDaoImpl(DBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * The seven values follow the column-list order. Any execNoneQuery result above -1 counts as
	 * success.
	 */
	@Override
	public boolean add(ServerData serverData) {
		boolean result = false;
		String sql = "insert into t_p_server(`ServerID`, `ServerName`, `Host`, `GamePort`, `WebPort`, `RegisterCount`, `State`) values(?, ?, ?, ?, ?, ?, ?);";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, serverData.getServerID());
		params.put(Types.VARCHAR, serverData.getServerName());
		params.put(Types.VARCHAR, serverData.getHost());
		params.put(Types.INTEGER, serverData.getGamePort());
		params.put(Types.INTEGER, serverData.getWebPort());
		params.put(Types.INTEGER, serverData.getRegisterCount());
		params.put(Types.INTEGER, serverData.getState());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * ServerID is bound last because its placeholder is in the WHERE clause, after the six SET
	 * placeholders. A result of 0 is still above -1, so the method returns true.
	 */
	@Override
	public boolean update(ServerData serverData) {
		boolean result = false;
		String sql = "update t_p_server set `ServerName`=?, `Host`=?, `GamePort`=?, `WebPort`=?, `RegisterCount`=?, `State`=? where `ServerID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.VARCHAR, serverData.getServerName());
		params.put(Types.VARCHAR, serverData.getHost());
		params.put(Types.INTEGER, serverData.getGamePort());
		params.put(Types.INTEGER, serverData.getWebPort());
		params.put(Types.INTEGER, serverData.getRegisterCount());
		params.put(Types.INTEGER, serverData.getState());
		params.put(Types.INTEGER, serverData.getServerID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Only ServerID is read from the argument. The other fields are ignored.
	 */
	@Override
	public boolean delete(ServerData serverData) {
		boolean result = false;
		String sql = "delete from t_p_server where `ServerID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, serverData.getServerID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Binds thirteen values: seven for VALUES, then the six non-key columns again for ON DUPLICATE
	 * KEY UPDATE. ServerID is not repeated because the key is never updated. A new column must be
	 * added to both halves of the SQL and to both put groups, in the same order.
	 */
	@Override
	public boolean addOrUpdate(ServerData serverData) {
		boolean result = false;
		String sql = "insert into t_p_server(`ServerID`, `ServerName`, `Host`, `GamePort`, `WebPort`, `RegisterCount`, `State`) values(?, ?, ?, ?, ?, ?, ?) on DUPLICATE KEY update `ServerName`=?,`Host`=?,`GamePort`=?,`WebPort`=?,`RegisterCount`=?,`State`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, serverData.getServerID());
		params.put(Types.VARCHAR, serverData.getServerName());
		params.put(Types.VARCHAR, serverData.getHost());
		params.put(Types.INTEGER, serverData.getGamePort());
		params.put(Types.INTEGER, serverData.getWebPort());
		params.put(Types.INTEGER, serverData.getRegisterCount());
		params.put(Types.INTEGER, serverData.getState());
		params.put(Types.VARCHAR, serverData.getServerName());
		params.put(Types.VARCHAR, serverData.getHost());
		params.put(Types.INTEGER, serverData.getGamePort());
		params.put(Types.INTEGER, serverData.getWebPort());
		params.put(Types.INTEGER, serverData.getRegisterCount());
		params.put(Types.INTEGER, serverData.getState());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Only keys[0] is bound. Calling with no keys throws ArrayIndexOutOfBoundsException before any
	 * SQL runs.
	 */
	public boolean deleteByKey(Object... keys) {
		boolean result = false;
		String sql = "delete from t_p_server where `ServerID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, keys[0]);
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	@Override
	public ServerData getByKey(Object... keys) {
		String sql = "select * from t_p_server where `ServerID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, keys[0]);
		ServerData serverData = query(sql, params);
		return serverData;
	}

	@Override
	public List<ServerData> listAll() {
		String sql = "select * from t_p_server;";
		List<ServerData> serverDatas = queryList(sql);
		return serverDatas;
	}

	/**
	 * A null or empty list returns a one-element array holding 0 without touching the database.
	 */
	@Override
	public int[] addOrUpdateBatch(List<ServerData> serverDatas) {
		if(null == serverDatas || serverDatas.isEmpty()){
			return new int[1];
		}
		String sql = "insert into t_p_server(`ServerID`, `ServerName`, `Host`, `GamePort`, `WebPort`, `RegisterCount`, `State`) values(?, ?, ?, ?, ?, ?, ?) on DUPLICATE KEY update `ServerName`=?,`Host`=?,`GamePort`=?,`WebPort`=?,`RegisterCount`=?,`State`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, serverDatas, new DataExecutor<int[]>() {
			// execute gets the list that was passed to sqlBatch back as params[0].
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<ServerData> serverDatas = (List<ServerData>) params[0];
				for (ServerData serverData : serverDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.INTEGER, serverData.getServerID());
					wrapper.put(Types.VARCHAR, serverData.getServerName());
					wrapper.put(Types.VARCHAR, serverData.getHost());
					wrapper.put(Types.INTEGER, serverData.getGamePort());
					wrapper.put(Types.INTEGER, serverData.getWebPort());
					wrapper.put(Types.INTEGER, serverData.getRegisterCount());
					wrapper.put(Types.INTEGER, serverData.getState());
					wrapper.put(Types.VARCHAR, serverData.getServerName());
					wrapper.put(Types.VARCHAR, serverData.getHost());
					wrapper.put(Types.INTEGER, serverData.getGamePort());
					wrapper.put(Types.INTEGER, serverData.getWebPort());
					wrapper.put(Types.INTEGER, serverData.getRegisterCount());
					wrapper.put(Types.INTEGER, serverData.getState());
					// prepareCommand binds this element's thirteen values and returns the
					// statement that addBatch queues. After the loop, a single executeBatch sends
					// every queued row and returns one count per row.
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * Unlike addOrUpdateBatch, this method has no null or empty check, so the list goes to
	 * sqlBatch as given.
	 */
	public int[] deleteBatch(List<ServerData> serverDatas) {
		String sql = "delete from t_p_server where `ServerID`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, serverDatas, new DataExecutor<int[]>() {
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<ServerData> serverDatas = (List<ServerData>) params[0];
				for (ServerData serverData : serverDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.INTEGER, serverData.getServerID());
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * Columns are read by name, so the column order of select * does not matter. JDBC getInt
	 * returns 0 for SQL NULL, so a null port or count becomes 0.
	 */
	@Override
	public ServerData rsToEntity(ResultSet rs) throws SQLException {
		ServerData serverData = new ServerData();
		serverData.setServerID(rs.getInt("ServerID"));
		serverData.setServerName(rs.getString("ServerName"));
		serverData.setHost(rs.getString("Host"));
		serverData.setGamePort(rs.getInt("GamePort"));
		serverData.setWebPort(rs.getInt("WebPort"));
		serverData.setRegisterCount(rs.getInt("RegisterCount"));
		serverData.setState(rs.getInt("State"));
		return serverData;
	}
	
	
}
