/*
 * Wraps one MessageNotificationData record under data; the no-arg constructor leaves it null, so
 * callers must set it before reading its lists.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 消息推送基本类
 */
public class MessageNotificationBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private MessageNotificationData data;

	public MessageNotificationData getData() {
		return data;
	}

	public void setData(MessageNotificationData data) {
		this.data = data;
	}

	public MessageNotificationBean() {
	}

	public MessageNotificationBean(MessageNotificationData data) {
		this.data = data;
	}

}
