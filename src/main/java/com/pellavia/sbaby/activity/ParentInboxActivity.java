/*
 * Shows the signed-in user's inbox as a paged list fetched from the server and opens a detail
 * screen for a tapped message. getData posts the user id, name and current page to the inbox
 * endpoint, and the shared response handler adds the results to the list the adapter reads. The
 * page field is shared by every path: refresh and resume reset it to 1 so the list is replaced,
 * load-more increments it, and a failed or rejected response rolls it back.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.InboxXlistAdapter;
import com.pellavia.sbaby.bean.InboxboxBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ParentInboxActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ProgressHUD mProgressHUD;
	private String userid;
	private String username;

	private LinearLayout finish_linear;
	private TextView title_content;

	private XListView parent_inbox_listview;
	private InboxXlistAdapter adapter;
	private int page = 1;
	private static final int PAGE_SIZE = 10;
	/**
	 * Backing data for the adapter; it is filled only through the response handler and cleared on
	 * refresh or when page 1 comes back.
	 */
	ArrayList<InboxboxBean.InboxboxData> list = new ArrayList<InboxboxBean.InboxboxData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_parent_inbox);

		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);

		initViews();

		setXlistviewnItemClickListener();

	}
	

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("收件箱");

		parent_inbox_listview = (XListView) findViewById(R.id.parent_inbox_listview);
		parent_inbox_listview.setSelector(R.color.list_itemcolor);
		// Load-more stays off until a response brings back a full page.
		parent_inbox_listview.setPullLoadEnable(Boolean.valueOf(false));
		parent_inbox_listview.setXListViewListener(this);
		adapter = new InboxXlistAdapter(ParentInboxActivity.this, list, page);
		parent_inbox_listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the detail screen fetches the first page
		// again and replaces the list.
		page = 1;
		getData();
		Log.i(getLocalClassName(), "parentInbixActivity onresume");
	}
	
	private void setXlistviewnItemClickListener() {
		parent_inbox_listview
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// 跳过列表头
						position -= 1;
						// A negative result means the header row was tapped, so nothing opens.
						if (position >= 0) {
							Intent intent = new Intent(
									ParentInboxActivity.this,
									ReceiptDetailsActivity.class);
							intent.putExtra("id", list.get(position).getId());
							startActivity(intent);
						}
					}
				});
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

	private void onLoad() {
		parent_inbox_listview.stopRefresh();
		parent_inbox_listview.stopLoadMore();
		parent_inbox_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		getData();
		// The empty list shows at once and onLoad stops the spinner right away; the rows come in
		// later, when the handler runs.
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before the request; the handler steps back one page if the
		// request fails.
		page++;
		getData();
		onLoad();
	}

	/**
	 * Shared by every request, so one callback serves refresh, resume and load-more, telling them
	 * apart only through the current page.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			ParentInboxActivity.this, InboxboxBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					// Dismisses whichever HUD the latest getData showed, since each request
					// replaces mProgressHUD.
					mProgressHUD.dismiss();
					InboxboxBean inboxBean = (InboxboxBean) object;
					// Only code "0" counts as success.
					if (inboxBean.getCode().equals("0")) {
						// Page 1 replaces the list instead of adding to it, so a refresh or resume
						// doesn't repeat rows.
						if (page == 1) {
							list.clear();
						}
						// A full page suggests more may follow: 10 items turns load-more on, while
						// 7 turns it off because the last page has been reached.
						if (PAGE_SIZE == inboxBean.getData().size()) {
							parent_inbox_listview.setPullLoadEnable(true);
						} else {
							parent_inbox_listview.setPullLoadEnable(false);
						}

						list.addAll(inboxBean.getData());
						adapter.notifyDataSetChanged();

					} else if (page > 1) {
						// Rolls back the increment from onLoadMore so the next pull asks for the
						// same page again; page 1 is never lowered.
						page--;
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					if (page > 1) {
						page--;
					}
					Toast.makeText(ParentInboxActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	private void getData() {
		// Shows a new progress HUD for each request and saves it in the field for the handler to
		// dismiss.
		mProgressHUD = ProgressHUD.show(ParentInboxActivity.this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("page", page);
		params.put("pagesize", PAGE_SIZE);
		MFCoreRestClient.post(ParentInboxActivity.this, AppConfig.Inbox(),
				params, mfAsyncHttpResponseHandler);
	}

}
