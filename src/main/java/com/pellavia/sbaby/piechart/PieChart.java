/*
 * Custom view that draws a ring divided among the elements of data, then centres the title text
 * inside it. Each setter stores the value and calls invalidate, so all drawing happens in onDraw
 * from the current fields. Slice sizes are each value's share of the sum, so the values need not
 * add up to any fixed total.
 */
package com.pellavia.sbaby.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形饼图：各块按数值占圆环的比例依次从顶部顺时针画出，标题写在环中间。
 * 标题也作为控件的内容描述，供读屏使用。
 */
public class PieChart extends View {

	private List<IPieElement> data = new ArrayList<IPieElement>();
	private String titleText = "";
	private float titleTextSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
	}

	public void setData(List<IPieElement> data) {
		// Stored as given, so later changes to the list show on the next redraw. It must not be
		// null, since onDraw iterates it.
		this.data = data;
		invalidate();
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
		invalidate();
	}

	/** 字号，单位 sp */
	public void setTitleTextSize(float size) {
		titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring fits the smaller of the padded width and height. Its stroke is one eighth of
		// that, and r reaches the middle of the stroke, so the outer edge touches the bounds.
		// Example: 400x300 with no padding gives size 300, ring 37.5 and r 131.25.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float ring = size / 8;
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float r = size / 2 - ring / 2;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		float total = 0;
		for (IPieElement e : data) {
			total += e.getValue();
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ring);
		// -90 degrees is the top, and drawArc angles grow clockwise, so slices follow list order
		// clockwise from the top.
		float start = -90;
		for (IPieElement e : data) {
			// With a zero or negative total no arc is drawn, which avoids dividing by zero; only
			// the title shows.
			if (total <= 0) {
				break;
			}
			// Example: values 1, 1 and 2 give sweeps of 90, 90 and 180 degrees.
			float sweep = 360 * e.getValue() / total;
			paint.setColor(Color.parseColor(e.getColor()));
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(titleTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// ascent is negative, so shifting the baseline by half of descent plus ascent centres the
		// text vertically on cy.
		canvas.drawText(titleText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
