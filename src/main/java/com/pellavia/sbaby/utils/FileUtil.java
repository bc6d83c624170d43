/*
 * Writes a byte array into a folder under external storage and takes the file name out of a path.
 */
package com.pellavia.sbaby.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：外部存储下的文件读写
 */
public class FileUtil {

	/**
	 * 把数据写入外部存储下的 folder/fileName，目录不存在时先建好
	 * 
	 * @return 写入成功为 true
	 */
	public static boolean writeFile(byte[] data, String folder, String fileName) {
		if (data == null) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// Without append mode an existing file is replaced; an error while closing is only
			// logged and leaves the returned result unchanged.
			out = new FileOutputStream(new File(dir, fileName));
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 路径最后一个 / 之后的文件名；null 或空串得到 ""
	 */
	public static String getFileName(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return "";
		}
		// With no separator lastIndexOf gives -1, so the whole string returns; "a/b/" gives ""
		// because nothing follows the last slash.
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}
}
