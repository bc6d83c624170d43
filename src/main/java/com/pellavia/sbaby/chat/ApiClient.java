/*
 * Wraps Apache Commons HttpClient 3 for the app's network calls: each request gets a fresh client
 * with 20-second timeouts, a cached cookie and a user agent built from app and device data.
 * Failures come back as short negative-number strings rather than exceptions, for example "-5" for
 * a non-200 status, "-7" for a network failure and "-6" for a missing upload file. The CommNet
 * methods run requests on an AppAsyncTask and route those codes to a NetRequestCallback or a
 * Handler. GET calls and bitmap downloads make up to three attempts with a one-second pause
 * between them, while POST sends either multipart form parts or a raw body with extra signature
 * headers. displayImageData loads an image from a placeholder, a local file or the network on its
 * own thread, then posts it to the view through a Handler.
 */
package com.pellavia.sbaby.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.comm.AppAsyncTask;
import com.pellavia.sbaby.comm.AppException;
import com.pellavia.sbaby.comm.AsyncTaskCallBack;
import com.pellavia.sbaby.helper.FileUtils;
import com.pellavia.sbaby.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Static-only helper; the cookie and user-agent caches below are shared by every caller in the
 * process.
 */
@SuppressWarnings("deprecation")
public class ApiClient {

	// 定义全局变量

	private final static int TIMEOUT_CONNECTION = 20000;// 连接超时
	/**
	 * Both timeouts are in milliseconds, so each is 20 seconds.
	 */
	private final static int TIMEOUT_SOCKET = 20000;// 读取超时
	/**
	 * Total number of attempts in the retry loops of http_get and getNetBitmap, not the number of
	 * extra retries.
	 */
	private final static int RETRY_TIME = 3;// 重试次数

	/**
	 * Filled lazily by getCookie from the application's "cookie" property and emptied by
	 * cleanCookie.
	 */
	private static String appCookie;
	/**
	 * Built once by getUserAgent and then reused for the life of the process.
	 */
	private static String appUserAgent;

	public static final String UTF_8 = "UTF-8";
	public static final String DESC = "descend";
	public static final String ASC = "ascend";

	/**
	 * 全局实例化httpClient客户端
	 * 
	 * @return
	 */
	private static HttpClient getHttpClient() {
		// A new client is built on every call, so nothing such as cookies received by one request
		// carries over to the next through the client.
		HttpClient httpClient = new HttpClient();
		// 设置 HttpClient 接收 Cookie,用与浏览器一样的策略
		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		// 设置 默认的超时重试处理策略
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		// 设置 连接超时时间
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
		// 设置 读数据超时时间
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
		// 设置 字符集
		httpClient.getParams().setContentCharset(UTF_8);
		return httpClient;
	}

	/**
	 * 全局设置get请求的header
	 * 
	 * @param getcUrl
	 * @param appCookie
	 * @param appUserAgent
	 * @return
	 */
	private static GetMethod getHttpGet(String getcUrl, String appCookie, String appUserAgent) {
		// Only the read timeout is set per method; the connection timeout comes from the client
		// built by getHttpClient.
		GetMethod httpGet = new GetMethod(getcUrl);
		// 设置 读数据超时时间
		httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpGet.setRequestHeader("Host", "http://www.app-server.example/api/");
		httpGet.setRequestHeader("Connection", "Keep-Alive");
		// 设置 cookie
		httpGet.setRequestHeader("Cookie", appCookie);
		// 设置 userAgent
		httpGet.setRequestHeader("User-Agent", appUserAgent);
		return httpGet;
	}

	/**
	 * 全局设置post请求
	 * 
	 * @param getcUrl
	 *            url
	 * @param appCookie
	 * @param appUserAgent
	 * @return
	 */
	private static PostMethod getHttpPost(String getcUrl, String appCookie, String appUserAgent) {
		// Same headers as getHttpGet, but for POST; the body is attached later by _post.
		PostMethod httpPost = new PostMethod(getcUrl);
		// 设置 读数据超时时间
		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpPost.setRequestHeader("Host", "http://www.app-server.example/api/");
		httpPost.setRequestHeader("Connection", "Keep-Alive");
		// 设置 cookie
		httpPost.setRequestHeader("Cookie", appCookie);
		// 设置 userAgent
		httpPost.setRequestHeader("User-Agent", appUserAgent);
		return httpPost;
	}

