/*
 * Extends BaseBean with a single String payload in data. It is set by the one-argument constructor
 * or setData; the no-argument constructor leaves it null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 关于我们bean */
public class AboutHomeBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public AboutHomeBean(String data) {
		super();
		this.data = data;
	}

	public AboutHomeBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
