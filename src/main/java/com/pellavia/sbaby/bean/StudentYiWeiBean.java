/*
 * Wraps one StudentYiWeiData payload, the not-arrived, arrived and sign-in lists, as the data of a
 * BaseBean response; data stays null until it is set.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 宝贝未到园全部  已到
 */
public class StudentYiWeiBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	private StudentYiWeiData data;
	
	public StudentYiWeiData getData() {
		return data;
	}

	public void setData(StudentYiWeiData data) {
		this.data = data;
	}

	public StudentYiWeiBean() {
		super();
	}

	public StudentYiWeiBean(StudentYiWeiData data) {
		super();
		this.data = data;
	}


}
