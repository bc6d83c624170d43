/*
 * Checked exception built only through its three factories, since the constructor is private.
 * http(int) has no cause, while http(Exception) and network(Exception) keep the given exception as
 * the cause.
 */
package com.pellavia.sbaby.comm;

/**
 * 网络请求异常：HTTP 状态码错误、HTTP 协议错误或网络错误
 */
public class AppException extends Exception {

	private AppException(String message, Exception cause) {
		super(message, cause);
	}

	/** 服务器返回了 200 以外的状态码 */
	public static AppException http(int code) {
		return new AppException("HTTP status " + code, null);
	}

	/** 协议错误或返回内容有问题 */
	public static AppException http(Exception e) {
		return new AppException("HTTP error", e);
	}

	/** 网络不通 */
	public static AppException network(Exception e) {
		return new AppException("network error", e);
	}
}
