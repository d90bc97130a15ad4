package com.base.database;

import java.util.List;

/**
 * The calls every table DAO offers.
 */
public interface IBaseDao<T> {
	boolean add(T t);

	boolean update(T t);

	boolean delete(T t);

	boolean addOrUpdate(T t);

	boolean deleteByKey(Object... keys);

	T getByKey(Object... keys);

	List<T> listAll();

	int[] addOrUpdateBatch(List<T> list);

	int[] deleteBatch(List<T> list);

	/** The first row that sql selects with these parameters, or null. */
	T query(String sql, Object... params);
}
