/*
 * Holds a verification code string that stays null until the one-argument constructor or setCode
 * sets it; VerifyBean carries this object as its payload.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 
 * 验证码
 */
public class UserVerifyBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	private String code;

	public UserVerifyBean(String code) {
		super();
		this.code = code;
	}

	public UserVerifyBean() {
		super();
	}

	public String getCode() {
		return code;
	}



	public void setCode(String code) {
		this.code = code;
	}






	
	
	
}
