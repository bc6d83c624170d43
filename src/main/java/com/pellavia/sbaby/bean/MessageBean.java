/*
 * Pairs an int message type with one MsgBean item; the public static constants give the type
 * codes, and each is labelled by the comment on the line below it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
	public static final int MSG_siliao = 1;
	// N/私聊
	public static final int MSG_qunliao = 2;
	// N/群聊
	public static final int MSG_datayoujian = 3;
	// N/电子邮件
	public static final int MSG_datayuan = 4;
	// N/大家园
	public static final int MSG_zhoushipu = 5;
	// N/周食谱

	public static final int MSG_banjiquan = 7;
	// N/班级圈
	public static final int MSG_ZUOYE = 8;
	// N/作业
	public static final int MSG_KAOQIN = 9;
	// N/考勤
	public static final int MSG_VIDEO = 10;
	// N/直播
	public static final int MSG_ALBUM = 11;
	// N/成长相册
	public static final int MSG_tongzhi = 13;
	// N/通知公告
	public static final int MSG_JIAOXUE = 13;
	private static final long serialVersionUID = 1L;

	/**
	 * type and item are public, so they can be read or written directly as well as through the
	 * accessors; nothing here checks that type is one of the constants.
	 */
	public int type;// 消息类型
	public MsgBean item;// 一个信息实体

	public MessageBean() {
	}

	public MessageBean(int type, MsgBean item) {
		this.type = type;
		this.item = item;
	}

	public MsgBean getItem() {
		return item;
	}

	public void setItem(MsgBean item) {
		this.item = item;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
