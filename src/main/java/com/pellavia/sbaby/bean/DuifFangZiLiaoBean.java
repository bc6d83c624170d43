/*
 * Wraps one UserDuiFangZiLiaoBean under data; the getter hands back the stored object itself
 * rather than a copy, and the no-arg constructor leaves it null.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/**
 * 对方详细信息
 */
public class DuifFangZiLiaoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private UserDuiFangZiLiaoBean data;

	public DuifFangZiLiaoBean(UserDuiFangZiLiaoBean data) {
		this.data = data;
	}

	public DuifFangZiLiaoBean() {
	}

	public UserDuiFangZiLiaoBean getData() {
		return data;
	}

	public void setData(UserDuiFangZiLiaoBean data) {
		this.data = data;
	}

}
