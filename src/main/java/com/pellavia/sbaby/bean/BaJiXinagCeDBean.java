/*
 * Maps an album's photo-list response: BaseBean's code and msg plus a data list of photos, each
 * with a server id, image and thumbnail addresses, and a title.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 相册中的照片列表 */
public class BaJiXinagCeDBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<UserBaJiXingData> data;

	public ArrayList<UserBaJiXingData> getData() {
		return data;
	}

	/** 一张照片；ids 是客户端给的序号 */
	public static class UserBaJiXingData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String ids;
		private String images;
		private String thumb;
		private String title;

		public String getId() {
			return id;
		}

		public String getIds() {
			return ids;
		}

		/**
		 * ids is the only field with a setter, so it is the one value changed after the object is
		 * built.
		 */
		public void setIds(String ids) {
			this.ids = ids;
		}

		public String getImages() {
			return images;
		}

		public String getThumb() {
			return thumb;
		}

		public String getTitle() {
			return title;
		}
	}
}
