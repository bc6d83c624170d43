/*
 * Adds nothing; the sender-details grid uses it as its element type.
 */
package com.pellavia.sbaby.bean;

/** 发件详情中的图片 */
public class ImagessBean extends ImagesBean {
	private static final long serialVersionUID = 1L;
}
