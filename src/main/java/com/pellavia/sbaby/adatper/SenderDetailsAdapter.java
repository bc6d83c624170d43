/*
 * Lists the classes of a sent letter's recipients, one sender_details_listview_item row per
 * DatasBean.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DatasBean;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 发件详情中收信人所在的班级及人数，点开看谁已读、谁未读
 */
public class SenderDetailsAdapter extends CommonAdapter<DatasBean> {

	public SenderDetailsAdapter(Context context, List<DatasBean> list) {
		super(context, list, R.layout.sender_details_listview_item);
	}

	@Override
	public void convert(ViewHolder holder, DatasBean bean) {
		// Joins the name and the count with full-width brackets. For example, name "Class 1" with
		// total "25" gives "Class 1（25人）".
		holder.setText(R.id.sender_details_item_name, bean.getName() + "（" + bean.getTotal() + "人）");
	}
}
