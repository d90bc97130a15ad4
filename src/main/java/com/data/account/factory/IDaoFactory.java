/*
 * Gives every implementing factory one DBHelper, fetched from DBPoolComponent under the key
 * "main".
 */
package com.data.account.factory;

import com.base.database.DBPoolComponent;
import com.base.database.pool.DBHelper;

public interface IDaoFactory {
	/** 后台帐号主管理数据库连接池 */
	static final DBHelper mainHelper = DBPoolComponent
			.getDBHelper(DatabaseType.DB_ACCOUNT);
}
