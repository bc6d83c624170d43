package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * Adds one String data payload to BaseBean. It is given by the one-argument constructor or setData
 * and is otherwise null.
 */
public class BuQianBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String data;

	public BuQianBean(String data) {
		super();
		this.data = data;
	}

	public BuQianBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
