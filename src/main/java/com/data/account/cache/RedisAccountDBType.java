/*
 * Redis database index constants for account data.
 */
package com.data.account.cache;

public interface RedisAccountDBType {
	/** 用户基础信息 */
	int ACCOUNT = 0;
	
}
