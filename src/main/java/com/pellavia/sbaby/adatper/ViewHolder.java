/*
 * Package-private holder that pairs one TextView with one ImageView and is reachable only inside
 * this package.
 */
package com.pellavia.sbaby.adatper;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
		TextView textView;
		ImageView imageView;
}
