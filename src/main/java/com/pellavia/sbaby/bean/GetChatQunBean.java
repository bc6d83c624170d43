/*
 * Maps the group-chat list response: BaseBean's code and msg plus data entries, each with an id, a
 * title and a public int enable.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 我的群聊列表 */
public class GetChatQunBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GetChatQunData> data;

	public ArrayList<GetChatQunData> getData() {
		return data;
	}

	/** 一个群；enable 随 Intent 交给群聊页 */
	public static class GetChatQunData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String title;
		/**
		 * Public and without accessors, so it is read and written directly; as an int it is 0
		 * until set.
		 */
		public int enable;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}
