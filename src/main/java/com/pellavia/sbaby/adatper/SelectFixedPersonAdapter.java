/*
 * Lists people with a checkbox, a name and a round picture, and tracks the selection in a map
 * keyed by user id, where 0 means unselected and 1 means selected. The getTotal field of each row
 * holds the picture's address passed to the image loader. Each checkbox change flips that row's
 * entry, redraws, and has getnumber report how many rows are selected together with the rows
 * themselves through GetFixeNumber. Unlike the class selector, it has no select-all row.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectFixedPersonAdapter extends BaseAdapter {
	private ArrayList<Sortmodel> list = null;
	private Context context;
	public GetFixeNumber callback;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<Sortmodel> sortmodel = new ArrayList<Sortmodel>();
	private DisplayImageOptions options;
	/**
	 * Keys come only from the constructor's list. Each row's user id must be present, because
	 * comparing get(...) with 1 unboxes the Integer.
	 */
	private Map<String, Integer> map = null;

	public SelectFixedPersonAdapter(Context context, ArrayList<Sortmodel> list,
			GetFixeNumber callback) {
		// 初始化全局的ImageLoader
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.context = context;
		this.list = list;
		this.callback = callback;
		// Every id starts at 0, so nothing starts selected. Rows that share a user id share one
		// entry.
		map = new HashMap<String, Integer>();
		// 0表示未选中，1表示已经选中
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getUserid(), 0);
			// Each user id is logged under the tag "------->" as the map is filled.
			Log.i("------->", list.get(i).getUserid() + "");
		}
		options = Options.getListOptions();
	}

	/**
	 * The map is left untouched, so ids from a new list must already be keys.
	 */
	public void updateListView(ArrayList<Sortmodel> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Sortmodel bean = (Sortmodel) getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_fixed_item, null);
			holder.select_checkbox = (CheckBox) convertView
					.findViewById(R.id.select_checkbox);
			holder.select_name = (TextView) convertView
					.findViewById(R.id.select_name);
			holder.select_image = (RoundImageView) convertView
					.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.select_name.setText(bean.getName());
		// When there is no address, the pending load is cancelled and the picture cleared, so a
		// recycled row does not later show the previous person's image.
		if (bean.getTotal() != null) {
			imageLoader.displayImage(bean.getTotal(), holder.select_image,
					options);
		} else {
			imageLoader.cancelDisplayTask(holder.select_image);
			holder.select_image.setImageDrawable(null);
		}

		// 根据map来设置checkbox的选中状况
		if (map.containsKey(list.get(position).getUserid())) {
			// The box's look comes from the map, so it survives row recycling.
			if (map.get(list.get(position).getUserid()) == 1) {
				holder.select_checkbox.setSelected(true);
			} else {
				holder.select_checkbox.setSelected(false);
			}
		}

		// 当用户点击checkbox时候调用
		holder.select_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						// The map entry is flipped rather than set from the new checked flag, so
						// each change event toggles that person once.
						if (map.get(list.get(position).getUserid()) == 1) {
							map.put(list.get(position).getUserid(), 0);
						} else {
							map.put(list.get(position).getUserid(), 1);
						}
						notifyDataSetChanged();
						getnumber();
					}
				});
		return convertView;
	}

	public void getnumber() {
		int number = 0;
		// The same list object is cleared and refilled on each call, so a list the callback keeps
		// changes on the next call.
		sortmodel.clear();
		for (int i = 0; i < list.size(); i++) {
			// Each selected row counts once. For example, with three people of whom two are
			// selected, number is 2.
			if (map.get(list.get(i).getUserid()) == 1) {
				number++;
				sortmodel.add(list.get(i));
			}
		}
		callback.getchildchioceList(number, sortmodel);
	}

	public interface GetFixeNumber {
		void getchildchioceList(int number, ArrayList<Sortmodel> sortmodel);
	}

	class Holder {
		CheckBox select_checkbox;
		TextView select_name;
		RoundImageView select_image;
	}
}
