/*
 * Holds one user-type pair as strings: a userType code and its display name, userTypename. Both
 * are null after the no-argument constructor. The two-argument constructor takes the code first
 * and the name second.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class UserDatauserBean implements Serializable{

	private static final long serialVersionUID = 1L;


	
	/**
	 * 用户身份
	 */
	private String userType;


	/**
	 * 用户身份名称
	 */
	private String userTypename;
	
	public UserDatauserBean(String userType, String userTypename) {
		super();
		this.userType = userType;
		this.userTypename = userTypename;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserTypename() {
		return userTypename;
	}

	public void setUserTypename(String userTypename) {
		this.userTypename = userTypename;
	}

	public UserDatauserBean() {
		super();
	}
}
