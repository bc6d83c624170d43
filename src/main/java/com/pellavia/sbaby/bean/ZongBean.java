/*
 * Three strings behind getters. Unlike the other beans here, it is neither Serializable nor a
 * BaseBean.
 */
package com.pellavia.sbaby.bean;

/** 全园当日考勤合计：已打卡人数 yi、应到人数 all、出勤率 per */
public class ZongBean {
	private String yi;
	private String per;
	private String all;

	public String getYi() {
		return yi;
	}

	public String getPer() {
		return per;
	}

	public String getAll() {
		return all;
	}
}
