/*
 * Base for screens made of a title bar and a WebView. onCreate sets the layout, the title from
 * getWebTitle, the return button and a WebView with JavaScript on. A subclass then calls initData,
 * which stores the user id and loads loadUrl(). The return button and the back key both go through
 * onBackPressed, which steps back through the page history unless directReturn is set.
 */
package com.pellavia.sbaby.aa;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.utils.UserUtil;

/**
 * 网页界面：标题栏加 WebView。子类给出标题与网址，在 onCreate 中调用 initData() 加载网址。
 */
public abstract class WebActivity extends BaseActivity implements View.OnClickListener {

	/** 当前用户，initData() 取得，子类拼网址用 */
	String userId;
	WebView webView;
	TextView returnTitle;
	/** true 时返回键直接关闭界面，否则先在网页历史中后退 */
	boolean directReturn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_web_layout);
		((TextView) findViewById(R.id.tv_title)).setText(getWebTitle());
		returnTitle = (TextView) findViewById(R.id.return_title);
		findViewById(R.id.return_button2).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.id_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// 网页内的链接在本界面打开
		webView.setWebViewClient(new WebViewClient());
	}

	/** 网页地址 */
	abstract String loadUrl();

	/** 标题栏文字 */
	abstract String getWebTitle();

	/** 取当前用户并加载网页 */
	protected void initData() {
		userId = UserUtil.getUserid(this);
		// loadUrl runs only after userId is set, so subclasses can build it into the address.
		webView.loadUrl(loadUrl());
	}

	protected void setDirectReturn(boolean directReturn) {
		this.directReturn = directReturn;
	}

	/** 返回按钮旁的文字：返回到的界面名 */
	protected void setReturnTitle(String title) {
		returnTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (!directReturn && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