	/**
	 * get请求URL
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @return 带参数的URL
	 */
	private static String _MakeURL(String url, Map<String, Object> params) {
		StringBuilder urlNet = new StringBuilder(url);
		if (urlNet.indexOf("?") < 0)
			urlNet.append('?');
		for (String name : params.keySet()) {
			urlNet.append('&');
			urlNet.append(name);
			urlNet.append('=');
			// Values are written as their String.valueOf text with no encoding, so a null value
			// appears as "null".
			urlNet.append(String.valueOf(params.get(name)));
		}

		return urlNet.toString().replace("?&", "?");
	}

	/* 获取cookie */
	private static String getCookie(ObbelorApplication appContext) {
		// Re-reads the stored property whenever the cache is null or the empty literal, which is
		// what cleanCookie leaves behind.
		if (appCookie == null || appCookie == "") {
			appCookie = appContext.getProperty("cookie");
		}
		// A missing property is turned into "" so the Cookie header is never given a null value
		// from here.
		if (appCookie == null) {
			appCookie = "";
		}

		return appCookie;
	}

	/* 获取用户的设备信息 */
	private static String getUserAgent(ObbelorApplication appContext) {
		if (appUserAgent == null || appUserAgent == "") {
			// The result takes the form
			// client.example/versionName_versionCode/Android/release/model/appId, for example
			// client.example/1.2_12/Android/9/Pixel/abc.
			StringBuilder ua = new StringBuilder("client.example");
			ua.append('/' + appContext.getPackageInfo().versionName + '_'
					+ appContext.getPackageInfo().versionCode);// App版本
			ua.append("/Android");// 手机系统平台
			ua.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
			ua.append("/" + android.os.Build.MODEL); // 手机型号
			ua.append("/" + appContext.getAppId());// 客户端唯一标识
			appUserAgent = ua.toString();
		}
		if (appUserAgent == null) {
			appUserAgent = "";
		}
		return appUserAgent;
	}

