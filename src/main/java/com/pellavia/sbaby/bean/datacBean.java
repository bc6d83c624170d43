/*
 * Base item of a settable linkage id and name. Sortmodel, UserBanJiXiangCeData and
 * UserJiaZhangTongData extend it, and Sortmodel bases its equality partly on linkageid.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 可选的班级 */
public class datacBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String linkageid;
	private String name;

	public String getLinkageid() {
		return linkageid;
	}

	public void setLinkageid(String linkageid) {
		this.linkageid = linkageid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
