/*
 * Feeds a Gallery with one image view per EnlargePictureBean, loading each thumb URL on a black,
 * fit-centered, full-size ImageView. ownposition records the last position passed to getItem,
 * getItemId or getView, and getOwnposition exposes it.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GetPotoImageAdapter extends BaseAdapter {

	private Context mContext;// 上下文环境

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	private ArrayList<EnlargePictureBean> list = new ArrayList<EnlargePictureBean>();
	/**
	 * This holds the last position touched by any of the three methods, which is not always the
	 * one on screen when the Gallery builds neighbouring views.
	 */
	private int ownposition;

	public int getOwnposition() {
		return ownposition;
	}

	public void setOwnposition(int ownposition) {
		this.ownposition = ownposition;
	}

	public GetPotoImageAdapter(Context mcontext, ArrayList<EnlargePictureBean> mlist) {
		mContext = mcontext;
		list = mlist;
		options = Options.getListOptions();
	}

	// 图片容量，也就是绑定图片的个数
	public int getCount() {
		return list.size();
	}

	// 绑定对象
	public Object getItem(int position) {
		ownposition = position;
		return list.get(position);
		
	}

	public long getItemId(int position) {
		ownposition = position;
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EnlargePictureBean bean = (EnlargePictureBean) getItem(position);
		ownposition = position;
		// convertView is ignored, so a new ImageView is built on every call.
		ImageView imageview = new ImageView(mContext);
		imageview.setBackgroundColor(Color.BLACK);
		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Gallery.LayoutParams with MATCH_PARENT makes each image fill the gallery.
		imageview.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// An empty thumb starts no load and leaves only the black background.
		if (!bean.getThumb().equals("")) {
			imageLoader.displayImage(bean.getThumb(), imageview, options);
		}
		return imageview;
	}

}
