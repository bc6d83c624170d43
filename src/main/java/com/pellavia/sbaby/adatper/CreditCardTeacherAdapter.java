/*
 * Lists LaoShiDaKaJiLuData entries, one row per entry, showing its day and up to four values. It
 * uses the same row layout and fill rule as the statistics adapter: all four columns are reset to
 * "..." in word_color, then the first n columns take the first n values in family_header_name
 * color, for n from 1 to 4. Views are found once per inflated row and kept in a Holder tag.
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
import com.pellavia.sbaby.bean.LaoShiDaKaJiLuData;

import java.util.ArrayList;
import java.util.List;

public class CreditCardTeacherAdapter extends BaseAdapter {

	private List<LaoShiDaKaJiLuData> list = new ArrayList<LaoShiDaKaJiLuData>();
	private Context context;

	/**
	 * The list is held rather than copied, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public CreditCardTeacherAdapter(Context context,
			List<LaoShiDaKaJiLuData> list) {
		this.context = context;
		this.list = list;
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

	/**
	 * Colors are resolved through getResources().getColor before use; the ResourceAsColor lint
	 * check is silenced for this method.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Binds the entry at position into a new or recycled row.
		LaoShiDaKaJiLuData bean = (LaoShiDaKaJiLuData) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();

			// Runs only for a new row; inflating with no parent drops the layout params of the XML
			// root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.statistics_xlistview_item, null);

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

		// The day fills the first column of each row.
		holder.statistics_name.setText(bean.getDay());

		// Resets every column on each bind, since a recycled row may still carry values and colors
		// from an entry with more of them.
		holder.statistics_one.setText("...");

		holder.statistics_two.setText("...");

		holder.statistics_there.setText("...");

		holder.statistics_four.setText("...");

		holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_there.setTextColor(convertView.getResources().getColor(R.color.word_color));

		holder.statistics_four.setTextColor(convertView.getResources().getColor(R.color.word_color));

		// Only sizes 1 to 4 fill columns; an empty list or more than 4 values leaves every column
		// at "...". For example, 3 values fill columns one to three and leave column four as
		// "...". getValues() must not be null.
		int number = bean.getValues().size();
		if (number == 1) {
			// Each value is cast to CharSequence for setText, so a value of any other type throws
			// ClassCastException.
			holder.statistics_one.setText((CharSequence) bean.getValues().get(0));
			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 2) {
			holder.statistics_one.setText((CharSequence) bean.getValues().get(0));
			holder.statistics_two.setText((CharSequence) bean.getValues().get(1));

			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 3) {
			holder.statistics_one.setText((CharSequence) bean.getValues().get(0));
			holder.statistics_two.setText((CharSequence) bean.getValues().get(1));
			holder.statistics_there.setText((CharSequence) bean.getValues().get(2));

			holder.statistics_one.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_two.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
			holder.statistics_there.setTextColor(convertView.getResources().getColor(R.color.family_header_name));
		} else if (number == 4) {
			holder.statistics_one.setText((CharSequence) bean.getValues().get(0));
			holder.statistics_two.setText((CharSequence) bean.getValues().get(1));
			holder.statistics_there.setText((CharSequence) bean.getValues().get(2));
			holder.statistics_four.setText((CharSequence) bean.getValues().get(3));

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
