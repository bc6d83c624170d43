/*
 * Describes one camera entry from the server. All fields are strings with getters only, so nothing
 * changes them after the object is built.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 一路摄像头；status 为 "1" 时可看直播，否则提示 msg */
public class CamerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cameraname;
	private String isopen;
	private String status;
	private String liveurl;
	private String msg;

	public String getCameraname() {
		return cameraname;
	}

	public String getIsopen() {
		return isopen;
	}

	public String getStatus() {
		return status;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public String getMsg() {
		return msg;
	}
}
