/*
 * Backs the saved-account dropdown on the login screen with a plain BaseAdapter over strings. Row
 * clicks never change the list here; each posts a Message to the given Handler, and that handler's
 * owner decides what selecting or deleting means.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.R;

import java.util.ArrayList;

/**
 * 登录页保存的账号下拉列表：点账号选中（what=1，selIndex），点删除图标删掉（what=2，delIndex）
 */
public class OptionsAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private ArrayList<String> list;

	public OptionsAdapter(Context context, Handler handler, ArrayList<String> list) {
		this.context = context;
		this.handler = handler;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; the text and both listeners are set again below,
		// so a reused row never keeps a stale position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);
		}
		TextView item_text = (TextView) convertView.findViewById(R.id.item_text);
		ImageView delImage = (ImageView) convertView.findViewById(R.id.delImage);
		item_text.setText(list.get(position));
		item_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		delImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return convertView;
	}

	/**
	 * Builds a fresh Message in which what names the action and the Bundle holds the row index
	 * under the given key. For example, tapping the delete icon of row 3 sends what=2 with
	 * delIndex=3.
	 */
	private void send(int what, String key, int position) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt(key, position);
		msg.setData(data);
		msg.what = what;
		handler.sendMessage(msg);
	}
}
