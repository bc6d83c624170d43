/*
 * Wraps a list of UserJiaZhangTongData under data; the list is stored and returned by reference,
 * so caller changes to it are visible here, and it is null until supplied.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JiaZhangTong extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<UserJiaZhangTongData> data;

	public JiaZhangTong(ArrayList<UserJiaZhangTongData> data) {
		this.data = data;
	}

	public JiaZhangTong() {
	}

	public ArrayList<UserJiaZhangTongData> getData() {
		return data;
	}

	public void setData(ArrayList<UserJiaZhangTongData> data) {
		this.data = data;
	}

}
