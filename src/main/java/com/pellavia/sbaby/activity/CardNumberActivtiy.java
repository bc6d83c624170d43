/*
 * Lists the signed-in user's card numbers and opens the binding screen for a card the user owns.
 * onCreate reads the stored user fields, wires the views, posts the list request and registers a
 * receiver. The shared response handler refills data and sets a new CardNumberAdapter when the
 * reply code is "0". Item clicks read rows from that same data list. A bind/unbind broadcast calls
 * getData again, and onDestroy unregisters the receiver.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.CardNumberAdapter;
import com.pellavia.sbaby.bean.CarNumberBean;
import com.pellavia.sbaby.bean.CarNumberDataBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 类描述：选择云卫士 用户卡号(绑定)
 */
public class CardNumberActivtiy extends BaseActivity implements View.OnClickListener {

	// 布局及控件 
	private LinearLayout finish_linear;
	private TextView title_content;
	private ListView card_number_listview;
	private String userid;
	private String username;
	private String childid;
	private String userType;
	private String memberType;
	private ProgressHUD mProgressHUD;
	/**
	 * Cleared and refilled in place on each successful reply, so the adapter built over it and the
	 * click listener read the same rows.
	 */
	private ArrayList<CarNumberDataBean> data = new ArrayList<CarNumberDataBean>();
	private UserCenterRecivey myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_number);
		// 获得用户信息
		userid = UserUtil.getUserid(CardNumberActivtiy.this);
		username = UserUtil.getUsername(CardNumberActivtiy.this);
		childid = UserUtil.getChildid(CardNumberActivtiy.this);
		userType = UserUtil.getUserType(CardNumberActivtiy.this);
		memberType = UserUtil.getMemberType(CardNumberActivtiy.this);
		// 初始化布局
		initViews();
		// 获取数据
		getData();
		// 设置ListView点击监听
		setListViewItemOnclik();
		// 注册广播
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.bangding_jiebang");
		// Registered with a permission, so only senders that hold
		// com.pellavia.sbaby.permission.BROADCAST can deliver the bind/unbind action that triggers
		// a reload.
		registerReceiver(myReceiver, intentFilter, "com.pellavia.sbaby.permission.BROADCAST", null);
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	};

	private void initViews() {
		// 初始化布局
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("云卫士卡号");
		card_number_listview = (ListView) findViewById(R.id.card_number_listview);
	}

	/**
	 * 设置ListView点击监听
	 */
	private void setListViewItemOnclik() {
		card_number_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Takes the row at the clicked position; the row's user id is passed on as
						// the owner to compare with the signed-in user.
						CarNumberDataBean bean = data.get(position);// 获取选中的每条数据
						String usertype = bean.getUserid();// 所属用户id
						String cardno = bean.getCardno();// 所属用户卡号
						listViewItemClick(position - 1, usertype, cardno);
					}
				});

	}
	/**
	 * ListView点击事件
	 * 
	 * @param position
	 * @param usertype
	 *            //所属用户id
	 * @param cardno
	 *            // 所属用户卡号
	 */
	private void listViewItemClick(int position, String usertype, String cardno) {
		try {
			// A card opens BindingNumberActivity with its card number only when its owner id
			// equals the stored userid. If the owner id is null, equals throws and the empty catch
			// leaves the click with no effect.
			if (!usertype.equals(userid)) {
				Toast.makeText(this, "不是自己用户不能绑定！",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, BindingNumberActivity.class);
				intent.putExtra("cardno", cardno);
				startActivity(intent);

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();// 关闭
			break;
		default:
			break;
		}
	}

	/**
	 * 获取云卫士卡号列表
	 */
	private void getData() {
		// The HUD is shown before each request and dismissed in both callback and fail of the
		// shared handler.
		mProgressHUD = ProgressHUD.show(CardNumberActivtiy.this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("childid", childid);
		params.put("memberType", memberType);
		MFCoreRestClient.post(this, AppConfig.GetBangdingkahao(), params,
				mfAsyncHttpResponseHandler);
	}

	/**
	 * Created with the activity instance and reused by every getData call, including reloads
	 * started by the broadcast receiver.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			CardNumberActivtiy.this, CarNumberBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					CarNumberBean bean = (CarNumberBean) object;
					// Any code other than "0" leaves data and the current adapter unchanged and
					// shows no message.
					if (bean.getCode().equals("0")) {
						data.clear();
						data.addAll(bean.getData());
						// A new adapter is built on each success instead of notifying the old one;
						// userType is handed to it unchanged.
						CardNumberAdapter adapter = new CardNumberAdapter(
								CardNumberActivtiy.this, data, userType);
						card_number_listview.setAdapter(adapter);// 设置适配器
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(CardNumberActivtiy.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	/**
	 * 类描述：广播接收器 绑定/解绑后重新获取卡号列表
	 */
	public class UserCenterRecivey extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again, although the filter admits only this one.
			if (intent.getAction().equals("com.pellavia.sbabynew.bangding_jiebang")) {
				getData();
			}
		}
	}
}
