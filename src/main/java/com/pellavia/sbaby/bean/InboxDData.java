/*
 * Holds a letter's details as parsed: sender id, username, nickname, text, time and a list of
 * attached images. Because the images are ImagesBean, they fit ReceiptGridviewAdapter directly.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 来信详情 */
public class InboxDData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String username;
	private String nickname;
	private String msgContent;
	private String inputtime;
	private ArrayList<ImagesBean> images;

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getInputtime() {
		return inputtime;
	}

	public ArrayList<ImagesBean> getImages() {
		return images;
	}
}
