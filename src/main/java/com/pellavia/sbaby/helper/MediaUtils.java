/*
 * Maps a file extension to a content type string using a fixed list of six image extensions.
 */
package com.pellavia.sbaby.helper;

import java.util.Arrays;
import java.util.List;

/**
 * 媒体类型工具
 */
public class MediaUtils {

	private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

	/** 由扩展名得出类型：图片为 "photo"，其他为 "" */
	public static String getContentType(String format) {
		// Matching is exact and case sensitive, so "JPG" yields "". The lowercase extension from
		// FileUtils.getFileFormat matches.
		return PHOTO.contains(format) ? "photo" : "";
	}
}
