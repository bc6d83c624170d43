/*
 * Describes one class by its name and head count, both kept as the strings received.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 年级下的一个班级及人数 */
public class BanJiData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String total;

	public String getName() {
		return name;
	}

	public String getTotal() {
		return total;
	}
}
