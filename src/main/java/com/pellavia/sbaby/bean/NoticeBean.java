/*
 * Holds a response's list of entries, each with a title, description, input time and url as
 * strings. No code here sets the fields. getData returns the list field itself, or null if it was
 * never filled.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.List;

/** 通知公告/食谱列表 */
public class NoticeBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String description;
		private String inputtime;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getInputtime() {
			return inputtime;
		}

		public String getUrl() {
			return url;
		}
	}
}
