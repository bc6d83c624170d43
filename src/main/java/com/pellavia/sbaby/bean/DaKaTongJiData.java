/*
 * Holds one person's swipe record for a day: a nickname and a list of KqdataBean entries.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 一个人当日的刷卡时间 */
public class DaKaTongJiData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nickname;
	private ArrayList<KqdataBean> kqdata;

	public String getNickname() {
		return nickname;
	}

	public ArrayList<KqdataBean> getKqdata() {
		return kqdata;
	}
}
