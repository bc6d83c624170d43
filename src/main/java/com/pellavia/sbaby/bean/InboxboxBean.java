/*
 * Maps the inbox list response. Each letter reuses the outbox entry fields and adds a read-status
 * string, which has a setter so it can change after parsing.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 收件箱列表 */
public class InboxboxBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<InboxboxData> data;

	public ArrayList<InboxboxData> getData() {
		return data;
	}

	/** 一封来信；status 为 "1" 时未读 */
	public static class InboxboxData extends OutboxBean.OutBoxData {
		private static final long serialVersionUID = 1L;

		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
