/*
 * Describes one like, holding only the nickname of the person who liked.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 点赞的人 */
public class DianzanBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
