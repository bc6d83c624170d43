/*
 * Binds a kindergarten contact list in which each row shows a nickname, an avatar and a status
 * label. Each row's phone icon passes the contact's nickname and mobile number to the
 * UserCallInterface given at construction.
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
import com.pellavia.sbaby.bean.YouTongXunLuBean.UserYouTongXunLuBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class KindergartenAddressAdapter extends BaseAdapter {
	private ArrayList<UserYouTongXunLuBean> list = new ArrayList<UserYouTongXunLuBean>();
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	public KindergartenAddressAdapter(Context context, ArrayList<UserYouTongXunLuBean> list,
			UserCallInterface callback) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
		this.callback = callback;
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
		Holder holder = null;
		final UserYouTongXunLuBean bean = (UserYouTongXunLuBean) getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = (View) LayoutInflater.from(context).inflate(
					R.layout.kindergarten_address_listview_item, null);
			holder.kindergarten_listview_image = (RoundImageView) convertView
					.findViewById(R.id.kindergarten_listview_image);
			holder.kindergarten_listviewr_name = (TextView) convertView
					.findViewById(R.id.kindergarten_listviewr_name);
			holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			holder.item_phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.kindergarten_listviewr_name.setText(bean.getNickname());
		// The status label is visible only when the card number is empty. INVISIBLE rather than
		// GONE keeps its space in the row otherwise.
		if (bean.getCardno().equals("")) {
			holder.zhuangtai.setVisibility(View.VISIBLE);
		} else {
			holder.zhuangtai.setVisibility(View.INVISIBLE);
		}
		// The image view first gets an empty URI, which Universal Image Loader handles through the
		// options' empty-URI setting. This resets a recycled row before the face, when present, is
		// loaded into it.
		imageLoader.displayImage("", holder.kindergarten_listview_image, options);
		if (!bean.getFace().equals("")) {
			imageLoader.displayImage(bean.getFace(), holder.kindergarten_listview_image, options);
		}
		// The listener is rebuilt on every bind and captures this row's bean, so a reused view
		// dials the current contact; with no callback the tap does nothing.
		holder.item_phone_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					String telno = bean.getMobile();
					callback.callTel(bean.getNickname(), telno);
				}
			}
		});
		return convertView;
	}

	class Holder {
		RoundImageView kindergarten_listview_image;
		TextView kindergarten_listviewr_name;
		ImageView item_phone_iv;
		TextView zhuangtai;
	}

	/**
	 * Receives the contact's nickname and mobile string when a phone icon is tapped.
	 */
	public interface UserCallInterface {
		public void callTel(String nickname, String telno);
	}

	private UserCallInterface callback;

}
