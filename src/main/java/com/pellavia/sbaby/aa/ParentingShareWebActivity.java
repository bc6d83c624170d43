/*
 * Loads the parenting-share web page for the current user, labels the return button and makes back
 * close the screen.
 */
package com.pellavia.sbaby.aa;

import android.os.Bundle;

/** 育儿分享 */
public class ParentingShareWebActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which creates the webView that initData loads into.
		initData();
		setDirectReturn(true);
		setReturnTitle("动态");
	}

	/** 网址的栏目名，子类换栏目时覆盖 */
	protected String setCurentUrlParam() {
		return "yuer";
	}

	@Override
	String loadUrl() {
		String param = setCurentUrlParam();
		// The column name fills both c and the m prefix, so "yuer" gives c=yuer&m=yuerindex.
		return "http://www.kindergarten-app.example/service/index.php?c=" + param + "&m=" + param + "index&userid=" + userId;
	}

	@Override
	String getWebTitle() {
		return "育儿分享";
	}
}
