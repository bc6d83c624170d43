/*
 * Maps the private-chat response. Each message reuses the group message fields and adds a
 * thumbnail address and the other party's face.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 私聊消息列表 */
public class GetSiliaoBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GetSiliaoData> data;

	public ArrayList<GetSiliaoData> getData() {
		return data;
	}

	/** 一条私聊消息：对方头像 toface，图片/视频缩略图 thumb */
	public static class GetSiliaoData extends ChatQunJiLuData {
		private static final long serialVersionUID = 1L;

		private String thumb;
		private String toface;

		public String getThumb() {
			return thumb;
		}

		public String getToface() {
			return toface;
		}
	}
}
