/*
 * Lists classes with a checkbox, a name and a member total, and tracks the selection in a map
 * keyed by user id, where 0 means unselected and 1 means selected. Row 0 acts as a select-all
 * toggle. After any checkbox change, the adapter redraws and getnumber adds up the totals of the
 * selected rows, then reports that sum and the selected rows through GetChoiceNumber. The map is
 * filled only from the list given to the constructor.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 群发短信的选择班级人员
 * 
 */
public class SelectClassPersonnelAdapter extends BaseAdapter {
	private ArrayList<Sortmodel> list = null;
	private Context context;
	public GetChoiceNumber callback;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<Sortmodel> sortmodel = new ArrayList<Sortmodel>();
	private DisplayImageOptions options;
	/**
	 * Every row's user id must be a key here, because comparing get(...) with 1 unboxes the
	 * Integer and a missing key would throw. Rows that share a user id share one entry.
	 */
	private Map<String, Integer> map = null;

	public SelectClassPersonnelAdapter(Context context, ArrayList<Sortmodel> list,
			GetChoiceNumber callback) {
		// 初始化全局的ImageLoader
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.context = context;
		this.list = list;
		this.callback = callback;
		// cancelAll below puts every id at 0, so nothing starts selected.
		map = new HashMap<String, Integer>();
		// 0表示未选中，1表示已经选中
		cancelAll();
		options = Options.getListOptions();
	}

	// 对全选和全不选设置Map中的值
	public void checkAll() {
		// This also sets row 0's own entry, so row 0's value records whether the last bulk action
		// selected or cleared everything.
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getUserid(), 1);
		}
	}

	public void cancelAll() {
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getUserid(), 0);
		}
	}

	/**
	 * Only the list is replaced; the map gains no keys, so new user ids must already be in it
	 * before getnumber or a checkbox change runs.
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
					R.layout.select_class_list_item, null);
			holder.sortlist_checkbox = (CheckBox) convertView
					.findViewById(R.id.sortlist_checkbox);
			holder.select_class = (TextView) convertView
					.findViewById(R.id.select_class);
			holder.select_Number = (TextView) convertView
					.findViewById(R.id.select_Number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.select_class.setText(bean.getName());
		// getTotal is a string, and getnumber parses the same value as an integer.
		holder.select_Number.setText(bean.getTotal());

		// 根据map来设置checkbox的选中状况
		if (map.containsKey(list.get(position).getUserid())) {
			// The map value, not the widget's own state, decides how the box is marked.
			if (map.get(list.get(position).getUserid()) == 1) {
				holder.sortlist_checkbox.setSelected(true);
			} else {
				holder.sortlist_checkbox.setSelected(false);
			}
		}

			// 当用户点击时候调用，第0项为全选
					holder.sortlist_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
							// The toggle reads the map, not the new checked flag. If row 0's entry
							// is 1, everything is cleared, otherwise everything is selected.
							if (position == 0) {
								if (map.get(list.get(position).getUserid()) == 1) {
									cancelAll();
								} else {
									checkAll();
								}
							} else {
								if (map.get(list.get(position).getUserid()) == 1) {
									map.put(list.get(position).getUserid(), 0);
								} else {
									map.put(list.get(position).getUserid(), 1);
								}
							}
							// Redraw first so every row shows the new map, then report the new
							// sum.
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
			// Rows with the id "-1000" are left out of both the sum and the list.
			if(!"-1000".equals(list.get(i).getUserid())){
				if (map.get(list.get(i).getUserid()) == 1) {
					sortmodel.add(list.get(i));
					// The totals must parse as integers. For example, selected rows with totals
					// "30" and "25" give a number of 55.
					number = number + Integer.parseInt(list.get(i).getTotal());
				}
			}
		}
		callback.getchildchioceList(number, sortmodel);
	}

	public interface GetChoiceNumber {
		void getchildchioceList(int number, ArrayList<Sortmodel> sortmodel);
	}

	class Holder {
		CheckBox sortlist_checkbox;
		TextView select_class, select_Number;
	}
}
