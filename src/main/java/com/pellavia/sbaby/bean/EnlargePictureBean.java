/*
 * Callers fill this item through setters for id, thumb and title, but only thumb has a getter and
 * can be read back.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 大图浏览的一张图片 */
public class EnlargePictureBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String thumb;
	private String title;

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
