/*
 * Returns a UserDataDaoImpl over mainHelper, built on the first getDao call and cached statically.
 */
package com.data.account.factory;

import com.data.account.dao.IUserDataDao;
import com.data.account.dao.impl.UserDataDaoImpl;

public final class UserDataFactory implements IDaoFactory {
	private static IUserDataDao dao;

	public static IUserDataDao getDao() {
		if (dao == null)
			dao = new UserDataDaoImpl(mainHelper);
		return dao;
	}
}
