/*
 * Adapts AsyncTask to an AsyncTaskCallBack: onDoTask runs on a worker thread, while progress and
 * the result go to onProgress and onResult on the UI thread.
 */
package com.pellavia.sbaby.comm;

import android.os.AsyncTask;

/**
 * 
 * 自定义的AsyncTask 
 */
public class AppAsyncTask extends AsyncTask<Object, Integer, Object> {

	private AsyncTaskCallBack cb;

	/**
	 * The callback must be non-null, since each stage dereferences it.
	 */
	public AppAsyncTask(AsyncTaskCallBack cb) {
		super();
		this.cb = cb;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		return cb.onDoTask(arg0);
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		cb.onProgress(progress);
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		cb.onResult(result);
	}
	
	

}
