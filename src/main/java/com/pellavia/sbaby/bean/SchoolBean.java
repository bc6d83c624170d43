/*
 * Holds four string values, all, in, un and per. They default to "0", "0", "0" and "0%", so the
 * getters return displayable text before any setter runs.
 */
package com.pellavia.sbaby.bean;

public class SchoolBean {
	private String all = "0";
	private String in = "0";
	private String un = "0";
	private String per = "0%";
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public String getIn() {
		return in;
	}
	public void setIn(String in) {
		this.in = in;
	}
	public String getUn() {
		return un;
	}
	public void setUn(String un) {
		this.un = un;
	}
	public String getPer() {
		return per;
	}
	public void setPer(String per) {
		this.per = per;
	}
	
	
}
