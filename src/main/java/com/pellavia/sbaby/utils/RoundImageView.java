/*
 * An ImageView that paints its bitmap through a shader into a circle centred in the view, scaled
 * so the bitmap's shorter side fills the diameter. Drawables that are not bitmaps, and a view of
 * zero size, fall back to normal ImageView drawing.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片按短边缩放后裁成圆形
 */
public class RoundImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth(), height = getHeight();
		if (!(drawable instanceof BitmapDrawable) || width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			return;
		}
		int diameter = Math.min(width, height);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Scaling by the shorter side covers the circle and crops the longer side: a 400x300
		// bitmap in a 100px circle scales by 1/3 to about 133x100 and shifts left by about 17 to
		// stay centred.
		float scale = (float) diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((diameter - bitmap.getWidth() * scale) / 2f, (diameter - bitmap.getHeight() * scale) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.save();
		// Centres the circle's square in a non-square view; save and restore undo the shift.
		canvas.translate((width - diameter) / 2f, (height - diameter) / 2f);
		canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
		canvas.restore();
	}
}
