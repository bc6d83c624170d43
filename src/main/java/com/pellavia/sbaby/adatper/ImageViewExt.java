package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image cell of the album grid (GridImageAdapter).
 */
public class ImageViewExt extends ImageView {

	public ImageViewExt(Context context) {
		super(context);
	}
}