	/**
	 * get方式获取数据
	 * 
	 * @param appContext
	 * @param getcUrl
	 * @return
	 * @throws Exception
	 */
	public static String http_get(ObbelorApplication appContext, String getcUrl) throws Exception {
		// Cookie and user agent are read once, before the loop, so every attempt sends the same
		// values.
		String cookie = getCookie(appContext);
		String userAgent = getUserAgent(appContext);
		String response = "";
		// time counts failed attempts. After three HttpException or IOException failures the loop
		// ends with "-7"; a first success exits at once through break.
		int time = 0;
		do {
			GetMethod httpGet = null;
			try {
				HttpClient httpClient = getHttpClient();
				httpGet = getHttpGet(getcUrl, cookie, userAgent);
				int statusCode = httpClient.executeMethod(httpGet);
				// A non-200 status is not retried: "-5" is returned straight away.
				if (statusCode == 200) {
					response = httpGet.getResponseBodyAsString();
				} else {
					response = "-5";
				}
				break;
			} catch (HttpException e) {
				time++;
				// After the first and second failures the thread sleeps one second and tries
				// again; the third failure sets "-7" and makes the while condition false.
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);

					} catch (InterruptedException e1) {
					}
				} else {
					e.printStackTrace();
					response = "-7";
				}
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				} else {
					e.printStackTrace();
					response = "-7";
				}

			} catch (Exception e) {
				// Any other exception is not retried and also yields "-7".
				e.printStackTrace();
				response = "-7";
				break;
			} finally {

				// The connection is released after every attempt, including the ones that go on to
				// retry.
				if (httpGet != null) {
					httpGet.releaseConnection();
				}
			}
		} while (time < RETRY_TIME);
		return response;
	}

	/**
	 * 公用post方法
	 * 
	 * @param appContext
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 * @throws AppException
	 */
	private static String _post(ObbelorApplication appContext, String url, Map<String, Object> params,
			Map<String, File> files) throws AppException {
		// Builds one multipart part per param and per file; the array size is the sum of both map
		// sizes, each of which counts as zero when null.
		String cookie = getCookie(appContext);
		String userAgent = getUserAgent(appContext);
		Part[] parts;
		int i = 0;
		int requestNum = (params == null ? 0 : params.size()) + (files == null ? 0 : files.size());
		parts = new Part[requestNum];
		if (params != null) {
			for (String name : params.keySet()) {
				// Field names are trimmed and values are sent as UTF-8 text through
				// String.valueOf.
				parts[i++] = new StringPart(name.trim(), String.valueOf(params.get(name)), UTF_8);
			}
		}
		if (files != null) {
			String response;
			for (String file : files.keySet()) {
				try {
					// Each file key becomes the form field name for that file.
					parts[i++] = new FilePart(file, files.get(file));
				} catch (FileNotFoundException e) {
					// A missing file stops the call before any request is made and returns "-6".
					response = "-6";
					return response;
				}
			}
		}

		HttpClient httpClient = getHttpClient();

		PostMethod httpPost = getHttpPost(url, cookie, userAgent);
		httpPost.setRequestEntity(new MultipartRequestEntity(parts, httpPost.getParams()));
		String responseBody;
		try {
			responseBody = httpPost.getResponseBodyAsString();
			int statusCode = httpClient.executeMethod(httpPost);
			Log.e("responseBody", responseBody + "");
			Log.e("statusCode", statusCode + "");
			// A non-200 status gives "-5", an HttpException "-2" and an IOException "-7"; only a
			// 200 returns the real body.
			if (statusCode != 200) {
				responseBody = "-5";
			} else {
				responseBody = httpPost.getResponseBodyAsString();
			}
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题
			responseBody = "-2";
		} catch (IOException e) {
			// 发生网络异常
			responseBody = "-7";
		} finally {
			// Releasing in finally frees the connection whether or not execution succeeded.
			httpPost.releaseConnection();
		}

		return responseBody;
	}

	/**
	 * 不带签名验证的请求接口
	 * 
	 * @param appContext
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 * @throws AppException
	 * @throws IOException
	 */
	public static String http_post(ObbelorApplication appContext, String url, Map<String, Object> params,
			Map<String, File> files) throws AppException, IOException {
		// Plain multipart POST without signature headers; every failure is reported through the
		// returned code string.
		return _post(appContext, url, params, files);
	}

	/**
	 * The Handler is created on the calling thread, so this must be called from a thread with a
	 * Looper, normally the UI thread, for the bitmap to be set there.
	 */
	public static void displayImageData(final Activity context, final ImageView mImage, final String imgURL,
			final String ErrMsg) {

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Failure messages (what == -1) and null bitmaps are ignored, so the ImageView
				// keeps whatever it showed before.
				if (msg.what == 1 && msg.obj != null) {
					mImage.setImageBitmap((Bitmap) msg.obj);
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Bitmap bmp = null;
				String fileName = FileUtils.getFileName(imgURL);

				try {
					// Sources are tried in order: the launcher icon for an empty URL or one ending
					// in "portrait.gif", then a file in the app's files directory, then the
					// network.
					if (StringUtils.isEmpty(imgURL) || imgURL.endsWith("portrait.gif")) {
						bmp = BitmapFactory.decodeResource(mImage.getResources(), R.drawable.ic_launcher);
					}

					if (bmp == null) {
						// The cached file name is derived from the URL by FileUtils.getFileName,
						// so the same URL maps to the same local file.
						String filePath = context.getFilesDir() + File.separator + fileName;
						File file = new File(filePath);
						if (file.exists()) {
							bmp = ImageUtils.getBitmap(mImage.getContext(), fileName);
							if (bmp != null) {
								bmp = ImageUtils.reDrawBitMap(context, bmp);
							}
						}

					}

					if (bmp == null) {

						bmp = getNetBitmap(imgURL);
						if (bmp != null) {
							try {
								// A failed save is only logged; the downloaded bitmap is still
								// shown.
								ImageUtils.saveImage(mImage.getContext(), fileName, bmp);
							} catch (IOException e) {
								e.printStackTrace();
							}

							bmp = ImageUtils.reDrawBitMap(context, bmp);
						}

					}

					// what is 1 even when every source gave null; the handler then skips the
					// update.
					msg.what = 1;
					msg.obj = bmp;

				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Same retry scheme as http_get, but failures are thrown as AppException instead of returned
	 * as codes, and no cookie or user agent is passed.
	 */
	public static Bitmap getNetBitmap(String url) throws AppException {
		int time = 0;
		Bitmap bm = null;
		do {
			GetMethod httpGet = null;
			try {
				HttpClient httpClient = getHttpClient();
				httpGet = getHttpGet(url, null, null);
				int statusCode = httpClient.executeMethod(httpGet);
				if (statusCode == 200) {
					InputStream inStream = httpGet.getResponseBodyAsStream();
					bm = BitmapFactory.decodeStream(inStream);
					inStream.close();

				} else {
					// A non-200 status is turned into AppException.http with that status code.
					throw AppException.http(statusCode);
				}

				break;
			} catch (HttpException e) {
				// 发生致命的异常，可能是协议不对或者返回的内容有问题
				time++;
				// The first two protocol or network failures sleep one second and retry; the third
				// throws AppException.http or AppException.network.
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}

				} else {
					e.printStackTrace();
					throw AppException.http(e);
				}
			} catch (IOException e) {
				// 发生网络异常
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				} else {
					e.printStackTrace();
					throw AppException.network(e);
				}

			} finally {

				// 释放连接
				if (httpGet != null) {
					httpGet.releaseConnection();
				}

			}
		} while (time < RETRY_TIME);
		// Returns null if BitmapFactory cannot decode the response body.
		return bm;
	}

	public static void CommNetPost(final ObbelorApplication appContext, final String url,
			final Map<String, Object> params, final Map<String, File> files,
			final com.pellavia.sbaby.comm.NetRequestCallback callback, int urlConst, boolean isjson) {

		String getUrl = url;
		// params must not be null: size() and toString() are called on it before any request.
		params.size();

		final String getcUrl = getUrl;
		// An empty URL is reported as "-3" at once, on the calling thread, and no task is started.
		if (getcUrl.length() <= 0) {
			callback.erroCallback("-3", getcUrl, urlConst);
			return;
		}
		Log.e("params", params.toString());
		Log.e("getUrl", getUrl);

		AsyncTaskCallBack c = new AsyncTaskCallBack() {
			@Override
			public Object onDoTask(Object... args) {

				try {
					// Runs the multipart _post off the calling thread; any exception it throws is
					// reported as "-2".
					String result = _post(appContext, getcUrl, params, files);
					Log.e("result", result);
					return result;
				} catch (Exception e) {
					return "-2";
				}

			}

			@Override
			public void onProgress(Integer... progress) {
				callback.running(progress, getcUrl, urlConst);
			}

			@Override
			public void onResult(Object result) {
				String serverData = String.valueOf(result);

				// An empty result is reported as "-4"; each known negative code is passed to
				// erroCallback unchanged, and any other text goes to callback as server data.
				if (serverData.length() <= 0) {
					callback.erroCallback("-4", getcUrl, urlConst);
				} else {

					if ("-2".equals(serverData)) {
						callback.erroCallback("-2", getcUrl, urlConst);
					} else if ("-1".equals(serverData)) {
						callback.erroCallback("-1", getcUrl, urlConst);
					} else if ("-5".equals(serverData)) {
						callback.erroCallback("-5", getcUrl, urlConst);
					} else if ("-6".equals(serverData)) {
						callback.erroCallback("-6", getcUrl, urlConst);
					} else if ("-5".equals(serverData)) {
						callback.erroCallback("-5", getcUrl, urlConst);
					} else if ("-4".equals(serverData)) {
						callback.erroCallback("-4", getcUrl, urlConst);
					} else if ("-7".equals(serverData)) {
						callback.erroCallback("-7", getcUrl, urlConst);
					} else {
						callback.callback(serverData, getcUrl, urlConst);
					}
				}

			}

			@Override
			public void onCancel(Object result) {

			}
		};
		AppAsyncTask aTask = new AppAsyncTask(c);
		aTask.execute("start");

	}

	public static void CommNetGet(final ObbelorApplication appContext, String url, Map<String, Object> params,
			final com.pellavia.sbaby.comm.NetRequestCallback callback, int urlConst, boolean isjson) {
		String getUrl = url;
		// params must not be null; it is only added to the URL when it has entries.
		int setMapSize = params.size();
		if (setMapSize > 0) {
			getUrl = _MakeURL(url, params);

		}

		final String getcUrl = getUrl;
		// An empty URL is reported as "-3" synchronously and no request is made.
		if (getcUrl.length() <= 0) {
			callback.erroCallback("-3", getcUrl, urlConst);
			return;
		}

		AsyncTaskCallBack c = new AsyncTaskCallBack() {
			@Override
			public Object onDoTask(Object... args) {
				Log.e("getcUrl", getcUrl);

				try {
					// http_get already turns failures into codes; only an exception escaping it
					// becomes "-2" here.
					String result = http_get(appContext, getcUrl);
					return result;
				} catch (Exception e) {
					return "-2";
				}

			}

			@Override
			public void onProgress(Integer... progress) {
				callback.running(progress, getcUrl, urlConst);
			}

			@Override
			public void onResult(Object result) {
				String serverData = String.valueOf(result).toString();
				// Same mapping as CommNetPost: "" becomes "-4", known codes go to erroCallback,
				// and everything else is passed to callback.
				if (serverData.length() <= 0) {
					callback.erroCallback("-4", getcUrl, urlConst);
				} else {

					if ("-2".equals(serverData)) {
						callback.erroCallback("-2", getcUrl, urlConst);
					} else if ("-1".equals(serverData)) {
						callback.erroCallback("-1", getcUrl, urlConst);
					} else if ("-5".equals(serverData)) {
						callback.erroCallback("-5", getcUrl, urlConst);
					} else if ("-6".equals(serverData)) {
						callback.erroCallback("-6", getcUrl, urlConst);
					} else if ("-5".equals(serverData)) {
						callback.erroCallback("-5", getcUrl, urlConst);
					} else if ("-4".equals(serverData)) {
						callback.erroCallback("-4", getcUrl, urlConst);
					} else if ("-7".equals(serverData)) {
						callback.erroCallback("-7", getcUrl, urlConst);
					} else {
						callback.callback(serverData, getcUrl, urlConst);
					}

				}

			}

			@Override
			public void onCancel(Object result) {

			}
		};
		AppAsyncTask aTask = new AppAsyncTask(c);
		aTask.execute("start");

	}

	/**
	 * Handler variant: failures arrive as what = -1 with obj set to urlConst, and success as what
	 * = 0 with the response text in obj.
	 */
	public static void CommNetGet(final ObbelorApplication appContext, String url, Map<String, Object> params,
			final Handler handler, final int urlConst, boolean isjson) {
		String getUrl = url;
		int setMapSize = params.size();
		if (setMapSize > 0) {
			getUrl = _MakeURL(url, params);

		}

		final String getcUrl = getUrl;

		Message msg = new Message();
		// An empty URL sends the failure message at once, before any task starts.
		if (getcUrl.length() <= 0) {

			msg.what = -1;
			msg.obj = urlConst;
			handler.sendMessage(msg);
			return;
		}

		AsyncTaskCallBack c = new AsyncTaskCallBack() {
			@Override
			public Object onDoTask(Object... args) {
				Log.e("getcUrl", getcUrl);
				// Starts as "" so an exception from http_get yields an empty result, which
				// onResult treats as failure.
				String result = "";
				try {
					result = http_get(appContext, getcUrl);

					return result;
				} catch (Exception e) {
					return result;
				}

			}

			@Override
			public void onProgress(Integer... progress) {
			}

			@Override
			public void onResult(Object result) {
				String serverData = String.valueOf(result).toString();
				// Any result of ten characters or fewer, including every code http_get returns and
				// an empty string, is sent as a failure with what = -1.
				if (serverData.length() <= 10) {
					Message msg = new Message();
					msg.what = -1;
					msg.obj = urlConst;
					handler.sendMessage(msg);
				} else {

					if ("-2".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else if ("-1".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else if ("-5".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else if ("-6".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else if ("-5".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else if ("-4".equals(serverData)) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = urlConst;
						handler.sendMessage(msg);
					} else {
						// Only a result longer than ten characters that matches none of the codes
						// reaches the handler as success.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = serverData;
						handler.sendMessage(msg);
					}

				}

			}

			@Override
			public void onCancel(Object result) {

			}
		};
		AppAsyncTask aTask = new AppAsyncTask(c);
		aTask.execute("start");

	}

	/**
	 * 全局设置post请求
	 * 
	 * @param getcUrl
	 *            url
	 * @param appCookie
	 * @param appUserAgent
	 * @param signs
	 * @return
	 */
	private static PostMethod getHttpPost(String getcUrl, String appCookie, String appUserAgent,
			Map<String, String> signs) {
		// Builds the same base headers as the three-argument getHttpPost, then adds one header per
		// entry in signs; signs must not be null.
		PostMethod httpPost = new PostMethod(getcUrl);
		// 设置 读数据超时时间
		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpPost.setRequestHeader("Host", "http://www.app-server.example/api/");
		httpPost.setRequestHeader("Connection", "Keep-Alive");
		// 设置 cookie
		httpPost.setRequestHeader("Cookie", appCookie);
		// 设置 userAgent
		httpPost.setRequestHeader("User-Agent", appUserAgent);

		// setRequestHeader replaces any existing header with the same name, so a key such as
		// "Cookie" or "User-Agent" in signs overrides the value set above.
		Iterator<Map.Entry<String, String>> iter = signs.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();
			// 设置 头部认证
			httpPost.setRequestHeader(key, val);
		}

		return httpPost;
	}

	/**
	 * 全局实例化httpClient客户端
	 * 
	 * @return
	 */
	private static HttpClient getHttpClient(Map<String, String> signs) {
		// Configures the client exactly like the no-argument getHttpClient: browser-compatible
		// cookies, the default retry handler, 20-second timeouts and UTF-8.
		HttpClient httpClient = new HttpClient();
		// 设置 HttpClient 接收 Cookie,用与浏览器一样的策略
		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		// 设置 默认的超时重试处理策略
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		// 设置 连接超时时间
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
		// 设置 读数据超时时间
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
		// 设置 字符集
		httpClient.getParams().setContentCharset(UTF_8);

		return httpClient;
	}

	/**
	 * 公用post方法
	 * 
	 * @param appContext
	 * @param url
	 * @param params
	 * @param files
	 * @param signs
	 * @param content
	 * @return
	 * @throws AppException
	 */
	private static String _post(ObbelorApplication appContext, String url, Map<String, Object> params,
			Map<String, File> files, Map<String, String> signs, String content) throws AppException {
		// Variant that sends content as the raw request body and adds the signs entries as
		// headers; a missing file in files still returns "-6" before any request.
		String cookie = getCookie(appContext);
		String userAgent = getUserAgent(appContext);
		Part[] parts;
		int i = 0;
		int requestNum = (params == null ? 0 : params.size()) + (files == null ? 0 : files.size());
		parts = new Part[requestNum];
		if (params != null) {
			for (String name : params.keySet()) {
				parts[i++] = new StringPart(name, String.valueOf(params.get(name)), UTF_8);
			}
		}
		if (files != null) {
			String response;
			for (String file : files.keySet()) {
				try {
					parts[i++] = new FilePart(file, files.get(file));
				} catch (FileNotFoundException e) {
					response = "-6";
					return response;
				}
			}
		}

		HttpClient httpClient = getHttpClient();

		PostMethod httpPost = getHttpPost(url, cookie, userAgent, signs);

		// The whole content string becomes the request body.
		httpPost.setRequestBody(content);

		String response = null;
		try {

			// Status and exception handling match the multipart _post: non-200 gives "-5",
			// HttpException "-2" and IOException "-7".
			int statusCode = httpClient.executeMethod(httpPost);

			if (statusCode == 200) {
				InputStream inputStream = httpPost.getResponseBodyAsStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				StringBuffer stringBuffer = new StringBuffer();
				String str = "";
				// readLine strips line terminators and the lines are appended without them, so a
				// multi-line body comes back as one line.
				while ((str = br.readLine()) != null) {
					stringBuffer.append(str);
				}
				br.close();
				response = stringBuffer.toString();
			} else {
				response = "-5";
			}
		} catch (HttpException e) {
			// 发生致命的异常，可能是协议不对或者返回的内容有问题
			response = "-2";
		} catch (IOException e) {
			// 发生网络异常
			response = "-7";
		} finally {
			// The connection is released in finally, including after the body has been read.
			httpPost.releaseConnection();
		}

		return response;
	}

	/**
	 * 带签名头部的请求接口
	 * 
	 * @param appContext
	 * @param url
	 * @param params
	 * @param files
	 * @param signs
	 * @param content
	 * @return
	 * @throws AppException
	 * @throws IOException
	 */
	public static String http_post(ObbelorApplication appContext, String url, Map<String, Object> params,
			Map<String, File> files, Map<String, String> signs, String content) throws AppException, IOException {
		// Signed variant of http_post; signs supplies extra headers and content the raw body.
		return _post(appContext, url, params, files, signs, content);
	}

	/**
	 * Resets the cached cookie to empty, so the next request reloads it from the stored "cookie"
	 * property.
	 */
	public static void cleanCookie() {
		appCookie = "";
	}
}
