/*
 * Adds no fields or methods to BaseBean, so it carries only what BaseBean holds.
 */
package com.pellavia.sbaby.bean;

/** 取消免打扰的返回 */
public class qxDonotDisturbBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
