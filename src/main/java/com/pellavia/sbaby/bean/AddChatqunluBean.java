/*
 * Adds one String data field to BaseBean. The field is filled through the one-argument constructor
 * or setData, and is otherwise null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class AddChatqunluBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public AddChatqunluBean(String data) {
		super();
		this.data = data;
	}

	public AddChatqunluBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	
}
