/*
 * Changes the signed-in user's password. The confirm view runs a chain of checks on the three
 * fields and shows a toast for the first check that fails. Only when every check passes does it
 * call updatePassword, which posts the user id, user name, old password and new password. The
 * reply code selects the toast, and code "0" also closes the screen. The HUD shown before the post
 * is dismissed in both the success and the failure callback.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.UserChangePasswordBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

/**
 * 类描述：修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	// 布局及控件初始化
	private LinearLayout finish_determine_finish_lt;
	private TextView finish_determine_determine, finish_determine_content;
	private EditText old_password, new_password, again_new_password;
	// 数据获取初始化
	private String userid, username, user_password_old, user_password_news,
			user_password_again;
	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		userid = UserUtil.getUserid(ChangePasswordActivity.this);
		username = UserUtil.getUsername(ChangePasswordActivity.this);
		initViews();
	}

	private void initViews() {
		// 初始化布局及控件
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("修改密码");
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		again_new_password = (EditText) findViewById(R.id.again_new_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			ChangePasswordActivity.this.finish();
			break;
		case R.id.finish_determine_determine:
			// 获取输入的参数
			user_password_old = old_password.getText().toString();
			user_password_news = new_password.getText().toString();
			user_password_again = again_new_password.getText().toString();
			// Checks run in the order old, new, repeat, then match. For example, old "a", new
			// "abc" and repeat "abd" pass the first three checks and stop on the mismatch toast,
			// with no request sent.
			if (user_password_old.equals("") || user_password_old == null) {
				Toast.makeText(ChangePasswordActivity.this, "请先输入旧密码！",
						Toast.LENGTH_SHORT).show();
			} else if (user_password_news.equals("")
					|| user_password_news == null) {
				Toast.makeText(ChangePasswordActivity.this, "请先输入新密码！",
						Toast.LENGTH_SHORT).show();
			} else if (user_password_again.equals("")
					|| user_password_again == null) {
				Toast.makeText(ChangePasswordActivity.this, "请再次输入新密码！",
						Toast.LENGTH_SHORT).show();
			} else if (!user_password_again.equals(user_password_news)) {
				Toast.makeText(ChangePasswordActivity.this, "输入的两次密码不匹配！",
						Toast.LENGTH_SHORT).show();

			} else {
				// Reached only when all three fields are non-empty and the two new entries are
				// equal.
				updatePassword();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void updatePassword() {
		mProgressHUD = ProgressHUD.show(ChangePasswordActivity.this, "提交中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		// The repeated entry is not sent; the client has already checked that it matches.
		params.put("old_password", user_password_old);
		params.put("new_password", user_password_news);
		MFCoreRestClient.post(this, AppConfig.UpdatePassword(), params,
				mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			ChangePasswordActivity.this, UserChangePasswordBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					UserChangePasswordBean bean = (UserChangePasswordBean) object;
					// Codes "0", "-1", "-2" and "-3" each show a message; any other code only
					// dismisses the HUD and leaves the screen open.
					if (bean.getCode().equals("0")) {
						Toast.makeText(ChangePasswordActivity.this, "修改成功！",
								Toast.LENGTH_SHORT).show();
						// Apart from the back view, a successful change is the only path that
						// closes this screen.
						ChangePasswordActivity.this.finish();
					} else if (bean.getCode().equals("-1")) {
						Toast.makeText(ChangePasswordActivity.this, "修改失败！",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ChangePasswordActivity.this, "用户没登录！",
								Toast.LENGTH_SHORT).show();
					} else if (bean.getCode().equals("-3")) {
						Toast.makeText(ChangePasswordActivity.this,
								"输入的原密码不正确！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ChangePasswordActivity.this, "请求数据错误!",
							Toast.LENGTH_SHORT).show();
				}
			});

}
