/*
 * Adds no fields or methods to BaseBean, so it carries only what BaseBean holds.
 */
package com.pellavia.sbaby.bean;

/** 清空聊天记录的返回 */
public class cleanUpChatBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
