/*
 * Wraps a response whose data payload carries a single url string. The payload type is a
 * non-static inner class, so each userParkIntroducedBean is bound to an enclosing
 * ParkIntroducedBean and must be created through one, as outer.new userParkIntroducedBean(url).
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 园区介绍
 */
public class ParkIntroducedBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	private userParkIntroducedBean data;




	public ParkIntroducedBean(userParkIntroducedBean data) {
		super();
		this.data = data;
	}

	public ParkIntroducedBean() {
		super();
	}




	public userParkIntroducedBean getData() {
		return data;
	}




	public void setData(userParkIntroducedBean data) {
		this.data = data;
	}




	public class userParkIntroducedBean implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		
		
		private String url;



		public userParkIntroducedBean(String url) {
			super();
			this.url = url;
		}

		public userParkIntroducedBean() {
			super();
		}



		public String getUrl() {
			return url;
		}



		public void setUrl(String url) {
			this.url = url;
		}




	
	}
	
	
	
	
}
