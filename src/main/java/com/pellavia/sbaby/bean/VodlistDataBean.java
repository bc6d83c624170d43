/*
 * Wraps a list of VodlistInfoBean entries as the response payload; the public list starts empty
 * rather than null.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

public class VodlistDataBean extends BaseBean {

	public ArrayList<VodlistInfoBean> data = new ArrayList<VodlistInfoBean>();

	public ArrayList<VodlistInfoBean> getData() {
		return data;
	}

	public void setData(ArrayList<VodlistInfoBean> data) {
		this.data = data;
	}
	
	
}
