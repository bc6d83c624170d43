/*
 * Has the same fields as RenyuanData; the subtype only names the clocked-in list.
 */
package com.pellavia.sbaby.bean;

/** 已打卡学生 */
public class DataYiBean extends RenyuanData {
	private static final long serialVersionUID = 1L;
}
