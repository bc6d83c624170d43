/*
 * Shows a web page in a WebView and offers to share its address through WechatShareUtil. The
 * address is read from the static HomeFragment.YDFC. initWeb loads it only when it is non-empty,
 * showing a HUD that the chrome client dismisses near the end of loading. initViews must run
 * before initWeb because initWeb uses the WebView it looks up.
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
import com.pellavia.sbaby.aa.HomeFragment;
import com.pellavia.sbaby.aa.wechat.WechatShareUtil;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;

/**
 * 园顶风采
 */
public class YuanDingFenCaiActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout finish_linear;
	private TextView title_content;
	private WebView yuandingfencai_web;
	private ProgressHUD mProgressHUD;
	WechatShareUtil weChatShareUtil=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuandingfencai);
		initViews();
		initWeb();
		weChatShareUtil=new WechatShareUtil(this);
	}
    
	void initWeb() {
		String url=HomeFragment.YDFC;
		// With an empty address nothing loads and no HUD appears, so mProgressHUD stays null.
		if(!TextUtils.isEmpty(url)){
			mProgressHUD=ProgressHUD.show(this, "数据加载中...",true, true, null);
			yuandingfencai_web.loadUrl(url);
			yuandingfencai_web.setWebViewClient(new webViewClient());
			yuandingfencai_web.setWebChromeClient(new MyWebChrome());
		}
	}

	private void initViews(){
		finish_linear=(LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_linear.setOnClickListener(this);
		title_content=(TextView) findViewById(R.id.finish_determine_content);
		title_content.setText("教师风采");
		yuandingfencai_web=(WebView) findViewById(R.id.yuandingfencai_web);
		TextView finish_determine_determine=(TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setText("分享");
		finish_determine_determine.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			// Shares the same static address, labelled with the school name from UserUtil.
			weChatShareUtil.sendToWechat(HomeFragment.YDFC,
					UserUtil.getSchoolName(this));
			break;
		default:
			break;
		}
	}
	

	/**
	 * Loading each clicked link in this WebView and returning true keeps navigation inside the
	 * screen rather than handing it to another app.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class MyWebChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The null check covers the case where no HUD was shown. A HUD is only dismissed once
			// progress reaches 99 or more.
			if (newProgress >= 99&&mProgressHUD!=null) {
				mProgressHUD.dismiss();
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}
	}
}
