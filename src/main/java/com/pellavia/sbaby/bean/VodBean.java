/*
 * Serializable record of a video name and a url string, both read-only through getters.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 一段录像 */
public class VodBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String videoname;
	private String url;

	public String getVideoname() {
		return videoname;
	}

	public String getUrl() {
		return url;
	}
}
