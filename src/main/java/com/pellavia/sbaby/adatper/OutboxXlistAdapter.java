/*
 * Shows sent messages as rows with an avatar, nickname, time and content. Each getView call binds
 * the OutBoxData at that position into a recycled view holder. The constructor configures the
 * shared ImageLoader instance with a default configuration before this adapter loads any avatar.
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
import com.pellavia.sbaby.bean.OutboxBean.OutBoxData;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class OutboxXlistAdapter extends BaseAdapter{

	private ArrayList<OutBoxData> list=new ArrayList<OutBoxData>();
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	
	public OutboxXlistAdapter(Context context,
			ArrayList<OutBoxData> list) {
		super();
		this.context = context;
		this.list = list;
		this.options = Options.getListOptions();
		// getInstance returns a process-wide singleton, so this configuration is shared with every
		// other user of the loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
	
	class Holder{
		RoundImageView outbox_image;
		ImageView mige;
		TextView outbox_name,outbox_time,outbox_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			OutBoxData bean = (OutBoxData) getItem(position);
		if (convertView==null) {
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.outbox_xlistview_item, null);
			holder.outbox_image= (RoundImageView) convertView.findViewById(R.id.outbox_image);
			holder.outbox_content=(TextView)convertView.findViewById(R.id.outbox_content);
			holder.outbox_name=(TextView)convertView.findViewById(R.id.outbox_name);
			holder.outbox_time=(TextView)convertView.findViewById(R.id.outbox_time);
			holder.mige = (ImageView) convertView.findViewById(R.id.mige);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		// A null face cancels any load still bound to the recycled image view and clears it, so
		// the previous row's avatar cannot appear on this row.
		if (bean.getFace()!=null) {
			imageLoader.displayImage(bean.getFace(), holder.outbox_image, options);
		} else {
			imageLoader.cancelDisplayTask(holder.outbox_image);
			holder.outbox_image.setImageDrawable(null);
		}
		holder.outbox_content.setText(bean.getMsgContent());
		holder.outbox_name.setText(bean.getNickname());
		holder.outbox_time.setText(bean.getInputtime());
		// mige is hidden on every row, whatever the message.
		holder.mige.setVisibility(View.GONE);
		
		return convertView;
	}
	
}
