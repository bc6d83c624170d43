/*
 * Response handler for binary downloads. The loopj client calls onSuccess or onFailure, and each
 * path ends in exactly one call on the supplied callback: success writes the body to
 * folder/fileName through FileUtil, then reports either the file name or a failure. A transport
 * failure goes straight to fail(). Callers get no status code, headers or error object.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 异步下载文件
 */
public class MFAsyncDownloadHttpResponseHandler extends BinaryHttpResponseHandler{
	
	/**文件存放目录**/
	private String  folder;
	/**文件名**/
	private String fileName;
	/**回调*/
	private MFAsyncDownloadHttpResponseHandlerInterface callback;
	
	public MFAsyncDownloadHttpResponseHandler(Context context,String folder,String fileName,MFAsyncDownloadHttpResponseHandlerInterface callback){
		this.folder  = folder;
		this.fileName  = fileName;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		// The write result decides the outcome, so an HTTP success whose file cannot be written
		// still counts as a failure.
		boolean isSuc = FileUtil.writeFile(binaryData, folder, fileName);
		if(isSuc){
			// Only the bare file name is passed back, not the folder, so the receiver must already
			// know the target directory.
			callback.callback(fileName);
		}else{
			callback.fail();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,Throwable error) {
		callback.fail();
	}
	
	public interface  MFAsyncDownloadHttpResponseHandlerInterface {
		public  void  fail();
		/**
		 * Receives the file name as an Object.
		 */
		public  void callback(Object obj);
	}

}
