/*
 * Turns each fling into a single arrow-key step, so a swipe of any speed moves the gallery by
 * exactly one image.
 */
package com.pellavia.sbaby.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 大图浏览用的 Gallery：一次滑动只翻一张
 */
@SuppressWarnings("deprecation")
public class GetPotoGalleryExt extends Gallery {

	public GetPotoGalleryExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑看下一张，向右滑看上一张
		onKeyDown(velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
		// super.onFling is not called, so no momentum scroll follows the step.
		return true;
	}
}
