/*
 * Holds one cell of the image grid: a bitmap plus an int type code, both fixed at construction and
 * only read afterwards.
 */
package com.pellavia.sbaby.adatper;

import android.graphics.Bitmap;

/**
 * 发布/写信页图片格子中的一格：缩略图及类型（1 照片，2 添加按钮，3 视频缩略图）
 */
public class ImageItem {

	private Bitmap bitmap;
	private int type;

	public ImageItem(Bitmap bitmap, int type) {
		this.bitmap = bitmap;
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getType() {
		return type;
	}
}
