/*
 * Wraps one InboxDData record under data, supplied by the one-argument constructor or setData and
 * null otherwise.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 收件箱items数据体
 */
public class InboxDBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private InboxDData data;

	public InboxDData getData() {
		return data;
	}

	public void setData(InboxDData data) {
		this.data = data;
	}

	public InboxDBean(InboxDData data) {
		this.data = data;
	}

	public InboxDBean() {
	}

}
