/*
 * Takes the name part of a path through FileUtil and derives its lowercase extension from it.
 */
package com.pellavia.sbaby.helper;

import com.pellavia.sbaby.utils.FileUtil;

/**
 * 文件名工具
 */
public class FileUtils {

	/** 路径中的文件名 */
	public static String getFileName(String filePath) {
		return FileUtil.getFileName(filePath);
	}

	/** 文件扩展名（不含点，小写）；没有扩展名得到 "" */
	public static String getFileFormat(String fileName) {
		String name = getFileName(fileName);
		int point = name.lastIndexOf('.');
		// The last dot of the name decides. Example: a name "photo.JPG" gives "jpg", and "file."
		// gives "" because nothing follows the dot.
		return point < 0 ? "" : name.substring(point + 1).toLowerCase();
	}
}
