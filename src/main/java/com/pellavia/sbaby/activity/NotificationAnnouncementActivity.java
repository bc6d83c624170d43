/*
 * Shows a pull-to-refresh announcement list filled with the twenty strings "0" to "19". Refresh
 * and load more both clear the list, set time to 1 or 2 and rebuild it through addData, which
 * passes time to a new adapter. onLoad then ends the list's refresh and load-more states and sets
 * the refresh-time label.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.NotificationXlistAdapter;

import java.util.ArrayList;

/***
 * @通知公告
 * */
public class NotificationAnnouncementActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private XListView notification_listview;

	private NotificationXlistAdapter adapter;
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Passed to each new adapter's constructor: 1 after onCreate or a refresh, 2 after load more.
	 */
	private int time =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_announcement);
		initViews();
		addData();
		setXlistviewnItemClickListener();
	}

	private void setXlistviewnItemClickListener() {
		notification_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int position2 = position - 1;
			}
		});
	}

	private void addData() {
		// Each call appends twenty items; callers clear the list first, and in onCreate it starts
		// empty, so it always holds twenty.
		for (int i = 0; i < 20; i++) {
			list.add(i + "");
		}
		// Every call replaces the adapter with a new one that carries the current time value.
		adapter = new NotificationXlistAdapter(this, list,time);
		notification_listview.setAdapter(adapter);
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("通知公告");

		notification_listview = (XListView) findViewById(R.id.notification_listview);
		notification_listview.setSelector(R.color.list_itemcolor);
		notification_listview.setPullLoadEnable(true);
		notification_listview.setXListViewListener(this);
	}

	/**
	 * Needs to be called after each refresh or load more, otherwise the list's loading indicators
	 * stay shown.
	 */
	private void onLoad() {
		notification_listview.stopRefresh();
		notification_listview.stopLoadMore();
		notification_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		this.time = 1;
		list.clear();
		addData();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Unlike onRefresh there is no notifyDataSetChanged here; the new adapter set in addData
		// shows the rebuilt list.
		this.time = 2;
		list.clear();
		addData();
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}
}
