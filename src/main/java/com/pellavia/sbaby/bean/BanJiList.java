/*
 * Serializable record holding an id, a name, a list of BanJiData and two totals. The fields are
 * public and also exposed through getters and setters, so callers may use either path. Both totals
 * are kept as strings, not numbers.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 班级数据返回 */
public class BanJiList implements Serializable {
	private static final long serialVersionUID = -4336223087168237706L;

	/** 幼儿园id **/
	public String linkageid;
	/** 幼儿园名称 **/
	public String name;
	/**
	 * Starts as an empty list, so getBanjidata returns non-null unless setBanjidata is given null.
	 * Serializing an instance requires every BanJiData element to be Serializable too.
	 */
	public ArrayList<BanJiData> banjidata = new ArrayList<BanJiData>();
	public String banjitotal;
	public String nianjitotal;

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

	public ArrayList<BanJiData> getBanjidata() {
		return this.banjidata;
	}

	public String getBanjitotal() {
		return banjitotal;
	}

	public void setBanjitotal(String banjitotal) {
		this.banjitotal = banjitotal;
	}

	public String getNianjitotal() {
		return nianjitotal;
	}

	public void setNianjitotal(String nianjitotal) {
		this.nianjitotal = nianjitotal;
	}

	public void setBanjidata(ArrayList<BanJiData> banjidata) {
		this.banjidata = banjidata;
	}
}
