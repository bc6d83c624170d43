/*
 * Shows the stored mobile number and, only when one is stored, opens DeterminePhoneNumberActivity
 * to replace it. A receiver for the change-number action rereads the number from UserUtil and
 * updates the label, so this screen reflects a change made after it was opened. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.UserUtil;

public class ChangePhoneNumberActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title_content;
	private LinearLayout finish_linear;
	private TextView change_phone_number_ok, change_phone_number_iv;
	private String mobile;
	private UserCenterRecivey myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_determine_phone_number);
		// Read once here; after this, only the receiver updates it.
		mobile = UserUtil.getMobile(ChangePhoneNumberActivity.this);
		initViews();
		// 注册广播
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.change_number");
		registerReceiver(myReceiver, intentFilter);
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	};
	
	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("更换手机号");
		change_phone_number_ok = (TextView) findViewById(R.id.change_phone_number_ok);
		change_phone_number_ok.setOnClickListener(this);
		change_phone_number_iv = (TextView) findViewById(R.id.change_phone_number_iv);
		change_phone_number_iv.setText(mobile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();// 关闭
			break;
		case R.id.change_phone_number_ok:
			// TextUtils.isEmpty treats both null and "" as missing, so when no number is stored
			// the user gets a toast instead of the next screen.
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(ChangePhoneNumberActivity.this, "未获取到手机号码！",
						Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(ChangePhoneNumberActivity.this,
						DeterminePhoneNumberActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 类描述：广播接收器 手机号更换后刷新显示的号码
	 */
	public class UserCenterRecivey extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.pellavia.sbabynew.change_number")) {
				// Reads the new value from storage rather than from the intent, so whatever saves
				// the number must do so before the broadcast arrives.
				mobile = UserUtil.getMobile(ChangePhoneNumberActivity.this);
				change_phone_number_iv.setText(mobile);
			}
		}
	}
}
