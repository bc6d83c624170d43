package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 添加班级人寓小组数据返回 */
public class BanJigroupBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private BanJigroupData data;

	public BanJigroupData getData() {
		return data;
	}

	public void setData(BanJigroupData data) {
		this.data = data;
	}

	/**
	 * The given object is stored as is. The no-arg constructor leaves data null.
	 */
	public BanJigroupBean(BanJigroupData data) {
		super();
		this.data = data;
	}

	public BanJigroupBean() {
		super();
	}

}
