/*
 * Adds no fields to ParentData, so it carries exactly ParentData's fields.
 */
package com.pellavia.sbaby.bean;

/** 家长通讯录中学生的一位家长 */
public class UserParentData extends ParentData {
	private static final long serialVersionUID = 1L;
}
