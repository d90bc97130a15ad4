/*
 * Stores user accounts in t_p_user, keyed by a long UserID, with text identity fields and two
 * timestamps, through the DBHelper held by BaseDao. Each write binds a DBParamWrapper in the same
 * order as the SQL placeholders and runs it through execNoneQuery. List writes go through sqlBatch
 * with a DataExecutor that binds and queues each element. Reads use BaseDao's query and queryList,
 * and rsToEntity rebuilds a UserData from a row by column name. getUserDataByUserID is a second
 * lookup by the same key.
 */
package com.data.account.dao.impl;

import com.base.database.BaseDao;
import com.base.database.DBParamWrapper;
import com.base.database.DataExecutor;
import com.base.database.pool.DBHelper;
import com.data.account.dao.IUserDataDao;
import com.data.account.data.UserData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class UserDataDaoImpl extends BaseDao<UserData> implements IUserDataDao{

	public UserDataDaoImpl(DBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * UserID is bound as BIGINT, and the two dates as TIMESTAMP, in column-list order. Any
	 * execNoneQuery result above -1 gives true.
	 */
	@Override
	public boolean add(UserData userData) {
		boolean result = false;
		String sql = "insert into t_p_user(`UserID`, `OpenID`, `UserName`, `RegisterDate`, `LastLoginDate`, `MachineCode`, `GName`) values(?, ?, ?, ?, ?, ?, ?);";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, userData.getUserID());
		params.put(Types.VARCHAR, userData.getOpenID());
		params.put(Types.VARCHAR, userData.getUserName());
		params.put(Types.TIMESTAMP, userData.getRegisterDate());
		params.put(Types.TIMESTAMP, userData.getLastLoginDate());
		params.put(Types.VARCHAR, userData.getMachineCode());
		params.put(Types.VARCHAR, userData.getGName());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * The six SET values come first and UserID last, because the WHERE placeholder follows them in
	 * the SQL.
	 */
	@Override
	public boolean update(UserData userData) {
		boolean result = false;
		String sql = "update t_p_user set `OpenID`=?, `UserName`=?, `RegisterDate`=?, `LastLoginDate`=?, `MachineCode`=?, `GName`=? where `UserID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.VARCHAR, userData.getOpenID());
		params.put(Types.VARCHAR, userData.getUserName());
		params.put(Types.TIMESTAMP, userData.getRegisterDate());
		params.put(Types.TIMESTAMP, userData.getLastLoginDate());
		params.put(Types.VARCHAR, userData.getMachineCode());
		params.put(Types.VARCHAR, userData.getGName());
		params.put(Types.BIGINT, userData.getUserID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Only UserID is taken from the argument.
	 */
	@Override
	public boolean delete(UserData userData) {
		boolean result = false;
		String sql = "delete from t_p_user where `UserID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, userData.getUserID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Binds thirteen values: seven for VALUES, then all six non-key columns again for ON DUPLICATE
	 * KEY UPDATE. An existing user therefore also gets RegisterDate overwritten with the value
	 * passed in. Keep both put groups in the same order as the SQL.
	 */
	@Override
	public boolean addOrUpdate(UserData userData) {
		boolean result = false;
		String sql = "insert into t_p_user(`UserID`, `OpenID`, `UserName`, `RegisterDate`, `LastLoginDate`, `MachineCode`, `GName`) values(?, ?, ?, ?, ?, ?, ?) on DUPLICATE KEY update `OpenID`=?,`UserName`=?,`RegisterDate`=?,`LastLoginDate`=?,`MachineCode`=?,`GName`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, userData.getUserID());
		params.put(Types.VARCHAR, userData.getOpenID());
		params.put(Types.VARCHAR, userData.getUserName());
		params.put(Types.TIMESTAMP, userData.getRegisterDate());
		params.put(Types.TIMESTAMP, userData.getLastLoginDate());
		params.put(Types.VARCHAR, userData.getMachineCode());
		params.put(Types.VARCHAR, userData.getGName());
		params.put(Types.VARCHAR, userData.getOpenID());
		params.put(Types.VARCHAR, userData.getUserName());
		params.put(Types.TIMESTAMP, userData.getRegisterDate());
		params.put(Types.TIMESTAMP, userData.getLastLoginDate());
		params.put(Types.VARCHAR, userData.getMachineCode());
		params.put(Types.VARCHAR, userData.getGName());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Only keys[0] is used, bound as BIGINT. Passing no keys throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean deleteByKey(Object... keys) {
		boolean result = false;
		String sql = "delete from t_p_user where `UserID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, keys[0]);
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Runs the same select as getUserDataByUserID, but takes the key as an Object, so keys[0] must
	 * be convertible to BIGINT.
	 */
	@Override
	public UserData getByKey(Object... keys) {
		String sql = "select * from t_p_user where `UserID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, keys[0]);
		UserData userData = query(sql, params);
		return userData;
	}

	@Override
	public List<UserData> listAll() {
		String sql = "select * from t_p_user;";
		List<UserData> userDatas = queryList(sql);
		return userDatas;
	}

	/**
	 * A null or empty list returns a one-element array holding 0 without calling the database.
	 */
	@Override
	public int[] addOrUpdateBatch(List<UserData> userDatas) {
		if(null == userDatas || userDatas.isEmpty()){
			return new int[1];
		}
		String sql = "insert into t_p_user(`UserID`, `OpenID`, `UserName`, `RegisterDate`, `LastLoginDate`, `MachineCode`, `GName`) values(?, ?, ?, ?, ?, ?, ?) on DUPLICATE KEY update `OpenID`=?,`UserName`=?,`RegisterDate`=?,`LastLoginDate`=?,`MachineCode`=?,`GName`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, userDatas, new DataExecutor<int[]>() {
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<UserData> userDatas = (List<UserData>) params[0];
				for (UserData userData : userDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.BIGINT, userData.getUserID());
					wrapper.put(Types.VARCHAR, userData.getOpenID());
					wrapper.put(Types.VARCHAR, userData.getUserName());
					wrapper.put(Types.TIMESTAMP, userData.getRegisterDate());
					wrapper.put(Types.TIMESTAMP, userData.getLastLoginDate());
					wrapper.put(Types.VARCHAR, userData.getMachineCode());
					wrapper.put(Types.VARCHAR, userData.getGName());
					wrapper.put(Types.VARCHAR, userData.getOpenID());
					wrapper.put(Types.VARCHAR, userData.getUserName());
					wrapper.put(Types.TIMESTAMP, userData.getRegisterDate());
					wrapper.put(Types.TIMESTAMP, userData.getLastLoginDate());
					wrapper.put(Types.VARCHAR, userData.getMachineCode());
					wrapper.put(Types.VARCHAR, userData.getGName());
					// Each element's thirteen values are bound, and the returned statement is
					// queued with addBatch. executeBatch after the loop returns one count per
					// element, in list order.
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * There is no empty or null check here, so the list is handed to sqlBatch unchanged.
	 */
	public int[] deleteBatch(List<UserData> userDatas) {
		String sql = "delete from t_p_user where `UserID`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, userDatas, new DataExecutor<int[]>() {
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<UserData> userDatas = (List<UserData>) params[0];
				for (UserData userData : userDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.BIGINT, userData.getUserID());
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * getTimestamp returns null for a SQL NULL, so an empty date stays null. getLong gives 0 for a
	 * null UserID.
	 */
	@Override
	public UserData rsToEntity(ResultSet rs) throws SQLException {
		UserData userData = new UserData();
		userData.setUserID(rs.getLong("UserID"));
		userData.setOpenID(rs.getString("OpenID"));
		userData.setUserName(rs.getString("UserName"));
		userData.setRegisterDate(rs.getTimestamp("RegisterDate"));
		userData.setLastLoginDate(rs.getTimestamp("LastLoginDate"));
		userData.setMachineCode(rs.getString("MachineCode"));
		userData.setGName(rs.getString("GName"));
		return userData;
	}
	
	/**
	 * The put used here has no type argument, unlike getByKey, so the JDBC type is left to
	 * DBParamWrapper. The `userID` column name differs only in case from UserID.
	 */
	@Override
	public UserData getUserDataByUserID(long userID) {
		String sql = "select * from t_p_user where `userID` = ?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(userID);
		UserData userData = query(sql, params);
		return userData;
	}
}
