/*
 * Creates a ServerDataDaoImpl over mainHelper on the first getDao call and returns the cached
 * instance on later calls.
 */
package com.data.account.factory;

import com.data.account.dao.IServerDataDao;
import com.data.account.dao.impl.ServerDataDaoImpl;

/**
 * 服务器数据DAO工厂
 */
public final class ServerDataFactory implements IDaoFactory {
	private static IServerDataDao dao;

	public static IServerDataDao getDao() {
		if (dao == null)
			dao = new ServerDataDaoImpl(mainHelper);
		return dao;
	}
}
