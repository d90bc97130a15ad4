package com.base.database;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Statement parameters; they bind in put order.
 */
public class DBParamWrapper {
	public record Param(int sqlType, Object value) {
	}

	private final List<Param> params = new ArrayList<Param>();

	public void put(int sqlType, Object value) {
		params.add(new Param(sqlType, value));
	}

	/** A parameter whose SQL type is taken from its value. */
	public void put(Object value) {
		put(Types.NULL, value);
	}

	public List<Param> getParams() {
		return params;
	}
}
