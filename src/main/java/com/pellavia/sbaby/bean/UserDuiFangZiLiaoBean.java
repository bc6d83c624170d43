/*
 * A plain serializable record of ten string fields about one user, from user type and sex to
 * school and class names. Each field has a getter and none has a setter. It does not extend
 * BaseBean, so it carries only these fields.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 对方资料 */
public class UserDuiFangZiLiaoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userType;
	private String username;
	private String nickname;
	private String face;
	private String sex;
	private String memberType;
	private String mobile;
	private String cardno;
	private String schoolName;
	private String className;

	public String getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace() {
		return face;
	}

	public String getSex() {
		return sex;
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

	public String getSchoolName() {
		return schoolName;
	}

	public String getClassName() {
		return className;
	}
}
