/*
 * Describes one parent, holding only a face image address.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 群里的一位家长 */
public class JiaData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String face;

	public String getFace() {
		return face;
	}
}
