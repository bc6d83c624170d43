/*
 * Lists the members of one group, fetched by posting the "qun_id" extra as groupID to the member
 * endpoint. The response handler replaces list with the returned data and rebuilds TeacherAdapter,
 * passing the mode in time. Tapping a row opens user details for that member. Refresh and load
 * more both clear list, resend the same request and stop the indicators at once, before any
 * response arrives.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.TeacherAdapter;
import com.pellavia.sbaby.bean.QunChengYuanlsBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 教师
 * 
 */
public class TeacherActivity extends BaseActivity implements
		XListView.IXListViewListener,View.OnClickListener {

	private XListView teacher_listview;
	private TeacherAdapter adapter;
	private LinearLayout finish_linear;
	private TextView title_content;
	ArrayList<QunChengYuanlsBean.QunChengYuanlsData> list = new ArrayList<QunChengYuanlsBean.QunChengYuanlsData>();
	/**
	 * Set to 1 on refresh and 2 on load more; it is handed to the adapter constructor when addData
	 * runs.
	 */
	private int time = 1;       	// 1刷新 2加载
	private String groupID; 		// 圈子id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		groupID = getIntent().getStringExtra("qun_id");
		initViews();
		// getData needs teacher_listview and groupID set first; the request is asynchronous, so
		// the click listener is attached before any rows appear.
		getData();
		setXlistviewnItemClickListener();
	}

	/**
	 * 设置listview的Itemclick监听事件
	 */
	private void setXlistviewnItemClickListener() {
		teacher_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// 列表头部占一个位置
				position = position - 1;
				if (position >= 0) {
					QunChengYuanlsBean.QunChengYuanlsData qunChengYuanlsData = list.get(position);
					Intent intent = new Intent(TeacherActivity.this, UserDetailsActivity.class);
					intent.putExtra("userid", qunChengYuanlsData.getUserid());
					intent.putExtra("username", qunChengYuanlsData.getUsername());
					intent.putExtra("face", qunChengYuanlsData.getFace());
					intent.putExtra("membertype", qunChengYuanlsData.getMemberType());
					startActivity(intent);
				}

			}
		});
	}

	private void addData() {
		// A new adapter is built on each successful response instead of updating the existing one.
		adapter = new TeacherAdapter(this, list, time);
		teacher_listview.setAdapter(adapter);
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView)findViewById(R.id.title_content);
		title_content.setText("教师");
		
		teacher_listview = (XListView) findViewById(R.id.teacher_listview);
		teacher_listview.setSelector(R.color.list_itemcolor);
		// Load more is turned off here, while refresh stays available.
		teacher_listview.setPullLoadEnable(false);
		teacher_listview.setXListViewListener(this);
	}

	private void onLoad() {
		teacher_listview.stopRefresh();
		teacher_listview.stopLoadMore();
		teacher_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		time = 1;
		// Clearing and then notifying empties the rows at once; they return only when the callback
		// runs addData.
		list.clear();
		getData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The indicators stop right away, not when the request completes.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		time = 2;
		list.clear();
		getData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		onLoad();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * As a field initializer it exists before onCreate runs, so the first getData call can already
	 * use it.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(
			this, QunChengYuanlsBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object data) {
					QunChengYuanlsBean qunChengYuanlsBean = (QunChengYuanlsBean) data;
					// Code "0" replaces the list with the returned teachers and rebuilds the adapter.
					// Code "-2" means no data. Other codes and failures leave the list as it is.
					if (qunChengYuanlsBean.getCode().equals("0")) {
						list.clear();
						list.addAll(qunChengYuanlsBean.getData());
						addData();
					} else if (qunChengYuanlsBean.getCode().equals("-2")) {
						Toast.makeText(TeacherActivity.this, "暂无数据!", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {

				}
			});

	/**
	 * 请求 所有教师
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		// groupID comes from the "qun_id" extra and is null if the caller did not supply it.
		params.put("groupID", groupID);
		MFCoreRestClient.post(this, AppConfig.QunChengYuanls(), params,
				mfAsyncHttpResponseHandler_DonotDisturb);
	}

}
