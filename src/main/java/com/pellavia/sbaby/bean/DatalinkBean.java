/*
 * Inherits every field of datacBean and adds none.
 */
package com.pellavia.sbaby.bean;

/** 考勤页可选的班级 */
public class DatalinkBean extends datacBean {
	private static final long serialVersionUID = 1L;
}
