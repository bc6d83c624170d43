package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取家长群聊记录返回数据 */
public class ChatQunJiLuBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<ChatQunJiLuData> data;

	public ArrayList<ChatQunJiLuData> getData() {
		return data;
	}

	public void setData(ArrayList<ChatQunJiLuData> data) {
		this.data = data;
	}

	/**
	 * The given list is stored as is, not copied. The no-arg constructor leaves data null.
	 */
	public ChatQunJiLuBean(ArrayList<ChatQunJiLuData> data) {
		super();
		this.data = data;
	}

	public ChatQunJiLuBean() {
		super();
	}

}
