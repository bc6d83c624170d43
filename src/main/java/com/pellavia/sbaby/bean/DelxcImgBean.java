/*
 * Carries a single text value in data, filled by the one-argument constructor or setData and
 * otherwise left null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 删除相册照片
 */
public class DelxcImgBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public DelxcImgBean(String data) {
		this.data = data;
	}

	public DelxcImgBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
