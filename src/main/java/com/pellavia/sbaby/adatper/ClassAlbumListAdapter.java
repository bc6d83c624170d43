/*
 * Lists class albums by title: CommonAdapter inflates class_album_listview_item for each row and
 * calls convert with that row's UserXcBean.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.UserXcBean;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 班级相册列表：每行一个相册的名称
 */
public class ClassAlbumListAdapter extends CommonAdapter<UserXcBean> {

	public ClassAlbumListAdapter(Context context, ArrayList<UserXcBean> list) {
		super(context, list, R.layout.class_album_listview_item);
	}

	@Override
	public void convert(ViewHolder holder, UserXcBean bean) {
		// Only the album title is read, and the bean's other fields play no part in the row.
		holder.setText(R.id.class_album_name, bean.getTitle());
	}
}
