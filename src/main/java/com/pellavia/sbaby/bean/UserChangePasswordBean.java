/*
 * Adds no fields or methods to BaseBean, so it carries only what BaseBean holds.
 */
package com.pellavia.sbaby.bean;

/** 修改密码的返回 */
public class UserChangePasswordBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
