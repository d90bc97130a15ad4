/*
 * Hands out a TableDataDaoImpl over mainHelper, created when getDao finds the static field null.
 */
package com.data.account.factory;

import com.data.account.dao.ITableDataDao;
import com.data.account.dao.impl.TableDataDaoImpl;

public final class TableDataFactory implements IDaoFactory {
	private static ITableDataDao dao;

	public static ITableDataDao getDao() {
		if (dao == null)
			dao = new TableDataDaoImpl(mainHelper);
		return dao;
	}
}
