/*
 * Listener contract for network requests: success, error and progress callbacks, with overloads
 * that take an extra int type. The string constants are negative codes naming kinds of failure;
 * fields declared in an interface are implicitly public static final.
 */
package com.pellavia.sbaby.chat;

public interface NetRequestCallback {
	static String HTTP_ERROR = "-2";
	static String HTTP_NET_ERROR = "-7";
	static String HTTP_CONTENT_ERROR = "-1";
	static String HTTP_URL = "-3";
	static String HTTP_RESULT_ERROR = "-4";
	static String HTTP_RES_STATUS_ERROR = "-5";
	static String HTTP_POST_FILE_ERROR = "-6";

	void callback(Object tag, String result);

	public void erroCallback(Object requestTag, String errMsg);

	void running(Object tag, String result, int state);

	public void callback(Object tag, String result, int type);

	public void erroCallback(Object requestTag, String errMsg, int type);
}
