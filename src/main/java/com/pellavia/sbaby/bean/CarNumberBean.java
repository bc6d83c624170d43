package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 获得接送车牌号数据 */
public class CarNumberBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<CarNumberDataBean> data;

	public ArrayList<CarNumberDataBean> getData() {
		return data;
	}

	public void setData(ArrayList<CarNumberDataBean> data) {
		this.data = data;
	}

	/**
	 * The given list is stored as is, not copied. The no-arg constructor leaves data null.
	 */
	public CarNumberBean(ArrayList<CarNumberDataBean> data) {
		super();
		this.data = data;
	}

	public CarNumberBean() {
		super();
	}

}
