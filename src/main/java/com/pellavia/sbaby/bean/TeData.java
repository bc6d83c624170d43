/*
 * Carries only a face string, read through getFace; nothing here sets it.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 群里的一位老师 */
public class TeData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String face;

	public String getFace() {
		return face;
	}
}
