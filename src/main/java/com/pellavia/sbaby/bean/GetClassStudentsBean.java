/*
 * Holds the response listing the people in a class, where each entry is a RenyuanData with no
 * extra fields.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 班级学生/老师列表 */
public class GetClassStudentsBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<GetClassStudentsData> data;

	public ArrayList<GetClassStudentsData> getData() {
		return data;
	}

	/** 一个人 */
	public static class GetClassStudentsData extends RenyuanData {
		private static final long serialVersionUID = 1L;
	}
}
