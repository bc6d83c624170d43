/*
 * Describes one chat message as parsed: sender fields, a contentType code that selects which of
 * the text, image, video or voice fields apply, and the send time. Setters exist only for the
 * sender and type fields, so those are the values a caller can fill in on a locally built message.
 * GetSiliaoData extends this class for private chat.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 一条群聊消息；contentType 1 文字、2 图片、3 视频、4 语音 */
public class ChatQunJiLuData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	private String username;
	private String nickname;
	private String face;
	/**
	 * Kept as a string, so compare it with "1" to "4", not with ints.
	 */
	private String contentType;
	private String description;
	private String images;
	private String videos;
	private String vioces;
	private String viocesLenght;
	private String inputtime;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * username has a setter but no getter in this class.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDescription() {
		return description;
	}

	public String getImages() {
		return images;
	}

	public String getVideos() {
		return videos;
	}

	public String getVioces() {
		return vioces;
	}

	public String getViocesLenght() {
		return viocesLenght;
	}

	public String getInputtime() {
		return inputtime;
	}
}
