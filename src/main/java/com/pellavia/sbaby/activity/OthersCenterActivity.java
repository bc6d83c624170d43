/*
 * Shows a list screen with a round image header and twenty placeholder rows. onCreate builds the
 * views and then loads the rows, so the header is in place before an adapter is set.
 * Pull-to-refresh and load-more both go through addData, which builds a new adapter each time over
 * the shared list, tagged with the current time value (1 for refresh, 2 for load-more).
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.OthersCenterXlistAdapter;
import com.pellavia.sbaby.utils.RoundImageView;

import java.util.ArrayList;

public class OthersCenterActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;
	private XListView others_center_listview;
	private OthersCenterXlistAdapter adapter;
	ArrayList<String> list = new ArrayList<String>();

	private RoundImageView class_xlistview_image;
	private int time = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_others_center);
		initViews();
		addData();

	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("王小明");
		others_center_listview = (XListView) findViewById(R.id.others_center_listview);
		others_center_listview.setSelector(R.color.list_itemcolor);
		// Load-more is on from the start, so the footer always offers to append another twenty
		// rows.
		others_center_listview.setPullLoadEnable(Boolean.valueOf(true));
		others_center_listview.setXListViewListener(this);
		// 得到头布局控件对象
		View header = getLayoutInflater().inflate(
				R.layout.class_xlistview_holderview, others_center_listview,
				false);

		class_xlistview_image = (RoundImageView) header
				.findViewById(R.id.class_xlistview_image);
		class_xlistview_image.setOnClickListener(this);
		// The header has to be added before setAdapter in addData; older ListView versions reject
		// a header added after an adapter.
		others_center_listview.addHeaderView(header);
		
	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled; clicks on the header image reach the default branch and
		// do nothing.
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;

		default:
			break;
		}
	}

	private void addData() {
		// Appends "0" to "19" to whatever the list already holds, so a load-more after startup
		// leaves 40 rows with the numbers repeated.
		for (int i = 0; i < 20; i++) {
			list.add(i + "");
		}
		adapter = new OthersCenterXlistAdapter(OthersCenterActivity.this, list,
				time);
		others_center_listview.setAdapter(adapter);
	}

	/**
	 * Ends both the refresh and the load-more animation at once, since either gesture may have
	 * started it.
	 */
	private void onLoad() {
		others_center_listview.stopRefresh();
		others_center_listview.stopLoadMore();
		others_center_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {

		time = 1;
		// Clearing first means a refresh always ends with exactly twenty rows.
		list.clear();
		// 加载数据
		addData();
		adapter.notifyDataSetChanged();
		// 停止刷新数据模式
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The list is not cleared, so the new adapter shows old and new rows together.
		time = 2;
		// 加载数据
		addData();
		// 停止刷新数据模式
		onLoad();

	}
}
