/*
 * Maps a response whose data is a plain string array rather than a list of objects.
 */
package com.pellavia.sbaby.bean;

/** 首页栏目：data 为栏目编号 */
public class LanMuBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String[] data;

	public String[] getData() {
		return data;
	}
}
