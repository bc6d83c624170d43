/*
 * Holds one String in data, set by the one-argument constructor or setData; the no-arg constructor
 * leaves it null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class JiebangBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;
	public JiebangBean(String data) {
		this.data = data;
	}
	public JiebangBean() {
	}
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
