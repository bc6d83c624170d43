/*
 * Splash screen that tries an automatic login with the "username" and "localPassword" stored in
 * the "isLogin" preferences. When both are present it posts them to the login endpoint; a code "0"
 * reply refreshes the stored profile fields and sets isLogin. Every path ends in
 * gotoAnotherActivity, which waits one second and then opens MainActivity if isLogin is true or
 * LoginActivity otherwise.
 */
package com.pellavia.sbaby.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.bean.LoginBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.loopj.android.http.RequestParams;

public class StartActivity extends BaseActivity {

	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	/**
	 * Decides where gotoAnotherActivity goes; each path sets it before calling that method.
	 */
	boolean isLogin = false;

	/**
	 * Milliseconds the splash stays visible before moving on.
	 */
	private final int delay = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		initData();
	}

	private void initData() {
		// Same file that LoginActivity writes after a successful login.
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		String username = sp.getString("username", "");
		String pwd = sp.getString("localPassword", "");

		// Both values must be non-empty; if either is missing no request is made and LoginActivity
		// opens.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("name", username);
			requestParams.put("password", pwd);

			MFCoreRestClient.post(this, AppConfig.Login(), requestParams,
					mfAsyncHttpResponseHandler);
		} else {
			isLogin = false;
			gotoAnotherActivity();
		}
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, LoginBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					LoginBean bean = (LoginBean) object;
					// True only for code "0"; any other code leads to the login screen.
					isLogin = !"0".equals(bean.getCode()) ? false : true;
					if (isLogin) {
						spEdit(bean);
					}
					gotoAnotherActivity();
				}

				@Override
				public void fail() {
					isLogin = false;
					gotoAnotherActivity();
				}

			});

	/**
	 * Overwrites the profile fields without clearing the file, so "AccountNumber" and
	 * "localPassword" keep their earlier values; commit is synchronous, so the data is written
	 * before navigation.
	 */
	private void spEdit(LoginBean bean) {
		ed = sp.edit();
		ed.putBoolean("isLogin", true);

		ed.putString("userid", bean.getData().getUserid());
		ed.putString("phpssouid", bean.getData().getPhpssouid());
		ed.putString("username", bean.getData().getUsername());

		ed.putString("cardno", bean.getData().getCardno());
		ed.putString("password", bean.getData().getPassword());

		ed.putString("encrypt", bean.getData().getEncrypt());
		ed.putString("nickname", bean.getData().getNickname());
		ed.putString("regdate", bean.getData().getRegdate());
		ed.putString("lastdate", bean.getData().getLastdate());
		ed.putString("regip", bean.getData().getRegip());
		ed.putString("lastip", bean.getData().getLastip());
		ed.putString("loginnum", bean.getData().getLoginnum());
		ed.putString("email", bean.getData().getEmail());
		ed.putString("groupid", bean.getData().getGroupid());
		ed.putString("areaid", bean.getData().getAreaid());
		ed.putString("amount", bean.getData().getAmount());
		ed.putString("point", bean.getData().getPoint());
		ed.putString("modelid", bean.getData().getModelid());
		ed.putString("message", bean.getData().getMessage());
		ed.putString("islock", bean.getData().getIslock());
		ed.putString("vip", bean.getData().getVip());
		ed.putString("overduedate", bean.getData().getOverduedate());
		ed.putString("from", bean.getData().getFrom());
		ed.putString("connectid", bean.getData().getConnectid());
		ed.putString("siteid", bean.getData().getSiteid());
		ed.putString("addname", bean.getData().getAddname());
		ed.putString("mobile", bean.getData().getMobile());
		ed.putString("province", bean.getData().getProvince());
		ed.putString("city", bean.getData().getCity());
		ed.putString("town", bean.getData().getTown());

		ed.putString("school", bean.getData().getSchool());
		ed.putString("banji", bean.getData().getBanji());
		ed.putString("class2", bean.getData().getClass2());
		ed.putString("dcity", bean.getData().getDcity());
		ed.putString("dailishang", bean.getData().getDailishang());

		ed.putString("mobileopen", bean.getData().getMobileopen());
		ed.putString("qq", bean.getData().getQq());
		ed.putString("xingming", bean.getData().getXingming());

		ed.putString("memberType", bean.getData().getMemberType());
		ed.putString("childid", bean.getData().getChildid());
		ed.putString("classids", bean.getData().getClassids());
		ed.putString("userType", bean.getData().getUserType());
		ed.putString("face", bean.getData().getFace());
		ed.putString("sex", bean.getData().getSex());
		ed.putString("schoolName", bean.getData().getSchoolName());
		ed.putString("banjiName", bean.getData().getBanjiName());
		ed.putString("class2Name", bean.getData().getClass2Name());
		ed.commit();
	}

	private void gotoAnotherActivity() {
		// The Runnable reads isLogin when it runs, one second later, and finishes the splash so
		// going back does not return to it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isLogin) {
					Intent intent = new Intent(StartActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					startActivity(new Intent(StartActivity.this,
							MainActivity.class));
					finish();
				}
			}
		}, delay);

	}

}
