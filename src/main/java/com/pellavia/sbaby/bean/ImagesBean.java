/*
 * Serves as the base image bean: one img address string, read by the image grid adapters.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 一张图片的地址 */
public class ImagesBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String img;

	public String getImg() {
		return img;
	}
}
