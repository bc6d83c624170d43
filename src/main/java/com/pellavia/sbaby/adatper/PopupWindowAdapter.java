/*
 * Supplies class names to the shared picker adapter, which draws the rows and highlights the
 * selected index.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.datacBean;

import java.util.List;

/**
 * 下拉筛选班级的列表（班级圈、宝宝视频）
 */
public class PopupWindowAdapter extends PopupListAdapter<datacBean> {

	public PopupWindowAdapter(Context context, List<datacBean> classes, int position) {
		super(context, classes, position);
	}

	@Override
	protected String nameOf(datacBean item) {
		return item.getName();
	}
}
