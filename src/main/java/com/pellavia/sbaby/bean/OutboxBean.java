/*
 * Holds a response's list of sent letters. Each letter has an id, face, nickname, message content
 * and input time as strings. getData returns the list field directly, or null until it is filled.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 发件箱列表 */
public class OutboxBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<OutBoxData> data;

	public ArrayList<OutBoxData> getData() {
		return data;
	}

	/** 一封发出的信 */
	public static class OutBoxData implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * YuanZhangXinBean.YuanZhangXinData extends this class, so renaming or removing these
		 * fields changes that type too.
		 */
		private String id;
		private String face;
		private String nickname;
		private String msgContent;
		private String inputtime;

		public String getId() {
			return id;
		}

		public String getFace() {
			return face;
		}

		public String getNickname() {
			return nickname;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public String getInputtime() {
			return inputtime;
		}
	}
}
