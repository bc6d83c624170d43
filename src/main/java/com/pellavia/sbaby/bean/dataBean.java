/*
 * Serializable record of one post. It holds id, class id, user id, face, nickname, title, input
 * time and videos as strings, plus lists of images, thumbs, comments and likes. Every list getter
 * returns the field itself, so adding to a returned list changes this object. A list the data
 * lacked comes back null, so check before iterating.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 班级圈的一条动态 */
public class dataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String classid;
	private String userId;
	private String face;
	private String nickname;
	private String title;
	private String inputtime;
	private String videos;
	private ArrayList<ImagesBean> images;
	private ArrayList<ThumBean> thumb;
	private ArrayList<CommtentBean> commtent;
	private ArrayList<DianzanBean> dianzan;

	public String getId() {
		return id;
	}

	public String getClassid() {
		return classid;
	}

	public String getUserId() {
		return userId;
	}

	public String getFace() {
		return face;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	public String getInputtime() {
		return inputtime;
	}

	public String getVideos() {
		return videos;
	}

	public ArrayList<ImagesBean> getImages() {
		return images;
	}

	public ArrayList<ThumBean> getThumb() {
		return thumb;
	}

	public ArrayList<CommtentBean> getCommtent() {
		return commtent;
	}

	public ArrayList<DianzanBean> getDianzan() {
		return dianzan;
	}

	/** 一条评论 */
	public static class CommtentBean implements Serializable {
		/**
		 * Each comment pairs a nickname with its text in description; both are plain strings with
		 * no setters.
		 */
		private static final long serialVersionUID = 1L;

		private String nickname;
		private String description;

		public String getNickname() {
			return nickname;
		}

		public String getDescription() {
			return description;
		}
	}
}
