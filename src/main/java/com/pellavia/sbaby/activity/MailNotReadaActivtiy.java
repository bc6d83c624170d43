/*
 * For one sent message, named by the intent's id, classID and name extras, fetches which
 * recipients have and have not read it. It shows the two groups in separate grids, each with a
 * count in its heading. Both adapters are created once over weiduData and yiduData, and the
 * response callback refills those lists in place and notifies the adapters. The title bar's icon
 * repeats the request, and the bar itself closes the screen.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.MailNotReadaAdatper;
import com.pellavia.sbaby.adatper.MailYiduGridviewAdataper;
import com.pellavia.sbaby.bean.OutboxDDBean;
import com.pellavia.sbaby.bean.WeiduData;
import com.pellavia.sbaby.bean.YiduData;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MailNotReadaActivtiy extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout finish_lcon_lt;
	private TextView finish_lcon_content;
	private ImageView finish_lcon_iv;
	private String classID;
	private String id;
	private String name;
	private ProgressHUD mProgressHUD;

	private String userid;
	private String username;

	private MailNotReadaAdatper weiduAdapter;
	private MailYiduGridviewAdataper yiduAdapter;
	private ArrayList<WeiduData> weiduData = new ArrayList<WeiduData>();
	private ArrayList<YiduData> yiduData = new ArrayList<YiduData>();
	private GridView Unread_GridView, Read_GridView;
	private TextView unrend_tv, Read_tv;
	/**
	 * Acts only on code "0". Any other code just dismisses the HUD and leaves the grids unchanged.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, OutboxDDBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					OutboxDDBean outbocdb = (OutboxDDBean) obj;
					if (outbocdb.getCode().equals("0")) {
						weiduData.clear();
						weiduData.addAll(outbocdb.getData().getWeidu());
						weiduAdapter.notifyDataSetChanged();
						// The heading count is the size of the returned list. For example, 3
						// unread entries give "未读（3）".
						unrend_tv.setText("未读（"
								+ outbocdb.getData().getWeidu().size() + "）");
						yiduData.clear();
						yiduData.addAll(outbocdb.getData().getYidu());
						yiduAdapter.notifyDataSetChanged();
						Read_tv.setText("已读（"
								+ outbocdb.getData().getYidu().size() + "）");
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(MailNotReadaActivtiy.this, "数据请求失败!", 0)
							.show();
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_not_read);
		// getStringExtra returns null for any absent extra, and these values go straight into the
		// request.
		classID = getIntent().getStringExtra("classID");
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		initViews();
		getData();
	}

	private void initViews() {
		finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);
		finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
		finish_lcon_content.setText(name);
		finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
		// The title icon works as a reload button, handled in onClick.
		finish_lcon_iv.setImageResource(R.drawable.break_picture);
		finish_lcon_iv.setOnClickListener(this);

		unrend_tv = (TextView) findViewById(R.id.unrend_tv);
		Read_tv = (TextView) findViewById(R.id.Read_tv);

		Unread_GridView = (GridView) findViewById(R.id.Unread_GridView);
		// Each adapter stays bound to its list object, so the callback must refill these lists
		// rather than replace them.
		weiduAdapter = new MailNotReadaAdatper(this, weiduData);
		Unread_GridView.setAdapter(weiduAdapter);

		Read_GridView = (GridView) findViewById(R.id.Read_GridView);
		yiduAdapter = new MailYiduGridviewAdataper(this, yiduData);
		Read_GridView.setAdapter(yiduAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_lcon_lt:
			finish();
			break;
		case R.id.finish_lcon_iv:
			getData();
			break;
		}

	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("classID", classID);
		params.put("id", id);
		// The type is always "1". The school is read through UserUtil on each call instead of
		// being stored in a field.
		params.put("type", "1");
		params.put("school", UserUtil.getSchool(this));
		MFCoreRestClient.post(this, AppConfig.OutboxDD(), params,
				mfAsyncHttpResponseHandler);
	}
}
