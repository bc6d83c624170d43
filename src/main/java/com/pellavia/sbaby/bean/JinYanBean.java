/*
 * Serializable wrapper around one text field, data, null until the one-argument constructor or
 * setData assigns it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class JinYanBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;
	public JinYanBean(String data) {
		this.data = data;
	}
	public JinYanBean() {
	}
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
