package com.pellavia.sbaby.photomutichoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pellavia.mid.comm.NoScrollList;

/**
 * A GridView that takes the height of all its rows, so it shows every cell inside a scroll view
 * instead of scrolling itself.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, NoScrollList.FULL_HEIGHT_SPEC);
	}
}
