/*
 * Wraps one UserData object as data, next to BaseBean's code and msg.
 */
package com.pellavia.sbaby.bean;

/** 家人列表：已邀请的 userType 与可邀请的 datauser */
public class GetFamilyBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private UserData data;

	public UserData getData() {
		return data;
	}
}
