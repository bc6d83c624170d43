/*
 * Holds the common response fields; subclasses in this package add their own data field beside
 * code and msg.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 "0" 表示成功，msg 为提示
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
