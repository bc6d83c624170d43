/*
 * Supplies PopupListAdapter with each DatalinkBean's name. The list and the current position go
 * straight to the base class, which builds the rows.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.DatalinkBean;

import java.util.ArrayList;

/**
 * 考勤页选择班级的弹出列表，当前选中的班级用蓝字显示。
 */
public class CardAttendancePopAdapter extends PopupListAdapter<DatalinkBean> {

	public CardAttendancePopAdapter(Context context, ArrayList<DatalinkBean> list, int position) {
		super(context, list, position);
	}

	@Override
	protected String nameOf(DatalinkBean item) {
		return item.getName();
	}
}
