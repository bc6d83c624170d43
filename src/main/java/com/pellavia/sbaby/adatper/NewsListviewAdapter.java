/*
 * Binds a message list in which each MessageBean carries a numeric type and a MsgBean payload;
 * getView takes the row's text, avatar and time from the payload according to that type. Types 1
 * and 2 show chat-like content: non-text content is replaced with a bracketed label, and bracketed
 * tokens are rendered through ExpressionUtil. Types 3, 4, 5, 7, 8, 9 and 13 put a category label
 * before the description. Types 10 and 11 use fixed names and reset the avatar.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.MessageBean;
import com.pellavia.sbaby.bean.MsgBean;
import com.pellavia.sbaby.chat.ExpressionUtil;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsListviewAdapter extends BaseAdapter {
	private ArrayList<MessageBean> data = new ArrayList<MessageBean>();
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public NewsListviewAdapter(Context context, ArrayList<MessageBean> data) {
		super();
		this.context = context;
		this.data = data;
		options = Options.getListOptions();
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
		Holder holder = null;
		MessageBean data_all = (MessageBean) getItem(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.news_listview_item, null);
			holder = new Holder();
			holder.news_listview_image = (RoundImageView) convertView
					.findViewById(R.id.news_listview_image);
			holder.news_listview_name = (TextView) convertView.findViewById(R.id.news_listview_name);
			holder.news_listview_time = (TextView) convertView.findViewById(R.id.news_listview_time);
			holder.news_listview_content = (TextView) convertView
					.findViewById(R.id.news_listview_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each type block loads the avatar only when the payload's face URL is non-null, then sets
		// name, time and content from the same payload.
		if (data_all.getType() == 4) {
			MsgBean dyb = data_all.getItem();
			if (dyb.getFace() != null) {
				imageLoader.displayImage(dyb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(dyb.getNickname());
			holder.news_listview_time.setText(dyb.getInputtime());
			holder.news_listview_content.setText("[园长信箱] " + dyb.getDescription());
		}
		if (data_all.getType() == 3) {
			MsgBean dyjb = data_all.getItem();
			if (dyjb.getFace() != null) {
				imageLoader.displayImage(dyjb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(dyjb.getNickname());
			holder.news_listview_time.setText(dyjb.getInputtime());
			holder.news_listview_content.setText("[邮件] " + dyjb.getDescription());
		}
		if (data_all.getType() == 2) {
			MsgBean qlb = data_all.getItem();
			if (qlb.getFace() != null) {
				imageLoader.displayImage(qlb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(qlb.getNickname());
			holder.news_listview_time.setText(qlb.getInputtime());
			// For content types 2, 3 and 4, the description is overwritten on the bean itself with
			// a bracketed label, so the change persists in the list data; other content types keep
			// their text.
			switch (qlb.getContentType()) {
			case 2:
				qlb.setDescription("[图片]");
				break;
			case 3:
				qlb.setDescription("[视频]");
				break;
			case 4:
				qlb.setDescription("[语音]");
				break;
			default:
				break;

			}
			// The lazy pattern matches each bracketed token on its own: in "hi [a][b]" it finds
			// "[a]" and "[b]" rather than "[a][b]". That is the token pattern ExpressionUtil
			// receives, and a label set just above is itself one such token.
			SpannableString spannableString = ExpressionUtil.getExpressionString(context,
					qlb.getDescription(), "(\\[.+?\\])");
			holder.news_listview_content.setText(spannableString);
		}
		// Same handling as type 2, applied to type 1 messages.
		if (data_all.getType() == 1) {
			MsgBean slb = data_all.getItem();
			if (slb.getFace() != null) {
				imageLoader.displayImage(slb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(slb.getNickname());
			holder.news_listview_time.setText(slb.getInputtime());
			switch (slb.getContentType()) {
			case 2:
				slb.setDescription("[图片]");
				break;
			case 3:
				slb.setDescription("[视频]");
				break;
			case 4:
				slb.setDescription("[语音]");
				break;
			default:
				break;

			}
			SpannableString spannableString = ExpressionUtil.getExpressionString(context, slb
					.getDescription(), "(\\[.+?\\])");
			holder.news_listview_content.setText(spannableString);

		}
		// Types 5, 13, 7, 9 and 8 differ only in the fixed label placed before the description.
		if (data_all.getType() == 5) {
			MsgBean zpb = data_all.getItem();
			if (zpb.getFace() != null) {
				imageLoader.displayImage(zpb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(zpb.getNickname());
			holder.news_listview_time.setText(zpb.getInputtime());
			holder.news_listview_content.setText("[每周食谱] " + zpb.getDescription());
		}
		if (data_all.getType() == 13) {
			MsgBean tzb = data_all.getItem();
			if (tzb.getFace() != null) {
				imageLoader.displayImage(tzb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(tzb.getNickname());
			holder.news_listview_time.setText(tzb.getInputtime());
			holder.news_listview_content.setText("[教学教研] " + tzb.getDescription());
		}
		if (data_all.getType() == 7) {
			MsgBean bjqb = data_all.getItem();
			if (bjqb.getFace() != null) {
				imageLoader.displayImage(bjqb.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(bjqb.getNickname());
			holder.news_listview_time.setText(bjqb.getInputtime());
			holder.news_listview_content.setText("[班级圈] " + bjqb.getDescription());
		}
		if (data_all.getType() == 9) {
			MsgBean kq = data_all.getItem();
			if (kq.getFace() != null) {
				imageLoader.displayImage(kq.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_name.setText(kq.getNickname());
			holder.news_listview_time.setText(kq.getInputtime());
			holder.news_listview_content.setText("[考勤 ]" + kq.getDescription());
		}
		if (data_all.getType() == 8) {
			MsgBean zuoyeBean = data_all.getItem();
			if (zuoyeBean.getFace() != null) {
				imageLoader.displayImage(zuoyeBean.getFace(), holder.news_listview_image, options);
			}
			holder.news_listview_content.setText("[作业] " + zuoyeBean.getDescription());
			holder.news_listview_name.setText(zuoyeBean.getNickname());
			holder.news_listview_time.setText(zuoyeBean.getInputtime());
		}
		// Type 10 ignores the payload's name and text and shows a fixed notice that the camera is
		// open. The empty URI resets the avatar through the options, and only the time comes from
		// the bean.
		if (data_all.getType() == 10) {
			MsgBean bean = data_all.getItem();
			holder.news_listview_content.setText("[视频] 摄像头已开放");
			holder.news_listview_name.setText("宝宝视频");
			imageLoader.displayImage("", holder.news_listview_image, options);
			holder.news_listview_time.setText(bean.getInputtime());
		}
		// Type 11 shows the payload description without a prefix under a fixed class album title,
		// again resetting the avatar with an empty URI.
		if (data_all.getType() == 11) {
			MsgBean bean = data_all.getItem();
			holder.news_listview_content.setText(data_all.getItem().getDescription());
			holder.news_listview_name.setText("班级相册");
			imageLoader.displayImage("", holder.news_listview_image, options);
			holder.news_listview_time.setText(bean.getInputtime());
		}
		return convertView;
	}

	class Holder {
		RoundImageView news_listview_image;
		TextView news_listview_name, news_listview_time, news_listview_content;

	}

}
