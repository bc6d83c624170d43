package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 打卡记录 */
public class DaKaJiLuBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<DaKaJiLuData> data;

	public ArrayList<DaKaJiLuData> getData() {
		return data;
	}

	public void setData(ArrayList<DaKaJiLuData> data) {
		this.data = data;
	}

	public DaKaJiLuBean(ArrayList<DaKaJiLuData> data) {
		super();
		this.data = data;
	}

	public DaKaJiLuBean() {
		super();
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing DaKaJiLuBean and
	 * must be created through one, as outer.new DaKaJiLuData(). Serializing it also writes that
	 * outer bean.
	 */
	public class DaKaJiLuData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String kqtime;

		public String getKqtime() {
			return kqtime;
		}

		public void setKqtime(String kqtime) {
			this.kqtime = kqtime;
		}

		public DaKaJiLuData(String kqtime) {
			super();
			this.kqtime = kqtime;
		}

		public DaKaJiLuData() {
			super();
		}

	}

}
