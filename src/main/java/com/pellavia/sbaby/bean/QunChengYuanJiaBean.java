/*
 * Wraps a list of QunChengYuanJiaData entries as the data payload of a BaseBean response. The list
 * is stored by reference and stays null until a constructor or setData supplies it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QunChengYuanJiaBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	private ArrayList<QunChengYuanJiaData> data;

	
	
	public QunChengYuanJiaBean() {
		super();
	}

	public QunChengYuanJiaBean(ArrayList<QunChengYuanJiaData> data) {
		super();
		this.data = data;
	}

	public ArrayList<QunChengYuanJiaData> getData() {
		return data;
	}

	public void setData(ArrayList<QunChengYuanJiaData> data) {
		this.data = data;
	}

	
	
	
	
	
	
}
