/*
 * Shows a weekly menu page in a WebView, loading the URL passed in the intent's "url" extra. A
 * loading HUD stays up until page progress reaches 99, and links open inside the same view.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.widget.ProgressHUD;

/**
 * 每周食谱
 *
 */
public class MeiZhouShiPuActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private WebView meizhoushipu_web;
	private ProgressHUD mProgressHUD;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meizhoushipu);
		initViews();
		initWeb();
	}
	void initWeb() {
		String url = getIntent().getStringExtra("url");
		// A null or empty URL leaves the WebView blank, with no HUD and no clients installed.
		if (!TextUtils.isEmpty(url)) {
			mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
			meizhoushipu_web.loadUrl(url);
			meizhoushipu_web.setWebViewClient(new webViewClient());
			meizhoushipu_web.setWebChromeClient(new MyWebChrome());
		}
		
	}
	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("每周食谱");
		
		meizhoushipu_web = (WebView) findViewById(R.id.meizhoushipu_web);
	}
	private class MyWebChrome extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The HUD is dismissed at 99 or more rather than waiting for exactly 100.
			if (newProgress >= 99) {
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
			}
		}
	}
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each clicked link in this WebView. Returning true tells the WebView the app
			// has handled the navigation.
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		default:
			break;
		}
	}
}
