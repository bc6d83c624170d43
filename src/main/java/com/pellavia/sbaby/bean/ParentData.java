/*
 * A RenyuanData that also carries username, member type, mobile and card number. UserParentData
 * and YouTongXunLuBean.UserYouTongXunLuBean add nothing to it and reuse it as is.
 */
package com.pellavia.sbaby.bean;

/** 学生的一位家长 */
public class ParentData extends RenyuanData {
	private static final long serialVersionUID = 1L;

	private String username;
	private String memberType;
	private String mobile;
	private String cardno;

	public String getUsername() {
		return username;
	}

	public String getMemberType() {
		return memberType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCardno() {
		return cardno;
	}
}
