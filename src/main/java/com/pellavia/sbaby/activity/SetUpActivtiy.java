/*
 * Settings screen: onCreate reads the "isLogin" preferences and the current username, then wires
 * rows that open the agreement and about screens, clear the image cache, or log out. The cache
 * size label is filled from the image loader's cache directory at start and again after a
 * confirmed clear. Logout needs a non-empty username; it then wipes the login fields, deletes
 * stored push messages, closes notifications, opens the login screen and sends an ordered sign-out
 * broadcast.
 */
package com.pellavia.sbaby.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obbelor.fix.database.PushMessageDb;

import com.activeandroid.query.Delete;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.comm.MsgNotification;
import com.pellavia.sbaby.start.LoginActivity;
import com.pellavia.sbaby.utils.DateCleanManager;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SetUpActivtiy extends BaseActivity implements View.OnClickListener {

	private LinearLayout finish_linear; 															// 完成
	private TextView title_content; 																// 标题
	private RelativeLayout Message_reminder_rl, service_agreement_rl, about_rl, Empty_cache_rl; 	// 消息提醒
	private TextView log_off; 																		// 注销账号
	/**
	 * Holds the "isLogin" preferences file; the editor below is only created when logging out.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private String username;
	TextView catch_size;

	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		username = UserUtil.getUsername(SetUpActivtiy.this);
		initViews();
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("设置");
		
		Message_reminder_rl = (RelativeLayout) findViewById(R.id.Message_reminder_rl);
		Message_reminder_rl.setOnClickListener(this);
		// The reminder row gets a listener but is hidden, so its click case cannot fire while it
		// stays GONE.
		Message_reminder_rl.setVisibility(View.GONE);
		Empty_cache_rl = (RelativeLayout) findViewById(R.id.Empty_cache_rl);
		Empty_cache_rl.setOnClickListener(this);

		service_agreement_rl = (RelativeLayout) findViewById(R.id.service_agreement_rl);
		service_agreement_rl.setOnClickListener(this);

		about_rl = (RelativeLayout) findViewById(R.id.about_rl);
		about_rl.setOnClickListener(this);

		log_off = (TextView) findViewById(R.id.log_off);

		log_off.setOnClickListener(this);
		catch_size = (TextView) findViewById(R.id.catch_size);
		// Runs after catch_size is found, because setCatchSize writes into it.
		setCatchSize();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear: // 完成
			finish();
			break;
		// 消息提醒
		case R.id.Message_reminder_rl:
			startActivity(new Intent(SetUpActivtiy.this, MessageReminderActivity.class));
			break;
		// 清空缓存
		case R.id.Empty_cache_rl:
			setDialogEmptyCache();
			break;
		// 服务协议
		case R.id.service_agreement_rl:
			startActivity(new Intent(SetUpActivtiy.this, ServiceAgreementActivity.class));
			break;
		// 关于
		case R.id.about_rl:
			startActivity(new Intent(SetUpActivtiy.this, AboutActivity.class));
			break;
		// 注销账号
		case R.id.log_off:
			// The username is read once in onCreate; when it is null or empty nothing is cleared
			// and a toast asks the user to check the login.
			if (username == null || username.equals("")) {
				Toast.makeText(SetUpActivtiy.this, "退出失败，请先检查是否登录成功!", Toast.LENGTH_SHORT).show();
			} else {
				ed = sp.edit();
				ed.putBoolean("isLogin", false);
				ed.putString("userid", "");
				ed.putString("username", "");
				ed.putString("email", "");
				// commit writes synchronously, so the cleared login state is stored before the
				// login screen starts.
				ed.commit();
				// Removes every PushMessageDb row, so messages from this account do not remain
				// after logout.
				new Delete().from(PushMessageDb.class).execute();
				MsgNotification.closeAllNotify(getApplicationContext());
				startActivity(new Intent(SetUpActivtiy.this, LoginActivity.class));
				finish();
				Toast.makeText(SetUpActivtiy.this, "退出登录成功!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction("com.pellavia.sbabynew.sign_out");
				sendOrderedBroadcast(intent, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出dialog清空缓存
	 */
	private void setDialogEmptyCache() {
		SetDialogUtils.exitdialog(SetUpActivtiy.this, "是否确定清空缓存内容？",
				new SetDialogUtils.ExitDialog() {
					@Override
					public void onClickExitCallback(int type) {
						switch (type) {
							case 1:
								try {
									imageLoader.clearDiscCache();
									imageLoader.clearMemoryCache();
									setCatchSize();
								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
						}

					}
				});
	}

	/**
	 * 显示缓存大小
	 * 
	 */
	void setCatchSize() {
		try {
			// If the directory cannot be resolved or measured, the error is printed and the label
			// keeps its old text.
			File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
			catch_size.setText(DateCleanManager.getCacheSize(cacheDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
