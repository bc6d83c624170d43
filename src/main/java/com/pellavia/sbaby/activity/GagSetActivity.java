/*
 * Shows a group's member list from the GetrenYuanJinYan request and keeps it current. getData
 * posts userid, username and groupID. When the reply's code is "0", the reply replaces the
 * contents of list in place and the adapter, which was given that same list, is notified.
 * Pull-to-refresh, load-more, the adapter's Load callback and a "gag_content" broadcast all call
 * getData, so every path ends in the same replace-and-notify step. Tapping gag_set_iv opens
 * SelectPersonnelActivity for this group.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.GagSetAdapter;
import com.pellavia.sbaby.bean.GetrenYuanJinYanBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 禁言设置
 */
public class GagSetActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener, GagSetAdapter.Load {

	private LinearLayout finish_linear;
	private TextView title_content;
	private XListView gag_set_listview;
	private ImageView gag_set_iv; // 点击进入选择人员页面
	/**
	 * Must exist before any reply arrives, because the response callback calls
	 * notifyDataSetChanged on it; initViews builds it before onCreate's first getData.
	 */
	private GagSetAdapter adapter;
	ArrayList<GetrenYuanJinYanBean.GetrenYuanJinYanData> list = new ArrayList<GetrenYuanJinYanBean.GetrenYuanJinYanData>();
	private UserCenterRecivey myReceiver; // 注册广播接收器
	private String userid, username; // 记录用户id,username
	/**
	 * Changed by onRefresh and onLoadMore; the adapter receives the int value this field holds at
	 * construction, which is 1.
	 */
	private int time = 1; // 1-刷新 2-加载更多
	private String groupID; // 群id
	private String memberType; // 群成员类型

	// 每一页获取15条数据
	private static final int PAGE_NUBME = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gag_set);
		// Null when the launcher supplied none; it is sent unchanged with every request and passed
		// on to the selection screen.
		groupID = getIntent().getStringExtra("groupID");
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		initViews();
		// 第一次加载数据
		getData();
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter(
				"com.pellavia.sbabynew.gag_content");
		// Registered after the first request is sent; onDestroy unregisters it only when it is
		// non-null.
		registerReceiver(myReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}

	}

	// 初始化控件
	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("禁言设置");
		gag_set_listview = (XListView) findViewById(R.id.gag_set_listview);
		gag_set_listview.setSelector(R.color.list_itemcolor);
		gag_set_listview.setPullLoadEnable(true);
		gag_set_listview.setXListViewListener(this);
		gag_set_iv = (ImageView) findViewById(R.id.gag_set_iv);
		gag_set_iv.setOnClickListener(this);
		addData();
	}

	/**
	 * 加载更多状态恢复
	 */
	private void onLoad() {
		gag_set_listview.stopRefresh();
		gag_set_listview.stopLoadMore();
		gag_set_listview.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The list is emptied and the view notified at once, and the indicator stops before the
		// reply arrives; the callback refills the list when the reply comes in.
		time = 1;
		list.clear();
		getData();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Works like refresh, except the flag is 2 and the adapter is notified of the empty list
		// before the request goes out.
		time = 2;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gag_set_iv:
			Intent intent = new Intent(this, SelectPersonnelActivity.class);
			intent.putExtra("groupID", groupID);
			// Request code 110 marks the result coming back from the selection screen.
			startActivityForResult(intent, 110);
			break;
		case R.id.finish_linear:
			finish();
			break;
		default:
			break;
		}
	}

	// 获取数据
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("groupID", groupID);
		MFCoreRestClient.post(this, AppConfig.GetrenYuanJinYan(), params,
				mfAsyncHttpResponseHandler_DonotDisturb);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(
			this, GetrenYuanJinYanBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					GetrenYuanJinYanBean bean = (GetrenYuanJinYanBean) obj;
					if (bean.getCode().equals("0")) {
						// Clearing again here makes each reply replace the list rather than append
						// to it, even if an overlapping request has already refilled it.
						list.clear();
						list.addAll(bean.getData());
						// A full page of 15 means more may follow, so load-more stays on; a reply
						// of 9 items, for example, turns it off.
						if (PAGE_NUBME == bean.getData().size()) {
							gag_set_listview.setPullLoadEnable(true);
						} else {
							gag_set_listview.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(GagSetActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					Toast.makeText(GagSetActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	// 初始化数据
	private void addData() {
		adapter = new GagSetAdapter(this, list, time, userid, username,
				memberType, groupID, this);
		// The adapter gets this activity as its Load listener both in the constructor and here;
		// either way, setOnLoad below is the route back to getData.
		adapter.setLoad(this);
		gag_set_listview.setAdapter(adapter);
	}

	/**
	 * 适配器回调时, 重新加载列表数据
	 */
	@Override
	public void setOnLoad() {
		getData();
	}

	public class UserCenterRecivey extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the filter's single action check before fetching again.
			if (intent.getAction()
					.equals("com.pellavia.sbabynew.gag_content")) {
				getData();
			}
		}
	}

}
