package com.pellavia.sbaby.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求。JVM 的 http.proxyHost/http.proxyPort 设置时，每次请求都经该代理发出
 */
public class MFCoreRestClient {

	private static AsyncHttpClient client;

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(20 * 1000);
		}
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		if (host != null && port != null) {
			client.setProxy(host, Integer.parseInt(port));
		}
		return client;
	}

	public static void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		getClient().get(context, url, params, responseHandler);
	}

	public static void post(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		getClient().post(context, url, params, responseHandler);
	}

	public static void downloadFile(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		getClient().get(context, url, params, responseHandler);
	}
}
