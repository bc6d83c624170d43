/*
 * Shows the profile of one contact, whose id arrives in the "userid" extra, and offers actions on
 * that contact: call, send a message, or edit the card number. onCreate reads the viewer's own id
 * and member type from UserUtil, builds the views, posts the profile request in getData and
 * registers a broadcast receiver. The response handler passes a successful bean to
 * setupUserMember. That method fills the fields and decides which rows show, based on both the
 * viewer's and the contact's member type. onClick then uses those fields. The receiver rewrites
 * the card number text when another screen broadcasts a new one.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.DuifFangZiLiaoBean;
import com.pellavia.sbaby.bean.UserDuiFangZiLiaoBean;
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

/**
 * 通讯录个人信息详情
 */
public class UserDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	private RoundImageView user_details_image;
	private TextView finish_determine_content, number_sex, tvTel,
			kahao_tv, position, class_name, classType, number_class_tv;
	private LinearLayout finish_determine_finish_lt, user_details_linear;
	private TextView finish_determine_determine, user_sex_tv,send_message_tv;
	private View view_1_4;
	private RelativeLayout babyclass_rl, number_rl, phone, Send_message,kahao_rl;
	private ImageView Send_message_iv;

	private ProgressHUD mProgressHUD;
	/**
	 * dUserid comes from the launching intent. mUserId and mUserMemberType describe the viewer.
	 * The rest are filled from the server response in setupUserMember and later read by onClick
	 * and startBindCardNumber.
	 */
	private String dUserid, username, cardno, dNickname, dMobile, mUserId,
			mUserMemberType, userType;
	/**
	 * Taken from the intent and defaulting to true when the extra is absent. In onClick it only
	 * limits the teacher path; a member type "4" viewer ignores it.
	 */
	boolean CardNumCanbeEdit;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is registered in onCreate, so unregistering here keeps it from outliving
		// the activity.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_details);
		Intent intent=getIntent();
		dUserid = intent.getStringExtra("userid");
		CardNumCanbeEdit=intent.getBooleanExtra("CardNumCanbeEdit",true);
		mUserMemberType = UserUtil.getMemberType(UserDetailsActivity.this);
		mUserId = UserUtil.getUserid(UserDetailsActivity.this);
		// userIdentity must be set before initViews, because initViews calls equals on it to lock
		// the card row.
		userIdentity=UserUtil.getMemberType(UserDetailsActivity.this);
		// 初始化控件
		initViews();
		// 请求用户信息接口
		getData(dUserid);
		
		//广播
		myReceiver = new UserCenterRecivey();
		// Only broadcasts for this one action reach the receiver. Senders must hold the named
		// permission, and the null scheduler delivers onReceive on the main thread.
		IntentFilter intentFilter = new IntentFilter(
				"com.pellavia.sbabynew.bangding_jiebang");
		registerReceiver(myReceiver, intentFilter, "com.pellavia.sbaby.permission.BROADCAST", null);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		view_1_4 = (View) findViewById(R.id.view_1_4);
		babyclass_rl = (RelativeLayout) findViewById(R.id.babyclass_rl);
		number_class_tv = (TextView) findViewById(R.id.number_class_tv);
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);

		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		// This screen has no confirm action, so the header's right-hand button stays hidden.
		finish_determine_determine.setVisibility(View.GONE);
		finish_determine_determine.setOnClickListener(this);

		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);

		Send_message = (RelativeLayout) findViewById(R.id.Send_message);
		Send_message.setOnClickListener(this);

		tvTel = (TextView) findViewById(R.id.number);
		position = (TextView) findViewById(R.id.position);
		class_name = (TextView) findViewById(R.id.class_name);

		phone = (RelativeLayout) findViewById(R.id.phone);
		phone.setOnClickListener(this);

		number_sex = (TextView) findViewById(R.id.number_sex);
		number_rl = (RelativeLayout) findViewById(R.id.number_rl);
		send_message_tv = (TextView) findViewById(R.id.send_message_tv);
		Send_message_iv = (ImageView) findViewById(R.id.Send_message_iv);

		user_details_image = (RoundImageView) findViewById(R.id.user_details_image);
		user_details_linear = (LinearLayout) findViewById(R.id.user_details_linear);
		user_sex_tv = (TextView) findViewById(R.id.user_sex_tv);
		classType = (TextView) findViewById(R.id.classType);
		kahao_rl=(RelativeLayout) findViewById(R.id.kahao_rl);
		kahao_tv=(TextView) findViewById(R.id.kahao_tv);
		kahao_rl.setOnClickListener(this);
		// lezy is true for member types "1" and "2". A disabled kahao_rl delivers no clicks, so
		// such viewers never reach the kahao_rl case in onClick.
		boolean lezy=(userIdentity.equals("2")||"1".equals(userIdentity));
		//家长或学生不能修改卡号
		if(lezy) kahao_rl.setEnabled(false);
		// Only the extra value "22" reveals the class row and its divider; any other value, or
		// none, leaves them as the layout defines them.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("youorjia"))){
			if(getIntent().getStringExtra("youorjia").equals("22")){
				view_1_4.setVisibility(View.VISIBLE);
			    babyclass_rl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Both paths dismiss the HUD shown in getData. A response whose code is not "0" dismisses it
	 * silently and leaves the views empty.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			UserDetailsActivity.this, DuifFangZiLiaoBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object t) {
					mProgressHUD.dismiss();
					DuifFangZiLiaoBean b = (DuifFangZiLiaoBean) t;
					if (b.getCode().equals("0")) {
						setupUserMember(b);

					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					showToast("未获取到对方资料");
				}
			});
	String otherMemberType = "";

	/**
	 * 设置不同ID的信息展示
	 */
	void setupUserMember(DuifFangZiLiaoBean b) {
		UserDuiFangZiLiaoBean data = b.getData();
		// A null member type is turned into "" because switching on a null String throws
		// NullPointerException. The "" value then matches no case.
		otherMemberType = data.getMemberType() == null ? "" : data.getMemberType();
		String dFace = data.getFace();
		dNickname = data.getNickname();
		dMobile = data.getMobile();
		cardno = data.getCardno();
		username = data.getUsername();
		userType = data.getUserType();
		tvTel.setText(dMobile);
		kahao_tv.setText(cardno);
		class_name.setText(data.getSchoolName());
		number_class_tv.setText(data.getClassName());
		finish_determine_content.setText(dNickname);

		// 判断身份
		switch (otherMemberType) {
		// A type outside "1" to "4" leaves position and classType as in the layout. Only types "3"
		// and "4" change the classType label.
		case "1":
			position.setText("学生");
			break;
		case "2":
			position.setText("家长");
			break;
		case "3":
			position.setText("老师");
			classType.setText("就职于");
			break;
		case "4":
			position.setText("园长");
			classType.setText("就职于");
			break;
		}

		// 加载图片
		if (!TextUtils.isEmpty(dFace))
			imageLoader.displayImage(dFace, user_details_image, options);
		// When the viewer opens their own profile, the action row is hidden.
		if (dUserid.equals(mUserId)) {
			user_details_linear.setVisibility(View.GONE);
		} else {
			user_details_linear.setVisibility(View.VISIBLE);
		}

		// Only "1" shows male; any other value, including null, shows female.
		if ("1".equals(data.getSex())) {
			number_sex.setText("男");
		} else {
			number_sex.setText("女");
		}
		// This checks the raw value, so a missing member type keeps the layout's label instead of
		// falling into the else branch.
		if (data.getMemberType() != null) {
			if ("1".equals(otherMemberType) || "2".equals(otherMemberType)) {
				user_sex_tv.setText("宝宝性别");
			} else {
				user_sex_tv.setText("性别");
			}
		}

		// 隐藏 显示 电话 发短信

		if (mUserMemberType.equals("1") || "2".equals(mUserMemberType)) {
			// For a viewer of type "1" or "2", the call row shows only for a contact of type "3"
			// or "4". For example, a parent viewing another parent loses both the call row and the
			// number row. The message row is always shown and restyled.
			if (otherMemberType.equals("3") || otherMemberType.equals("4")) {
				phone.setVisibility(View.VISIBLE);
			} else {
				phone.setVisibility(View.GONE);
				number_rl.setVisibility(View.GONE);
			}
			Send_message.setVisibility(View.VISIBLE);
			send_message_tv.setTextColor(getResources().getColor(
					R.color.white));
			Send_message_iv.setImageResource(R.drawable.messge_1);
			Send_message.setBackgroundColor(getResources().getColor(
					R.color.home_blue));
		} else { // 老师 园长
			// Any other viewer type sees the call, message and number rows regardless of the
			// contact's type.
			phone.setVisibility(View.VISIBLE);
			Send_message.setVisibility(View.VISIBLE);
			number_rl.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows a dialog titled with the contact's nickname. The positive button passes the same
	 * number to callTelphone, and the negative button only closes the dialog.
	 */
	void showTeacherTel(String titleString, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleString);
		builder.setMessage(msg);
		builder.setPositiveButton("呼叫",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callTelphone(msg);
					}
				});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kahao_rl:
			//园长可以编辑
			boolean canbe=("4".equals(userIdentity));
			if(canbe){
				startBindCardNumber();	
			}else{
				//老师可以编辑非园长的卡号
			    canbe=(!"4".equals(otherMemberType)&&"3".equals(userIdentity));
				if(CardNumCanbeEdit&&canbe)
					startBindCardNumber();	
			}
			break;
		case R.id.phone:
			// dMobile stays null until the profile has loaded, so a tap before then also shows the
			// empty-number toast.
			if (dMobile == null || dMobile.equals("")) {
				showToast("用户号码为空");
			} else {
				showTeacherTel(dNickname, dMobile);
			}
			break;
		case R.id.Send_message:
			// Opens a chat with msgType "1", addressed to the contact's id and titled with their
			// nickname.
			Intent intent = new Intent(UserDetailsActivity.this,
					GroupChatActivity.class);
			intent.putExtra("msgType", "1");
			intent.putExtra("toUid", dUserid);
			intent.putExtra("name", dNickname);
			startActivity(intent);
			break;
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		}
	}

	/**
	 * Launches the binding screen with the contact's identity fields from the last response.
	 */
	void startBindCardNumber() {
		Intent intent2 = new Intent(UserDetailsActivity.this,
				BindingNumberActivity.class);
		// The card number is read from the view, not from the cardno field, so a number already
		// updated by the receiver is the one passed on.
		intent2.putExtra("cardno", kahao_tv.getText().toString());
		intent2.putExtra("userid", dUserid);
		intent2.putExtra("username", username);
		intent2.putExtra("userType", userType);
		intent2.putExtra("tongxunlu", "tongxun");
		startActivity(intent2);
	}

	/**
	 * 对方资料
	 */
	private void getData(String dUserid) {
		// Shows the loading HUD, which the response handler dismisses. It then posts the viewer's
		// id and username together with the contact's id as duserid.
		mProgressHUD = ProgressHUD.show(UserDetailsActivity.this, "数据加载中...",
				true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", UserUtil.getUserid(UserDetailsActivity.this));
		params.put("username", UserUtil.getUsername(UserDetailsActivity.this));
		params.put("duserid", dUserid);

		MFCoreRestClient.post(UserDetailsActivity.this,
				AppConfig.DuifFangZiLiao(), params, mfAsyncHttpResponseHandler);
	}

	private UserCenterRecivey myReceiver;
	/**
	 * Holds the same member-type value as mUserMemberType. It is only read by the card-row rules.
	 */
	private String userIdentity="";
	
	/**
	 * Listens for the broadcast registered in onCreate. It only updates the displayed card number;
	 * the cardno field keeps the value from the response.
	 */
	public class UserCenterRecivey extends BroadcastReceiver{
		@SuppressLint("NewApi") 
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("com.pellavia.sbabynew.bangding_jiebang")) {
				// The new number is read from the "cardnoo" extra.
				kahao_tv.setText(intent.getStringExtra("cardnoo"));
			} 
		}
	}
}
