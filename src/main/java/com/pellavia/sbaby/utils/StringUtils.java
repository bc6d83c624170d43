/*
 * Small string helpers for UTF-8 decoding, blank checks and masking phone numbers.
 */
package com.pellavia.sbaby.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 字节转为UTF-8字符串，null 得到 null */
	public static String byteToString(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	/** null、空串或只有空白都算空 */
	public static boolean isEmpty(String input) {
		// trim drops leading and trailing characters up to U+0020, so "  " counts as empty.
		return input == null || input.trim().length() == 0;
	}

	/** 11位手机号中间四位隐藏：138****5678，其他原样返回 */
	public static String formatPhoneNumber(String phone) {
		// Only the length is checked; digits are not required.
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
