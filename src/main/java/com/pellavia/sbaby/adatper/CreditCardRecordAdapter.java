/*
 * Shows ShuaKaJiLuData items in a flat list, one row per item, where each row holds two alternate
 * layouts. The item's today value picks the layout: "0" fills the previously_ views, any other
 * value fills the today views, and the other layout is hidden. Views are found once per inflated
 * row and cached in a Holder stored as the tag. Thumbnails load through the shared ImageLoader
 * using the options read in the constructor.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.ShuaKaJiLuBean.ShuaKaJiLuData;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CreditCardRecordAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list, which is held rather than copied.
	 */
	private ArrayList<ShuaKaJiLuData> list = new ArrayList<ShuaKaJiLuData>();
	/**
	 * Universal Image Loader singleton; it must be configured before displayImage runs.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; 
	private Context context;
	private int time;

	/**
	 * Reads the display options once, so every row shares the same options object.
	 */
	public CreditCardRecordAdapter(Context context, ArrayList<ShuaKaJiLuData> list,int time) {
		this.context = context;
		this.list = list;
		this.time = time;
		options = Options.getListOptions();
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
		
		// Binds the item at position into a new or recycled row.
		ShuaKaJiLuData bean = (ShuaKaJiLuData) getItem(position);
		Holder holder = null;
		if(convertView==null){
			holder = new Holder();
			// Runs only for a new row; inflating with no parent drops the layout params of the XML
			// root.
			convertView = LayoutInflater.from(context).inflate(R.layout.credit_card_record_listviewitem, null);
			
			holder.today = (RelativeLayout)convertView.findViewById(R.id.today);
			holder.record_year = (TextView)convertView.findViewById(R.id.record_year);
			holder.record_week = (TextView)convertView.findViewById(R.id.record_week);
			holder.record_time = (TextView)convertView.findViewById(R.id.record_time);
			holder.record_name = (TextView)convertView.findViewById(R.id.record_name);
			holder.record_number = (TextView)convertView.findViewById(R.id.record_number);
			holder.record_class_name = (TextView)convertView.findViewById(R.id.record_class_name);
			
			holder.previously_rl = (RelativeLayout)convertView.findViewById(R.id.previously_rl);
			holder.previously_record_year = (TextView)convertView.findViewById(R.id.previously_record_year);
			holder.previously_record_week = (TextView)convertView.findViewById(R.id.previously_record_week);
			holder.previously_record_time = (TextView)convertView.findViewById(R.id.previously_record_time);
			holder.previously_record_name = (TextView)convertView.findViewById(R.id.previously_record_name);
			holder.previously_record_number = (TextView)convertView.findViewById(R.id.previously_record_number);
			holder.previously_record_class_name = (TextView)convertView.findViewById(R.id.previously_record_class_name);
			
			holder.record_tupian = (ImageView)convertView.findViewById(R.id.record_tupian);
			holder.previously_record_tupian = (ImageView)convertView.findViewById(R.id.previously_record_tupian);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Both branches set both visibilities because a recycled row may have shown the other
		// layout last. For example, today "0" makes previously_rl VISIBLE and today GONE, while
		// "1" does the reverse. getToday() must not be null, as equals is called on it.
		if(bean.getToday().equals("0")){
			holder.previously_rl.setVisibility(View.VISIBLE);
			holder.today.setVisibility(View.GONE);
			
			holder.previously_record_year.setText(bean.getKqtime());
			holder.previously_record_week.setText(bean.getWeekday());
			holder.previously_record_time.setText(bean.getKqtimeh());
			holder.previously_record_name.setText(bean.getUsername());
			holder.previously_record_number.setText(bean.getCard_no());
			holder.previously_record_class_name.setText(bean.getBanji());
			
			// Loads the thumbnail asynchronously into the image of the shown layout only; the
			// hidden layout's image keeps what it last held.
			imageLoader.displayImage(bean.getThumb(), holder.previously_record_tupian,options);
		}else{
			holder.previously_rl.setVisibility(View.GONE);
			holder.today.setVisibility(View.VISIBLE);
			
			holder.record_year.setText(bean.getKqtime());
			holder.record_week.setText(bean.getWeekday());
			holder.record_time.setText(bean.getKqtimeh());
			holder.record_name.setText(bean.getUsername());
			holder.record_number.setText(bean.getCard_no());
			holder.record_class_name.setText(bean.getBanji());
			
			imageLoader.displayImage(bean.getThumb(), holder.record_tupian,options);
		}
		return convertView;
		
	}
	
	/**
	 * Holds the views of both layouts; all are found at inflation even though only one set is
	 * visible per row.
	 */
	class Holder{
		RelativeLayout today;
		TextView record_year;
		TextView record_week;
		TextView record_time;
		TextView record_name;
		TextView record_number;
		TextView record_class_name;
		
		RelativeLayout previously_rl;
		TextView previously_record_year;
		TextView previously_record_week;
		TextView previously_record_time;
		TextView previously_record_name;
		TextView previously_record_number;
		TextView previously_record_class_name;
		
		ImageView record_tupian;
		ImageView previously_record_tupian;
	}

}
