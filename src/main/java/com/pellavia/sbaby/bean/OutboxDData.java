/*
 * Holds one sent message: its id, its text content, its publish time, a list of ImagessBean images
 * and a list of DatasBean read-status entries. Every field starts null until the five-argument
 * constructor or a setter fills it. Both lists are stored by reference, so changes made through a
 * returned list show up in this object.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OutboxDData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	/** 留言ID */
	private String id;
	/**
	 *内容 
	 */
	private String msgContent;
	/**
	 *图片数组 
	 */
	private ArrayList<ImagessBean> images;
	/**
	 *	发布时间
	 */
	private String inputtime;
	/**
	 * 阅读信息
	 */
	private ArrayList<DatasBean> data;
	
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public ArrayList<ImagessBean> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImagessBean> images) {
		this.images = images;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	/**
	 * Although it is named like the wrapper beans' accessor, it returns the read-status list
	 * rather than a payload object.
	 */
	public ArrayList<DatasBean> getData() {
		return data;
	}

	public void setData(ArrayList<DatasBean> data) {
		this.data = data;
	}

	

	public OutboxDData() {
		super();
	}

	public OutboxDData(String id, String msgContent,
			ArrayList<ImagessBean> images, String inputtime,
			ArrayList<DatasBean> data) {
		super();
		this.id = id;
		this.msgContent = msgContent;
		this.images = images;
		this.inputtime = inputtime;
		this.data = data;
	}

	
	
	
}
