package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.datacBean;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 下拉筛选班级的列表：每行一个班级名，当前选中的一行突出显示
 */
public class PopupWindowAdapter extends CommonAdapter<datacBean> {

	private int position;

	public PopupWindowAdapter(Context context, List<datacBean> classes, int position) {
		super(context, classes, R.layout.popupwindow_listview_item);
		this.position = position;
	}

	public void setPoistion(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, datacBean item) {
		TextView name = holder.getView(R.id.pop_item);
		name.setText(item.getName());
		boolean selected = mDatas.indexOf(item) == position;
		name.setTextColor(mContext.getResources().getColor(selected ? R.color.title_color : R.color.word_color));
	}
}
