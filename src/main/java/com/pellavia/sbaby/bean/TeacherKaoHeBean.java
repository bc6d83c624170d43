/*
 * Holds a response's ranking list. Each entry keeps face, nickname, jinyan and mingci as strings,
 * so any numeric use or ordering has to parse them first. getData returns the list field directly.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 教师考核排名 */
public class TeacherKaoHeBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<TearcherKaoHeData> data;

	public ArrayList<TearcherKaoHeData> getData() {
		return data;
	}

	public static class TearcherKaoHeData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String face;
		private String nickname;
		private String jinyan;
		private String mingci;

		public String getFace() {
			return face;
		}

		public String getNickname() {
			return nickname;
		}

		public String getJinyan() {
			return jinyan;
		}

		public String getMingci() {
			return mingci;
		}
	}
}
