/*
 * Sends free-text feedback for the signed-in user. Confirm reads the text box into ed_content, and
 * if it is non-empty, getData posts it with userid and username to the FeedBack endpoint behind a
 * progress dialog. A reply code of "0" clears the box and closes the screen. Any other code only
 * dismisses the dialog and leaves the text in place for another try, and a network failure shows
 * an error toast.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.FeedBackBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout finish_determine_finish_lt;
	private TextView finish_determine_determine, finish_determine_content;
	private EditText online_feedback;
	private ProgressHUD mProgressHUD;
	private String userid;
	private String username;
	/**
	 * Set by onClick just before getData reads it, so it holds the text of the latest submit.
	 */
	private String ed_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		initViews();
	}

	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("意见反馈");
		online_feedback = (EditText) findViewById(R.id.online_feedback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			ed_content = online_feedback.getText().toString();
			// The text is not trimmed, so input made only of spaces counts as non-empty and is
			// sent.
			if (TextUtils.isEmpty(ed_content)) {
				Toast.makeText(FeedbackActivity.this, "请先输入内容!", Toast.LENGTH_SHORT)
						.show();
			} else {
				getData();
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(FeedbackActivity.this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("content", ed_content);
		MFCoreRestClient.post(FeedbackActivity.this, AppConfig.FeedBack(),
				params, mfAsyncHttpResponseHandler);
	}

	/**
	 * Built once with the activity and reused for every submit. Both branches dismiss
	 * mProgressHUD, which getData creates before posting.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, FeedBackBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					FeedBackBean bean = (FeedBackBean) obj;
					if (bean.getCode().equals("0")) {
						Toast.makeText(FeedbackActivity.this, "反馈成功!",
								Toast.LENGTH_SHORT).show();
						online_feedback.setText("");
						finish();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(FeedbackActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});
}
