/*
 * Shows class member names in a list: CommonAdapter inflates one class_list_item row per string in
 * the list and calls convert to bind that row's name.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 班级成员列表：每行一个成员（头像、名字），ClassActivity 的 list 按行给出名字。
 * time 是刷新（1）或加载更多（2）后建的适配器，行数都按 list 算。
 */
public class ClassAdapter extends CommonAdapter<String> {

	public ClassAdapter(Context context, ArrayList<String> list, int time) {
		super(context, list, R.layout.class_list_item);
	}

	@Override
	public void convert(ViewHolder holder, String name) {
		// Only the name view is filled per item, and nothing else in the row changes with the
		// data.
		holder.setText(R.id.class_item_name, name);
	}
}
