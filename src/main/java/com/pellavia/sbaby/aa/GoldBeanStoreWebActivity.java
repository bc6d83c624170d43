/*
 * Web screen for the bean store. It calls initData after base setup, turns on direct return with a
 * return title, and builds the store URL from the inherited userId.
 */
package com.pellavia.sbaby.aa;

import android.os.Bundle;
import android.util.Log;

/** 宝豆商城 */
public class GoldBeanStoreWebActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setDirectReturn(true);
		setReturnTitle("动态");
	}
	
	@Override
	String loadUrl() {
		Log.e(getLocalClassName(), userId);
		return "http://www.kindergarten-app.example/service/index.php?c=integral&m=integralindex&userid="+userId;
	}

	@Override
	String getWebTitle() {
		return "宝豆商城";
	}
	
}
