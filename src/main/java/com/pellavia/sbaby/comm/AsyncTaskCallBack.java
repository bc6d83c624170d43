/*
 * Callback stages for background work, its progress, its result and cancellation.
 */
package com.pellavia.sbaby.comm;

/**
 * 异步处理接口
 */
public interface AsyncTaskCallBack {

	public Object onDoTask(Object... doInBackground ); 
	public void onProgress(Integer... progress) ; 
	public void onResult(Object result);
	public void onCancel(Object result);
}
