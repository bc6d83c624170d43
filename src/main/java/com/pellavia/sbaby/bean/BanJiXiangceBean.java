package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends BaseBean with a list of UserBanJiXiangCeData in data. The no-argument constructor leaves
 * the list null, so callers must check it before iterating.
 */
public class BanJiXiangceBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<UserBanJiXiangCeData> data;

	public ArrayList<UserBanJiXiangCeData> getData() {
		return data;
	}

	public void setData(ArrayList<UserBanJiXiangCeData> data) {
		this.data = data;
	}

	public BanJiXiangceBean(ArrayList<UserBanJiXiangCeData> data) {
		super();
		this.data = data;
	}

	public BanJiXiangceBean() {
		super();
	}

}
