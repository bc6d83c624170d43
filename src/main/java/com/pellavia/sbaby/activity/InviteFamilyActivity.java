/*
 * Loads the logged-in user's family members from the server and shows them in a pull-to-refresh
 * list. onCreate reads the user's type, id and name through UserUtil and the child id from
 * preferences, then getData posts the id, name and child id. The single shared response handler
 * refills both member lists and builds a new adapter on each success. The adapter can ask for a
 * reload through control(), which reuses the same request path.
 */
package com.pellavia.sbaby.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.InviteFamilyAdapter;
import com.pellavia.sbaby.bean.GetFamilyBean;
import com.pellavia.sbaby.bean.UserDatauserBean;
import com.pellavia.sbaby.bean.UserTypeBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * @title：查看全部家庭成员
 *
 */
public class InviteFamilyActivity extends BaseActivity implements
		View.OnClickListener,InviteFamilyAdapter.Control,
		XListView.IXListViewListener {

	private XListView invite_family_listview;
	private LinearLayout finish_linear;
	private InviteFamilyAdapter adapter;
	private ArrayList<UserDatauserBean> data = new ArrayList<UserDatauserBean>();
	private ArrayList<UserTypeBean> data_userType = new ArrayList<UserTypeBean>();
	private String userType;
	private String userid;
	private String username;
	private String childid;
	private int page = 1;
	private ProgressHUD mProgressHUD;
	private SharedPreferences sp;
	/**
	 * One handler serves every getData call. It dismisses whichever HUD getData stored last,
	 * because each call reassigns mProgressHUD.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, GetFamilyBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					GetFamilyBean bean = (GetFamilyBean) obj;
					// On code "0", both lists are cleared and refilled, and a fresh adapter is
					// built with the current identity and page instead of notifying the old one.
					// Code "-1" shows the user-not-found toast, and any other code only dismisses
					// the HUD.
					if (bean.getCode().equals("0")) {
						data_userType.clear();
						data_userType.addAll(bean.getData().getUserType());
						Log.i("-------->", "" + data_userType);
						data.clear();
						data.addAll(bean.getData().getDatauser());
						adapter = new InviteFamilyAdapter(InviteFamilyActivity.this,
								data, data_userType, userType, userid, username,
								childid, page);
						adapter.setControl(InviteFamilyActivity.this);
						invite_family_listview.setAdapter(adapter);
					}else if(bean.getCode().equals("-1")){
						// A duration of 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(InviteFamilyActivity.this, "用户名不存在!", 0).show();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(InviteFamilyActivity.this, "数据请求错误!", 0).show();
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_family);
		sp = getSharedPreferences("isLogin", MODE_PRIVATE);
		userType = UserUtil.getUserType(this);
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		// The child id comes from the "isLogin" preferences and falls back to an empty string,
		// which is then sent as is.
		childid = sp.getString("childid", "");
		initViews();
		getData();

	}

	private void initViews() {
		invite_family_listview = (XListView) findViewById(R.id.invite_family_listview);
		invite_family_listview.setSelector(R.color.list_itemcolor);
		// Pull-up loading is switched off here, and pull-down refresh reaches onRefresh through
		// the listener set next.
		invite_family_listview.setPullLoadEnable(false);
		invite_family_listview.setXListViewListener(this);

		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		}
	}

	private void onLoad() {
		invite_family_listview.stopRefresh();
		invite_family_listview.stopLoadMore();
		invite_family_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Resets the page and empties the list. The old adapter is then notified, so it shows an
		// empty list until the response arrives. onLoad runs as soon as the request is sent, not
		// when it completes.
		page = 1;
		data.clear();
		getData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// getData sends no page number, so the incremented page reaches only the adapter, which is
		// built on the next success.
		page++;
		getData();
		onLoad();
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("childid", childid );
		MFCoreRestClient.post(InviteFamilyActivity.this,
				AppConfig.GetTheFamily(), params,
				mfAsyncHttpResponseHandler);
	}

	@Override
	public void control() {
		getData();
	}
}
