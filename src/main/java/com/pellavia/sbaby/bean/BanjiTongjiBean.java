package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 统计中班级 **/
public class BanjiTongjiBean extends BaseBean {
	private static final long serialVersionUID = -7506740428875250082L;
	/**
	 * Starts as an empty list, so getData is non-null unless it is set to null.
	 */
	private ArrayList<BanJiList> data = new ArrayList<BanJiList>();

	public ArrayList<BanJiList> getData() {
		return data;
	}

	public void setData(ArrayList<BanJiList> data) {
		this.data = data;
	}

}
