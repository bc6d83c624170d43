/*
 * Extends BaseBean with one String data field, set by the one-argument constructor or setData and
 * null after the no-argument constructor.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 发布朋友圈 添加聊天 */
public class AddSiliaoBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public AddSiliaoBean(String data) {
		super();
		this.data = data;
	}

	public AddSiliaoBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
