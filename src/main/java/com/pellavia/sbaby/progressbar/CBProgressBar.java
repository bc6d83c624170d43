/*
 * Draws progress as a bar, a ring or a filled wedge, with optional centred percentage text. Style
 * attributes are read once into final fields; only max, progress and progressColor change later,
 * and each setter calls invalidate. onDraw turns progress and max into a ratio from 0 to 1 and
 * reuses one Paint and one RectF, resetting style and colour before each shape.
 */
package com.pellavia.sbaby.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pellavia.sbaby.R;

/**
 * 进度条，按 orientation 画成横条（horizontal）、圆环（circle）或扇形（sector），
 * 属性见 attrs 的 cbprogressbar。percent_text_size 大于 0 时写出百分比。
 */
public class CBProgressBar extends View {

	/**
	 * Values of the orientation attribute; any value other than these two is drawn as a sector.
	 */
	private static final int HORIZONTAL = 0;
	private static final int CIRCLE = 1;

	private int max = 100;
	private int progress;
	private final float percentTextSize, strokeWidth, rectRound;
	private final boolean isHorizonStroke, showPercentSign;
	private final int percentTextColor, progressBarBgColor, sectorColor, unSweepColor, orientation;
	private int progressColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public CBProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cbprogressbar);
		percentTextSize = a.getDimension(R.styleable.cbprogressbar_percent_text_size, 0);
		strokeWidth = a.getDimension(R.styleable.cbprogressbar_stroke_width, 4 * density);
		rectRound = a.getDimension(R.styleable.cbprogressbar_rect_round, 0);
		isHorizonStroke = a.getBoolean(R.styleable.cbprogressbar_isHorizonStroke, false);
		percentTextColor = a.getColor(R.styleable.cbprogressbar_percent_text_color, Color.DKGRAY);
		progressBarBgColor = a.getColor(R.styleable.cbprogressbar_progressBarBgColor, Color.LTGRAY);
		sectorColor = a.getColor(R.styleable.cbprogressbar_sectorColor, Color.BLUE);
		unSweepColor = a.getColor(R.styleable.cbprogressbar_unSweepColor, Color.LTGRAY);
		progressColor = a.getColor(R.styleable.cbprogressbar_progressColor, Color.BLUE);
		showPercentSign = a.getBoolean(R.styleable.cbprogressbar_showPercentSign, true);
		orientation = a.getInt(R.styleable.cbprogressbar_orientation, HORIZONTAL);
		a.recycle();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamped to 0..max using the max current at this call: with max 100, setProgress(150)
		// stores 100 and setProgress(-5) stores 0.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero or negative max gives ratio 0 instead of dividing by zero; max 200 and progress 50
		// give 0.25.
		float ratio = max > 0 ? (float) progress / max : 0;
		// Shapes are inset by half the stroke width so a stroked edge stays inside the view.
		float half = strokeWidth / 2;
		if (orientation == HORIZONTAL) {
			rect.set(half, half, getWidth() - half, getHeight() - half);
			paint.setStyle(isHorizonStroke ? Paint.Style.STROKE : Paint.Style.FILL);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(isHorizonStroke ? progressColor : progressBarBgColor);
			canvas.drawRoundRect(rect, rectRound, rectRound, paint);
			// Only the right edge moves, so the fill grows from the left: a 200px track at ratio
			// 0.25 keeps 50px.
			rect.right = rect.left + (rect.right - rect.left) * ratio;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(progressColor);
			canvas.drawRoundRect(rect, rectRound, rectRound, paint);
		} else {
			// The radius fits the circle inside the shorter side, less half the stroke, and the
			// square rect is centred.
			float r = Math.min(getWidth(), getHeight()) / 2f - half;
			rect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
			boolean ring = orientation == CIRCLE;
			paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(unSweepColor);
			// useCenter is true only for the sector, so drawArc fills a pie wedge there and
			// strokes a plain arc for the ring.
			canvas.drawArc(rect, 0, 360, !ring, paint);
			paint.setColor(ring ? progressColor : sectorColor);
			// The sweep starts at -90 degrees, the top, and runs clockwise by 360 times the ratio.
			canvas.drawArc(rect, -90, 360 * ratio, !ring, paint);
		}
		if (percentTextSize > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(percentTextColor);
			paint.setTextSize(percentTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// Truncates instead of rounding: 2 of 3 shows 66.
			String text = (int) (ratio * 100) + (showPercentSign ? "%" : "");
			// Subtracting half of descent plus ascent places the baseline so the text is
			// vertically centred.
			canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
