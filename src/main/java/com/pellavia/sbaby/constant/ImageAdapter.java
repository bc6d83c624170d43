/*
 * BaseAdapter over a fixed one-entry array holding R.drawable.empty_photo, so the grid shows
 * exactly one cell.
 */
package com.pellavia.sbaby.constant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellavia.sbaby.R;

/**
 * 固定图片的网格适配器：每格一张 mThumbIds 中的图
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private static final int[] mThumbIds = { R.drawable.empty_photo };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		// Returns the drawable id boxed as an Integer, not an image.
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when given, casting it to ImageView. The scale type and image are set
		// on every call, so a reused view never keeps old content.
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
