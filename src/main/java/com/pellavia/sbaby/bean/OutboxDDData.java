/*
 * Holds two lists, weidu of WeiduData and yidu of YiduData, which the field comments label unread
 * and read. Neither list is initialized, so both getters return null until the constructor or a
 * setter supplies one. Lists are stored by reference as given.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OutboxDDData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 *	未读
	 */
	private ArrayList<WeiduData> weidu;
	/**
	 *	已读
	 */
	private ArrayList<YiduData> yidu;
	public ArrayList<WeiduData> getWeidu() {
		return weidu;
	}
	public void setWeidu(ArrayList<WeiduData> weidu) {
		this.weidu = weidu;
	}
	public ArrayList<YiduData> getYidu() {
		return yidu;
	}
	public void setYidu(ArrayList<YiduData> yidu) {
		this.yidu = yidu;
	}
	public OutboxDDData() {
		super();
	}
	public OutboxDDData(ArrayList<WeiduData> weidu,
			ArrayList<YiduData> yidu) {
		super();
		this.weidu = weidu;
		this.yidu = yidu;
	}
	
	
	
}
