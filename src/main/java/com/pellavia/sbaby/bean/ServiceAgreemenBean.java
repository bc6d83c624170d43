/*
 * Wraps a response whose data payload carries the agreement's text content. The payload
 * UserServiceAgreemenBean is a non-static inner class, so it exists only with an enclosing
 * ServiceAgreemenBean and is built as outer.new UserServiceAgreemenBean(content). The content
 * string stays null until it is set.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 用户自主服务协议
 */
public class ServiceAgreemenBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	private UserServiceAgreemenBean data;

	



	public ServiceAgreemenBean(UserServiceAgreemenBean data) {
		super();
		this.data = data;
	}
	
	

	public UserServiceAgreemenBean getData() {
		return data;
	}






	public void setData(UserServiceAgreemenBean data) {
		this.data = data;
	}





	public ServiceAgreemenBean() {
		super();
	}





	public class UserServiceAgreemenBean implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		private String content;

		public UserServiceAgreemenBean(String content) {
			super();
			this.content = content;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public UserServiceAgreemenBean() {
			super();
		}

		

		

		
	}
	
	
}
