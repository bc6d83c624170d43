package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable pair of lists: data holds dataBean elements and datac holds datacBean elements.
 * Both stay null unless supplied through the two-argument constructor or the setters. Serializing
 * an instance also requires both element types to be Serializable.
 */
public class BanJigroupData implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<dataBean> data;
	private ArrayList<datacBean> datac;

	public ArrayList<dataBean> getData() {
		return data;
	}

	public void setData(ArrayList<dataBean> data) {
		this.data = data;
	}

	public ArrayList<datacBean> getDatac() {
		return datac;
	}

	public void setDatac(ArrayList<datacBean> datac) {
		this.datac = datac;
	}

	public BanJigroupData(ArrayList<dataBean> data, ArrayList<datacBean> datac) {
		super();
		this.data = data;
		this.datac = datac;
	}

	public BanJigroupData() {
		super();
	}

}
