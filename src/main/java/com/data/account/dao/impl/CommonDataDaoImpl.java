/*
 * Maps CommonData to the t_p_common table, where each row is found by NoticeType and LanguageType
 * and carries a NoticeMessage. Single-row writes bind typed parameters in placeholder order and
 * report success when the helper's result is greater than -1, so a statement that matches no row
 * still counts as success. The batch methods give DBHelper a callback that binds one parameter set
 * per entity, adds it to the batch and runs it, returning per-row counts. rsToEntity turns each
 * result row back into a CommonData for query and queryList.
 */
package com.data.account.dao.impl;

import com.base.database.BaseDao;
import com.base.database.DBParamWrapper;
import com.base.database.DataExecutor;
import com.base.database.pool.DBHelper;
import com.data.account.dao.ICommonDataDao;
import com.data.account.data.CommonData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class CommonDataDaoImpl extends BaseDao<CommonData> implements ICommonDataDao {
	
	public CommonDataDaoImpl(DBHelper helper) {
		super(helper);
	}
	
	@Override
	public boolean add(CommonData commonData) {
		boolean result = false;		
		// Parameters must be added in the same order as the placeholders; DBParamWrapper binds
		// them by position.
		String sql = "insert into t_p_common(`NoticeType`, `LanguageType`, `NoticeMessage`) values(?, ?, ?);";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, commonData.getNoticeType());
		params.put(Types.VARCHAR, commonData.getLanguageType());
		params.put(Types.VARCHAR, commonData.getNoticeMessage());
		result = getDBHelper().execNoneQuery(sql, params) > -1;		
		return result;
	}
	
	@Override
	public boolean update(CommonData commonData) {
		boolean result = false;
		String sql = "update t_p_common set `NoticeMessage`=? where `NoticeType`=? and `LanguageType`=?;";
		DBParamWrapper params = new DBParamWrapper();
		// Binding order follows the SQL: the message for SET first, then the two WHERE keys.
		params.put(Types.VARCHAR, commonData.getNoticeMessage());
		
		params.put(Types.INTEGER, commonData.getNoticeType());
		params.put(Types.VARCHAR, commonData.getLanguageType());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}
	
	@Override
	public boolean delete(CommonData commonData) {
		boolean result = false;
		String sql = "delete from t_p_common where `NoticeType`=? and `LanguageType`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, commonData.getNoticeType());
		params.put(Types.VARCHAR, commonData.getLanguageType());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}
	
	@Override
	public boolean addOrUpdate(CommonData commonData) {
		boolean result = false;
		// Four placeholders: three for the insert, and a fourth for the message in the
		// duplicate-key update.
		String sql = "insert into t_p_common(`NoticeType`, `LanguageType`, `NoticeMessage`) values(?, ?, ?) on DUPLICATE KEY update `NoticeMessage`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, commonData.getNoticeType());
		params.put(Types.VARCHAR, commonData.getLanguageType());
		params.put(Types.VARCHAR, commonData.getNoticeMessage());
		
		// Second copy of the message, bound to the update clause's placeholder.
		params.put(Types.VARCHAR, commonData.getNoticeMessage());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}
	
	/**
	 * Reads the notice type from ids[1] and the language type from ids[2]; ids[0] is not bound.
	 */
	public boolean deleteByKey(Object... ids) {
		boolean result = false;
		String sql = "delete from t_p_common where `NoticeType`=? and `LanguageType`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, ids[1]);
		params.put(Types.VARCHAR, ids[2]);
		
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	@Override
	public CommonData getByKey(Object... ids) {
		String sql = "select * from t_p_common where `NoticeType`=? and `LanguageType`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, ids[1]);
		params.put(Types.VARCHAR, ids[2]);
		
		CommonData commonData = query(sql, params);
		return commonData;
	}
	
	@Override
	public List<CommonData> listAll() {
		String sql = "select * from t_p_common;";
		List<CommonData> commonDatas = queryList(sql);
		return commonDatas;
	}

	@Override
	public int[] addOrUpdateBatch(List<CommonData> commonDatas) {
		// An empty or null list returns a one-element array holding 0 rather than null, so callers
		// treating null as failure see success without touching the database.
		if(commonDatas == null || commonDatas.isEmpty()) {
			return new int[1];
		}
		
		String sql = "insert into t_p_common(`NoticeType`, `LanguageType`, `NoticeMessage`) values(?, ?, ?) " +
				"on DUPLICATE KEY update `NoticeMessage`=?;";
				
		int[] effectedRows = getDBHelper().sqlBatch(sql, commonDatas, new DataExecutor<int[]>() {			
			@SuppressWarnings("unchecked")
			@Override
			public int[] execute(PreparedStatement statement, Object... objects) throws Exception {
				// objects[0] is the entity list passed to sqlBatch.
				List<CommonData> commonDatas = (List<CommonData>) objects[0];			
				for(CommonData commonData : commonDatas) {
					DBParamWrapper params = new DBParamWrapper();
					params.put(Types.INTEGER, commonData.getNoticeType());
					params.put(Types.VARCHAR, commonData.getLanguageType());
					params.put(Types.VARCHAR, commonData.getNoticeMessage());
					
					params.put(Types.VARCHAR, commonData.getNoticeMessage());
					// prepareCommand returns the statement to use, so it is reassigned before each
					// addBatch.
					statement = getDBHelper().prepareCommand(statement, params.getParams());
					statement.addBatch();
				}			
				// Runs every queued row in one round trip and returns a count per row.
				return statement.executeBatch();
			}
		});
		
		return effectedRows;
	}

	/**
	 * Unlike addOrUpdateBatch, there is no check for a null or empty list before calling sqlBatch.
	 */
	public int[] deleteBatch(List<CommonData> commonDatas) {
		String sql = "delete from t_p_common where `NoticeType`=? and `LanguageType`=?;";
		
		int[] effectedRows = getDBHelper().sqlBatch(sql, commonDatas, new DataExecutor<int[]>() {
			@SuppressWarnings("unchecked")
			@Override
			public int[] execute(PreparedStatement statement, Object... objects) throws Exception {
				List<CommonData> commonDatas = (List<CommonData>) objects[0];			
				for(CommonData commonData : commonDatas) {
					DBParamWrapper params = new DBParamWrapper();
					params.put(Types.INTEGER, commonData.getNoticeType());
					params.put(Types.VARCHAR, commonData.getLanguageType());
					
					statement = getDBHelper().prepareCommand(statement, params.getParams());
					statement.addBatch();
				}			
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	@Override
	public CommonData rsToEntity(ResultSet rs) throws SQLException {
		CommonData commonData = new CommonData();
		commonData.setNoticeType(rs.getInt("NoticeType"));	
		commonData.setLanguageType(rs.getString("LanguageType"));			
		commonData.setNoticeMessage(rs.getString("NoticeMessage"));
		return commonData;
	}

}
