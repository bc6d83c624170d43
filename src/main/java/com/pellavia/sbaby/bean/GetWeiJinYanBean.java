/*
 * Holds the response listing members who are not muted, where each entry is a RenyuanData with no
 * extra fields.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 群里未被禁言的人 */
public class GetWeiJinYanBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GetWeiJinYanData> data;

	public ArrayList<GetWeiJinYanData> getData() {
		return data;
	}

	/** 一个人 */
	public static class GetWeiJinYanData extends RenyuanData {
		private static final long serialVersionUID = 1L;
	}
}
