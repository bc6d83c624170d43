/*
 * Builds list image options for Universal Image Loader: a placeholder for empty or failed loads,
 * memory and disk caching, and RGB_565 bitmaps.
 */
package com.pellavia.sbaby.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pellavia.sbaby.R;

/**
 * 列表图片的显示设置
 */
public class Options {

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
