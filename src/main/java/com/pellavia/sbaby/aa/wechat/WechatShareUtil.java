/*
 * Shares a web link to a WeChat chat through the open SDK. The constructor creates the API handle
 * and registers the app id. sendToWechat checks that WeChat is installed, wraps the URL and title
 * in a webpage message, and sends it to the chat-session scene.
 */
package com.pellavia.sbaby.aa.wechat;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 把网页分享给微信好友
 */
public class WechatShareUtil {
	/** 本应用在微信开放平台登记的 AppID */
	private static final String APP_ID = "";

	private Context context;
	private IWXAPI api;

	public WechatShareUtil(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public void sendToWechat(String url, String title) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond suffix makes each request's transaction tag distinct, so the SDK's reply
		// can be tied back to this request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
