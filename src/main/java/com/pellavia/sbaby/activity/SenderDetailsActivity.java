/*
 * Shows one sent message: its text, time, attached images and recipient entries. onCreate reads
 * the message id from the intent and the user fields from UserUtil, builds adapters over empty
 * lists, then getData posts to the outbox detail endpoint. The response handler refills imagesdata
 * and list in place and notifies the adapters. Tapping a recipient row opens MailNotReadaActivtiy
 * with the message id and that entry's linkage id and name. Tapping an image opens the gallery at
 * that position, and the icon in the title bar runs getData again.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.SenderDetailsAdapter;
import com.pellavia.sbaby.adatper.SenderGridviewAdatper;
import com.pellavia.sbaby.bean.DatasBean;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.bean.ImagessBean;
import com.pellavia.sbaby.bean.OutboxDBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SenderDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView finish_lcon_content, sender_details_content,sender_details_time;
	private ImageView finish_lcon_iv;
	private LinearLayout finish_lcon_lt;
	private ListView sender_details_listview;
	private GridView sender_gridView;
	
	private SenderDetailsAdapter adapter;
	private SenderGridviewAdatper imagesAdatper;
	/**
	 * The adapters hold these lists, so replies clear and refill them instead of replacing them.
	 */
	private ArrayList<DatasBean> list = new ArrayList<DatasBean>();
	private ArrayList<ImagessBean> imagesdata = new ArrayList<ImagessBean>();

	private String id, userid, username, memberType, school, classids;
	private ProgressHUD mProgressHUD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sender_details);

		// Id of the message to show; getData sends it, and row taps pass it on.
		id = getIntent().getStringExtra("id");
		userid = UserUtil.getUserid(SenderDetailsActivity.this);
		username = UserUtil.getUsername(SenderDetailsActivity.this);
		memberType = UserUtil.getMemberType(SenderDetailsActivity.this);
		school = UserUtil.getSchool(SenderDetailsActivity.this);
		classids = UserUtil.getClassids(SenderDetailsActivity.this);
		
		initViews();
		
		getData();
		
		setXlistviewnItemClickListener();

	}
	
	private void setXlistviewnItemClickListener() {
		sender_details_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// position indexes list, which holds only the entries kept by the datauser filter.
				if (position >= 0) {
					Intent intent = new Intent(SenderDetailsActivity.this, MailNotReadaActivtiy.class);
					intent.putExtra("id", id);
					intent.putExtra("classID", list.get(position).getLinkageid());
					intent.putExtra("name",list.get(position).getName());
					startActivity(intent);
				}
			}
		});

	}

	private void addData() {
		adapter = new SenderDetailsAdapter(SenderDetailsActivity.this, list);
		sender_details_listview.setAdapter(adapter);
		
	    imagesAdatper = new SenderGridviewAdatper(SenderDetailsActivity.this,imagesdata);
	    sender_gridView.setAdapter(imagesAdatper);
	}
	
	private void initViews() {
		finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);
		finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
		finish_lcon_content.setText("发件详情");
		finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
		finish_lcon_iv.setImageResource(R.drawable.break_picture);
		finish_lcon_iv.setOnClickListener(this);
		sender_details_content = (TextView) findViewById(R.id.sender_details_content);
		sender_details_time = (TextView) findViewById(R.id.sender_details_time);
		sender_details_listview = (ListView) findViewById(R.id.sender_details_listview);
		sender_gridView = (GridView) findViewById(R.id.sender_gridView);
		sender_gridView.setOnItemClickListener(itemClick);
		// Adapters are created here so they exist before the reply to getData calls
		// notifyDataSetChanged.
		addData();
	}
	
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Wraps each image's img as the thumb of a gallery entry and passes the tapped
			// position so the gallery opens on that picture.
			ArrayList<EnlargePictureBean> bean = new ArrayList<EnlargePictureBean>();
			for (ImagessBean imgBean : imagesdata) {
				EnlargePictureBean tmpBean= new EnlargePictureBean();
				tmpBean.setThumb(imgBean.getImg());
				bean.add(tmpBean);
			}
			Intent intent = new Intent();
			intent.setClass(SenderDetailsActivity.this, QueryClassPictureGalleryActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("getpotolist", bean);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_lcon_lt:
			finish();
			break;
		case R.id.finish_lcon_iv:
			getData();
			break;

		default:
			break;
		}

	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(SenderDetailsActivity.this, OutboxDBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
		@Override
		public void callback(Object json) {
			mProgressHUD.dismiss();
			OutboxDBean bean = (OutboxDBean) json;
			// For any code other than "0", progress is dismissed but nothing is shown and the
			// earlier data stay on screen.
			if (bean.getCode().equals("0")) {
				imagesdata.clear();
				imagesdata.addAll(bean.getData().getImages());
				imagesAdatper.notifyDataSetChanged();
				
				list.clear();
				ArrayList<DatasBean> datas = bean.getData().getData();
				for (int i = 0; i < datas.size(); i++) {
					// Keeps only entries whose datauser reads as "true" in any letter case; any
					// other value, including null, is dropped.
					if(Boolean.parseBoolean(datas.get(i).getDatauser())){
						list.add(datas.get(i));
					}
				}
				Log.i("------>",""+list);
				adapter.notifyDataSetChanged();
				sender_details_content.setText(bean.getData().getMsgContent());
				sender_details_time.setText(bean.getData().getInputtime());
			}
		}
		
		@Override
		public void fail() {
			mProgressHUD.dismiss();
			Toast.makeText(SenderDetailsActivity.this, "数据请求失败!",Toast.LENGTH_SHORT).show();
		}
	});

	private void getData() {
		// Each call replaces mProgressHUD, and the callback dismisses the most recent one.
		mProgressHUD = ProgressHUD.show(SenderDetailsActivity.this, "数据加载中...", true, true, null);
		RequestParams p = new RequestParams();
		p.put("userid", userid);
		p.put("username", username);
		p.put("classids", classids);
		p.put("id", id);
		p.put("memberType", memberType);
		p.put("school", school);
		// type 2 is sent as a number here, while sending a message uses the string "2".
		p.put("type", 2);
		MFCoreRestClient.post(SenderDetailsActivity.this, AppConfig.OutboxD(),
				p, mfAsyncHttpResponseHandler);
	}
}
