/*
 * Shows inbox messages as rows with an avatar, a nickname, the message content and an input time.
 * A marker image is visible only when the message status is "1". Row views are recycled through a
 * Holder tag. Each bind sets every field again, so recycled rows carry nothing from the previous
 * message.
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
import com.pellavia.sbaby.bean.InboxboxBean;
import com.pellavia.sbaby.bean.InboxboxBean.InboxboxData;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 收件箱Adapter
 *
 */
public class InboxXlistAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InboxboxData> list = new ArrayList<InboxboxBean.InboxboxData>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int page;
	private DisplayImageOptions options;

	public InboxXlistAdapter(Context context, ArrayList<InboxboxData> list, int page) {
		this.context = context;
		this.list = list;
		this.page = page;
		options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		// Indexes the list directly, with no null check.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InboxboxData bean = (InboxboxData) getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflated without a parent, and the holder caches the child views so findViewById
			// runs once per row view.
			convertView = LayoutInflater.from(context).inflate(R.layout.inbox_xlistview_item, null);
			holder.inbox_image = (RoundImageView) convertView.findViewById(R.id.inbox_image);
			holder.inbox_name = (TextView) convertView.findViewById(R.id.inbox_name);
			holder.inbox_content = (TextView) convertView.findViewById(R.id.inbox_content);
			holder.inbox_time = (TextView) convertView.findViewById(R.id.inbox_time);
			holder.mage = (ImageView) convertView.findViewById(R.id.mage);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// The face image is loaded only when the face value is non-null; else the row is cleared.
		if (bean.getFace() != null) {
			imageLoader.displayImage(bean.getFace(), holder.inbox_image, options);
		} else {
			imageLoader.cancelDisplayTask(holder.inbox_image);
			holder.inbox_image.setImageDrawable(null);
		}
		holder.inbox_name.setText(bean.getNickname());
		holder.inbox_content.setText(bean.getMsgContent());
		holder.inbox_time.setText(bean.getInputtime());
		// Status "1" shows the marker, and any other value hides it, which resets a recycled row.
		if(bean.getStatus().equals("1")){
			holder.mage.setVisibility(View.VISIBLE);
		}else{
			holder.mage.setVisibility(View.GONE);
		}
		return convertView;
	}

	class Holder {
		RoundImageView inbox_image;
		TextView inbox_name;
		TextView inbox_content;
		TextView inbox_time;
		ImageView mage;
	}

}
