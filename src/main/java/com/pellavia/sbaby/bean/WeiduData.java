/*
 * Adds no fields to RenyuanData, so it carries only user id, nickname and face.
 */
package com.pellavia.sbaby.bean;

/** 未读此信的人 */
public class WeiduData extends RenyuanData {
	private static final long serialVersionUID = 1L;
}
