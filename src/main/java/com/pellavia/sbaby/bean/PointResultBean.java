/*
 * A BaseBean whose only extra content is the string data, which getData returns unparsed.
 */
package com.pellavia.sbaby.bean;

/** 发表/上传的返回：data 为 "0" 时加了积分 */
public class PointResultBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String data;

	public String getData() {
		return data;
	}
}
