/*
 * Supplies a shared notice-data DAO built on the main connection helper from IDaoFactory.
 */
package com.data.account.factory;

import com.data.account.dao.ICommonDataDao;
import com.data.account.dao.impl.CommonDataDaoImpl;

/** 通用数据DAO工厂 */
public final class CommonDataFactory implements IDaoFactory {
	private static ICommonDataDao dao;

	/** 获取DAO接口实现类 */
	public static ICommonDataDao getDao() {
		// Created on the first call, then reused.
		if (dao == null)
			dao = new CommonDataDaoImpl(mainHelper);
		return dao;
	}
}
