/*
 * Backs a grid of children, each shown with an avatar and nickname, where tapping an avatar
 * toggles that child's selection. Selection state lives in a map keyed by each item's ids string.
 * The constructor fills it with 0 for every item, and getView reads it to show or hide the check
 * mark. The click handler flips the value, redraws the grid and calls getnumber, which rebuilds
 * the selected list and reports its size through the GetNotPunchNumber callback.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DataWeiBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotPunchFragnebtAdapter extends BaseAdapter {

	private ArrayList<DataWeiBean> list = new ArrayList<DataWeiBean>();
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = Options.getListOptions();
	public GetNotPunchNumber callback;
	/**
	 * Reused buffer of selected items: getnumber clears and refills it each time, so the callback
	 * receives the same list instance on every call, and its contents change on the next toggle.
	 */
	private ArrayList<DataWeiBean> data = new ArrayList<DataWeiBean>();
	// 1 = selected, 0 = not selected, keyed by ids
	private Map<String, Integer> map;

	/**
	 * Receives the number of selected items and those items after each toggle.
	 */
	public interface GetNotPunchNumber {
		public void getchildPhotoList(int number,
				ArrayList<DataWeiBean> childPhotoLists);
	}

	public NotPunchFragnebtAdapter(Context context,
			ArrayList<DataWeiBean> list, GetNotPunchNumber callback) {
		this.context = context;
		this.list = list;
		this.callback = callback;
		map = new HashMap<String, Integer>();
		// Every id starts unselected. Items that share an id share one map entry, so toggling one
		// of them toggles all of them.
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getIds(), 0);
			Log.i("------->", list.get(i).getIds() + "");
		}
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

	class Holder {
		ImageView item_yes;
		RoundImageView ItemImage;
		TextView ItemText;
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		final DataWeiBean bean = (DataWeiBean) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.not_punch_gridview_item, null);
			holder.ItemImage = (RoundImageView) convertView
					.findViewById(R.id.ItemImage);
			holder.item_yes = (ImageView) convertView
					.findViewById(R.id.item_yes);
			holder.ItemText = (TextView) convertView
					.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An empty face is passed on unchanged as an empty URI, so both branches make the same
		// loader call.
		if (!bean.getFace().equals("")) {
			imageLoader.displayImage(bean.getFace(), holder.ItemImage, options);
		} else {
			imageLoader.displayImage("", holder.ItemImage, options);
		}
		holder.ItemText.setText(bean.getNickname());
		// Ids present when the adapter was built are always in the map. For any other id the
		// recycled cell keeps the check visibility of whatever it showed before.
		if (map.containsKey(list.get(position).getIds())) {

			if (map.get(list.get(position).getIds()) == 1) {
				holder.item_yes.setVisibility(View.VISIBLE);
			} else
				holder.item_yes.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind and captures this position, so a recycled cell
		// toggles the item it currently shows.
		holder.ItemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (map.get(list.get(position).getIds()) == 1) {
					map.put(list.get(position).getIds(), 0);
				} else {
					map.put(list.get(position).getIds(), 1);
				}
				// Redraw first so the check mark follows the new state, then report the updated
				// selection.
				notifyDataSetChanged();
				getnumber();
			}
		});

		return convertView;
	}

	/**
	 * 回调选中项的数量及列表
	 */
	public void getnumber() {
		// Walks the list in order, so the reported items keep grid order. For example, with ids A,
		// B and C where B and C are selected, the callback gets 2 and [B, C].
		data.clear();
		int number = 0;
		for (int i = 0; i < list.size(); i++) {
			if (map.get(list.get(i).getIds()) == 1) {
				number++;
				data.add(list.get(i));
			}
		}
		callback.getchildPhotoList(number, data);
	}
}
