package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 添加扩展里面图片或文字等数据 */
public class CreatexcBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;

	public CreatexcBean(String data) {
		super();
		this.data = data;
	}

	public CreatexcBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	

}
