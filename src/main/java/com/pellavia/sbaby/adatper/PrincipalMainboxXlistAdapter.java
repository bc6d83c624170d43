package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.YuanZhangXinBean.YuanZhangXinData;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 园长信箱adapter
 * 
 */

public class PrincipalMainboxXlistAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy, so changes to it show after
	 * notifyDataSetChanged().
	 */
	private ArrayList<YuanZhangXinData> list = new ArrayList<YuanZhangXinData>();
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String memberType;
	public PrincipalMainboxXlistAdapter(Context context,
			ArrayList<YuanZhangXinData> list,String memberType) {
		this.context = context;
		this.list = list;
		this.memberType=memberType;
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

	/**
	 * Only member types "2" and "4" set the red dot, content and reply label; for any other type
	 * only name and time are updated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YuanZhangXinData bean = (YuanZhangXinData) getItem(position);
		Holder holder;
		// The Holder is built only when a row is first inflated and kept in the tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.principal_mainbox_xlistview_item, null);
			holder.principal_image = (RoundImageView) convertView
					.findViewById(R.id.principal_image);
			holder.principal_name = (TextView) convertView
					.findViewById(R.id.principal_name);
			holder.principal_time = (TextView) convertView
					.findViewById(R.id.principal_time);
			holder.principal_content = (TextView) convertView
					.findViewById(R.id.principal_content);
			holder.hongdian_iv=(ImageView) convertView.findViewById(R.id.hongdian_iv);
			holder.reply=(TextView) convertView.findViewById(R.id.reply);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (bean.getFace()!=null){
			imageLoader.displayImage(bean.getFace(), holder.principal_image,
					options);
		}
		if (memberType.equals("2")){
			// Type "2" reads getStatusjiaz() for the red dot, while type "4" reads getStatus().
			if(bean.getStatusjiaz().equals("1")){
				holder.hongdian_iv.setVisibility(View.VISIBLE);
			}else{
				holder.hongdian_iv.setVisibility(View.GONE);
			}
			// A non-empty reply is shown in place of the original message.
			if (bean.getRepContent()!=null&&!bean.getRepContent().equals("")){
				holder.principal_content.setText(bean.getRepContent());
			}else{
				holder.principal_content.setText(bean.getMsgContent());
			}
			// Written as "0".equals(...) so a null reply counts as replied rather than throwing.
			if ("0".equals(bean.reply)) {
				holder.reply.setText("");
			} else {
				holder.reply.setText("已回复");
			}
		}else if (memberType.equals("4")){
			if(bean.getStatus().equals("1")){
				holder.hongdian_iv.setVisibility(View.VISIBLE);
			}else{
				holder.hongdian_iv.setVisibility(View.GONE);
			}
			// A null reply here leaves the label empty.
			if ("0".equals(bean.reply)) {
				holder.reply.setText("未回复");
			} else {
				holder.reply.setText("");
			}
			holder.principal_content.setText(bean.getMsgContent());
		}
		
		holder.principal_name.setText(bean.getNickname());
		holder.principal_time.setText(bean.getInputtime());
		return convertView;
	}

	class Holder {
		RoundImageView principal_image;
		TextView principal_name, principal_time, principal_content,reply;
		ImageView hongdian_iv;
	}

}
