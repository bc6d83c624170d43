/*
 * Sums the bytes of all files under a directory tree and formats the total with binary units.
 */
package com.pellavia.sbaby.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计
 */
public class DateCleanManager {

	/** 目录下所有文件的大小，格式如 "1.25MB" */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles is null for a plain file or an unreadable directory; only a file adds its
			// length.
			return file.isFile() ? file.length() : 0;
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static String getFormatSize(double size) {
		String[] units = { "Byte", "KB", "MB", "GB", "TB" };
		int unit = 0;
		// Divides by 1024 until below 1024 or at TB: 1310720 bytes gives 1280, then 1.25, shown as
		// 1.25MB with two decimals rounded half up.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		if (unit == 0) {
			return (long) size + units[0];
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}
}
