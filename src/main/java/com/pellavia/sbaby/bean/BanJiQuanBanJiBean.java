/*
 * Maps the list of classes a post can go to: BaseBean's code and msg plus a data list in which
 * each entry carries a linkage id, name, type and member total.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 可发布到的班级 */
public class BanJiQuanBanJiBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<BanJiQuanBanJiData> data;

	public ArrayList<BanJiQuanBanJiData> getData() {
		return data;
	}

	/** 一个班级及人数 */
	public static class BanJiQuanBanJiData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String linkageid;
		private String name;
		private String type;
		/**
		 * total is a string, so callers must parse it before any arithmetic.
		 */
		private String total;

		public String getLinkageid() {
			return linkageid;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getTotal() {
			return total;
		}
	}
}
