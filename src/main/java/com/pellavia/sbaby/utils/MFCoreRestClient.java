/*
 * Sends get, post and file downloads through one lazily built AsyncHttpClient shared by the whole
 * app. getClient is synchronized, so concurrent first callers still build a single instance with a
 * 20-second timeout, and it reapplies the JVM proxy properties on each call. downloadFile is an
 * ordinary GET, and the response handler decides what to do with the body.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求。JVM 的 http.proxyHost/http.proxyPort 设置时，每次请求都经该代理发出
 */
public class MFCoreRestClient {

	private static AsyncHttpClient client;

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient() {
				// 每个请求用自己的 context：共用时，同时进行的请求会互相拿到对方已释放的连接
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
						HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
						ResponseHandlerInterface responseHandler, Context context) {
					// A BasicHttpContext with the shared context as parent keeps per-request
					// attributes local while lookups still fall through to the shared one.
					return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext),
							uriRequest, contentType, responseHandler, context);
				}
			};
			client.setTimeout(20 * 1000);
		}
		// Read on every request, so a proxy set later takes effect on the next call; clearing the
		// properties does not remove one already applied, and a non-numeric port throws
		// NumberFormatException.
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
