/*
 * Wraps one OutboxDData record as the data payload of a BaseBean response; data stays null until
 * the one-argument constructor or setData fills it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class OutboxDBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	

	private OutboxDData data;

	
	public OutboxDData getData() {
		return data;
	}

	public void setData(OutboxDData data) {
		this.data = data;
	}

	public OutboxDBean() {
		super();
	}

	public OutboxDBean(OutboxDData data) {
		super();
		this.data = data;
	}

	
	
	
	
}
