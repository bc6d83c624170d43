/*
 * Serializable record holding one text value, kqtime, kept unparsed; unlike most neighbours it
 * does not extend BaseBean.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 出勤数据
 */
public class KqdataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String kqtime;

	public String getKqtime() {
		return kqtime;
	}

	public void setKqtime(String kqtime) {
		this.kqtime = kqtime;
	}

	public KqdataBean() {
	}

	public KqdataBean(String kqtime) {
		this.kqtime = kqtime;
	}

}
