/*
 * Shows one mailbox message and its reply, identified by the "id" and "repContent" extras passed
 * from the list screen. What happens on open depends on memberType: "2" fetches the details
 * through getData, while "4" sees the reply bar and immediately calls the reply endpoint with an
 * empty repContent, using that response to fill the views. Both response handlers fill the same
 * views in the same way: avatar, message text and time, and the reply section shown or hidden by
 * whether a reply exists. After every parsed reply response a LeaderMailUpdateEvent is posted so
 * the list screen reloads.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.YuanZhangXinDBean;
import com.pellavia.sbaby.bean.YuanZhangXinHuiBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.LeaderMailUpdateEvent;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class PrincipalMailboxDetailsActivity extends BaseActivity implements android.view.View.OnClickListener {
	private LinearLayout finish_linear; // 返回按钮
	private TextView send_out;
	private String id;
	private String userid;
	private String username;
	private String memberType;
	private TextView title_content;
	private TextView details_hander_content, details_hander_time;
	private RoundImageView principal_image;
	private TextView principal_name, principal_time, principal_content;
	private EditText details_edit;
	private String ed_content;
	private ProgressHUD mProgressHUD;
	private String repContent;
	private RelativeLayout principal_rl;
	private RelativeLayout xianshi_content;
	/**
	 * Shared image loader; the display options it uses are set in onCreate before any request is
	 * issued.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal_mailbox_details);

		options = Options.getListOptions();

		// Read before initViews, which uses repContent to decide whether the reply area starts
		// hidden.
		id = getIntent().getStringExtra("id");
		repContent = getIntent().getStringExtra("repContent");
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);

		initViews();
		// For any memberType other than "2" or "4", no request is sent and the views keep only
		// what initViews set.
		if (memberType.equals("2")) {
			getData();
		} else if (memberType.equals("4")) {
			// onClick rejects empty text, so this call is the only one that sends an empty
			// repContent; its response fills the screen for type "4" members.
			sendContent("");
		}

	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("校园建议箱");

		details_hander_content = (TextView) findViewById(R.id.details_hander_content);
		details_hander_time = (TextView) findViewById(R.id.details_hander_time);

		principal_image = (RoundImageView) findViewById(R.id.principal_image);

		principal_name = (TextView) findViewById(R.id.principal_name_);
		principal_time = (TextView) findViewById(R.id.principal_time);
		principal_content = (TextView) findViewById(R.id.principal_content);

		details_edit = (EditText) findViewById(R.id.details_edit);

		send_out = (TextView) findViewById(R.id.send_out);
		send_out.setOnClickListener(this);

		principal_rl = (RelativeLayout) findViewById(R.id.principal_rl);

		xianshi_content = (RelativeLayout) findViewById(R.id.xianshi_content);

		// 只有 memberType 为 4 的用户显示回复栏
		if (memberType.equals("4")) {
			principal_rl.setVisibility(View.VISIBLE);
		} else {
			principal_rl.setVisibility(View.GONE);
		}

		// Only an initial guess from the list entry; both handlers later set this area's
		// visibility from the server's own reply text.
		if (repContent.equals("")) {
			xianshi_content.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_out: // 发送到后台
			ed_content = details_edit.getText().toString();
			// Empty input shows a toast and sends nothing; text made only of spaces passes this
			// check.
			if (ed_content == null || ed_content.equals("")) {
				Toast.makeText(PrincipalMailboxDetailsActivity.this, "请先输入内容", Toast.LENGTH_SHORT).show();
			} else {
				sendContent(ed_content);
			}

			break;
		case R.id.finish_linear:
			finish();
		default:
			break;
		}
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("id", id);
		MFCoreRestClient.post(this, AppConfig.YuanZhangXinD(), params, mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(PrincipalMailboxDetailsActivity.this, YuanZhangXinDBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();

			YuanZhangXinDBean yuanZhangXinDBean = (YuanZhangXinDBean) obj;
			if (yuanZhangXinDBean.getCode().equals("0")) {
				// The avatar is loaded only when a face URL is present; otherwise the image view
				// keeps what it already shows.
				if (yuanZhangXinDBean.getData().getFace() != null) {
					imageLoader.displayImage(yuanZhangXinDBean.getData().getFace(), principal_image, options);
				}
				details_hander_content.setText(yuanZhangXinDBean.getData().getMsgContent());
				details_hander_time.setText(yuanZhangXinDBean.getData().getInputtime());

				// An empty reply hides the reply area; otherwise the replier's nickname, update
				// time and text are shown.
				if (yuanZhangXinDBean.getData().getRepContent().equals("")) {
					xianshi_content.setVisibility(View.GONE);
				} else {
					xianshi_content.setVisibility(View.VISIBLE);
					principal_name.setText(yuanZhangXinDBean.getData().getNickname());
					principal_time.setText(yuanZhangXinDBean.getData().getUpdatetime());
					principal_content.setText(yuanZhangXinDBean.getData().getRepContent());
				}

			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			Toast.makeText(PrincipalMailboxDetailsActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});

	/**
	 * The parameter shadows the repContent field, so the posted value is the argument (typed text
	 * or ""), not the intent extra.
	 */
	private void sendContent(String repContent) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("id", id);
		params.put("repContent", repContent);
		MFCoreRestClient.post(this, AppConfig.YuanZhangXinHui(), params, mfAsyncHttpResponseHandler_send);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_send = new MFAsyncHttpResponseHandler(PrincipalMailboxDetailsActivity.this, YuanZhangXinHuiBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();

			YuanZhangXinHuiBean YuanZhangXinHuiBean = (YuanZhangXinHuiBean) obj;
			if (YuanZhangXinHuiBean.getCode().equals("0")) {
				if (YuanZhangXinHuiBean.getData().getFace() != null) {
					imageLoader.displayImage(YuanZhangXinHuiBean.getData().getFace(), principal_image, options);
				}
				details_hander_content.setText(YuanZhangXinHuiBean.getData().getMsgContent());
				details_hander_time.setText(YuanZhangXinHuiBean.getData().getInputtime());

				if (YuanZhangXinHuiBean.getData().getRepContent().equals("")) {
					xianshi_content.setVisibility(View.GONE);
				} else {
					xianshi_content.setVisibility(View.VISIBLE);
					principal_name.setText(YuanZhangXinHuiBean.getData().getNickname());
					principal_time.setText(YuanZhangXinHuiBean.getData().getUpdatetime());
					principal_content.setText(YuanZhangXinHuiBean.getData().getRepContent());
					// The input box is cleared only once a non-empty reply is shown, so text stays
					// in place if the response has no reply.
					details_edit.setText("");
				}

			}
			// Posted whether or not the code is "0", including after the empty send made on open,
			// so the list screen reloads page 1 after each parsed response.
			EventBus.getDefault().post(new LeaderMailUpdateEvent());
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			// Failure shows its own toast and posts no update event, so the list screen is not
			// reloaded.
			Toast.makeText(PrincipalMailboxDetailsActivity.this, "已经回复!", Toast.LENGTH_SHORT).show();
		}
	});

}
