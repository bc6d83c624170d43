/*
 * Loads one inbox message by the "id" extra and shows its sender, text, time and picture grid.
 * getData posts the user's credentials and the id to AppConfig.InboxD(); on code "0" the callback
 * fills the views, appends the images to the list shared with the grid adapter, keeps the sender's
 * id and name, and broadcasts that the inbox should refresh. Tapping the sender row opens
 * UserDetailsActivity with those values, and tapping a picture opens
 * QueryClassPictureGalleryActivity on all pictures.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ReceiptGridviewAdapter;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.bean.ImagesBean;
import com.pellavia.sbaby.bean.InboxDBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ReceiptDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView receipt_details_name;
	private TextView receipt_details_content;
	private TextView receipt_detailss_time;
	private GridView receipt_gridView;
	private RelativeLayout receipt_details_rl;

	private LinearLayout finish_linear;

	private TextView title_content;

	private String id;
	private ProgressHUD mProgressHUD;

	private ArrayList<ImagesBean> data = new ArrayList<ImagesBean>();
	/**
	 * Backed by data, so the grid shows new images only after notifyDataSetChanged.
	 */
	ReceiptGridviewAdapter adapter;

	private String userid;// 傳達人的id
	private String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_details);
		// Message id sent to the server in getData.
		id = getIntent().getStringExtra("id");
		initViews();
		getData();
	}

	/**
	 * Called only after a successful load, so listeners on this action can refresh the inbox list.
	 */
	void sendIsReadBroadCast() {
		Intent intent = new Intent();
		intent.setAction("com.pellavia.sbabynew.shuaxin_inbox");
		sendOrderedBroadcast(intent, null);
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("收件详情");

		receipt_details_name = (TextView) findViewById(R.id.receipt_details_name);
		receipt_details_content = (TextView) findViewById(R.id.receipt_details_content);
		receipt_detailss_time = (TextView) findViewById(R.id.receipt_detailss_time);

		receipt_details_rl = (RelativeLayout) findViewById(R.id.receipt_details_rl);
		receipt_details_rl.setOnClickListener(this);

		receipt_gridView = (GridView) findViewById(R.id.receipt_gridView);

		adapter = new ReceiptGridviewAdapter(this, data);

		receipt_gridView.setAdapter(adapter);
		receipt_gridView.setOnItemClickListener(itemClick);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish_linear:
			finish();
			break;

		case R.id.receipt_details_rl:
			Intent it = new Intent(this, UserDetailsActivity.class);
			// userid stays null and username empty until the data has loaded successfully.
			it.putExtra("userid", userid);
			it.putExtra("username", username);
			it.putExtra("face", "");
			it.putExtra("membertype", "");
			startActivity(it);
			break;
		default:
			break;
		}

	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", UserUtil.getUserid(this));
		params.put("username", UserUtil.getUsername(this));
		params.put("id", id);

		// The response is parsed into InboxDBean and delivered to mfAsyncHttpResponseHandler
		// below.
		MFCoreRestClient.post(this, AppConfig.InboxD(), params,
				mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, InboxDBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					InboxDBean obj = ((InboxDBean) object);
					// Any other code only dismisses the progress HUD, leaving the views empty with
					// no message.
					if (obj.getCode().equals("0")) {
						receipt_details_name.setText(obj.getData()
								.getNickname());
						receipt_details_content.setText(obj.getData()
								.getMsgContent());
						receipt_detailss_time
								.setText(obj.getData().getInputtime());
						// Appends to the adapter's list rather than replacing it, then notifies
						// the adapter.
						data.addAll(obj.getData().getImages());
						userid = obj.getData().getUserId();
						username = obj.getData().getUsername();
						adapter.notifyDataSetChanged();
						sendIsReadBroadCast();
					}

				}

				@Override
				public void fail() {
					// Request failure dismisses the HUD and shows a toast; the views stay empty.
					mProgressHUD.dismiss();
					Toast.makeText(ReceiptDetailsActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	// 图片预览
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ArrayList<EnlargePictureBean> bean = new ArrayList<EnlargePictureBean>();
			// Each ImagesBean becomes an EnlargePictureBean whose thumb is the full image URL,
			// which the gallery saves from.
			for (ImagesBean item : data) {
				EnlargePictureBean tmpBean = new EnlargePictureBean();
				tmpBean.setThumb(item.getImg());
				bean.add(tmpBean);
			}
			Intent intent = new Intent();
			intent.setClass(ReceiptDetailsActivity.this,
					QueryClassPictureGalleryActivity.class);
			// Keys "position" and "getpotolist" match what QueryClassPictureGalleryActivity reads;
			// position is the zero-based grid index.
			intent.putExtra("position", position);
			intent.putExtra("getpotolist", bean);

			startActivity(intent);
		}
	};
}
