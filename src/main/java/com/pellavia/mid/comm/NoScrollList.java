package com.pellavia.mid.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the height of all its rows, so it shows every row inside a scroll view
 * instead of scrolling itself.
 */
public class NoScrollList extends ListView {
	/** A height spec with room for every row; MyGridView measures with it too. */
	public static final int FULL_HEIGHT_SPEC = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

	public NoScrollList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, FULL_HEIGHT_SPEC);
	}
}
