/*
 * Callers build this item through setters, but imageName and name have no getters, so only message
 * and time can be read back.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 本地视频列表的一项 */
public class InteractiveBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageName;
	private String name;
	private String message;
	private String time;

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
