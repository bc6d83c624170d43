/*
 * Carries the response to a sex change request; the data payload is a single string, null until
 * the one-argument constructor or setData sets it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 修改用户性别
 */
public class UpdatesexBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	/**
	 * data
	 */
	private String data;
	

	public UpdatesexBean(String data) {
		super();
		this.data = data;
	}

	public UpdatesexBean() {
		super();
	}

	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}




	
	
	
	
	
}
