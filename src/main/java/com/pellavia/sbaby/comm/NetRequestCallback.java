/*
 * Receives results of network requests; the negative string constants are error codes, and the int
 * id lets one listener tell its requests apart.
 */
package com.pellavia.sbaby.comm;

public interface NetRequestCallback {

    String HTTP_CONTENT_ERROR = "-1";
    String HTTP_ERROR = "-2";
    String HTTP_URL = "-3";
    String HTTP_RESULT_ERROR = "-4";
    String HTTP_RES_STATUS_ERROR = "-5";
    String HTTP_POST_FILE_ERROR="-6";
	String HTTP_NET_ERROR="-7";
	
	
    public void callback(Object callbackObj, String result, int id);
    
    public void erroCallback(Object object, String err_msg, int callBackId);

	public void running(Object object, String result, int callBackId);
	
    
}
