package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 通知公告列表：每行显示一条的标题
 */
public class NotificationXlistAdapter extends CommonAdapter<String> {

	/** time: 1 after a refresh, 2 after a load more; the rows look the same. */
	public NotificationXlistAdapter(Context context, List<String> list, int time) {
		super(context, list, R.layout.notification_listview_item);
	}

	@Override
	public void convert(ViewHolder holder, String title) {
		holder.setText(R.id.notification_title, title);
	}
}
