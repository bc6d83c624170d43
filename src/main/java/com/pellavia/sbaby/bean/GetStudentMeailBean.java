/*
 * Wraps a list of GetStudentMeailData entries under data; the list is stored and returned by
 * reference, and stays null when the no-arg constructor is used and setData is never called.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学生邮件 数据类信息
 */
public class GetStudentMeailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetStudentMeailData> data;

	public ArrayList<GetStudentMeailData> getData() {
		return data;
	}

	public void setData(ArrayList<GetStudentMeailData> data) {
		this.data = data;
	}

	public GetStudentMeailBean() {
	}

	public GetStudentMeailBean(ArrayList<GetStudentMeailData> data) {
		this.data = data;
	}

}
