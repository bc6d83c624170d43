/*
 * Describes one personal-page post: title, time, a video address and a list of image beans, all
 * with getters only.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 个人主页的一条动态 */
public class GerenZhuYeData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String inputtime;
	private String videos;
	private ArrayList<DataImagesBean> images;

	public String getTitle() {
		return title;
	}

	public String getInputtime() {
		return inputtime;
	}

	public String getVideos() {
		return videos;
	}

	public ArrayList<DataImagesBean> getImages() {
		return images;
	}
}
