/*
 * Shows a paged list of mailbox messages fetched from the server by POST, and opens a details
 * screen when an entry is tapped. onCreate reads the user's identity, builds the views and the
 * adapter over the shared `list`, then requests page 1. Pull-to-refresh sets `page` to 1 and
 * load-more increments it; the one response handler clears the list for page 1 and appends for
 * later pages. Load-more stays enabled only while a full page of PAGE_SIZE items comes back, and a
 * failed request rolls `page` back. A LeaderMailUpdateEvent also reloads from page 1.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.PrincipalMainboxXlistAdapter;
import com.pellavia.sbaby.bean.YuanZhangXinBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.LeaderMailUpdateEvent;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PrincipalMaiboxActivity extends BaseActivity implements XListView.IXListViewListener, android.view.View.OnClickListener {
	private LinearLayout finish_lcon_lt; // 返回按钮
	private ImageView finish_lcon_iv; // 写邮件按钮
	private TextView finish_lcon_content;
	private PrincipalMainboxXlistAdapter adapter;
	private XListView principal_xlistview;
	private String userid;
	private String username;
	private String memberType;
	private String school;
	private ProgressHUD mProgressHUD;
	/**
	 * Compared with the number of items returned to decide whether another page may exist: 10
	 * items keeps load-more on, 7 turns it off.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * The adapter is built over this same list, so the handler only has to mutate it and call
	 * notifyDataSetChanged; item clicks also index into it.
	 */
	ArrayList<YuanZhangXinBean.YuanZhangXinData> list = new ArrayList<YuanZhangXinBean.YuanZhangXinData>();
	/**
	 * The 1-based page sent with each request; the handler reads it to choose between clearing and
	 * appending, so it must be set before getData is called.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal_mailbox);

		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		school = UserUtil.getSchool(this);

		initViews();
		getData();
		setXlistviewnItemClickListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reloads from the first page so the list reflects a reply sent from the details screen.
	 */
	public void onEventMainThread(LeaderMailUpdateEvent event) {
		page = 1;
		getData();
	}

	private void initViews() {
		finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
		finish_lcon_content.setText("校园信箱");

		finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);

		finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
		finish_lcon_iv.setOnClickListener(this);

		principal_xlistview = (XListView) findViewById(R.id.principal_xlistview);
		principal_xlistview.setSelector(R.color.list_itemcolor);
		principal_xlistview.setPullLoadEnable(true);
		principal_xlistview.setXListViewListener(this);

		// Must run after principal_xlistview is looked up, because it installs the adapter on that
		// view.
		addData();

		// Only members of type "2" get the write button; every other type has it hidden.
		if (memberType.equals("2")) {
			finish_lcon_iv.setVisibility(View.VISIBLE);
		} else {
			finish_lcon_iv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_lcon_lt: // 返回按钮
			finish();
			break;
		case R.id.finish_lcon_iv: // 写信箱按钮
			Intent intent = new Intent(this, WriteMailActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void addData() {
		adapter = new PrincipalMainboxXlistAdapter(this, list, memberType);
		principal_xlistview.setAdapter(adapter);
	}

	private void setXlistviewnItemClickListener() {
		principal_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// 列表第一项是下拉刷新头部
				int position2 = position - 1;
				// The header occupies position 0, so position 1 maps to list index 0 and a tap on
				// the header gives -1 and is ignored.
				if (position2 >= 0) {
					Intent intent = new Intent(PrincipalMaiboxActivity.this, PrincipalMailboxDetailsActivity.class);
					intent.putExtra("id", list.get(position2).getId());
					intent.putExtra("repContent", list.get(position2).getRepContent());
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Called right after getData issues its request, so the refresh and load-more indicators stop
	 * when the request is sent, not when its response is handled.
	 */
	private void onLoad() {
		principal_xlistview.stopRefresh();
		principal_xlistview.stopLoadMore();
		principal_xlistview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; fail() undoes this if the page cannot be loaded.
		page++;
		getData();
		onLoad();
	}

	private void getData() {
		// Kept in a field because the shared handler dismisses whichever progress dialog was shown
		// last.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("schoolId", school);
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.YuanZhangXin(), params, mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(PrincipalMaiboxActivity.this, YuanZhangXinBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void callback(Object obj) {
			mProgressHUD.dismiss();

			YuanZhangXinBean yuanZhangXinBean = (YuanZhangXinBean) obj;

			// Only code "0" changes the list; any other code leaves the shown items as they are.
			if (yuanZhangXinBean.getCode().equals("0")) {
				if (page == 1) {
					list.clear();
				}
				// An exact PAGE_SIZE count is taken as a sign that more pages may follow; a
				// shorter page disables pulling up for more.
				if (PAGE_SIZE == yuanZhangXinBean.getData().size()) {
					principal_xlistview.setPullLoadEnable(true);
				} else {
					principal_xlistview.setPullLoadEnable(false);
				}
				list.addAll(yuanZhangXinBean.getData());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void fail() {
			mProgressHUD.dismiss();
			// Example: a load-more for page 3 fails, page returns to 2, and the next pull retries
			// page 3; page 1 is never decremented.
			if (page > 1) {
				page--;
			}
			Toast.makeText(PrincipalMaiboxActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		}
	});

}
