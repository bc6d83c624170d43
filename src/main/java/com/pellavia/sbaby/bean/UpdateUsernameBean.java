/*
 * Carries the response to a username change request; the data payload is a single string, null
 * until the one-argument constructor or setData sets it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 修改用户名
 */
public class UpdateUsernameBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	/**
	 * data
	 */
	private String data;
	

	public UpdateUsernameBean(String data) {
		super();
		this.data = data;
	}

	public UpdateUsernameBean() {
		super();
	}

	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}




	
	
	
	
	
}
