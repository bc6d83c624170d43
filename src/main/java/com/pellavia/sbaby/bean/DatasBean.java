/*
 * Holds four text values as a serializable record that can be filled either through the setters
 * after the no-arg constructor or all at once through the four-argument constructor, whose
 * argument order matches the field order.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class DatasBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String linkageid;
	private String name;
	private String datauser;
	/**
	 * Kept as a String like the other fields, so any arithmetic on it needs the caller to parse it
	 * first.
	 */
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
	public String getDatauser() {
		return datauser;
	}
	public void setDatauser(String datauser) {
		this.datauser = datauser;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public DatasBean() {
	}
	public DatasBean(String linkageid, String name, String datauser,
			String total) {
		this.linkageid = linkageid;
		this.name = name;
		this.datauser = datauser;
		this.total = total;
	}
	
	
	
}
