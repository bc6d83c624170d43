/*
 * Shows the user's group chats as a list: CommonAdapter inflates information_listview_item per
 * row, and convert writes that group's title into the class_news_name view.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.GetChatQunBean;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 我的群聊列表：每行一个群名
 */
public class InformationAdapter extends CommonAdapter<GetChatQunBean.GetChatQunData> {

	public InformationAdapter(Context context, ArrayList<GetChatQunBean.GetChatQunData> data) {
		super(context, data, R.layout.information_listview_item);
	}

	@Override
	public void convert(ViewHolder holder, GetChatQunBean.GetChatQunData bean) {
		holder.setText(R.id.class_news_name, bean.getTitle());
	}
}
