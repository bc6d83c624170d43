/*
 * Holds install-rate data: one school-wide entry and a list of per-class entries.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 云卡安装率：全园 school 与各班 classs */
public class InstallData implements Serializable {
	private static final long serialVersionUID = 1L;

	private SchoolBean school;
	private ArrayList<ClassesBean> classs;

	public SchoolBean getSchool() {
		return school;
	}

	public ArrayList<ClassesBean> getClasss() {
		return classs;
	}
}
