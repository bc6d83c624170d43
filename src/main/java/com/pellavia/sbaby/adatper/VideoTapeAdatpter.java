/*
 * Lists cameras in a ListView, one CamerBean per row, with count, item and id all read straight
 * from the caller's list by position. Each row holds two alternative layouts, and both carry the
 * camera name. getView shows the first layout when the camera's isopen value equals "1" and the
 * second otherwise. Rows are recycled through a Holder kept in the view's tag.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.CamerBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoTapeAdatpter extends BaseAdapter {
	private ArrayList<CamerBean> list = new ArrayList<CamerBean>();
	private Context context;
	private int page;

	public VideoTapeAdatpter(Context context, ArrayList<CamerBean> list,
			int page) {
		this.context = context;
		this.list = list;
		this.page = page;
		options = Options.getListOptions();
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();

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
		Holder holder = null;
		CamerBean bean = list.get(position);
		// A fresh row caches its two layouts and two name labels in a Holder, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_tape_item, null);
			holder.video_rl1 = (RelativeLayout) convertView
					.findViewById(R.id.video_rl1);
			holder.video_rl2 = (RelativeLayout) convertView
					.findViewById(R.id.video_rl2);
			holder.video_tv = (TextView) convertView
					.findViewById(R.id.video_tv);
			holder.video_tv2 = (TextView) convertView
					.findViewById(R.id.video_tv2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Example: isopen "1" shows video_rl1 and removes video_rl2, while "0" or any other string
		// does the reverse. equals is called on the value, so isopen must not be null.
		if (bean.getIsopen().equals("1")) {
			holder.video_rl1.setVisibility(View.VISIBLE);
			holder.video_rl2.setVisibility(View.GONE);
		} else {
			holder.video_rl1.setVisibility(View.GONE);
			holder.video_rl2.setVisibility(View.VISIBLE);
		}
		// Both labels get the same name, so whichever layout is visible shows it; a null name
		// appears as "null".
		holder.video_tv.setText("" + bean.getCameraname());
		holder.video_tv2.setText("" + bean.getCameraname());
		return convertView;
	}

	class Holder {
		RelativeLayout video_rl1;
		RelativeLayout video_rl2;
		TextView video_tv;
		TextView video_tv2;

	}

}
