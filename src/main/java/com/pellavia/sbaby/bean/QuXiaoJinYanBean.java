/*
 * Carries the response to an unmute request; the data payload is a plain string that stays null
 * until the constructor or setData assigns it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 取消禁言
 */
public class QuXiaoJinYanBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * data
	 */
	private String data;
	

	public QuXiaoJinYanBean(String data) {
		super();
		this.data = data;
	}

	public QuXiaoJinYanBean() {
		super();
	}

	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}




	
	
	
	
	
}
