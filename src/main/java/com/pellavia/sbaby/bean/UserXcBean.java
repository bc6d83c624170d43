/*
 * Serializable record of id, title and input time, all strings; UserBanJiXiangCeData holds a list
 * of these in xc.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 一个相册 */
public class UserXcBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String inputtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getInputtime() {
		return inputtime;
	}
}
