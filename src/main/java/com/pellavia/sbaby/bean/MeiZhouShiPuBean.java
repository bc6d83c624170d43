/*
 * Wraps one inner-class record whose only content is a url string, reached as getData().getUrl()
 * once data has been set.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 每周食谱服返信息类
 * 
 */
public class MeiZhouShiPuBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private userParkIntroducedBean data;

	public MeiZhouShiPuBean(userParkIntroducedBean data) {
		this.data = data;
	}

	public MeiZhouShiPuBean() {
	}

	public userParkIntroducedBean getData() {
		return data;
	}

	public void setData(userParkIntroducedBean data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each instance holds a hidden reference to an enclosing
	 * MeiZhouShiPuBean, which Java serialization also writes, and outside code must create it as
	 * outer.new userParkIntroducedBean().
	 */
	public class userParkIntroducedBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String url;

		public userParkIntroducedBean(String url) {
			this.url = url;
		}

		public userParkIntroducedBean() {
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

}
