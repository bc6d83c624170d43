/*
 * Carries a single String data payload alongside BaseBean. It is given at construction or through
 * setData, and is otherwise null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 增加园风巡查记录 */
public class AddYuanmsgBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public AddYuanmsgBean(String data) {
		super();
		this.data = data;
	}

	public AddYuanmsgBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
