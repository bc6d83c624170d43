/*
 * Shows a notice page in a WebView, loaded from the "url" extra, with a progress dialog that
 * closes once loading reaches 99 percent. If the extra is empty or missing, nothing loads and no
 * dialog appears.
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
 * 通知公告
 * 
 */
public class TongZhiGongGaoActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private WebView tongzhigonggao_web;
	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongzhigonggao);
		initViews();
		initWeb();
	}

	void initWeb() {
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			mProgressHUD = ProgressHUD.show(TongZhiGongGaoActivity.this, "数据加载中...", true, true, null);
			tongzhigonggao_web.loadUrl(url);
			tongzhigonggao_web.setWebViewClient(new webViewClient());
			tongzhigonggao_web.setWebChromeClient(new MyWebChrome());

		}
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("通知公告");
		tongzhigonggao_web = (WebView) findViewById(R.id.tongzhigonggao_web);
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

	private class MyWebChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Can fire several times at 99 or above, so dismiss may be called more than once; the
			// null check covers the case where no dialog was created.
			if (newProgress >= 99) {
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {

		}

	}

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every followed link inside this same WebView, and returning true stops the
			// system from handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
