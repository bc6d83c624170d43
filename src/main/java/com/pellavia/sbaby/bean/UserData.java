/*
 * Holds the two lists parsed from a login response, userType entries and datauser entries. Both
 * start as empty ArrayLists, so getters on a default-constructed object return empty lists rather
 * than null. The two-argument constructor and the setters replace the lists by reference and can
 * put null back.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 解析登陆 user
 */
public class UserData implements Serializable{


	private static final long serialVersionUID = 1L;
	
	/**
	 * 用户身份
	 */
	private ArrayList<UserTypeBean> userType = new ArrayList<UserTypeBean>();
	/**
	 * 用户信息
	 */
	private ArrayList<UserDatauserBean> datauser = new ArrayList<UserDatauserBean>();

	public UserData() {
		super();
	}

	public UserData(ArrayList<UserTypeBean> userType,
			ArrayList<UserDatauserBean> datauser) {
		super();
		this.userType = userType;
		this.datauser = datauser;
	}

	public ArrayList<UserTypeBean> getUserType() {
		return userType;
	}

	public void setUserType(ArrayList<UserTypeBean> userType) {
		this.userType = userType;
	}

	public ArrayList<UserDatauserBean> getDatauser() {
		return datauser;
	}

	public void setDatauser(ArrayList<UserDatauserBean> datauser) {
		this.datauser = datauser;
	}

	
	
	
}
