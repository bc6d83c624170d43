/*
 * Lists rows for a list of strings whose contents are never displayed; only the list's size and
 * each row's position shape the output. getCount reports 10 rows when time is 1 and the list has
 * more than five entries, and the list size otherwise. getView resets a fixed set of visibilities
 * on every bind, then changes them for positions 1 to 3 to switch from the single-image layout to
 * the image grid.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pellavia.sbaby.R;

import java.util.ArrayList;

public class OthersCenterXlistAdapter extends BaseAdapter{

	private ArrayList<String> list=new ArrayList<String>();
	private Context context;
	/**
	 * Mode flag, read only by getCount.
	 */
	private int time;
	
	public OthersCenterXlistAdapter(Context context, ArrayList<String> list,
			int time) {
		super();
		this.context = context;
		this.list = list;
		this.time = time;
	}

	@Override
	public int getCount() {
		// Example: time 1 with 7 strings gives 10 rows and with 4 strings gives 4. Any other time
		// gives the list size.
		if (time==1) {
			if (list.size()>5) {
				return 10;
			}else {
				return list.size();
			}
		}else {
			return list.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class Holder{
		RelativeLayout data_one;
		LinearLayout personal_details_four_line;
		ImageView four_oneiv;
		ImageView four_twoiv;
		LinearLayout four_iv;
		ImageView four_thereiv;
		ImageView four_fouriv;
		ImageView personal_details_one_iv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
		if (convertView==null) {
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.others_center_xlistview_item, null);
			holder.data_one=(RelativeLayout)convertView.findViewById(R.id.data_one);
			holder.personal_details_four_line=(LinearLayout)convertView.findViewById(R.id.personal_details_four_line);
			holder.four_oneiv=(ImageView)convertView.findViewById(R.id.four_oneiv);
			holder.four_twoiv=(ImageView)convertView.findViewById(R.id.four_twoiv);
			holder.four_iv=(LinearLayout)convertView.findViewById(R.id.four_iv);
			holder.four_thereiv=(ImageView)convertView.findViewById(R.id.four_thereiv);
			holder.four_fouriv=(ImageView)convertView.findViewById(R.id.four_fouriv);
			holder.personal_details_one_iv=(ImageView) convertView.findViewById(R.id.personal_details_one_iv);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		// Restore the default layout on every bind, because a recycled row may still carry
		// visibilities set for another position.
		holder.data_one.setVisibility(View.VISIBLE);
		holder.personal_details_one_iv.setVisibility(View.VISIBLE);
		holder.personal_details_four_line.setVisibility(View.GONE);
		holder.four_iv.setVisibility(View.VISIBLE);
		holder.four_fouriv.setVisibility(View.VISIBLE);
		
		// Position 1 shows the grid with the four_iv group hidden. Position 2 keeps the fourth
		// image INVISIBLE, so its space stays. Position 3 shows the whole grid. Every other
		// position keeps the single image.
		if(position==1){
			holder.personal_details_one_iv.setVisibility(View.GONE);
			holder.personal_details_four_line.setVisibility(View.VISIBLE);
			holder.four_iv.setVisibility(View.GONE);
		}else if(position==2){
			holder.personal_details_one_iv.setVisibility(View.GONE);
			holder.personal_details_four_line.setVisibility(View.VISIBLE);
			holder.four_fouriv.setVisibility(View.INVISIBLE);
		}else if(position==3){
			holder.personal_details_one_iv.setVisibility(View.GONE);
			holder.personal_details_four_line.setVisibility(View.VISIBLE);

		}
		
		return convertView;
	}
	
}
