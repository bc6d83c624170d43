/*
 * Response handler that turns an HTTP body into a typed object. The body is converted to a string
 * and parsed by JsonUtil into the class given at construction. The parsed object goes to
 * callback(); an empty body, a parse exception or an HTTP failure goes to fail(). A null callback
 * is allowed and simply drops every outcome, so fire-and-forget requests can use it.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 访问http请求回来的数据
 */
public class MFAsyncHttpResponseHandler  extends AsyncHttpResponseHandler{

	/**解析类*/
	private Class<?> cls;
	/**回调*/
	private MFAsyncHttpResponseHandlerInterface callback;

	public MFAsyncHttpResponseHandler(Context context,Class<?> cls,MFAsyncHttpResponseHandlerInterface callback){
		this.cls = cls;
		this.callback = callback; 
		
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = StringUtils.byteToString(responseBody);
		// An empty or null body counts as a failure and is never handed to the parser.
		if(TextUtils.isEmpty(response)){
			if(callback!=null){
				callback.fail();
			}
		}else{
			try {
				Object obj = JsonUtil.getObject(response, cls);
				// A successful parse that yields null calls neither callback nor fail, so the
				// caller hears nothing in that case.
				if(callback!=null&&obj!=null){
					callback.callback(obj);
				}
			} catch (Exception e) {
				if(callback!=null){
					callback.fail();
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
		// The failure body is converted only so it can be logged together with the status code.
		String response = StringUtils.byteToString(responseBody);
		if(callback!=null){
			callback.fail();
		}
		Log.d("onFailure", "statusCode:"+statusCode+" response:"+response);
	}
	
	
	public interface  MFAsyncHttpResponseHandlerInterface {
		public  void  fail();
		public  void callback(Object obj);
	}
	
}
