/*
 * Sequence kinds, each mapped to a numeric code, with a reverse lookup from code to kind.
 */
package com.data.account.business;

public enum SeqType {
	NONE(0),//为0
	T_U_USER(100),//对应t_u_user表，位100
	T_U_SERVER(101),//对应t_u_server表
	;
	
	private int value;
	
	SeqType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	/**
	 * Linear search; an unknown code such as 5 yields NONE, not null.
	 */
	public static SeqType parse(int value) {
		for (SeqType s : values()) {
			if (s.getValue() == value) {
				return s;
			}
		}
		return SeqType.NONE;
	}
}
