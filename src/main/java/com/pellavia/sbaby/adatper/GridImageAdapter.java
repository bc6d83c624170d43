/*
 * Supplies square image cells for a grid from UserBaJiXingData items, loading each item's thumb
 * URL through the shared ImageLoader. The screen metrics passed in set each cell's size, and
 * recycled cells are reused.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
	Drawable btnDrawable;
	private Context mContext;
	private ArrayList<BaJiXinagCeDBean.UserBaJiXingData> mmlist = new ArrayList<BaJiXinagCeDBean.UserBaJiXingData>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	/**
	 * Only widthPixels is read, to size each cell.
	 */
	private DisplayMetrics dm;

	public GridImageAdapter(Context c, ArrayList<BaJiXinagCeDBean.UserBaJiXingData> mlist, DisplayMetrics dm) {
		mContext = c;
		mmlist = mlist;
		btnDrawable = c.getResources().getDrawable(R.drawable.bg_1);
		this.dm = dm;
		// Sets up the ImageLoader singleton with a default configuration before getView uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	public int getCount() {
		return mmlist.size();
	}

	public Object getItem(int position) {
		return mmlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BaJiXinagCeDBean.UserBaJiXingData bean = (BaJiXinagCeDBean.UserBaJiXingData) getItem(position);
		ImageViewExt imageView;
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			imageView = new ImageViewExt(mContext);
			// Example: a width of 1080 px gives 1080 / 4 - 6 = 264 px square cells, using integer
			// division.
			imageView.setLayoutParams(new AbsListView.LayoutParams(dm.widthPixels / 4 - 6, dm.widthPixels / 4 - 6));

			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// A recycled view is reused as an ImageViewExt, keeping its size and scale type.
			imageView = (ImageViewExt) convertView;
		}
		// An empty thumb starts no load.
		if (!bean.getThumb().equals("")){
			// Any exception from displayImage is printed and the cell is still returned.
			try {
				imageLoader.displayImage(bean.getThumb(), imageView, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imageView;
	}

}
