/*
 * Wraps a UserVerifyBean as the data payload of a BaseBean response, so the code is read as
 * getData().getCode(); data stays null until it is set.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 验证码
 */
public class VerifyBean extends BaseBean implements Serializable{


	private static final long serialVersionUID = 1L;
	
	
	private UserVerifyBean data;

	public VerifyBean(UserVerifyBean data) {
		super();
		this.data = data;
	}
	
	public UserVerifyBean getData() {
		return data;
	}


	
	public void setData(UserVerifyBean data) {
		this.data = data;
	}

	public VerifyBean() {
		super();
	}

	
}
