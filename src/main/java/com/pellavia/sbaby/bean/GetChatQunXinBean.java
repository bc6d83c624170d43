/*
 * Wraps one GetChatQunXinData record in the data field. That record gathers eight String fields
 * and two lists, jiadata of JiaData entries and tedata of TeData entries. Callers reach every
 * value through getData() first, which is null until the one-argument constructor or setData
 * supplies a record.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取全部群信信息
 */
public class GetChatQunXinBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private GetChatQunXinData data;

	public GetChatQunXinBean() {
	}

	public GetChatQunXinBean(GetChatQunXinData data) {
		this.data = data;
	}

	public GetChatQunXinData getData() {
		return data;
	}

	public void setData(GetChatQunXinData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance carries a hidden reference to an enclosing
	 * GetChatQunXinBean; outside code must create it as outer.new GetChatQunXinData(), and Java
	 * serialization writes the enclosing instance too.
	 */
	public class GetChatQunXinData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String chatstatus;
		private String getmessage;
		/**
		 * isadmin is held as a String, not a boolean, so callers compare its text rather than test
		 * it directly.
		 */
		private String isadmin;
		private String title;
		/**
		 * inputtime is likewise kept as unparsed text; no date handling happens in this class.
		 */
		private String inputtime;
		private String classID;
		private String thumb;
		private ArrayList<JiaData> jiadata;
		private ArrayList<TeData> tedata;
		private String schoolName;

		public String getChatstatus() {
			return chatstatus;
		}

		public void setChatstatus(String chatstatus) {
			this.chatstatus = chatstatus;
		}

		public String getGetmessage() {
			return getmessage;
		}

		public void setGetmessage(String getmessage) {
			this.getmessage = getmessage;
		}

		public String getIsadmin() {
			return isadmin;
		}

		public void setIsadmin(String isadmin) {
			this.isadmin = isadmin;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getInputtime() {
			return inputtime;
		}

		public void setInputtime(String inputtime) {
			this.inputtime = inputtime;
		}

		public String getClassID() {
			return classID;
		}

		public void setClassID(String classID) {
			this.classID = classID;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		/**
		 * Returns the stored list reference, and setJiadata keeps the caller's list without
		 * copying, so both sides share one list; the same holds for tedata.
		 */
		public ArrayList<JiaData> getJiadata() {
			return jiadata;
		}

		public void setJiadata(ArrayList<JiaData> jiadata) {
			this.jiadata = jiadata;
		}

		public ArrayList<TeData> getTedata() {
			return tedata;
		}

		public void setTedata(ArrayList<TeData> tedata) {
			this.tedata = tedata;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public GetChatQunXinData() {
		}

		/**
		 * Arguments follow the field declaration order, with the two lists placed just before
		 * schoolName; since eight of the ten parameters are Strings, two swapped text arguments
		 * still compile without error.
		 */
		public GetChatQunXinData(String chatstatus, String getmessage,
								 String isadmin, String title, String inputtime, String classID,
								 String thumb, ArrayList<JiaData> jiadata, ArrayList<TeData> tedata,
								 String schoolName) {
			this.chatstatus = chatstatus;
			this.getmessage = getmessage;
			this.isadmin = isadmin;
			this.title = title;
			this.inputtime = inputtime;
			this.classID = classID;
			this.thumb = thumb;
			this.jiadata = jiadata;
			this.tedata = tedata;
			this.schoolName = schoolName;
		}

	}

}
