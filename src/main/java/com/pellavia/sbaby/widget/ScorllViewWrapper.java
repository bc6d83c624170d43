/*
 * A ScrollView that never scrolls by itself to bring a child's rectangle on screen, for example
 * when a child takes focus; scrolling by the user still works.
 */
package com.pellavia.sbaby.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView的子类，子控件获取焦点时不自动滚动
 */
public class ScorllViewWrapper extends ScrollView {

	public ScorllViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScorllViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScorllViewWrapper(Context context) {
		super(context);
	}



	/**
	 * ScrollView uses this delta whenever a child asks to be shown; returning 0 makes that scroll
	 * zero pixels.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

}
