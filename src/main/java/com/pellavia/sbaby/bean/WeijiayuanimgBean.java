/*
 * Response whose data holds four public string fields read directly (mzsp, tzgg, ysjs and ydfc).
 * It also holds a private url, reached only through getUrl.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 微家园背景图与各栏目页面地址 */
public class WeijiayuanimgBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private WeijiayuanimgData data;

	public WeijiayuanimgData getData() {
		return data;
	}

	public static class WeijiayuanimgData implements Serializable {
		private static final long serialVersionUID = 1L;

		public String mzsp;
		public String tzgg;
		public String ysjs;
		public String ydfc;
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
