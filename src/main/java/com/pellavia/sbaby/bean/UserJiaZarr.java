/*
 * Same shape as QunChengYuanJiaData, but its list holds UserParentData. getParentdata returns that
 * list itself, null until filled.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 班级中的一个学生及其家长 */
public class UserJiaZarr implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nickname;
	private ArrayList<UserParentData> parentdata;

	public String getNickname() {
		return nickname;
	}

	public ArrayList<UserParentData> getParentdata() {
		return parentdata;
	}
}
