/*
 * Lets the signed-in user move the account to a new mobile number in two steps. Tapping the code
 * button checks the typed number. It then locks the number field and the button for a 60-second
 * countdown and posts the number to the Verify endpoint, whose reply stores the returned code in
 * verify. Tapping confirm compares the typed code with verify and, on a match, posts the current
 * account name and the new number to UpdateUsername. Success saves the number in the "isLogin"
 * preferences, sends an ordered broadcast and closes the screen. When the countdown ends, verify
 * is cleared, so a fresh code must be requested.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.UpdateUsernameBean;
import com.pellavia.sbaby.bean.VerifyBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

public class DeterminePhoneNumberActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout finish_determine_finish_lt;
	private TextView finish_determine_determine,finish_determine_content;
	private ProgressHUD mProgressHUD;
	/**
	 * Opened from the "isLogin" file in private mode (0), and written only after a successful
	 * change, under the key "mobile".
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private EditText new_phone_number;
	private TextView dentifying_code_tv;
	/**
	 * userphone is captured only when a code is requested, not at confirm time. verify starts
	 * null, holds the server's code after a successful Verify reply, and is reset to "" when the
	 * countdown ends.
	 */
	private String userphone,userid,username,verify;
	private EditText identifying_code_et;
	private String ed_verify;
	private CountDownTimer countDownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_number);
		sp = this.getSharedPreferences("isLogin", 0);
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		initViews();
	}
	@Override
	protected void onDestroy() {
		// Stops any pending ticks and the onFinish callback, which would otherwise keep touching
		// this screen's views after it is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("更换手机号");
		dentifying_code_tv = (TextView) findViewById(R.id.dentifying_code_tv);
		dentifying_code_tv.setOnClickListener(this);
		new_phone_number = (EditText) findViewById(R.id.new_phone_number);
		identifying_code_et = (EditText) findViewById(R.id.identifying_code_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			// The entered code is trimmed, so surrounding spaces do not cause a mismatch; the
			// phone number itself is not trimmed.
			ed_verify = identifying_code_et.getText().toString().trim();
			// userphone stays empty until a valid number has been submitted for a code, so
			// confirming first only shows this prompt.
			if (TextUtils.isEmpty(userphone)) {
				Toast.makeText(DeterminePhoneNumberActivity.this, "请输入电话号码!", Toast.LENGTH_SHORT).show();
			} else {
				if(ed_verify!=null&&!ed_verify.equals("")){
					// Before any code arrives verify is null, so any input lands in the mismatch
					// branch; after the countdown it is "", so any non-empty input also
					// mismatches.
					if(ed_verify.equals(verify)){
						if(verify!=null&&!verify.equals("")){
							getData();
						}else{
							Toast.makeText(DeterminePhoneNumberActivity.this, "验证码失效!", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(DeterminePhoneNumberActivity.this, "输入的验证码错误!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(DeterminePhoneNumberActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.dentifying_code_tv:
			userphone = new_phone_number.getText().toString();
			// A number passes only if it has at least 11 characters and SetDialogUtils.isMobileNum
			// accepts it; otherwise control skips the break inside this block and reaches the
			// error toast below.
			if (!TextUtils.isEmpty(userphone) && userphone.length() >= 11
					&& SetDialogUtils.isMobileNum(userphone)) {
				new_phone_number.setEnabled(false);
				dentifying_code_tv.setEnabled(false);
				// Runs 60 000 ms in total with a tick every 1 000 ms; integer division shows whole
				// seconds, so 42 700 ms left reads as 42.
				countDownTimer = new CountDownTimer(60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						dentifying_code_tv.setText(millisUntilFinished / 1000 + "秒后重新获取");
					}
					@Override
					public void onFinish() {
						dentifying_code_tv.setText("重新获取");
						dentifying_code_tv.setEnabled(true);
						new_phone_number.setEnabled(true);
						// Clearing the code here means a code fetched in an earlier round can no
						// longer be confirmed once the button is usable again.
						verify="";
					}
				}.start();
				getVerificationCode();
				break;
			}
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		mProgressHUD = ProgressHUD.show(DeterminePhoneNumberActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("username", userphone);
		MFCoreRestClient.post(DeterminePhoneNumberActivity.this, AppConfig.Verify(), params,VerificationCodeHandler);
	}
	/**
	 * Created with the activity and reused for each code request. Any reply code other than "0"
	 * only dismisses the progress dialog and leaves verify unchanged.
	 */
	MFAsyncHttpResponseHandler VerificationCodeHandler = new MFAsyncHttpResponseHandler(this, VerifyBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			VerifyBean bean = (VerifyBean) obj;
			if (bean.getCode().equals("0")) {
				verify =bean.getData().getCode();
			}
		}
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			Toast.makeText(DeterminePhoneNumberActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});
	
	private void getData() {
		mProgressHUD = ProgressHUD.show(DeterminePhoneNumberActivity.this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		// username carries the current account name and nusername the new number.
		params.put("nusername", userphone);
		MFCoreRestClient.post(DeterminePhoneNumberActivity.this, AppConfig.UpdateUsername(), params,mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, UpdateUsernameBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();
			UpdateUsernameBean bean = (UpdateUsernameBean) obj;
			// Only "0" closes the screen; "-1" and "-2" show their own messages, and any other
			// code only dismisses the progress dialog.
			if (bean.getCode().equals("0")) {
				Toast.makeText(DeterminePhoneNumberActivity.this, "更换成功!", Toast.LENGTH_SHORT).show();
				// commit writes synchronously, so the new number is stored before the broadcast
				// below goes out.
				ed = sp.edit();
				ed.putString("mobile", userphone);
				ed.commit();
				Intent intent = new Intent();
				intent.setAction("com.pellavia.sbabynew.change_number");
				sendOrderedBroadcast(intent, null);
				finish();
			} else if (bean.getCode().equals("-1")) {
				Toast.makeText(DeterminePhoneNumberActivity.this, "更换失败!", Toast.LENGTH_SHORT).show();
			} else if (bean.getCode().equals("-2")) {
				Toast.makeText(DeterminePhoneNumberActivity.this, "出现用户问题!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			Toast.makeText(DeterminePhoneNumberActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});
}
