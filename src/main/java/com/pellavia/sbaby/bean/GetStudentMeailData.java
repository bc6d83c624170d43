/*
 * Plain serializable record for one folder entry, holding its linkageid, name and type as text, a
 * list of RenyuanData and a total as text.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学生邮件 数据类
 *
 */
public class GetStudentMeailData implements Serializable {

	private static final long serialVersionUID = 1L;
	// 文件夹流水号
	private String linkageid;
	// 文件夹名
	private String name;
	// 文件夹类型
	private String type;

//	邮件信息
	private ArrayList<RenyuanData> renyuan;
//	邮件总数
	private String total;

	public String getLinkageid() {
		return linkageid;
	}

	public void setLinkageid(String linkageid) {
		this.linkageid = linkageid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<RenyuanData> getRenyuan() {
		return renyuan;
	}

	public void setRenyuan(ArrayList<RenyuanData> renyuan) {
		this.renyuan = renyuan;
	}

	/**
	 * The total is text and is set independently of renyuan, so nothing here keeps it equal to the
	 * list size.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public GetStudentMeailData() {
	}

	/**
	 * Argument order matches the field order; four of the five parameters are Strings, so a
	 * swapped pair still compiles.
	 */
	public GetStudentMeailData(String linkageid, String name, String type,
			ArrayList<RenyuanData> renyuan, String total) {
		this.linkageid = linkageid;
		this.name = name;
		this.type = type;
		this.renyuan = renyuan;
		this.total = total;
	}

}
