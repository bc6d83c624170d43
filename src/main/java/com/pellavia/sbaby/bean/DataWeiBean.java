/*
 * Holds the person fields from RenyuanData plus an ids string that can be set after parsing.
 */
package com.pellavia.sbaby.bean;

/** 未打卡学生；ids 是客户端给的序号 */
public class DataWeiBean extends RenyuanData {
	private static final long serialVersionUID = 1L;

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
