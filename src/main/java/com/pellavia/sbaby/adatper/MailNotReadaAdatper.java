/*
 * Draws a grid of people, each cell showing a face image and a nickname taken from a RenyuanData
 * subtype. Because it is generic over T, the same binding serves both the unread grid and the read
 * grid in MailYiduGridviewAdataper.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.RenyuanData;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 未读此信的人：头像和昵称的九宫格
 */
public class MailNotReadaAdatper<T extends RenyuanData> extends CommonAdapter<T> {

	/**
	 * Taken from the singleton that ObbelorApplication initialises in onCreate, so the adapter
	 * must not be used before the application has started.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = Options.getListOptions();

	public MailNotReadaAdatper(Context context, List<T> list) {
		super(context, list, R.layout.mail_gridview_item);
	}

	@Override
	public void convert(ViewHolder holder, T bean) {
		imageLoader.displayImage(bean.getFace(), (RoundImageView) holder.getView(R.id.ItemImage), options);
		holder.setText(R.id.ItemText, bean.getNickname());
	}
}
