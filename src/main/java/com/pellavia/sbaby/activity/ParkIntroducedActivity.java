/*
 * Shows a school introduction page in a WebView, loading the URL held in the static
 * HomeFragment.YSJS, and lets the user share that same URL through WechatShareUtil with the school
 * name from UserUtil. onCreate wires the views, then starts the load, then builds the share
 * helper. A progress dialog is shown just before the load, and the chrome client dismisses it once
 * progress reaches 99.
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

public class ParkIntroducedActivity extends BaseActivity implements View.OnClickListener {

    private WebView park_introduced_web;
    private ProgressHUD mProgressHUD;
    private TextView title_content;
    private LinearLayout finish_linear;
    WechatShareUtil weChatShareUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_introduced);
        initViews();
        initWeb();
        weChatShareUtil = new WechatShareUtil(this);
    }

    /**
     * When the URL is null or empty, nothing happens: no dialog is shown and mProgressHUD stays
     * null, which the chrome client checks before dismissing.
     */
    void initWeb() {
        String url = HomeFragment.YSJS;
        if (!TextUtils.isEmpty(url)) {
            mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
            park_introduced_web.loadUrl(url);
            park_introduced_web.setWebViewClient(new webViewClient());
            park_introduced_web.setWebChromeClient(new MyWebChrome());
        }
    }


    private void initViews() {
        finish_linear = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
        finish_linear.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.finish_determine_content);
        title_content.setText("校园简介");
        park_introduced_web = (WebView) findViewById(R.id.park_introduced_web);
        TextView finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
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
                // The URL is read again at click time, so the share uses whatever the static field
                // holds now.
                weChatShareUtil.sendToWechat(HomeFragment.YSJS, UserUtil.getSchoolName(this));
                break;
            default:
                break;
        }
    }

    /**
     * Loading the URL into the same view and returning true keeps every link navigation inside
     * this WebView instead of handing it to another app.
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

            // The page counts as done at 99 rather than 100. Every later callback at or above 99
            // calls dismiss again on the same dialog.
            if (newProgress >= 99 && mProgressHUD != null) {
                mProgressHUD.dismiss();
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

    }
}
