/*
 * Serializable holder of one text value, data, filled by the one-argument constructor or setData
 * and left null by the no-arg constructor.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 邀请亲友
 */
public class InviteFamilyBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String data;

	public InviteFamilyBean(String data) {
		this.data = data;
	}

	public InviteFamilyBean() {
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
