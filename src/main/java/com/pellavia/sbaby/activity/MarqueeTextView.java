package com.pellavia.sbaby.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls to the left while started. When the text has passed out at the
 * left edge it comes in again from the right edge.
 */
public class MarqueeTextView extends TextView implements Runnable {
	private static final int STEP_PX = 2;
	private static final long FRAME_MS = 16;
	private int currentScrollX;
	private boolean isStop = true;

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	/** Scrolls on from where the text stands now. */
	public void startScroll() {
		isStop = false;
		removeCallbacks(this);
		post(this);
	}

	public void stopScroll() {
		isStop = true;
		removeCallbacks(this);
	}

	/** Scrolls from the text's first letter. */
	public void startFor0() {
		currentScrollX = 0;
		startScroll();
	}

	@Override
	public void run() {
		if (isStop) {
			return;
		}
		currentScrollX += STEP_PX;
		if (currentScrollX >= getPaint().measureText(getText().toString())) {
			currentScrollX = -getWidth();
		}
		scrollTo(currentScrollX, 0);
		postDelayed(this, FRAME_MS);
	}
}
