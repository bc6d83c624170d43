/*
 * Lets the user write a message to the school mailbox and submit it. onCreate caches the user's
 * id, username and school from UserUtil and wires the views. A text watcher keeps a character
 * counter up to date, and a switch toggles the niming value sent with the message. Pressing the
 * header's confirm button posts the text through getData. On a code "0" response the handler
 * clears the input, closes the screen and posts a LeaderMailUpdateEvent on the default EventBus.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.AddYuanmsgBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.LeaderMailUpdateEvent;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * 发件/写信
 * 	校园信箱
 */
public class WriteMailActivity extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView finish_determine_content, finish_determine_determine;
	TextView input_hint;
	private LinearLayout finish_determine_finish_lt;
	private EditText send_ed;
	private ImageView sound_iv; // 是否可声
	/**
	 * message_type_sound tracks the switch state, starting at "1". The "1" state pairs with niming
	 * 2 and the "2" state with niming 1.
	 */
	private String msgContent,userid,username,school,message_type_sound = "1";//是否可声
	private int niming=2;
	TextWatcher inputWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the current length against 500. The counter only displays the figure and does
			// not stop longer input.
			input_hint.setText(send_ed.getText().length()+"/500");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_write_mail);
		
		userid=UserUtil.getUserid(WriteMailActivity.this);
		username=UserUtil.getUsername(WriteMailActivity.this);
		school=UserUtil.getSchool(WriteMailActivity.this);
		initViews();
	}

	private void initViews() {
		
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);

		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);

		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("校园信箱");
		finish_determine_determine.setText("完成");
		
		sound_iv = (ImageView) findViewById(R.id.sound_iv);
		sound_iv.setOnClickListener(this);
		
		send_ed=(EditText) findViewById(R.id.send_ed);
		send_ed.addTextChangedListener(inputWatcher);
		input_hint=(TextView) findViewById(R.id.input_hint);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 是否可声
		case R.id.sound_iv:
			// Each tap flips both values together. From the start state, one tap shows switch2 and
			// sends niming as "1", and a second tap restores switch1 and "2".
			if (message_type_sound.equals("1")) {
				sound_iv.setImageResource(R.drawable.switch2);
				message_type_sound = "2";
				niming=1;
			} else {
				sound_iv.setImageResource(R.drawable.switch1);
				message_type_sound = "1";
				niming = 2;
			}
			break;
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			msgContent=send_ed.getText().toString();
			// Only an empty string is refused; text made only of spaces is not trimmed and is sent
			// as is.
			if(msgContent!=null&&!msgContent.equals("")){
				getData(msgContent);
			}else{
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(WriteMailActivity.this, "请先输入内容!", 0).show();
			}
			break;
		}
	}
	private ProgressHUD mProgressHUD;
	
	/**
	 * Dismisses the HUD shown in getData on every outcome. Any code other than "0" leaves the
	 * screen open with its text and shows nothing.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			WriteMailActivity.this, AddYuanmsgBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					AddYuanmsgBean b = (AddYuanmsgBean) t;
					if (b.getCode().equals("0")) {
						Toast.makeText(WriteMailActivity.this, "发送成功!", 0).show();
						send_ed.getText().clear();
						finish();
						// The event is posted after finish(). Any subscriber to
						// LeaderMailUpdateEvent on the default bus is told that a message was
						// sent.
						EventBus.getDefault().post(new LeaderMailUpdateEvent());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(WriteMailActivity.this, "数据请求失败!", 0).show();
				}
			});

	/**
	 * 发件
	 */
	private void getData(String msgContent) {
		// mProgressHUD is assigned before the request starts, so the handler always has a HUD to
		// dismiss. niming is sent as its string form, "1" or "2".
		mProgressHUD = ProgressHUD.show(WriteMailActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid",userid);
		params.put("username", username);
		params.put("school", school);
		params.put("msgContent", msgContent);
		params.put("niming", niming+"");
		MFCoreRestClient.post(WriteMailActivity.this, AppConfig.AddYuanmsg(), params,
				mfAsyncHttpResponseHandler);
	}

}
