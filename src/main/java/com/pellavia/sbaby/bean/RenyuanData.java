/*
 * The shape for one person: user id, nickname and face. ParentData, WeiduData and YiduData extend
 * it, and Sortmodel keeps a list of these.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 可选的收信人 */
public class RenyuanData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String nickname;
	private String face;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace() {
		return face;
	}
}
