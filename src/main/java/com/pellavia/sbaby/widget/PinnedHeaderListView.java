package com.pellavia.sbaby.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the title of the group at its top pinned over the rows. The adapter tells
 * per first visible row whether the header is hidden, shown, or pushed up by the next group's
 * title, and fills the header for that row.
 */
public class PinnedHeaderListView extends ListView {
	private static final int PINNED_HEADER_GONE = 0;
	private static final int PINNED_HEADER_VISIBLE = 1;
	private static final int PINNED_HEADER_PUSHED_UP = 2;
	private static final int OPAQUE = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public interface PinnedHeaderAdapter {
		/** PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE or PINNED_HEADER_PUSHED_UP for a first visible row. */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View headerView, int position, int alpha);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The header is drawn by the list over its rows; it is never one of the list's children. */
	public void setPinnedHeader(View view) {
		mHeaderView = view;
		mHeaderViewVisible = false;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		controlPinnedHeader(getFirstVisiblePosition());
	}

	/** Places the header for the row now first on screen. */
	public void controlPinnedHeader(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		int top = 0;
		int alpha = OPAQUE;
		switch (mAdapter.getPinnedHeaderState(position)) {
		case PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			invalidate();
			return;
		case PINNED_HEADER_PUSHED_UP:
			// The next group's title rises under the header and pushes it out, fading it.
			View firstView = getChildAt(0);
			int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
			if (bottom < mHeaderViewHeight) {
				top = bottom - mHeaderViewHeight;
				alpha = OPAQUE * bottom / mHeaderViewHeight;
			}
			break;
		case PINNED_HEADER_VISIBLE:
		default:
			break;
		}
		mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
		// The new title may be wider than the last: lay the header's children out again.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mHeaderViewHeight, MeasureSpec.EXACTLY));
		mHeaderView.layout(0, top, mHeaderViewWidth, top + mHeaderViewHeight);
		mHeaderViewVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			canvas.save();
			canvas.translate(mHeaderView.getLeft(), mHeaderView.getTop());
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}
}
