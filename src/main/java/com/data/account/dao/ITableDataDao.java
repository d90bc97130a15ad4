/*
 * DAO for TableData rows, used by CachePublicSystem for database reads and writes.
 */
package com.data.account.dao;

import com.base.database.IBaseDao;
import com.data.account.data.TableData;

public interface ITableDataDao extends IBaseDao<TableData>{
	
}
