/*
 * Extends BaseBean with one String data field. It is filled by the one-argument constructor or
 * setData and is otherwise left null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 点赞 */
public class BanJiDianZanBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public BanJiDianZanBean(String data) {
		super();
		this.data = data;
	}

	public BanJiDianZanBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
