/*
 * Converts pixels to density-independent pixels.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Utils {

	/** 像素换算为 dp，四舍五入 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds: 45px at density 2 gives 23.
		return (int) (pxValue / scale + 0.5f);
	}
}
