/*
 * Binds group chat records to rows of one layout that holds a left and a right half: a record
 * whose user id equals the adapter's userid fills the right half, and any other record fills the
 * left. The content type string picks which child views show: "1" is text with bracketed
 * expression tokens turned into spans by ExpressionUtil, "2" an image, "3" an image with a play
 * marker, and "4" a voice length. Each getView rebinds click listeners that hand the record to
 * GroupChatCallback. The list given to the constructor is kept as the same object, so clear() also
 * empties the caller's list.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.ChatQunJiLuData;
import com.pellavia.sbaby.chat.ExpressionUtil;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 聊天内容的adapter
 * 
 */
public class QunLiaoDataAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list made here is replaced by the constructor argument, so getCount and getView
	 * always read the caller's list.
	 */
	private ArrayList<ChatQunJiLuData> data = new ArrayList<ChatQunJiLuData>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every displayImage call here, for both avatars and message images.
	 */
	private DisplayImageOptions options;
	private GroupChatCallback chatCallback;
	/**
	 * Compared with each record's getUserId in getView to decide which half of the row a message
	 * uses.
	 */
	private String userid;
	public QunLiaoDataAdapter(Context context, ArrayList<ChatQunJiLuData> data,String userid,GroupChatCallback chatCallback) {
		this.context = context;
		this.chatCallback = chatCallback;
		this.data = data;
		this.userid=userid;
		options = Options.getListOptions();
	}

	/**
	 * Empties the list shared with the caller and redraws, so the list view shows no rows.
	 */
	public void clear(){
		data.clear();
		notifyDataSetChanged();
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
		// The position serves as the id, so ids name slots rather than records and change when the
		// list is cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getUserId, getFace and getContentType are all called with equals on their result below,
		// so each record must return non-null values for them.
		final ChatQunJiLuData bean = (ChatQunJiLuData) getItem(position);
		final Holder holder;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_content, parent, false);
			holder = new Holder();
			holder.left_chat = (RelativeLayout) convertView
					.findViewById(R.id.left_chat);
			holder.left_riv = (RoundImageView) convertView
					.findViewById(R.id.left_riv);
			holder.left_name_tv = (TextView) convertView
					.findViewById(R.id.left_name_tv);
			holder.left_content_tv = (TextView) convertView
					.findViewById(R.id.left_content_tv);
			holder.right_chat = (RelativeLayout) convertView
					.findViewById(R.id.right_chat);
			holder.right_riv = (RoundImageView) convertView
					.findViewById(R.id.right_riv);
			holder.right_name_tv = (TextView) convertView
					.findViewById(R.id.right_name_tv);

			holder.right_content_tv = (TextView) convertView
					.findViewById(R.id.right_content_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.left_vode_iv = (ImageView) convertView
					.findViewById(R.id.left_vode_iv);
			holder.right_vode_iv = (ImageView) convertView
					.findViewById(R.id.right_vode_iv);
			
			holder.left_rl=(RelativeLayout) convertView.findViewById(R.id.left_rl);
			holder.left_voices = (ImageView) convertView.findViewById(R.id.left_voice);
			holder.play_left = (ImageView) convertView.findViewById(R.id.play_left);
			
			holder.right_rl=(RelativeLayout) convertView.findViewById(R.id.right_rl);
			holder.right_voice= (ImageView) convertView.findViewById(R.id.right_voice);
			holder.play_right = (ImageView) convertView.findViewById(R.id.play_right);
			holder.left_voice_rl=(RelativeLayout) convertView.findViewById(R.id.left_rl_voice);
			holder.right_rl_voice=(RelativeLayout) convertView.findViewById(R.id.right_rl_voice);
			//语音
			holder.audio_antt_view= convertView.findViewById(R.id.audio_antt_view);
			holder.audio_antt_view_1= convertView.findViewById(R.id.audio_antt_view_1);

			// The Holder stored as the tag lets a recycled row skip every findViewById above.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final String contentType=bean.getContentType();
		// Only one half is made visible, and each branch sets the visibility of every view it
		// relies on because a recycled row keeps whatever the previous record left shown or
		// hidden.
		if (bean.getUserId().equals(userid)) {
			holder.left_chat.setVisibility(View.GONE);
			holder.right_chat.setVisibility(View.VISIBLE);
			holder.right_name_tv.setText(bean.getNickname());
			// The avatar loads only for a non-empty face string.
			if (!bean.getFace().equals("")){
				imageLoader.displayImage(bean.getFace(), holder.right_riv, options);
			}
			// A content type other than "1" to "4" enters no branch, so the content views keep the
			// state from the row's previous use.
			if (contentType.equals("1")){
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.GONE);
				holder.right_voice.setVisibility(View.GONE);
				holder.right_content_tv.setVisibility(View.VISIBLE);
				// The pattern is non-greedy, so "hi[smile][wave]" yields the two tokens "[smile]"
				// and "[wave]" rather than one match spanning both.
				SpannableString spannableString = ExpressionUtil
						.getExpressionString(context, bean.getDescription(),
								"(\\[.+?\\])");
				holder.right_content_tv.setText(spannableString);
			}else if(contentType.equals("2")){
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.VISIBLE);
				holder.right_voice.setVisibility(View.GONE);
				holder.right_content_tv.setVisibility(View.GONE);
				holder.play_right.setVisibility(View.GONE);
				// Types "2" and "3" both load getImages into the same image view; only the play
				// marker tells them apart.
				imageLoader.displayImage(bean.getImages(), holder.right_vode_iv, options);
			}else if (contentType.equals("3")){
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.VISIBLE);
				holder.play_right.setVisibility(View.VISIBLE);
				holder.right_content_tv.setVisibility(View.GONE);
				holder.play_right.setVisibility(View.VISIBLE);
				imageLoader.displayImage(bean.getImages(), holder.right_vode_iv, options);
			}else if (contentType.equals("4")){
				holder.right_rl.setVisibility(View.GONE);
				// The voice animation view is shown and the text view is reused to show the
				// length, so a length of 5 appears as 5".
				holder.audio_antt_view_1.setVisibility(View.VISIBLE);
				holder.right_content_tv.setVisibility(View.VISIBLE);
				holder.right_content_tv.setText(bean.getViocesLenght()+"\"");
			}
		} else {
			holder.left_chat.setVisibility(View.VISIBLE);
			holder.right_chat.setVisibility(View.GONE);
			// The left branch mirrors the right one, using the left-side views and audio_antt_view
			// in place of audio_antt_view_1.
			holder.left_name_tv.setText(bean.getNickname());
			if (!bean.getFace().equals("")){
				imageLoader.displayImage(bean.getFace(), holder.left_riv,
						options);
			}
			if (contentType.equals("1")){
				holder.audio_antt_view.setVisibility(View.GONE);	//语音
				holder.left_rl.setVisibility(View.GONE);
				holder.left_voices.setVisibility(View.GONE);
				holder.left_content_tv.setVisibility(View.VISIBLE);
				SpannableString spannableString = ExpressionUtil
						.getExpressionString(context, bean.getDescription(),
								"(\\[.+?\\])");
				holder.left_content_tv.setText(spannableString);
			}else if(contentType.equals("2")){
				holder.audio_antt_view.setVisibility(View.GONE);	//语音
				holder.left_rl.setVisibility(View.VISIBLE);
				holder.left_voices.setVisibility(View.GONE);
				holder.left_content_tv.setVisibility(View.GONE);
				holder.play_left.setVisibility(View.GONE);
				imageLoader.displayImage(bean.getImages(), holder.left_vode_iv, options);
			}else if (contentType.equals("3")){
				holder.audio_antt_view.setVisibility(View.GONE);
				holder.left_rl.setVisibility(View.VISIBLE);
				holder.left_voices.setVisibility(View.GONE);
				holder.left_content_tv.setVisibility(View.GONE);
				holder.play_left.setVisibility(View.VISIBLE);	
				imageLoader.displayImage(bean.getImages(), holder.left_vode_iv, options);
			}else if (contentType.equals("4")){
				holder.left_rl.setVisibility(View.GONE);
				holder.audio_antt_view.setVisibility(View.VISIBLE);
				holder.left_content_tv.setVisibility(View.VISIBLE);
				holder.left_content_tv.setText(bean.getViocesLenght()+"\"");
			}
		}
		// The timestamp is set for every record, whichever side it uses.
		holder.time_tv.setText(bean.getInputtime());
		// Listeners must be rebound on every call so they capture this position's record and not
		// the one the recycled row showed before.
		setOnclck(bean,holder);
		return convertView;
	}

	/**
	 * Listeners are set on both halves, although only the visible half can receive clicks.
	 */
	private void setOnclck(final ChatQunJiLuData bean, final Holder holder) {
		// Every content type other than "3" reaches GroupPicture, so a click on the image decides
		// between video and picture from the record alone.
		holder.right_vode_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bean.getContentType().equals("3")){
					chatCallback.GroupVideo(bean);
				}else{
					chatCallback.GroupPicture(bean);
				}
			}
		});
		holder.left_vode_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bean.getContentType().equals("3")){
					chatCallback.GroupVideo(bean);
				}else{
					chatCallback.GroupPicture(bean);
				}
			}
		});
 		// A click on the voice container does nothing unless the record is type "4". The animation
 		// view of the matching side is passed so the callback can drive it.
 		holder.right_rl_voice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bean.getContentType().equals("4")){
					chatCallback.GroupVoice(bean,holder.audio_antt_view_1);
				}
			}
		});
		holder.left_voice_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bean.getContentType().equals("4")){
					chatCallback.GroupVoice(bean,holder.audio_antt_view);
				}
			}
		});
	}

	/**
	 * Implemented by the host, which receives the record of the row that was tapped. GroupVoice
	 * also receives the animation view from the row's visible side.
	 */
	public interface GroupChatCallback {
		void GroupPicture(ChatQunJiLuData bean);

		void GroupVideo(ChatQunJiLuData bean);
		
		void GroupVoice(ChatQunJiLuData bean,View view);
	}

	/**
	 * Holds the views of one inflated row so they are looked up only once per row view.
	 */
	class Holder {
		RelativeLayout left_chat;
		RoundImageView left_riv;
		TextView left_name_tv;
		TextView left_content_tv;

		RelativeLayout right_chat;
		RoundImageView right_riv;
		TextView right_name_tv;
		
		TextView right_content_tv;

		TextView time_tv;

		ImageView left_vode_iv;
		ImageView right_vode_iv;

		ImageView left_voices;
		ImageView play_left;
		ImageView right_voice;
		ImageView play_right;
		RelativeLayout right_rl_voice;
		RelativeLayout left_voice_rl;
		
		RelativeLayout right_rl;
		RelativeLayout left_rl;
		View audio_antt_view;
		View audio_antt_view_1;
	}

}
