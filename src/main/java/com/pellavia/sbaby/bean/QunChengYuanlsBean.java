/*
 * Wraps a list of member records as the data payload of a BaseBean response. Each record,
 * QunChengYuanlsData, holds seven strings: userid, username, nickname, mobile, cardno, face and
 * memberType, all null until set. The record type is a non-static inner class, so every record is
 * tied to an enclosing QunChengYuanlsBean and is created as bean.new QunChengYuanlsData(). The
 * list is stored as given, with no copying or checks.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QunChengYuanlsBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	
	private ArrayList<QunChengYuanlsData> data;
	

	public ArrayList<QunChengYuanlsData> getData() {
		return data;
	}

	public void setData(ArrayList<QunChengYuanlsData> data) {
		this.data = data;
	}

	public QunChengYuanlsBean() {
		super();
	}

	public QunChengYuanlsBean(ArrayList<QunChengYuanlsData> data) {
		super();
		this.data = data;
	}

	public class QunChengYuanlsData implements Serializable{
		private static final long serialVersionUID = 1L;
		
		
		private String userid;
		private String username;
		private String nickname;
		private String mobile;
		private String cardno;
		private String face;
		private String memberType;
		
		
		
		public String getUserid() {
			return userid;
		}



		public void setUserid(String userid) {
			this.userid = userid;
		}



		public String getUsername() {
			return username;
		}



		public void setUsername(String username) {
			this.username = username;
		}



		public String getNickname() {
			return nickname;
		}



		public void setNickname(String nickname) {
			this.nickname = nickname;
		}



		public String getMobile() {
			return mobile;
		}



		public void setMobile(String mobile) {
			this.mobile = mobile;
		}



		public String getCardno() {
			return cardno;
		}



		public void setCardno(String cardno) {
			this.cardno = cardno;
		}



		public String getFace() {
			return face;
		}



		public void setFace(String face) {
			this.face = face;
		}



		public String getMemberType() {
			return memberType;
		}



		public void setMemberType(String memberType) {
			this.memberType = memberType;
		}



		public QunChengYuanlsData() {
			super();
		}



		/**
		 * Arguments are assigned in field declaration order, from userid through memberType. All
		 * seven are strings, so a call that swaps mobile and cardno still compiles and stores each
		 * value in the other's field.
		 */
		public QunChengYuanlsData(String userid, String username,
				String nickname, String mobile, String cardno, String face,
				String memberType) {
			super();
			this.userid = userid;
			this.username = username;
			this.nickname = nickname;
			this.mobile = mobile;
			this.cardno = cardno;
			this.face = face;
			this.memberType = memberType;
		}


		
		
	}
	

	
	
}
