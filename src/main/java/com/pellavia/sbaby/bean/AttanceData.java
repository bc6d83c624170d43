package com.pellavia.sbaby.bean;

import java.util.List;

/**
 * Holds a ZongBean in zong and a list of ListDataBean entries in databan. Neither field has a
 * default, so both stay null until set.
 */
public class AttanceData {
	private ZongBean zong;
	private List<ListDataBean> databan;

	public ZongBean getZong() {
		return zong;
	}

	public void setZong(ZongBean zong) {
		this.zong = zong;
	}

	public List<ListDataBean> getDataban() {
		return databan;
	}

	public void setDataban(List<ListDataBean> databan) {
		this.databan = databan;
	}

}
