/*
 * DAO for CommonData rows, using only the generic IBaseDao operations.
 */
package com.data.account.dao;

import com.base.database.IBaseDao;
import com.data.account.data.CommonData;

public interface ICommonDataDao extends IBaseDao<CommonData>{

}
