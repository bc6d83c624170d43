/*
 * Serializable holder of one String, data, which stays null after the no-arg constructor until
 * setData is called.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 免打扰 服返信息类
 */
public class DonotDisturbBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public DonotDisturbBean(String data) {
		this.data = data;

	}

	public DonotDisturbBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;

	}
}
