/*
 * Groups three lists from one response: datawei, datayi and datalink, which the field comments
 * label not yet arrived, arrived and sign-in status. None is initialized, so each getter returns
 * null until the three-argument constructor or the matching setter assigns a list. Lists are kept
 * by reference.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentYiWeiData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 *	未到园
	 */
	private ArrayList<DataWeiBean> datawei;
	/**
	 *	已到
	 */
	private ArrayList<DataYiBean> datayi;
	/**
	 *签到情况
	 */
	private ArrayList<DatalinkBean> datalink;
	public ArrayList<DataWeiBean> getDatawei() {
		return datawei;
	}
	public void setDatawei(ArrayList<DataWeiBean> datawei) {
		this.datawei = datawei;
	}
	public ArrayList<DataYiBean> getDatayi() {
		return datayi;
	}
	public void setDatayi(ArrayList<DataYiBean> datayi) {
		this.datayi = datayi;
	}
	public ArrayList<DatalinkBean> getDatalink() {
		return datalink;
	}
	public void setDatalink(ArrayList<DatalinkBean> datalink) {
		this.datalink = datalink;
	}
	public StudentYiWeiData() {
		super();
	}
	public StudentYiWeiData(ArrayList<DataWeiBean> datawei,
			ArrayList<DataYiBean> datayi, ArrayList<DatalinkBean> datalink) {
		super();
		this.datawei = datawei;
		this.datayi = datayi;
		this.datalink = datalink;
	}
	
	
}
