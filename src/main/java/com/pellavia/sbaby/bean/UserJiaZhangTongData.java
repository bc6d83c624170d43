/*
 * A datacBean (linkage id and name) that also carries a settable list of UserJiaZarr entries in
 * jiazarr.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 家长通讯录中的一个班级 */
public class UserJiaZhangTongData extends datacBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<UserJiaZarr> jiazarr;

	public ArrayList<UserJiaZarr> getJiazarr() {
		return jiazarr;
	}

	public void setJiazarr(ArrayList<UserJiaZarr> jiazarr) {
		this.jiazarr = jiazarr;
	}
}
