/*
 * Carries the response to an avatar request; the data payload is one string that stays null until
 * the constructor or setData assigns it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 头像
 */
public class TouImgBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	/**
	 * 头像
	 */
	private String data;
	

	public TouImgBean(String data) {
		super();
		this.data = data;
	}

	public TouImgBean() {
		super();
	}

	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}




	
	
	
	
}
