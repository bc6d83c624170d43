package com.pellavia.sbaby.bean;

/**
 * Extends BaseBean with an AttanceData payload in data, which stays null until setData is called.
 */
public class AttanceBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private AttanceData data;

	public AttanceData getData() {
		return data;
	}

	public void setData(AttanceData data) {
		this.data = data;
	}
}
