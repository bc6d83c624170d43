/*
 * Feeds a ListView with member rows, each showing a nickname, a status label and an avatar loaded
 * through Universal Image Loader. The adapter works on the caller's own list, so later changes to
 * it show after notifyDataSetChanged. When time equals 1, getCount caps the rows at five; for any
 * other time every entry is shown. getView builds a new row or reuses a recycled one, then fills
 * it from the bean at that position.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.QunChengYuanlsBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class TeacherAdapter extends BaseAdapter {
	/**
	 * This empty list is replaced by the constructor's argument, so the adapter reads the caller's
	 * list directly rather than a copy.
	 */
	private ArrayList<QunChengYuanlsBean.QunChengYuanlsData> list = new ArrayList<QunChengYuanlsBean.QunChengYuanlsData>();
	private Context context;

	private int time;

	public TeacherAdapter(Context context,
			ArrayList<QunChengYuanlsBean.QunChengYuanlsData> list, int time) {
		this.context = context;
		this.list = list;
		this.time = time;
		// Field initializers run before the constructor body, so imageLoader is already set here
		// even though it is declared below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();

	@Override
	public int getCount() {
		// Example: with time 1 and twelve entries the count is 5, and with three entries it is 3;
		// any other time returns the full size.
		int cnts=5;
		if (time==1) {
			if (list.size()<=cnts) {
				cnts=list.size();
			}
		}else{
			cnts=list.size();
		}
		return cnts;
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
		QunChengYuanlsBean.QunChengYuanlsData bean = (QunChengYuanlsBean.QunChengYuanlsData) getItem(position);
		// A null convertView means no recycled row is available. Caching the looked-up views in a
		// Holder tag lets recycled rows skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.kindergarten_address_listview_item, null);
			holder.kindergarten_listviewr_name = (TextView) convertView
					.findViewById(R.id.kindergarten_listviewr_name);
			holder.zhuangtai = (TextView) convertView
					.findViewById(R.id.zhuangtai);
			holder.kindergarten_listview_image = (RoundImageView) convertView
					.findViewById(R.id.kindergarten_listview_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.kindergarten_listviewr_name.setText(bean.getNickname());
		// An empty card number shows the status label. Any other value hides it with INVISIBLE,
		// which keeps its space so the row layout does not shift. equals is called on the value,
		// so the card number must not be null.
		if (bean.getCardno().equals("")) {
			holder.zhuangtai.setVisibility(View.VISIBLE);
		} else {
			holder.zhuangtai.setVisibility(View.INVISIBLE);
		}

		if (bean.getFace() != null) {
			imageLoader.displayImage(bean.getFace(),
					holder.kindergarten_listview_image, options);
		}
		return convertView;
	}

	class Holder {
		TextView kindergarten_listviewr_name;

		RoundImageView kindergarten_listview_image;
		TextView zhuangtai;

	}

}
