/*
 * Names the pool key "main" that IDaoFactory passes to DBPoolComponent.getDBHelper.
 */
package com.data.account.factory;

public class DatabaseType {

	public static final String DB_ACCOUNT = "main";
	
}
