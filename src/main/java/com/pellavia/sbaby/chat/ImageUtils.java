/*
 * Writes bitmaps as PNG files in the app's private files directory, reads them back from the same
 * directory by name, and scales a bitmap to the screen width.
 */
package com.pellavia.sbaby.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络图片在应用私有目录中的缓存，以及按屏幕宽度缩放
 */
public class ImageUtils {

	/** 应用私有目录下名为 fileName 的图片；没有为 null */
	public static Bitmap getBitmap(Context context, String fileName) {
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), fileName).getAbsolutePath());
	}

	/** 把图片存到应用私有目录下的 fileName */
	public static void saveImage(Context context, String fileName, Bitmap bitmap) throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			// PNG ignores the quality argument, so 100 has no effect. The finally closes the
			// stream even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** 按屏幕宽度等比缩放图片 */
	public static Bitmap reDrawBitMap(Activity context, Bitmap bitmap) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// A bitmap already at screen width is returned untouched. A zero width is also returned as
		// is, so the division below never divides by zero.
		if (bitmap.getWidth() == width || bitmap.getWidth() == 0) {
			return bitmap;
		}
		// Keeps the aspect ratio with integer math. Example: 400x300 on a 1080-pixel-wide screen
		// gives 300*1080/400 = 810, so 1080x810. Math.max keeps the height at least 1 pixel.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
