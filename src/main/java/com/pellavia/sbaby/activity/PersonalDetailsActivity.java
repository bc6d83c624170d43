/*
 * Shows one user's personal space. The user id comes from the launching intent, and the screen is
 * a paged list of that user's posts under a header with their nickname and avatar. getData posts
 * userid and page to AppConfig.GerenZhuYe(), and the single shared response handler fills the
 * header and appends the returned group to the list the adapter wraps. Pull-to-refresh resets to
 * page 1 and clears the list; load-more advances the page, and isRefresh tells the handler which
 * indicator to stop. A receiver registered in onCreate and unregistered in onDestroy reloads the
 * avatar from stored preferences, and a successful return from the publish screen triggers a
 * refresh.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.PersonalDetailsXlistAdapter;
import com.pellavia.sbaby.bean.GerenZhuYeBean;
import com.pellavia.sbaby.bean.GerenZhuYeData;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PersonalDetailsActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView personal_details_listview;
	private String userid;
	private PersonalDetailsXlistAdapter adapter;
	/**
	 * The adapter holds this same list object, so the list is only changed in place and then
	 * announced with notifyDataSetChanged.
	 */
	private ArrayList<GerenZhuYeData> list = new ArrayList<GerenZhuYeData>();

	private TextView personal_details_name, finish_lcon_content;

	/**
	 * The 1-based page sent with each request. Refresh resets it to 1, load-more raises it, and a
	 * failed load-more lowers it again.
	 */
	private int page = 1;
	private LinearLayout finish_lcon_lt;
	/**
	 * Decides whether load-more stays on. A response group of 10 or more items keeps it enabled; 7
	 * items is taken as the last page and disables it.
	 */
	private static final int PAGE_SIZE = 10;

	private ImageView finish_lcon_iv;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private RoundImageView class_xlistview_image;

	private DisplayImageOptions options;
	/**
	 * True for the first load and for refreshes, false once a load-more has been issued. Both
	 * onLoad and fail read it when a response arrives.
	 */
	private boolean isRefresh = true;
	private static final int PUBLISH_BANJICLASS = 20000;
	
	/**
	 * userids is the signed-in user's id, compared with userid to decide whether todata is shown.
	 * face caches the avatar URL read from preferences.
	 */
	private String userids,face;
	private RelativeLayout todata;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_details);

		options = Options.getListOptions();
		// The shared ImageLoader is initialised before any displayImage call in this screen.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		userid = getIntent().getStringExtra("userid");
		userids = UserUtil.getUserid(this);
		sp = getSharedPreferences("isLogin", MODE_PRIVATE);
		initViews();
		// Runs after initViews because the response handler writes into the header views and the
		// adapter created there.
		getData();
		
		//myReceiver注册广播
		myReceiver =new UserCenterRecivey();
		// The action string must match the one compared in onReceive, or avatar updates are never
		// picked up.
		IntentFilter intentTouimg =new IntentFilter("com.pellavia.sbabynew.upload_avatar");  
		registerReceiver(myReceiver,intentTouimg);  

	}
	
	
	public class UserCenterRecivey extends BroadcastReceiver{
		
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.pellavia.sbabynew.upload_avatar")){//更新头像
				// The avatar URL is read from the "isLogin" preferences file opened in onCreate.
				face = sp.getString("face", "");
				if (face != null) {
					imageLoader.displayImage(face, class_xlistview_image, options);
				}
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}
	private UserCenterRecivey myReceiver;

	/**
	 * Binds the title bar and inflates the header that holds the avatar, name and todata. The
	 * header is added to the list before setAdapter is called.
	 */
	private void initViews() {
		finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
		finish_lcon_content.setText("个人空间");
		finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);
		finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
		finish_lcon_iv.setImageResource(R.drawable.camera);
		finish_lcon_iv.setOnClickListener(this);
		personal_details_listview = (XListView) findViewById(R.id.personal_details_listview);
		personal_details_listview.setSelector(R.color.list_itemcolor);
		// 启用加载更多
		personal_details_listview.setPullLoadEnable(true);
		personal_details_listview.setXListViewListener(this);
		View view = getLayoutInflater().inflate(
				R.layout.class_xlistview_holderview,
				personal_details_listview, false);
		class_xlistview_image = (RoundImageView) view
				.findViewById(R.id.class_xlistview_image);
		class_xlistview_image.setOnClickListener(this);
		personal_details_name = (TextView) view
				.findViewById(R.id.personal_details_name);

		todata = (RelativeLayout) view.findViewById(R.id.todata);
		// todata is shown only when the profile being viewed belongs to the signed-in user.
		if (userids.equals(userid)) {
			todata.setVisibility(View.VISIBLE);
		} else {
			todata.setVisibility(View.GONE);
		}

		personal_details_listview.addHeaderView(view);
		adapter = new PersonalDetailsXlistAdapter(this, list);
		personal_details_listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_lcon_lt:
			finish();
			break;
		case R.id.finish_lcon_iv:
			Intent intent = new Intent(this, PublishDynamicActivity.class);
			startActivityForResult(intent, PUBLISH_BANJICLASS);
			break;
		}
	}

	private void addData() {
		adapter.notifyDataSetChanged();
	}

	private void onLoad() {
		if (isRefresh) {
			personal_details_listview.stopRefresh();
			personal_details_listview.setRefreshTime("刚刚");
		} else {
			personal_details_listview.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before getData so the request carries the next page number. The flag
		// is set false after the call, and the handler reads it when the response is processed.
		page += 1;
		getData();
		isRefresh = false;
	}

	private ProgressHUD mProgressHUD;

	private void getData() {
		// A new HUD is shown for every request and dismissed in both callback and fail.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("page", page);

		MFCoreRestClient.post(this, AppConfig.GerenZhuYe(), params,
				mfAsyncHttpResponseHandler);
	}

	/**
	 * One handler serves every request. It parses each response into GerenZhuYeBean before
	 * callback runs.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, GerenZhuYeBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					onLoad();
					mProgressHUD.dismiss();
					GerenZhuYeBean bean = (GerenZhuYeBean) object;
					// Code "0" is success and "-2" shows a login prompt. For any other code, only
					// the indicators and the HUD are cleared.
					if (bean.getCode().equals("0")) {
						// Clears again on page 1 so the first load and refreshes never keep stale
						// rows.
						if (page == 1) {
							list.clear();
						}
						if (PAGE_SIZE <= bean.getData().getGroup().size()) {
							personal_details_listview.setPullLoadEnable(true);
						} else {
							personal_details_listview.setPullLoadEnable(false);
						}

						personal_details_name.setText(bean.getData()
								.getNickname());
						finish_lcon_content.setText(bean.getData()
								.getNickname());
						
						
						// An empty face URL keeps whatever image the header already shows.
						if (!"".equals(bean.getData().getFace())) {
							imageLoader.displayImage(bean.getData().getFace(),
									class_xlistview_image, options);
						}
						list.addAll(bean.getData().getGroup());
						addData();
					} else if (bean.getCode().equals("-2")) {
						
						Toast.makeText(PersonalDetailsActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void fail() {
					onLoad();
					// Rolls back a failed load-more so the next attempt asks for the same page.
					// For example, a failure while fetching page 3 returns page to 2. A failed
					// refresh stays on page 1.
					if (!isRefresh && page > 1) {
						page -= 1;
					}
					mProgressHUD.dismiss();
					Toast.makeText(PersonalDetailsActivity.this,
							"数据请求失败!", Toast.LENGTH_SHORT).show();

				}
			});

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {

		// The list reloads only when the publish screen reports RESULT_OK for this request code.
		if (resultCode == RESULT_OK && PUBLISH_BANJICLASS == requestCode) {

			onRefresh();
		}
	}

	
}
