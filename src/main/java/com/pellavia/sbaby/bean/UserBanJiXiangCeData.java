/*
 * A datacBean (linkage id and name) that also holds a settable list of UserXcBean entries in xc.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 一个班级的相册 */
public class UserBanJiXiangCeData extends datacBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<UserXcBean> xc;

	public ArrayList<UserXcBean> getXc() {
		return xc;
	}

	public void setXc(ArrayList<UserXcBean> xc) {
		this.xc = xc;
	}
}
