/*
 * Holds the response listing muted members, where each entry is a RenyuanData with no extra fields
 * of its own.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 群里被禁言的人 */
public class GetrenYuanJinYanBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GetrenYuanJinYanData> data;

	public ArrayList<GetrenYuanJinYanData> getData() {
		return data;
	}

	/** 一个人 */
	public static class GetrenYuanJinYanData extends RenyuanData {
		private static final long serialVersionUID = 1L;
	}
}
