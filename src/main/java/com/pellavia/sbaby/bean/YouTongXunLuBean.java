/*
 * Response holding a list of UserYouTongXunLuBean entries, a nested type that adds nothing to
 * ParentData. getData returns the list field itself.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 园通讯录 */
public class YouTongXunLuBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<UserYouTongXunLuBean> data;

	public ArrayList<UserYouTongXunLuBean> getData() {
		return data;
	}

	/** 一个联系人，与家长资料同形 */
	public static class UserYouTongXunLuBean extends ParentData {
		private static final long serialVersionUID = 1L;
	}
}
