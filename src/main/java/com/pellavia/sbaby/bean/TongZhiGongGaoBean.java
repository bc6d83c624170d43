/*
 * Wraps a response whose data payload carries a single url string. It declares its own inner
 * userParkIntroducedBean, a separate type from ParkIntroducedBean's class of the same simple name,
 * so the two are not interchangeable. Being non-static, an instance is created through an
 * enclosing bean, as outer.new userParkIntroducedBean(url).
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 教研信息
 */
public class TongZhiGongGaoBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	private userParkIntroducedBean data;




	public TongZhiGongGaoBean(userParkIntroducedBean data) {
		super();
		this.data = data;
	}

	public TongZhiGongGaoBean() {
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
