/*
 * Holds one message-list entry as public string fields plus an int content type, alongside int
 * constants that name each kind of content, such as private chat, group chat, mail, recipe,
 * homework and video. The constructors chain: the 13-argument one calls the 12-argument one, which
 * calls the 11-argument one and then parses contentType. Each longer constructor therefore sets
 * every field the shorter ones set. The fields are public and also have getters and setters, so
 * both routes read and write the same value.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class MsgBean implements Serializable{
	
	 /** 私聊消息 */
    public static final int PRIVATE_CONVERSATION = 1;
    /** 群聊消息 */
    public static final int GROUP_CONVERSATION = 2;
    /** 信件彩信 */
    public static final int MAIL = 3;
    /** 群发彩信 */
    public static final int LEAD_MAIL = 4;
    /** 食谱 */
    public static final int RECIPE = 5;
	public static final int CLASS_MOMENT = 7;
	/** 作业通知 */
	public static final int HOMEWORK = 8;
	/** 考勤公告 */
	public static final int ATTENDANCE = 9;
	/** 视频 */
	public static final int VIDEO = 10;
	/** 相册 */
	public static final int ALBUM = 11;
	/** 成绩 */
	public static final int SCORES  = 12;
	/** 通知公告/教研信息 */
    public static final int TONGZHI = 13;
	/**
	 * Shares the value 13 with TONGZHI, so a comparison against either constant matches the same
	 * messages.
	 */
	public static final int TEACHING_RESEARCH = 13;




	private static final long serialVersionUID = -5060823789484337163L;
	public String id;
	public String msgId;
	public String msgType;
	public String description;
	public String inputtime;
	public String fuserid;
	public String status;
	public String msgNum;
	public String username;
	public String nickname;
	public String face;
	public String qunming;
	/**
	 * A plain int, so it reads 0 unless a constructor that takes contentType or setContentType
	 * assigns it; 0 matches none of the constants above.
	 */
	public int contentType;


	public MsgBean() {
		super();
	}

	/**
	 * The parameter order differs from the field order: msgId comes fourth, after description.
	 * Positional callers must follow this list. qunming and contentType are left at their
	 * defaults.
	 */
	public MsgBean(String id, String msgType, String description,
			String msgId, String inputtime, String fuserid, String status,
			String msgNum, String username, String nickname, String face) {
		super();
		this.id = id;
		this.msgType = msgType;
		this.description = description;
		this.msgId = msgId;
		this.inputtime = inputtime;
		this.fuserid = fuserid;
		this.status = status;
		this.msgNum = msgNum;
		this.username = username;
		this.nickname = nickname;
		this.face = face;
	}


	/**
	 * Integer.parseInt turns "8" into 8 (HOMEWORK). A null or non-numeric string such as "8a"
	 * throws NumberFormatException, so no object is returned.
	 */
	public MsgBean(String id, String msgType, String description,
                   String msgId, String inputtime, String fuserid, String status,
                   String msgNum, String username, String nickname, String face,String contentType) {
		this(id,msgType,description,msgId,inputtime,fuserid,status,msgNum,username,nickname,face);
		this.contentType = Integer.parseInt(contentType);
	}

	/**
	 * Here qunming comes before contentType, while the chained call passes contentType alone and
	 * qunming is assigned afterwards.
	 */
	public MsgBean(String id, String msgType, String description,
			String msgId, String inputtime, String fuserid, String status,
			String msgNum, String username, String nickname, String face,String qunming,String contentType) {
		this(id,msgType,description,msgId,inputtime,fuserid,status,msgNum,username,nickname,face,contentType);
		this.qunming = qunming;
	}

	/**
	 * @category getter setter method  1.方法 --2.Get/Set方法
	 */
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public String getFuserid() {
		return fuserid;
	}

	public void setFuserid(String fuserid) {
		this.fuserid = fuserid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(String msgNum) {
		this.msgNum = msgNum;
	}

	public String getUsername() {
		return username;
	}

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

	public String getQunming() {
		return qunming;
	}

	public void setQunming(String qunming) {
		this.qunming = qunming;
	}
	public int getContentType() {
		return contentType;
	}

	/**
	 * Takes an int directly and skips the string parsing that the constructors do.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
}
