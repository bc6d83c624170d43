/*
 * Web screen that reuses its parent sharing page, supplying its own title and the "leyuan" URL
 * parameter.
 */
package com.pellavia.sbaby.aa;

/**
 * 宝宝乐园
 */
public class BabyRizZoawdWebActivity extends ParentingShareWebActivity {

	@Override
	String getWebTitle() {
		return "宝宝乐园";
	}

	@Override
	protected String setCurentUrlParam() {
		return "leyuan";
	}
	
}
