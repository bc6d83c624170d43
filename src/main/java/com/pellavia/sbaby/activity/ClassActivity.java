/*
 * Shows a pull-to-refresh list of ten rows and opens UserDetailsActivity for a tapped row. addData
 * appends the strings "0" to "9" and sets a new ClassAdapter built with the current time value.
 * Refresh sets time to 1 and load-more sets it to 2, and both clear list first, so the list always
 * ends with ten entries. onLoad stops whichever XListView animation was running.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ClassAdapter;

import java.util.ArrayList;

public class ClassActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {
	private LinearLayout finish_linear;
	private TextView title_content;
	private XListView class_listview;
	private ClassAdapter adapter;
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Passed to the adapter; it is 1 at start and after a refresh, and 2 after load-more.
	 */
	private int time = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);
		initViews();
		addData();
		setXlistviewnItemClickListener();
	}

	/**
	 * 点击每个item时跳转到用户详情界面
	 */
	private void setXlistviewnItemClickListener() {
		class_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// Shifts the position down by one, so position 0 gives -1 and opens
						// nothing; every later position opens the details screen.
						int index = position - 1;
						if (index >= 0) {
							startActivity(new Intent(ClassActivity.this,
									UserDetailsActivity.class));
						}
					}
				});

	}

	private void addData() {
		// Appends without clearing; the refresh paths clear list first, and without that a second
		// call would leave twenty rows.
		for (int i = 0; i < 10; i++) {
			list.add(i + "");
		}
		adapter = new ClassAdapter(this, list, time);
		class_listview.setAdapter(adapter);
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("小小班");
		class_listview = (XListView) findViewById(R.id.class_listview);
		class_listview.setSelector(R.color.list_itemcolor);
		class_listview.setPullLoadEnable(true);
		class_listview.setXListViewListener(this);
	}

	// 加载完成
	private void onLoad() {
		// 停止刷新
		class_listview.stopRefresh();
		// 停止加载
		class_listview.stopLoadMore();
		// Sets the text shown as the last refresh time.
		class_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		time = 1;
		list.clear();
		addData();
		// addData has already set a new adapter, so this notifies an adapter that is already
		// current.
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		time = 2;
		// Clearing before addData makes load-more replace the rows rather than add to them.
		list.clear();
		addData();
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			ClassActivity.this.finish();
			break;

		default:
			break;
		}
	}
}
