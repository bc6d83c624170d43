/*
 * Lists DaKaTongJiData entries, one row per entry with a nickname and up to four time columns.
 * Each bind first resets all four columns to "..." in word_color, then overwrites the first n
 * columns with the kqtime of the first n KqdataBean entries in family_header_name color, for n
 * from 1 to 4. Rows are inflated once and their views cached in a Holder set as the tag.
 */
package com.pellavia.sbaby.adatper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DaKaTongJiData;
import com.pellavia.sbaby.bean.KqdataBean;

import java.util.ArrayList;
import java.util.List;

public class CreditCardStatisticsAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list, which is held rather than copied.
	 */
	private List<DaKaTongJiData> list = new ArrayList<DaKaTongJiData>();
	private Context context;

	public CreditCardStatisticsAdapter(Context context,
			List<DaKaTongJiData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the typed entry so getView needs no cast.
	 */
	@Override
	public DaKaTongJiData getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Colors are resolved through getResources().getColor before use; the ResourceAsColor lint
	 * check is silenced for this method.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DaKaTongJiData bean = getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();

			// Inflating against parent with attachToRoot false keeps the XML root's layout params
			// while leaving attachment to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.statistics_xlistview_item, parent, false);

			holder.statistics_name = (TextView) convertView
					.findViewById(R.id.statistics_name);

			holder.statistics_one = (TextView) convertView
					.findViewById(R.id.statistics_one);

			holder.statistics_two = (TextView) convertView
					.findViewById(R.id.statistics_two);

			holder.statistics_there = (TextView) convertView
					.findViewById(R.id.statistics_there);

			holder.statistics_four = (TextView) convertView
					.findViewById(R.id.statistics_four);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The nickname fills the first column of each row.
		holder.statistics_name.setText(bean.getNickname());
		
		// Resets text and color on every bind, because a recycled row may still show times and
		// colors from an entry with more records.
		holder.statistics_one.setText("...");
		
		holder.statistics_two.setText("...");

		holder.statistics_there.setText("...");

		holder.statistics_four.setText("...");

		holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_there.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_four.setTextColor(convertView.getResources().getColor(R.color.word_color));
		
		// Only counts 1 to 4 fill columns; with 0 or more than 4 entries every column stays "..."
		// in word_color. For example, 2 entries give columns one and two their kqtime in
		// family_header_name color, while three and four stay "...". getKqdata() must not be null.
		int number = bean.getKqdata().size();
		if (number == 1) {
			// Each element is cast to KqdataBean before its kqtime is read, so any other element
			// type throws ClassCastException.
			holder.statistics_one.setText(((KqdataBean) bean.getKqdata().get(0)).getKqtime());
			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 2) {
			holder.statistics_one.setText(((KqdataBean) bean.getKqdata().get(0)).getKqtime());
			holder.statistics_two.setText(((KqdataBean) bean.getKqdata().get(1)).getKqtime());
			
			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 3) {
			holder.statistics_one.setText(((KqdataBean) bean.getKqdata().get(0)).getKqtime());
			holder.statistics_two.setText(((KqdataBean) bean.getKqdata().get(1)).getKqtime());
			holder.statistics_there.setText(((KqdataBean) bean.getKqdata().get(2)).getKqtime());
			
			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_there.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 4) {
			holder.statistics_one.setText(((KqdataBean) bean.getKqdata().get(0)).getKqtime());
			holder.statistics_two.setText(((KqdataBean) bean.getKqdata().get(1)).getKqtime());
			holder.statistics_there.setText(((KqdataBean) bean.getKqdata().get(2)).getKqtime());
			holder.statistics_four.setText(((KqdataBean) bean.getKqdata().get(3)).getKqtime());
			
			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_there.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_four.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		}

		

		return convertView;
	}

	/**
	 * Caches the five text views of a row so recycled rows skip findViewById.
	 */
	class Holder {
		TextView statistics_name;
		TextView statistics_one;
		TextView statistics_two;
		TextView statistics_there;
		TextView statistics_four;
	}

}
