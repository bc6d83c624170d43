package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.UserBanJiXiangCeData;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 班级相册的班级下拉框：每行一个班级名称，选中的一行另用颜色标出
 */
public class ClassAlbumPopupWindowAdapter extends CommonAdapter<UserBanJiXiangCeData> {
	private int poistion;

	public ClassAlbumPopupWindowAdapter(Context context, ArrayList<UserBanJiXiangCeData> data, int poistion) {
		super(context, data, R.layout.popupwindow_listview_item);
		this.poistion = poistion;
	}

	public void setPoistion(int poistion) {
		this.poistion = poistion;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, UserBanJiXiangCeData bean) {
		TextView name = holder.getView(R.id.pop_item);
		name.setText(bean.getName());
		name.setTextColor(mContext.getResources().getColor(
				mDatas.indexOf(bean) == poistion ? R.color.title_color : R.color.word_color));
	}
}
