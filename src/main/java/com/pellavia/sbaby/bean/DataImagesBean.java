/*
 * Adds no fields and only gives the image bean a distinct type.
 */
package com.pellavia.sbaby.bean;

/** 个人主页动态中的图片 */
public class DataImagesBean extends ImagesBean {
	private static final long serialVersionUID = 1L;
}
