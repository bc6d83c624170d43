/*
 * Holds one day of a teacher's swipes: the day string and that day's swipe times as strings.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 老师某一天的刷卡时间 */
public class LaoShiDaKaJiLuData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String day;
	private ArrayList<String> values;

	public String getDay() {
		return day;
	}

	public ArrayList<String> getValues() {
		return values;
	}
}
