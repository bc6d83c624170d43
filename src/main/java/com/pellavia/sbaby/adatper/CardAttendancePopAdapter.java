package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DatalinkBean;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 考勤页选择班级的弹出列表，当前选中的班级用蓝字显示。
 */
public class CardAttendancePopAdapter extends CommonAdapter<DatalinkBean> {

	private int position;

	public CardAttendancePopAdapter(Context context, ArrayList<DatalinkBean> list, int position) {
		super(context, list, R.layout.popupwindow_listview_item);
		this.position = position;
	}

	public void setPoistion(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, DatalinkBean t) {
		TextView name = holder.getView(R.id.pop_item);
		name.setText(t.getName());
		name.setTextColor(mContext.getResources().getColor(
				mDatas.indexOf(t) == position ? R.color.home_blue : R.color.word_color));
	}
}
