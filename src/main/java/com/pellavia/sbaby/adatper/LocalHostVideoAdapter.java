/*
 * Shows a fixed list of ten generated video entries, built by getList during construction. Every
 * row gets the launcher icon, the entry's time string, and its message followed by an apostrophe.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.InteractiveBean;

import java.util.ArrayList;
import java.util.List;

public class LocalHostVideoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<InteractiveBean> list = new ArrayList<InteractiveBean>();

	/**
	 * getList runs before mContext and mInflater are set; it only fills the list, so it needs
	 * neither of them.
	 */
	public LocalHostVideoAdapter(Context c) {
		getList();
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		InteractiveBean ib = (InteractiveBean) getItem(position);
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = (View) mInflater.inflate(R.layout.localhostvideo_list_item, null);
			viewholder.localhostvideo_img = (ImageView) convertView
					.findViewById(R.id.localhostvideo_img);
			viewholder.localhostvideo_time = (TextView) convertView
					.findViewById(R.id.localhostvideo_time);
			viewholder.localhostvideo_lenght = (TextView) convertView
					.findViewById(R.id.localhostvideo_lenght);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.localhostvideo_img.setImageResource(R.drawable.ic_launcher);
		viewholder.localhostvideo_time.setText(ib.getTime() + "");
		// The message holds the index as text, so row 3 reads 3' in the length field.
		viewholder.localhostvideo_lenght.setText(ib.getMessage() + "'");
		return convertView;
	}

	/**
	 * Appends ten items for indices 0 to 9. Each uses its index as the image name, message and
	 * name, and the fixed prefix plus the index as its time. Calling it again adds ten more rather
	 * than replacing them.
	 */
	public void getList() {
		for (int i = 0; i < 10; i++) {
			InteractiveBean lb = new InteractiveBean();
			lb.setImageName(i + "");
			lb.setMessage(i + "");
			lb.setName(i + "");
			lb.setTime("20121113131311-1545450" + i + "");
			list.add(lb);
		}
	}

	static class ViewHolder {
		ImageView localhostvideo_img;
		TextView localhostvideo_time;
		TextView localhostvideo_lenght;
	}

}
