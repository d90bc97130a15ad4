/*
 * DAO for UserData rows, adding a lookup by user ID.
 */
package com.data.account.dao;

import com.base.database.IBaseDao;
import com.data.account.data.UserData;

public interface IUserDataDao extends IBaseDao<UserData>{
    UserData getUserDataByUserID(long userID);
}
