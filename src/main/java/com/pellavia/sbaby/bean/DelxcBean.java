/*
 * Serializable wrapper around one text field named data, set by the one-argument constructor or
 * setData; the no-arg constructor leaves it null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 删除成长相册 服返信息类
 * 
 */
public class DelxcBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public DelxcBean(String data) {
		this.data = data;
	}

	public DelxcBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
