/*
 * Describes one class's attendance row. Every field is a string as received, so yi, all and per
 * must be parsed before any arithmetic.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 单个班级当日考勤：班级 linkageid/name、已打卡 yi、应到 all、出勤率 per */
public class ListDataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String linkageid;
	private String name;
	private String per;
	private String yi;
	private String all;

	public String getLinkageid() {
		return linkageid;
	}

	public String getName() {
		return name;
	}

	public String getPer() {
		return per;
	}

	public String getYi() {
		return yi;
	}

	public String getAll() {
		return all;
	}
}
