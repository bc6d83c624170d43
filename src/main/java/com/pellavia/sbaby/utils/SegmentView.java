/*
 * Builds its segments once in the constructor and keeps them in display order, so a position is
 * both the list index and the order in texts. Selection lives only in each TextView's selected
 * state, which the colour selector reads, and select is where taps change it.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments, one per text of the layout's texts attribute ("消息|通讯录"). One segment
 * is selected at a time, the first at the start; a tap selects a segment and tells the listener.
 */
public class SegmentView extends LinearLayout {
	private final List<TextView> segments = new ArrayList<TextView>();
	private onSegmentViewClickListener listener;

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
		String texts = a.getString(R.styleable.SegmentControl_texts);
		float textSize = a.getDimension(R.styleable.SegmentControl_android_textSize, 0);
		a.recycle();
		ColorStateList textColor = getResources().getColorStateList(R.drawable.seg_text_color_selector);
		// The bar is regex alternation, so it is escaped; a missing texts attribute gives no
		// segments.
		String[] names = texts == null ? new String[0] : texts.split("\\|");
		for (int i = 0; i < names.length; i++) {
			TextView segment = new TextView(context);
			segment.setText(names[i]);
			segment.setGravity(Gravity.CENTER);
			segment.setTextColor(textColor);
			// Zero means the attribute was absent, so the TextView keeps its default size; the
			// value is already in pixels.
			if (textSize > 0) {
				segment.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			// Only the first segment gets the left background; every later one, not just the last,
			// gets the right one.
			segment.setBackgroundResource(i == 0 ? R.drawable.seg_left : R.drawable.seg_right);
			final int position = i;
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			segments.add(segment);
		}
		if (!segments.isEmpty()) {
			// The initial selection does not call the listener.
			segments.get(0).setSelected(true);
		}
	}

	private void select(int position) {
		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).setSelected(i == position);
		}
		if (listener != null) {
			// Called on every tap, including a tap on the segment already selected.
			listener.onSegmentViewClick(segments.get(position), position);
		}
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	/** Taps the second segment. */
	public void callOnclick_view2() {
		// performClick runs the segment's click listener, so selection and notification happen as
		// for a tap; needs at least two segments.
		segments.get(1).performClick();
	}

	public interface onSegmentViewClickListener {
		void onSegmentViewClick(View v, int position);
	}
}
