/*
 * Fills a grid of children who have clocked in: for each DataYiBean, convert loads the face image
 * address into the round image view through the shared ImageLoader and sets the nickname
 * underneath.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DataYiBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 已打卡的孩子：头像与名字，与未打卡页同一格子布局（不带勾选）。
 */
public class HavePunchFragmentAdatapter extends CommonAdapter<DataYiBean> {

	public HavePunchFragmentAdatapter(Context context, ArrayList<DataYiBean> list) {
		super(context, list, R.layout.not_punch_gridview_item);
	}

	@Override
	public void convert(ViewHolder holder, DataYiBean t) {
		RoundImageView face = holder.getView(R.id.ItemImage);
		// Uses the same list display options as the other image grids in this package, so these
		// cells load pictures the same way.
		ImageLoader.getInstance().displayImage(t.getFace(), face, Options.getListOptions());
		holder.setText(R.id.ItemText, t.getNickname());
	}
}
