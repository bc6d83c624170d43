/*
 * Adds a login name and a card number to the person fields inherited from RenyuanData.
 */
package com.pellavia.sbaby.bean;

/** 绑定了接送卡号的家人 */
public class CarNumberDataBean extends RenyuanData {
	private static final long serialVersionUID = 1L;

	private String username;
	private String cardno;

	public String getUsername() {
		return username;
	}

	public String getCardno() {
		return cardno;
	}
}
