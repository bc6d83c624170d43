/*
 * Response whose data holds one detail record: face, nickname, message content, input time, reply
 * content and update time, all strings. The detail type stands alone rather than extending
 * OutboxBean.OutBoxData, so it has no id. YuanZhangXinHuiBean extends this class unchanged.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 园长信详情 */
public class YuanZhangXinDBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private YuanZhangXinDData data;

	public YuanZhangXinDData getData() {
		return data;
	}

	public static class YuanZhangXinDData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String face;
		private String nickname;
		private String msgContent;
		private String inputtime;
		private String repContent;
		private String updatetime;

		public String getFace() {
			return face;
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

		public String getRepContent() {
			return repContent;
		}

		public String getUpdatetime() {
			return updatetime;
		}
	}
}
