/*
 * Maps the login response: BaseBean's code and msg plus one LoginData holding the user's profile.
 * LoginData has only getters and every field is a string, so values such as memberType are
 * compared as strings. ObbelorApplication.AppMode.limitLogin takes memberType in that form and
 * accepts only "1" to "4".
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 登录的返回：data 为用户资料 */
public class LoginBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private LoginData data;

	public LoginData getData() {
		return data;
	}

	public static class LoginData implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Number-like ids such as userid and phpssouid stay strings, so compare them with equals
		 * rather than ==.
		 */
		private String userid;
		private String phpssouid;
		private String username;
		private String cardno;
		/**
		 * password and encrypt are kept exactly as returned, and this class does no checking or
		 * transforming of them.
		 */
		private String password;
		private String encrypt;
		private String nickname;
		private String regdate;
		private String lastdate;
		private String regip;
		private String lastip;
		/**
		 * Counts such as loginnum, amount and point are strings too and must be parsed before any
		 * arithmetic.
		 */
		private String loginnum;
		private String email;
		private String groupid;
		private String areaid;
		private String amount;
		private String point;
		private String modelid;
		private String message;
		/**
		 * islock and vip are flag strings with no helper here, so callers compare the raw value.
		 */
		private String islock;
		private String vip;
		private String overduedate;
		private String from;
		private String connectid;
		private String siteid;
		private String addname;
		private String mobile;
		private String province;
		private String city;
		private String town;
		/**
		 * school, banji and class2 each have a matching ...Name field further down, read through
		 * its own getter.
		 */
		private String school;
		private String banji;
		private String class2;
		private String dcity;
		private String dailishang;
		private String mobileopen;
		private String qq;
		private String xingming;
		/**
		 * This is the value limitLogin checks: "1" and "2" pass as parents, "3" as a teacher, "4"
		 * as a principal, and anything else is refused.
		 */
		private String memberType;
		private String childid;
		/**
		 * classids is a single string, and any splitting into several class ids is left to
		 * callers.
		 */
		private String classids;
		private String userType;
		private String face;
		private String sex;
		private String schoolName;
		private String banjiName;
		private String class2Name;

		public String getUserid() {
			return userid;
		}

		public String getPhpssouid() {
			return phpssouid;
		}

		public String getUsername() {
			return username;
		}

		public String getCardno() {
			return cardno;
		}

		public String getPassword() {
			return password;
		}

		public String getEncrypt() {
			return encrypt;
		}

		public String getNickname() {
			return nickname;
		}

		public String getRegdate() {
			return regdate;
		}

		public String getLastdate() {
			return lastdate;
		}

		public String getRegip() {
			return regip;
		}

		public String getLastip() {
			return lastip;
		}

		public String getLoginnum() {
			return loginnum;
		}

		public String getEmail() {
			return email;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getAreaid() {
			return areaid;
		}

		public String getAmount() {
			return amount;
		}

		public String getPoint() {
			return point;
		}

		public String getModelid() {
			return modelid;
		}

		public String getMessage() {
			return message;
		}

		public String getIslock() {
			return islock;
		}

		public String getVip() {
			return vip;
		}

		public String getOverduedate() {
			return overduedate;
		}

		public String getFrom() {
			return from;
		}

		public String getConnectid() {
			return connectid;
		}

		public String getSiteid() {
			return siteid;
		}

		public String getAddname() {
			return addname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getTown() {
			return town;
		}

		public String getSchool() {
			return school;
		}

		public String getBanji() {
			return banji;
		}

		public String getClass2() {
			return class2;
		}

		public String getDcity() {
			return dcity;
		}

		public String getDailishang() {
			return dailishang;
		}

		public String getMobileopen() {
			return mobileopen;
		}

		public String getQq() {
			return qq;
		}

		public String getXingming() {
			return xingming;
		}

		/**
		 * Returned as is and possibly null; limitLogin treats a null type as refused.
		 */
		public String getMemberType() {
			return memberType;
		}

		public String getChildid() {
			return childid;
		}

		public String getClassids() {
			return classids;
		}

		public String getUserType() {
			return userType;
		}

		public String getFace() {
			return face;
		}

		public String getSex() {
			return sex;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public String getBanjiName() {
			return banjiName;
		}

		public String getClass2Name() {
			return class2Name;
		}
	}
}
