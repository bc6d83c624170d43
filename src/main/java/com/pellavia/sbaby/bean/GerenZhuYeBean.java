/*
 * Wraps a single GerenData record under the data field; GerenData carries three text values plus a
 * list of GerenZhuYeData entries in group.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人主页基本资料
 */
public class GerenZhuYeBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private GerenData data;

	public GerenData getData() {
		return data;
	}

	public void setData(GerenData data) {
		this.data = data;
	}

	public GerenZhuYeBean() {
	}

	public GerenZhuYeBean(GerenData data) {
		this.data = data;
	}

	/**
	 * Declared as a non-static inner class, so each instance is tied to an enclosing
	 * GerenZhuYeBean: code outside the outer class must create it as outer.new GerenData(), and
	 * Java serialization writes that enclosing instance along with it.
	 */
	public class GerenData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String face;
		private String username;
		private String nickname;
		private ArrayList<GerenZhuYeData> group;

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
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

		/**
		 * Returns the stored list itself, not a copy, so changes made by the caller show up in
		 * this record.
		 */
		public ArrayList<GerenZhuYeData> getGroup() {
			return group;
		}

		public void setGroup(ArrayList<GerenZhuYeData> group) {
			this.group = group;
		}

		public GerenData() {

		}

		public GerenData(String face, String username, String nickname,
				ArrayList<GerenZhuYeData> group) {
			this.face = face;
			this.username = username;
			this.nickname = nickname;
			this.group = group;
		}
	}

}
