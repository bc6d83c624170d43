/*
 * Holds one text value in data, set by the one-argument constructor or setData; the no-arg
 * constructor leaves it null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class FeedBackBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public FeedBackBean(String data) {
		this.data = data;
	}

	public FeedBackBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
