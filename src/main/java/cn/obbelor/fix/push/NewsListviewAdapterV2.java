/*
 * Binds PushMessageDb rows to list items showing avatar, nickname, time and a text line. The text
 * line is a bracketed label chosen from the message type, followed by a space and the description.
 * Rows are recycled through a Holder stored in each view's tag. The list is held by reference and
 * owned by the caller, which refills it and calls notifyDataSetChanged.
 */
package cn.obbelor.fix.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obbelor.fix.database.PushMessageDb;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsListviewAdapterV2 extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private List<PushMessageDb> data;

	public NewsListviewAdapterV2(Context context) {
		this(context, null);
	}
	
	/**
	 * Keeps the caller's list object itself, so the fragment's clear and addAll show up on the
	 * next notifyDataSetChanged.
	 */
	public NewsListviewAdapterV2(Context context,List<PushMessageDb> data) {
		if(data != null){			
			this.data = data;
		}
		// The weak reference is read back at once while the parameter still holds the context, so
		// cxt is the context passed in.
		Context cxt =  new WeakReference<Context>(context).get();
		inflater = LayoutInflater.from(cxt);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public PushMessageDb getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id; rows carry no stable id here.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		PushMessageDb msgBean = getItem(position);
		// New views look up their children once and cache them in a Holder tag; recycled views
		// reuse that Holder, so every field is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_listview_item, parent,
					false);
			holder = new Holder();
			holder.news_listview_image = (RoundImageView) convertView
					.findViewById(R.id.news_listview_image);
			holder.news_listview_name = (TextView) convertView
					.findViewById(R.id.news_listview_name);
			holder.news_listview_time = (TextView) convertView
					.findViewById(R.id.news_listview_time);
			holder.news_listview_content = (TextView) convertView
					.findViewById(R.id.news_listview_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		imageLoader.displayImage(msgBean.getFace(),
				holder.news_listview_image, options);
		holder.news_listview_name.setText(msgBean.getNickname());
		holder.news_listview_time.setText(msgBean.getInputtime());
		int msgType = 0;
		// A missing or non-numeric type becomes 0, which matches no case and leaves the label
		// empty.
		if( msgBean.getMsgType() == null){
			msgType = 0;
		}else {
			try{			
				msgType = Integer.parseInt(msgBean.getMsgType());
			}catch (NumberFormatException e) {
				e.printStackTrace();
				msgType = 0;
			}
		}
		String msgDescription = "";
		switch (msgType) {
		case PushService.LEAD_MAIL:
			msgDescription = "[园长信箱]";
			break;
		case PushService.CLASS_MOMENT:
			msgDescription = "[班级圈]";
			break;
		case PushService.VIDEO:
			msgDescription = "[视频]";
			break;
		case PushService.ALBUM:
			msgDescription = "[相册]";
			break;
		case PushService.HOMEWORK:
			msgDescription = "[作业]";
			break;
		case PushService.RECIPE:
			msgDescription = "[每周食谱]";
			break;
		// TONGZHI and TEACHING_RESEARCH both equal 13, so this single case covers both.
		case PushService.TONGZHI:
			msgDescription = "[教学教研]";
			break;
		case PushService.SCORES:
			msgDescription = "[成绩]";
			break;
		case PushService.MAIL:
			msgDescription = "[邮件]";
			break;
		case PushService.ATTENDANCE:
			msgDescription = "[考勤]";
			break;
		case PushService.PRIVATE_CONVERSATION:
		case PushService.GROUP_CONVERSATION:
			// Chat messages are labelled by content type: 2 image, 3 video, 4 voice; any other
			// value gives no label.
			int contentType = msgBean.getContentType();
			if(contentType == 2){
				msgDescription = "[图片]";
			}else if (contentType == 3){
				msgDescription = "[视频]";
			}else if (contentType == 4){
				msgDescription = "[语音]";
			}else{
				msgDescription = "";
			}
			break;
		}
		// For example, type 9 with description "late" reads "[考勤] late"; an unlabelled message
		// starts with a single space.
		holder.news_listview_content.setText(msgDescription+" "+msgBean.getDescription());
		return convertView;
	}

	/**
	 * Caches the four child views of one row so getView skips repeated findViewById calls.
	 */
	private class Holder {
		RoundImageView news_listview_image;
		TextView news_listview_name;
		TextView news_listview_time;
		TextView news_listview_content;
	}

}
