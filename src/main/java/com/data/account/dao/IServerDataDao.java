/*
 * DAO for ServerData rows, using only the generic IBaseDao operations.
 */
package com.data.account.dao;

import com.base.database.IBaseDao;
import com.data.account.data.ServerData;

public interface IServerDataDao extends IBaseDao<ServerData>{
	
}
