/*
 * Binds CarNumberDataBean records to rows of a list, keeping each row's views in a Holder stored
 * in the row's tag so that recycled rows skip inflation and lookups. For each row, getView fills
 * two text views from the bean, choosing card number plus username or nickname plus a fixed label.
 * It then hands the face URL to the shared ImageLoader singleton, using the list display options
 * fetched once in the constructor.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.CarNumberDataBean;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CardNumberAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's own list; changes to
	 * it appear after notifyDataSetChanged.
	 */
	private ArrayList<CarNumberDataBean> data = new ArrayList<CarNumberDataBean>(); 
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String userType;
	public CardNumberAdapter(Context context, ArrayList<CarNumberDataBean> data, String userType) {
		super();
		this.context = context;
		this.data = data;
		this.userType = userType;
		this.options = Options.getListOptions();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		CarNumberDataBean bean = (CarNumberDataBean) getItem(position);
		if (convertView == null) {
			// Inflating with a null parent means the item root's layout_* attributes are not
			// applied to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.card_number_listview_item, null);
			holder = new Holder();
			

			holder.header_photo_image = (RoundImageView) convertView
					.findViewById(R.id.card_number_image);
			holder.header_invite_name = (TextView) convertView
					.findViewById(R.id.card_number_name);
			holder.header_invite_tv = (TextView) convertView
					.findViewById(R.id.bound_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// A card counts as bound only when its number is non-null and non-empty; null and "" both
		// take the unbound branch.
		if(bean.getCardno() != null && !bean.getCardno().equals("")){
			holder.header_invite_tv.setText(bean.getCardno());
			holder.header_invite_name.setText(bean.getUsername());
			
		} else {
			holder.header_invite_name.setText(bean.getNickname());
			holder.header_invite_tv.setText("未绑定");
		}
		// With a null face URL the loader cancels any pending load for the recycled row and shows
		// the empty-URI image from the options instead of the previous photo.
		if (bean.getFace() != null) {
			imageLoader.displayImage( bean.getFace(),holder.header_photo_image,options);
		} else {
			imageLoader.displayImage(null, holder.header_photo_image, options);
		}
		return convertView;
	}
	class Holder {
		
		TextView header_invite_name;
		RoundImageView header_photo_image;
		TextView header_invite_tv;

		}

}
