/* Stands in for the sort-list library's com.sortlistview.SortAdapter: rows of people sorted by
 * letter, the letter shown above the first of each section, each row with a check box; every
 * change of the checked people is handed to GetChoiceNumber. */
package com.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortAdapter extends BaseAdapter {
	private Context context;
	private List<SortModel> list;
	private GetChoiceNumber callback;
	private final Set<String> checked = new HashSet<String>();

	public SortAdapter() {
	}

	public SortAdapter(Context context, List<SortModel> list, GetChoiceNumber callback) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sortlist_item, parent, false);
		}
		final SortModel model = list.get(position);
		String letter = getAlpha(model.getSortLetters());
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		catalog.setText(letter);
		boolean first = position == 0 || !letter.equals(getAlpha(list.get(position - 1).getSortLetters()));
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
		ImageLoader.getInstance().displayImage(model.getFace(),
				(ImageView) convertView.findViewById(R.id.sortlist_Image), Options.getListOptions());
		final CheckBox box = (CheckBox) convertView.findViewById(R.id.sortlist_checkbox);
		box.setChecked(checked.contains(model.getUserId()));
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (box.isChecked()) {
					checked.add(model.getUserId());
				} else {
					checked.remove(model.getUserId());
				}
				ArrayList<SortModel> chosen = new ArrayList<SortModel>();
				for (SortModel m : list) {
					if (checked.contains(m.getUserId())) {
						chosen.add(m);
					}
				}
				callback.getchildchioceList(chosen.size(), chosen);
			}
		});
		return convertView;
	}

	/** 首字母：A-Z 取其大写，其他字符归入 "#"，例如 "B2" 得 "B" */
	public String getAlpha(String str) {
		String first = str.trim().substring(0, 1).toUpperCase();
		return first.matches("[A-Z]") ? first : "#";
	}

	public interface GetChoiceNumber {
		void getchildchioceList(int number, ArrayList<SortModel> sortmodel);
	}
}
