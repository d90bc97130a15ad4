/*
 * Stores rows of t_p_table, each a TableID key with a long Value and a text TableDesc, through the
 * DBHelper held by BaseDao. Writes bind their parameters into a DBParamWrapper in placeholder
 * order and run them through execNoneQuery, or through sqlBatch with a per-element DataExecutor
 * for lists. Lookups use BaseDao's query and queryList, with rsToEntity mapping each row back to a
 * TableData.
 */
package com.data.account.dao.impl;

import com.base.database.BaseDao;
import com.base.database.DBParamWrapper;
import com.base.database.DataExecutor;
import com.base.database.pool.DBHelper;
import com.data.account.dao.ITableDataDao;
import com.data.account.data.TableData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class TableDataDaoImpl extends BaseDao<TableData> implements ITableDataDao{

	public TableDataDaoImpl(DBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Value is bound as BIGINT and TableID as INTEGER. These types must stay in step with the
	 * getLong and getInt reads in rsToEntity.
	 */
	@Override
	public boolean add(TableData tableData) {
		boolean result = false;
		String sql = "insert into t_p_table(`TableID`, `Value`, `TableDesc`) values(?, ?, ?);";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, tableData.getTableID());
		params.put(Types.BIGINT, tableData.getValue());
		params.put(Types.VARCHAR, tableData.getTableDesc());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * TableID goes last because it fills the WHERE placeholder after the two SET placeholders.
	 */
	@Override
	public boolean update(TableData tableData) {
		boolean result = false;
		String sql = "update t_p_table set `Value`=?, `TableDesc`=? where `TableID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.BIGINT, tableData.getValue());
		params.put(Types.VARCHAR, tableData.getTableDesc());
		params.put(Types.INTEGER, tableData.getTableID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	@Override
	public boolean delete(TableData tableData) {
		boolean result = false;
		String sql = "delete from t_p_table where `TableID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, tableData.getTableID());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Five values are bound. The first three fill VALUES, and the last two repeat Value and
	 * TableDesc for the UPDATE clause. For example, TableID 3 with Value 10 binds 3, 10, desc, 10,
	 * desc.
	 */
	@Override
	public boolean addOrUpdate(TableData tableData) {
		boolean result = false;
		String sql = "insert into t_p_table(`TableID`, `Value`, `TableDesc`) values(?, ?, ?) on DUPLICATE KEY update `Value`=?,`TableDesc`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, tableData.getTableID());
		params.put(Types.BIGINT, tableData.getValue());
		params.put(Types.VARCHAR, tableData.getTableDesc());
		params.put(Types.BIGINT, tableData.getValue());
		params.put(Types.VARCHAR, tableData.getTableDesc());
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	public boolean deleteByKey(Object... keys) {
		boolean result = false;
		String sql = "delete from t_p_table where `TableID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, keys[0]);
		result = getDBHelper().execNoneQuery(sql, params) > -1;
		return result;
	}

	/**
	 * Only keys[0] is used, and it is bound as INTEGER. An empty keys array throws before any
	 * query runs.
	 */
	@Override
	public TableData getByKey(Object... keys) {
		String sql = "select * from t_p_table where `TableID`=?;";
		DBParamWrapper params = new DBParamWrapper();
		params.put(Types.INTEGER, keys[0]);
		TableData tableData = query(sql, params);
		return tableData;
	}

	@Override
	public List<TableData> listAll() {
		String sql = "select * from t_p_table;";
		List<TableData> tableDatas = queryList(sql);
		return tableDatas;
	}

	/**
	 * A null or empty list returns a single-element array holding 0, and no SQL is run.
	 */
	@Override
	public int[] addOrUpdateBatch(List<TableData> tableDatas) {
		if(null == tableDatas || tableDatas.isEmpty()){
			return new int[1];
		}
		String sql = "insert into t_p_table(`TableID`, `Value`, `TableDesc`) values(?, ?, ?) on DUPLICATE KEY update `Value`=?,`TableDesc`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, tableDatas, new DataExecutor<int[]>() {
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<TableData> tableDatas = (List<TableData>) params[0];
				for (TableData tableData : tableDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.INTEGER, tableData.getTableID());
					wrapper.put(Types.BIGINT, tableData.getValue());
					wrapper.put(Types.VARCHAR, tableData.getTableDesc());
					wrapper.put(Types.BIGINT, tableData.getValue());
					wrapper.put(Types.VARCHAR, tableData.getTableDesc());
					// The five values are rebound for each element before addBatch, and
					// executeBatch then returns one entry per queued element.
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * With no empty-list guard, null or empty input goes straight to sqlBatch.
	 */
	public int[] deleteBatch(List<TableData> tableDatas) {
		String sql = "delete from t_p_table where `TableID`=?;";
		int[] effectedRows = getDBHelper().sqlBatch(sql, tableDatas, new DataExecutor<int[]>() {
			@Override
			public int[] execute(PreparedStatement statement, Object... params) throws Exception {
				List<TableData> tableDatas = (List<TableData>) params[0];
				for (TableData tableData : tableDatas) {
					DBParamWrapper wrapper = new DBParamWrapper();
					wrapper.put(Types.INTEGER, tableData.getTableID());
					statement = getDBHelper().prepareCommand(statement, wrapper.getParams());
					statement.addBatch();
				}
				return statement.executeBatch();
			}
		});
		return effectedRows;
	}

	/**
	 * getLong turns a SQL NULL Value into 0, so a missing value cannot be told apart from a stored
	 * zero here.
	 */
	@Override
	public TableData rsToEntity(ResultSet rs) throws SQLException {
		TableData tableData = new TableData();
		tableData.setTableID(rs.getInt("TableID"));
		tableData.setValue(rs.getLong("Value"));
		tableData.setTableDesc(rs.getString("TableDesc"));
		return tableData;
	}
	
	
}
