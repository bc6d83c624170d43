/*
 * Shows class album photos in a grid with two modes set by isEdit. In edit mode, a tap toggles the
 * photo's entry in map (keyed by getIds, 0 or 1), redraws the grid and reports the count and
 * selected items through GetPhotoNumber. Otherwise, a tap opens the gallery activity with the
 * tupian list built in the constructor, the tapped position and the class id. Setting state to
 * true makes every later bind reset all selections to 0.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.QueryClassPictureGalleryActivity;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassPhotoAdatper extends BaseAdapter {
	private Context context;
	private ArrayList<BaJiXinagCeDBean.UserBaJiXingData> list = new ArrayList<BaJiXinagCeDBean.UserBaJiXingData>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ArrayList<BaJiXinagCeDBean.UserBaJiXingData> data = new ArrayList<BaJiXinagCeDBean.UserBaJiXingData>();
	/**
	 * Public and read inside each click, so switching it between edit and view changes how
	 * already-bound rows respond to taps.
	 */
	public boolean isEdit;
	private Map<String, Integer> map;
	public boolean state = false;
	private int page;
	public GetPhotoNumber callback;
	private String id, username;
	/**
	 * Built once in the constructor in the same order as list, so a grid position indexes the same
	 * photo in the gallery.
	 */
	ArrayList<EnlargePictureBean> tupian = new ArrayList<EnlargePictureBean>();

	public ClassPhotoAdatper(Context context, ArrayList<BaJiXinagCeDBean.UserBaJiXingData> list, int page, GetPhotoNumber getPhotoNumber, boolean isEdit, String id, String username) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
		this.context = context;
		this.list = list;
		this.page = page;
		callback = getPhotoNumber;
		this.isEdit = isEdit;
		this.id = id;
		this.username = username;
		map = new HashMap<String, Integer>();
		// Every photo starts unselected; photos sharing a getIds value collapse to one map key and
		// so toggle together.
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getIds(), 0);
			Log.i("------->", list.get(i).getIds() + "");
		}
		for (int i = 0; i < list.size(); i++) {
			EnlargePictureBean bena = new EnlargePictureBean();
			bena.setId(list.get(i).getId());
			bena.setThumb(list.get(i).getImages());
			bena.setTitle(list.get(i).getTitle());
			tupian.add(bena);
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

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder;
		BaJiXinagCeDBean.UserBaJiXingData bean = (BaJiXinagCeDBean.UserBaJiXingData) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_gridview_item, null);
			holder.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);
			holder.photo_yes = (ImageView) convertView.findViewById(
					R.id.photo_yes);
			holder.view = (View) convertView
					.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An empty thumb URL skips loading, so a recycled cell keeps the image it showed before.
		if (!bean.getThumb().equals("")) {
			imageLoader.displayImage(bean.getThumb(), holder.ItemImage,
					options);
		}
		// While state is true, every bind rewrites every id to 0 before drawing, so all checkmarks
		// are hidden.
		if (state) {
			for (int i = 0; i < list.size(); i++) {
				map.put(list.get(i).getIds(), 0);
			}
		}

		if (map.containsKey(list.get(position).getIds())) {

			// Value 1 shows both the check icon and the overlay view; any other value hides both,
			// so recycled cells drop a previous selection.
			if (map.get(list.get(position).getIds()) == 1) {
				holder.photo_yes.setVisibility(View.VISIBLE);
				holder.view.setVisibility(View.VISIBLE);
			} else {
				holder.photo_yes.setVisibility(View.GONE);
				holder.view.setVisibility(View.GONE);
			}
		}

		holder.ItemImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isEdit) {

					// Toggle: 1 becomes 0, and 0 becomes 1.
					if (map.get(list.get(position).getIds()) == 1) {
						map.put(list.get(position).getIds(), 0);
					} else {
						map.put(list.get(position).getIds(), 1);
					}

					notifyDataSetChanged();
					// Runs after notifyDataSetChanged so the callback receives the map state
					// produced by this tap.
					getnumber();
				} else {
					Bundle bundle = new Bundle();
					// The gallery receives the whole photo list plus the tapped position, not just
					// the tapped photo.
					bundle.putSerializable("getpotolist", tupian);
					Intent intent = new Intent();
					intent.setClass(context,
							QueryClassPictureGalleryActivity.class);
					intent.putExtra("position", position);					
					intent.putExtra("class_id", id);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	class Holder {
		ImageView ItemImage, photo_yes;
		View view;
	}

	/**
	 * Recounts from scratch over list in list order. For example, ids a, b and c with a and c set
	 * to 1 give a count of 2 and data [a, c]; with nothing selected the count is 0 and data is
	 * empty. The same data instance is cleared and passed on every call, so a receiver that keeps
	 * it sees later recounts.
	 */
	public void getnumber() {
		int chiose = 0;
		data.clear();
		for (int i = 0; i < list.size(); i++) {
			if (map.get(list.get(i).getIds()) == 1) {
				chiose += 1;
				data.add(list.get(i));
			}
		}
		callback.getchildPhotoList(chiose, data);
	}

	/**
	 * Implemented by the hosting screen to learn the selection after each toggle in edit mode.
	 */
	public interface GetPhotoNumber {
		void getchildPhotoList(int number, ArrayList<BaJiXinagCeDBean.UserBaJiXingData> data);
	}
}
