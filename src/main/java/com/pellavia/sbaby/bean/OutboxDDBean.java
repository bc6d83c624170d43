/*
 * Wraps one OutboxDDData payload, the unread and read lists, inside a BaseBean response; data
 * stays null until the constructor or setData assigns it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class OutboxDDBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	private OutboxDDData data;

	
	public OutboxDDData getData() {
		return data;
	}

	public void setData(OutboxDDData data) {
		this.data = data;
	}

	public OutboxDDBean() {
		super();
	}

	public OutboxDDBean(OutboxDDData data) {
		super();
		this.data = data;
	}
	
	
	
}
