/*
 * Serves as the base for the class pickers. Subclasses only give each item's name, and convert
 * colours the row whose list index equals the stored position. setPoistion changes that index and
 * redraws.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 下拉选择的弹出列表：每行一个名字，当前选中的一行用蓝字显示。
 */
public abstract class PopupListAdapter<T> extends CommonAdapter<T> {

	private int position;

	public PopupListAdapter(Context context, List<T> list, int position) {
		super(context, list, R.layout.popupwindow_listview_item);
		this.position = position;
	}

	public void setPoistion(int position) {
		this.position = position;
		// The colour is only decided in convert, so without this call the old row would keep its
		// highlight until the list redraws.
		notifyDataSetChanged();
	}

	/** 一行显示的名字 */
	protected abstract String nameOf(T item);

	@Override
	public void convert(ViewHolder holder, T item) {
		TextView name = holder.getView(R.id.pop_item);
		name.setText(nameOf(item));
		// indexOf returns the first equal item, so equal items share one index. For example, with
		// items A, B, A and position 2, every row stays in word_color.
		name.setTextColor(mContext.getResources().getColor(
				mDatas.indexOf(item) == position ? R.color.home_blue : R.color.word_color));
	}
}
