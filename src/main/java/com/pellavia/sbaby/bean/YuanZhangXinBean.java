/*
 * Response holding a list of YuanZhangXinData entries. Each entry inherits id, face, nickname,
 * message content and input time from OutboxBean.OutBoxData. It adds reply content, status and
 * statusjiaz behind getters, while reply is a public field with no getter.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 园长信箱列表 */
public class YuanZhangXinBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<YuanZhangXinData> data;

	public ArrayList<YuanZhangXinData> getData() {
		return data;
	}

	/** 一封园长信；reply 为 "0" 时未回复，status/statusjiaz 为 "1" 时园长/家长未读 */
	public static class YuanZhangXinData extends OutboxBean.OutBoxData {
		private static final long serialVersionUID = 1L;

		private String repContent;
		private String status;
		private String statusjiaz;
		public String reply;

		public String getRepContent() {
			return repContent;
		}

		public String getStatus() {
			return status;
		}

		public String getStatusjiaz() {
			return statusjiaz;
		}
	}
}
