package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.UserJiaZhangTongData;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 家长通讯录的班级下拉框：每行一个班级名称，选中的一行另用颜色标出
 */
public class ParentsRecordedPopupWindowAdapter extends CommonAdapter<UserJiaZhangTongData> {
	private int poistion;

	public ParentsRecordedPopupWindowAdapter(Context context, ArrayList<UserJiaZhangTongData> data, int poistion) {
		super(context, data, R.layout.popupwindow_listview_item);
		this.poistion = poistion;
	}

	public void setPoistion(int poistion) {
		this.poistion = poistion;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, UserJiaZhangTongData bean) {
		TextView name = holder.getView(R.id.pop_item);
		name.setText(bean.getName());
		name.setTextColor(mContext.getResources().getColor(
				mDatas.indexOf(bean) == poistion ? R.color.title_color : R.color.word_color));
	}
}
