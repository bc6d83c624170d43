/*
 * Wraps each attendance endpoint's response in one generic class, with T as that endpoint's row
 * type.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/** 考勤统计类接口的返回：data 为 T 的列表 */
public class CreditCardBean<T> extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<T> data;

	public ArrayList<T> getData() {
		return data;
	}
}
