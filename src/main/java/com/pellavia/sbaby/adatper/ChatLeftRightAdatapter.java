/*
 * Renders a private chat history: each message row appears as a right-hand bubble when its userId
 * equals the stored userid and as a left-hand bubble otherwise. Within the chosen side, the
 * content type string selects what is visible. "1" shows text with expression spans, "2" and "3"
 * show a thumbnail ("3" also shows the play icon) and "4" shows the voice length and an animation
 * view. Taps go to the PrivatelyChatCallback: thumbnails route to the video or picture handler,
 * and voice areas route to the voice handler together with that side's animation view.
 */
package com.pellavia.sbaby.adatper;

import android.annotation.SuppressLint;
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
import com.pellavia.sbaby.bean.GetSiliaoBean;
import com.pellavia.sbaby.chat.ExpressionUtil;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatLeftRightAdatapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the constructor argument, so clear() empties the caller's list, not a copy.
	 */
	private ArrayList<GetSiliaoBean.GetSiliaoData> data = new ArrayList<GetSiliaoBean.GetSiliaoData>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String userid;
	private PrivatelyChatCallback chatCallback;

	public ChatLeftRightAdatapter(Context context,  ArrayList<GetSiliaoBean.GetSiliaoData> data, String userid, PrivatelyChatCallback chatCallback) {
		super();
		this.context = context;
		this.chatCallback = chatCallback;
		this.data = data;
		this.userid = userid;
		this.options = Options.getListOptions();
	}

	public void  clear (){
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		GetSiliaoBean.GetSiliaoData bean = (GetSiliaoBean.GetSiliaoData) getItem(position);
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's layout params; the
			// ListView attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_content, parent, false);
			holder = new Holder();
			holder.left_chat = (RelativeLayout) convertView
					.findViewById(R.id.left_chat);
			holder.left_riv = (RoundImageView) convertView
					.findViewById(R.id.left_riv);
			holder.left_name_tv = (TextView) convertView
					.findViewById(R.id.left_name_tv);
			holder.right_name_tv = (TextView) convertView
					.findViewById(R.id.right_name_tv);
			holder.left_content_tv = (TextView) convertView
					.findViewById(R.id.left_content_tv);
			holder.right_chat = (RelativeLayout) convertView
					.findViewById(R.id.right_chat);
			holder.right_riv = (RoundImageView) convertView
					.findViewById(R.id.right_riv);
			holder.right_content_tv = (TextView) convertView
					.findViewById(R.id.right_content_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.left_vode_iv = (ImageView) convertView
					.findViewById(R.id.left_vode_iv);
			holder.right_vode_iv = (ImageView) convertView
					.findViewById(R.id.right_vode_iv);
			holder.left_rl = (RelativeLayout) convertView
					.findViewById(R.id.left_rl);
			holder.play_left = (ImageView) convertView
			.findViewById(R.id.play_left);
			
			holder.right_rl = (RelativeLayout) convertView
					.findViewById(R.id.right_rl);
			
			holder.play_right = (ImageView) convertView
			.findViewById(R.id.play_right);
			holder.left_voice_rl = (RelativeLayout) convertView.findViewById(R.id.left_rl_voice);
			holder.right_rl_voice = (RelativeLayout) convertView.findViewById(R.id.right_rl_voice);
			holder.audio_antt_view = convertView.findViewById(R.id.audio_antt_view);
			holder.audio_antt_view_1 = convertView.findViewById(R.id.audio_antt_view_1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Name labels are hidden on every bind, whatever side or type, so a recycled row never
		// shows a stale name.
		holder.left_name_tv.setVisibility(View.GONE);
		holder.right_name_tv.setVisibility(View.GONE);
		String contType = bean.getContentType();
		// Side selection: only an exact string match with the stored userid puts the message on
		// the right; every other sender goes left.
		if (bean.getUserId().equals(userid)) {
			holder.left_chat.setVisibility(View.GONE);
			holder.right_chat.setVisibility(View.VISIBLE);
				
			// An empty face URL skips loading, so a recycled row keeps whatever avatar its image
			// view last held.
			if (!bean.getFace().equals("")) {
				imageLoader.displayImage(bean.getFace(), holder.right_riv,
						options);
			}

			// Each type branch sets the visibility of the views it uses because rows are recycled.
			// Without this, a text row reused from a voice row would still show the voice
			// animation. A type outside "1" to "4" changes nothing and keeps the recycled row's
			// state.
			if (contType.equals("1")) {
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.GONE);
				holder.right_content_tv.setVisibility(View.VISIBLE);
				// Text matching the bracket pattern, such as "[smile]", is handed to
				// ExpressionUtil to be turned into spans; the lazy ".+?" stops at the first
				// closing bracket, so "[a][b]" gives two matches.
				SpannableString spannableString = ExpressionUtil
						.getExpressionString(context, bean.getDescription(),
								"(\\[.+?\\])");
				holder.right_content_tv.setText(spannableString);
				
			} else if (contType.equals("2")) {
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.VISIBLE);
				holder.play_right.setVisibility(View.GONE);
				holder.right_content_tv.setVisibility(View.GONE);
				imageLoader.displayImage(bean.getThumb(), holder.right_vode_iv,
						options);				
			} else if (contType.equals("3")) {
				holder.audio_antt_view_1.setVisibility(View.GONE);
				holder.right_rl.setVisibility(View.VISIBLE);
				holder.play_right.setVisibility(View.VISIBLE);
				holder.right_content_tv.setVisibility(View.GONE);
				imageLoader.displayImage(bean.getThumb(), holder.right_vode_iv,
						options);
				
			}else if (contType.equals("4")) {
				holder.right_rl.setVisibility(View.GONE);
				holder.audio_antt_view_1.setVisibility(View.VISIBLE);
				holder.right_content_tv.setVisibility(View.VISIBLE);
				// The length is shown followed by a double-quote mark, for example a length of 8
				// becomes 8".
				holder.right_content_tv.setText(bean.getViocesLenght()+"\"");
				
			}

		} else {
			holder.left_chat.setVisibility(View.VISIBLE);
			holder.right_chat.setVisibility(View.GONE);
			// The left side mirrors the right-side branches below, but its views are the left_*
			// and audio_antt_view set.
			if (!bean.getToface().equals("")) {
				imageLoader.displayImage(bean.getFace(), holder.left_riv,
						options);
			}

			if (contType.equals("1")) {
				holder.audio_antt_view.setVisibility(View.GONE);
				holder.left_rl.setVisibility(View.GONE);
				holder.left_content_tv.setVisibility(View.VISIBLE);
				SpannableString spannableString = ExpressionUtil
						.getExpressionString(context, bean.getDescription(),
								"(\\[.+?\\])");
				holder.left_content_tv.setText(spannableString);
				
			} else if (contType.equals("2")) {
				holder.audio_antt_view.setVisibility(View.GONE);
				holder.left_rl.setVisibility(View.VISIBLE);
				holder.left_content_tv.setVisibility(View.GONE);
				holder.play_left.setVisibility(View.GONE);
				imageLoader.displayImage(bean.getThumb(), holder.left_vode_iv,
						options);
				
			} else if (contType.equals("3")) {
				holder.left_rl.setVisibility(View.VISIBLE);
				holder.audio_antt_view.setVisibility(View.GONE);
				holder.left_content_tv.setVisibility(View.GONE);
				holder.play_left.setVisibility(View.VISIBLE);
				imageLoader.displayImage(bean.getThumb(), holder.left_vode_iv,
						options);				
			}else if (contType.equals("4")) {
				holder.left_rl.setVisibility(View.GONE);
				holder.audio_antt_view.setVisibility(View.VISIBLE);
				holder.left_content_tv.setVisibility(View.VISIBLE);
				holder.left_content_tv.setText(bean.getViocesLenght()+"\"");				
			}

		}
		holder.time_tv.setText(bean.getInputtime());
		// Listeners are reattached on every bind so that the captured bean and holder belong to
		// the current position; a recycled row would otherwise report the message it showed
		// earlier.
		setOnclck(bean, holder);
		return convertView;
	}
	
	/**
	 * Builds four click listeners per bind. The type is read again at click time, so the same
	 * thumbnail listener serves both the image and video types, and the voice listeners ignore
	 * taps unless the type is "4".
	 */
	private void setOnclck(final GetSiliaoBean.GetSiliaoData bean, final Holder holder) {
		holder.right_vode_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only type "3" goes to the video handler; every other type, including "2", goes
				// to the picture handler.
				if(bean.getContentType().equals("3")){
					chatCallback.PrivatelyVideo(bean);
				}else{
					chatCallback.PrivatelyPicture(bean);
				}
				
			}
		});
		
		holder.left_vode_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.getContentType().equals("3")){
					chatCallback.PrivatelyVideo(bean);
				}else{
					chatCallback.PrivatelyPicture(bean);
				}				
				
			}
		});
		holder.right_rl_voice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.getContentType().equals("4")){
					// The right-hand animation view is passed so that the handler can drive the
					// animation inside the row that was tapped.
					chatCallback.PrivatelyVoice(bean,holder.audio_antt_view_1);
				}
				
			}
		});
		holder.left_voice_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if(bean.getContentType().equals("4")){
					chatCallback.PrivatelyVoice(bean,holder.audio_antt_view);
				}
				
			}
		});
		
	}

	class Holder {
		RelativeLayout right_chat;
		RelativeLayout left_chat;
		RelativeLayout left_rl;
		RelativeLayout right_rl;
		
		TextView left_name_tv;
		RoundImageView left_riv;
		TextView left_content_tv;
		RoundImageView right_riv;
		TextView right_content_tv;
		TextView right_name_tv;
		TextView time_tv;
		ImageView left_vode_iv;
		ImageView right_vode_iv;
		ImageView play_left;
		ImageView play_right;
		RelativeLayout left_voice_rl;
		RelativeLayout right_rl_voice;
		View audio_antt_view;
		View audio_antt_view_1;
		

	}
	
	/**
	 * Implemented by the hosting screen; each method receives the message whose row was tapped.
	 */
	public interface PrivatelyChatCallback{ 
		void PrivatelyVideo(GetSiliaoBean.GetSiliaoData bean);
		void PrivatelyPicture(GetSiliaoBean.GetSiliaoData bean);
		void PrivatelyVoice(GetSiliaoBean.GetSiliaoData bean, View view);

	}

}
