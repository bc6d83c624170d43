/*
 * Pairs a nickname with a list of ParentData entries. getParentdata returns that list itself, and
 * either field is null when not filled.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 群成员中的一个学生及其家长 */
public class QunChengYuanJiaData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nickname;
	private ArrayList<ParentData> parentdata;

	public String getNickname() {
		return nickname;
	}

	public ArrayList<ParentData> getParentdata() {
		return parentdata;
	}
}
