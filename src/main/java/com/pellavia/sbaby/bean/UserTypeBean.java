/*
 * A serializable pair of strings, user type and username, read through getters; neither has a
 * setter.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 已邀请的家人：身份与帐号 */
public class UserTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userType;
	private String username;

	public String getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}
}
