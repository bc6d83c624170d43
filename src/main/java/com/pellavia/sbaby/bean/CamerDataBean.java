package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/**
 * Extends BaseBean with a public list of CamerBean in data. The list starts empty, so it is
 * non-null before setData.
 */
public class CamerDataBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public ArrayList<CamerBean> data = new ArrayList<CamerBean>();

	public ArrayList<CamerBean> getData() {
		return data;
	}

	public void setData(ArrayList<CamerBean> data) {
		this.data = data;
	}

}
