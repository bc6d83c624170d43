/*
 * Adds nothing to YuanZhangXinDBean, so it is read through the same getData.
 */
package com.pellavia.sbaby.bean;

/** 回复园长信的返回：回复后的详情 */
public class YuanZhangXinHuiBean extends YuanZhangXinDBean {
	private static final long serialVersionUID = 1L;
}
