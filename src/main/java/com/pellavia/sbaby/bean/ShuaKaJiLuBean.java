/*
 * Wraps a list of ShuaKaJiLuData records as the data payload of a BaseBean response. Each record
 * holds nine strings, thumb, kqtime, kqtimeh, userid, username, card_no, weekday, banji and today,
 * all null until set. ShuaKaJiLuData is a non-static inner class, so each record is tied to an
 * enclosing ShuaKaJiLuBean and is created as bean.new ShuaKaJiLuData(). The list and the records
 * are plain holders with no validation.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShuaKaJiLuBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	
	private ArrayList<ShuaKaJiLuData> data;
	

	public ArrayList<ShuaKaJiLuData> getData() {
		return data;
	}

	public void setData(ArrayList<ShuaKaJiLuData> data) {
		this.data = data;
	}

	public ShuaKaJiLuBean() {
		super();
	}

	public ShuaKaJiLuBean(ArrayList<ShuaKaJiLuData> data) {
		super();
		this.data = data;
	}

	public class ShuaKaJiLuData implements Serializable{
		private static final long serialVersionUID = 1L;
		
		
		private String thumb;
		private String kqtime;
		private String userid;
		private String username;
		private String card_no;
		private String kqtimeh;
		private String weekday;
		private String banji;
		private String today;
		
		
		
		public ShuaKaJiLuData() {
			super();
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getKqtime() {
			return kqtime;
		}

		public void setKqtime(String kqtime) {
			this.kqtime = kqtime;
		}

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

		public String getCard_no() {
			return card_no;
		}

		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}

		public String getKqtimeh() {
			return kqtimeh;
		}

		public void setKqtimeh(String kqtimeh) {
			this.kqtimeh = kqtimeh;
		}

		public String getWeekday() {
			return weekday;
		}

		public void setWeekday(String weekday) {
			this.weekday = weekday;
		}

		public String getBanji() {
			return banji;
		}

		public void setBanji(String banji) {
			this.banji = banji;
		}

		public String getToday() {
			return today;
		}

		public void setToday(String today) {
			this.today = today;
		}

		/**
		 * Arguments follow field declaration order: thumb, kqtime, userid, username, card_no,
		 * kqtimeh, weekday, banji, today. kqtime and kqtimeh are not adjacent, and all nine are
		 * strings, so a misordered call compiles and stores values in the wrong fields.
		 */
		public ShuaKaJiLuData(String thumb, String kqtime, String userid,
				String username, String card_no, String kqtimeh, String weekday,
				String banji, String today) {
			super();
			this.thumb = thumb;
			this.kqtime = kqtime;
			this.userid = userid;
			this.username = username;
			this.card_no = card_no;
			this.kqtimeh = kqtimeh;
			this.weekday = weekday;
			this.banji = banji;
			this.today = today;
		}


		
		
		
		
	}
	
	
}
