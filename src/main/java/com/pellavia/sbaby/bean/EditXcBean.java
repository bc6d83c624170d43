/*
 * Serializable wrapper for a single text field, data, set through the constructor or setData and
 * null otherwise.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 编辑 成长相册 服返信息类
 * 
 */
public class EditXcBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String data;

	public EditXcBean(String data) {
		this.data = data;
	}

	public EditXcBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
