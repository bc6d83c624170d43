package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 绑定卡号的数据返回 */
public class BangdingKahoBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String data;


	public BangdingKahoBean(String data) {
		super();
		this.data = data;
	}

	/**
	 * The no-arg form leaves data null until setData is called.
	 */
	public BangdingKahoBean() {
		super();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	

}
