/*
 * Shows the details screen for one chat group. onCreate reads the group id and an enable flag from
 * the launching Intent, restores the do-not-disturb flag from the "Message" preferences, binds the
 * views and requests the group info. The reply fills in the title, the school name, both switches
 * and up to four teacher and four parent avatars. onClick opens the member, parent and gag-setting
 * screens, flips the do-not-disturb switch and posts the matching request, confirms and sends a
 * clear-history request, or, for memberType "4", sends a permission change. The switch state lives
 * in groud_sound_type and the "message" preference together, while enable holds the permission
 * state. Every response handler except the permission one treats code "0" as success and "-2" as a
 * prompt to log in.
 */
package com.pellavia.sbaby.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.DonotDisturbBean;
import com.pellavia.sbaby.bean.GetChatQunXinBean;
import com.pellavia.sbaby.bean.JiaData;
import com.pellavia.sbaby.bean.TeData;
import com.pellavia.sbaby.bean.cleanUpChatBean;
import com.pellavia.sbaby.bean.qxDonotDisturbBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.SetDialogUtils.ExitDialog;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.update.AddressBookUpdateEvent;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The activity is its own click listener: initViews registers it on every tappable view, and
 * onClick dispatches by view id.
 */
public class GroupDataActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView class_tv, data_jiaoyu;
	private RoundImageView data_image4, data_image3, data_image2, data_image1;
	private RoundImageView Parent_image4, Parent_image3, Parent_image2,
			Parent_image1;
	private RelativeLayout teacher_rl, Parent_rl, gag_set_rl;
	private ImageView groud_sound;
	private TextView Clear_record;
	private LinearLayout finish_linear;
	private SharedPreferences sp_message;
	/**
	 * Mirrors the "message" entry of the "Message" preferences. "1" shows switch1, and anything
	 * else, including the empty default, shows switch2.
	 */
	private String groud_sound_type = "";
	private SharedPreferences.Editor ed;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();
	/**
	 * Group id from the launching Intent. It is sent as id, groupID or chatid depending on the
	 * request, and it is passed to the child screens.
	 */
	private String qun_id;
	private String userid, username, memberType;
	private TextView title_content;
	private View gro_view;
	// 开启权限
	private ImageView openPermissions;
	private RelativeLayout oply;
	/**
	 * Permission state from the Intent extra enable, 0 when the extra is absent. A value of 1
	 * shows switch2 on openPermissions and 0 shows switch1. exec flips it after a reply.
	 */
	private int enable;
	/**
	 * Shared by getData and exec. Each one assigns a new HUD to this field, so a handler dismisses
	 * whichever HUD was shown last.
	 */
	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_data);
		// The loader must be initialized before setContent calls displayImage, and that only
		// happens after the group info reply arrives.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		sp_message = getSharedPreferences("Message", Context.MODE_PRIVATE);
		// Read before initViews so that initViews can pick the sound switch image from it. The
		// empty default selects switch2.
		groud_sound_type = sp_message.getString("message", "");
		Intent intent = getIntent();
		qun_id = intent.getStringExtra("qun_id");
		enable = intent.getIntExtra("enable", 0);

		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		// initViews must run before getData, because the reply handler writes into the views that
		// initViews binds.
		initViews();
		getData();
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("群资料");
		gro_view = findViewById(R.id.gro_view);
		teacher_rl = (RelativeLayout) findViewById(R.id.teacher_rl);
		teacher_rl.setOnClickListener(this);
		Parent_rl = (RelativeLayout) findViewById(R.id.Parent_rl);
		Parent_rl.setOnClickListener(this);
		gag_set_rl = (RelativeLayout) findViewById(R.id.gag_set_rl);
		gag_set_rl.setOnClickListener(this);
		groud_sound = (ImageView) findViewById(R.id.groud_sound);
		groud_sound.setOnClickListener(this);
		Clear_record = (TextView) findViewById(R.id.Clear_record);
		Clear_record.setOnClickListener(this);

		class_tv = (TextView) findViewById(R.id.class_tv);
		data_jiaoyu = (TextView) findViewById(R.id.data_jiaoyu);
		data_image4 = (RoundImageView) findViewById(R.id.data_image4);
		data_image3 = (RoundImageView) findViewById(R.id.data_image3);
		data_image2 = (RoundImageView) findViewById(R.id.data_image2);
		data_image1 = (RoundImageView) findViewById(R.id.data_image1);

		Parent_image4 = (RoundImageView) findViewById(R.id.Parent_image4);
		Parent_image3 = (RoundImageView) findViewById(R.id.Parent_image3);
		Parent_image2 = (RoundImageView) findViewById(R.id.Parent_image2);
		Parent_image1 = (RoundImageView) findViewById(R.id.Parent_image1);

		openPermissions = (ImageView) findViewById(R.id.openPermissions);
		oply = (RelativeLayout) findViewById(R.id.oply);
		openPermissions.setOnClickListener(this);
		if (groud_sound_type.equals("1")) {
			groud_sound.setImageResource(R.drawable.switch1);
		} else {

			groud_sound.setImageResource(R.drawable.switch2);
		}
		// Members of type "1" or "2" lose the gag-settings row and its divider. Both equals calls
		// run because | does not short-circuit, so memberType must be non-null.
		if (memberType.equals("1") | memberType.equals("2")) {
			gag_set_rl.setVisibility(View.GONE);
			gro_view.setVisibility(View.GONE);
		} else {
			gag_set_rl.setVisibility(View.VISIBLE);
			gro_view.setVisibility(View.VISIBLE);
		}

		// Only memberType "4" keeps the permission row. exec repeats the same check before it
		// sends anything.
		if (!("4".equals(memberType))) {
			oply.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Ids not listed in the switch fall through and do nothing.
		switch (v.getId()) {
		case R.id.teacher_rl:
			Intent intent1 = new Intent(GroupDataActivity.this,
					TeacherActivity.class);
			intent1.putExtra("qun_id", qun_id);
			startActivity(intent1);
			break;
		case R.id.Parent_rl:
			Intent intent2 = new Intent(GroupDataActivity.this,
					ParentsRecordedCommunicationsActivity.class);
			intent2.putExtra("qun_id", qun_id);
			// The parent screen gets the extra type "1" in addition to the group id.
			intent2.putExtra("type", "1");
			startActivity(intent2);
			break;

		case R.id.gag_set_rl:
			Intent in = new Intent(GroupDataActivity.this,
					GagSetActivity.class);
			// GagSetActivity receives the group id under the key groupID rather than qun_id.
			in.putExtra("groupID", qun_id);
			startActivity(in);
			break;

		case R.id.groud_sound:
			// The image and the preference change before the request is sent, whatever the reply
			// turns out to be. Going from "1" to "2" asks the server for do-not-disturb, and going
			// back to "1" cancels it. The preference key is the same for every qun_id.
			if (groud_sound_type.equals("1")) {
				groud_sound.setImageResource(R.drawable.switch2);
				groud_sound_type = "2";
				ed = sp_message.edit();
				ed.putString("message", groud_sound_type);
				ed.commit();
				// 群聊免打扰设置
				DonotDisturb();

			} else {
				groud_sound.setImageResource(R.drawable.switch1);
				groud_sound_type = "1";
				ed = sp_message.edit();
				ed.putString("message", groud_sound_type);
				ed.commit();
				// 群聊免打扰设置取消
				qxDonotDisturb();
			}
			break;
		case R.id.Clear_record:
			// 清空消息记录
			setDialogClearRecord();
			break;

		case R.id.openPermissions:
			exec(v);
			break;

		case R.id.finish_linear:
			finish();
			break;

		}

	}

	/**
	 * Sends the current enable value as status for this group. On any reply that reaches callback,
	 * whatever its code, it flips enable, posts an AddressBookUpdateEvent with the new value and
	 * redraws the switch. Members other than type "4" get no request and no feedback.
	 */
	private void exec(View v) {
		if ("4".equals(memberType)) {
			mProgressHUD = ProgressHUD.show(this, "", true, true, null);
			RequestParams params = new RequestParams();
			params.put("groupID", qun_id);
			params.put("status", enable);
			MFCoreRestClient.get(this,
					"http://api.example/app/index.php?c=api_v3&m=groupconfig",
					params, new MFAsyncHttpResponseHandler(GroupDataActivity.this,BaseBean.class, new MFAsyncHttpResponseHandlerInterface() {

						@Override
						public void fail() {
							// A failed request leaves enable and the switch image unchanged.
							showToast("修改失败，请检查网络");
							mProgressHUD.dismiss();
						}

						@Override
						public void callback(Object obj) {
							mProgressHUD.dismiss();
							showToast("修改成功");
							// Example: enable 0 sends status 0. After the reply, enable is 1, the
							// event carries 1 and the image becomes switch2.
							enable = (enable == 0) ? 1 : 0;
							EventBus.getDefault().post(
									new AddressBookUpdateEvent(enable));
							if (enable == 1) {
								openPermissions
										.setImageResource(R.drawable.switch2);
							} else {
								openPermissions
										.setImageResource(R.drawable.switch1);
							}
						}

					}));
		}

	}

	// 清除聊天记录
	private void setDialogClearRecord() {
		// Only dialog index 1 triggers clearLog. Any other index closes the dialog with no
		// request.
		SetDialogUtils.exitdialog(this, "是否确定清空消息记录？",
				new ExitDialog() {

					@Override
					public void onClickExitCallback(int index) {
						switch (index) {
						case 1:
							clearLog();
							break;
						}
					}
				});
	}

	// 免打扰设置
	private void DonotDisturb() {
		// Posts the user and the group to the do-not-disturb endpoint. The reply goes to
		// mfAsyncHttpResponseHandler_DonotDisturb below.
		RequestParams requestParams = new RequestParams();
		requestParams.put("userid", userid);
		requestParams.put("username", username);
		requestParams.put("id", qun_id);
		MFCoreRestClient.post(GroupDataActivity.this,
				AppConfig.DonotDisturb(), requestParams,
				mfAsyncHttpResponseHandler_DonotDisturb);
	}

	/**
	 * Built as a field initializer, so it exists from construction on. Codes "0" and "-2" show a
	 * message, and any other code is silent.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(
			GroupDataActivity.this, DonotDisturbBean.class,
			new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					Toast.makeText(GroupDataActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();

				}

				@Override
				public void callback(Object obj) {
					DonotDisturbBean donotDisturbBean = (DonotDisturbBean) obj;
					if (donotDisturbBean.getCode().equals("0")) {
						Toast.makeText(GroupDataActivity.this, "设置成功！",
								Toast.LENGTH_SHORT).show();
					} else if (donotDisturbBean.getCode().equals("-2")) {
						Toast.makeText(GroupDataActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

	// 群聊取消免打扰设置
	private void qxDonotDisturb() {
		// Uses the same three parameters as DonotDisturb but sends them to the cancel endpoint.
		RequestParams requestParams = new RequestParams();
		requestParams.put("userid", userid);
		requestParams.put("username", username);
		requestParams.put("id", qun_id);
		MFCoreRestClient.post(GroupDataActivity.this,
				AppConfig.qxDonotDisturb(), requestParams,
				mfAsyncHttpResponseHandler_qxDonotDisturb);
	}

	/**
	 * The same pattern as the do-not-disturb handler: "0" confirms the cancel, "-2" asks for
	 * login, and other codes show nothing.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_qxDonotDisturb = new MFAsyncHttpResponseHandler(
			GroupDataActivity.this, qxDonotDisturbBean.class,
			new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void fail() {
					Toast.makeText(GroupDataActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();

				}

				@Override
				public void callback(Object obj) {
					qxDonotDisturbBean qxdonotDisturbBean = (qxDonotDisturbBean) obj;
					if (qxdonotDisturbBean.getCode().equals("0")) {
						Toast.makeText(GroupDataActivity.this, "设置取消成功！",
								Toast.LENGTH_SHORT).show();
					} else if (qxdonotDisturbBean.getCode().equals("-2")) {
						Toast.makeText(GroupDataActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

	// 数据获取
	private void getData() {
		// The loading HUD is dismissed only by the reply handler, on both success and failure.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams requestParams = new RequestParams();
		requestParams.put("userid", userid);
		requestParams.put("username", username);
		// memberType is sent only in this request, not in the other group requests.
		requestParams.put("memberType", memberType);
		requestParams.put("id", qun_id);
		MFCoreRestClient.post(this, AppConfig.GetChatQunXin(), requestParams,
				mfAsyncHttpResponseHandler);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			GroupDataActivity.this, GetChatQunXinBean.class,
			new MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					// The HUD is dismissed before the code is checked. Only code "0" fills the
					// screen, so with "-2" or any other code the views keep their layout defaults.
					mProgressHUD.dismiss();
					GetChatQunXinBean getChatQunXinBean = (GetChatQunXinBean) obj;

					if (getChatQunXinBean.getCode().equals("0")) {
						setContent(getChatQunXinBean);
					} else if (getChatQunXinBean.getCode().equals("-2")) {
						Toast.makeText(GroupDataActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(GroupDataActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();

				}
			});

	// 信息填充
	public void setContent(GetChatQunXinBean getChatQunXinBean) {
		// Called only from the group info handler, and only for code "0" replies.
		class_tv.setText(getChatQunXinBean.getData().getTitle());
		data_jiaoyu.setText(getChatQunXinBean.getData().getSchoolName());
		ed = sp_message.edit();
		// The server value replaces the stored do-not-disturb flag, and groud_sound_type and its
		// switch image are refreshed from it right away.
		ed.putString("message", getChatQunXinBean.getData().getGetmessage());
		ed.commit();
		groud_sound_type = sp_message.getString("message", "");
		if (groud_sound_type.equals("1")) {
			groud_sound.setImageResource(R.drawable.switch1);
		} else {
			groud_sound.setImageResource(R.drawable.switch2);
		}
		// The permission switch is drawn from the Intent value of enable, not from anything in
		// this reply.
		if (enable == 1) {
			openPermissions.setImageResource(R.drawable.switch2);
		} else {
			openPermissions.setImageResource(R.drawable.switch1);
		}

		// An empty list skips this block. A count above four is capped at four, so the first four
		// avatars fill the slots.
		if (getChatQunXinBean.getData().getTedata().size() > 0) {
			for (int j = 0; j < getChatQunXinBean.getData().getTedata().size(); j++) {
				list1.add(((TeData) getChatQunXinBean.getData().getTedata().get(j))
						.getFace());
			}
			// Slots fill from data_image4 downward. With three teachers, faces 0, 1 and 2 go to
			// data_image4, data_image3 and data_image2, and data_image1 is made invisible. With
			// four or more, all four slots show and none is hidden.
			switch (Math.min(list1.size(), 4)) {
			case 1:
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(0)).getFace(), data_image4, options);
				data_image3.setVisibility(View.INVISIBLE);
				data_image2.setVisibility(View.INVISIBLE);
				data_image1.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(0)).getFace(), data_image4, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(1)).getFace(), data_image3, options);
				data_image2.setVisibility(View.INVISIBLE);
				data_image1.setVisibility(View.INVISIBLE);
				break;
			case 3:
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(0)).getFace(), data_image4, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(1)).getFace(), data_image3, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(2)).getFace(), data_image2, options);
				data_image1.setVisibility(View.INVISIBLE);
				break;
			case 4:
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(0)).getFace(), data_image4, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(1)).getFace(), data_image3, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(2)).getFace(), data_image2, options);
				imageLoader.displayImage(((TeData) getChatQunXinBean.getData()
						.getTedata().get(3)).getFace(), data_image1, options);
				break;
			}
		}

		// Parents follow the same rule as teachers: zero skips the block, one to four fill slots 4
		// down to 1, and more than four shows the first four.
		if (getChatQunXinBean.getData().getJiadata().size() > 0) {
			for (int k = 0; k < getChatQunXinBean.getData().getJiadata().size(); k++) {
				list2.add(((JiaData) getChatQunXinBean.getData().getJiadata().get(k))
						.getFace());
			}
			// Example: with two parents, Parent_image4 and Parent_image3 show faces 0 and 1, and
			// Parent_image2 and Parent_image1 become invisible.
			switch (Math.min(list2.size(), 4)) {
			case 1:
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(0)).getFace(), Parent_image4, options);
				Parent_image3.setVisibility(View.INVISIBLE);
				Parent_image2.setVisibility(View.INVISIBLE);
				Parent_image1.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(0)).getFace(), Parent_image4, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(1)).getFace(), Parent_image3, options);
				Parent_image2.setVisibility(View.INVISIBLE);
				Parent_image1.setVisibility(View.INVISIBLE);
				break;
			case 3:
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(0)).getFace(), Parent_image4, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(1)).getFace(), Parent_image3, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(2)).getFace(), Parent_image2, options);
				Parent_image1.setVisibility(View.INVISIBLE);
				break;
			case 4:
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(0)).getFace(), Parent_image4, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(1)).getFace(), Parent_image3, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(2)).getFace(), Parent_image2, options);
				imageLoader.displayImage(((JiaData) getChatQunXinBean.getData()
						.getJiadata().get(3)).getFace(), Parent_image1, options);
				break;
			}
		}
	}

	/**
	 * setContent appends face URLs to these lists, teachers to list1 and parents to list2. Only
	 * their sizes are read, and since the shown code never clears them, each size counts every
	 * face added since the activity was created.
	 */
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();

	// 清空记录
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_clearLog = new MFAsyncHttpResponseHandler(
			GroupDataActivity.this, cleanUpChatBean.class,
			new MFAsyncHttpResponseHandlerInterface() {

				// A failed clear request tells the user the request failed.
				@Override
				public void fail() {
					Toast.makeText(GroupDataActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}

				// On code "0" the handler confirms, then broadcasts the action
				// com.pellavia.sbabynew.clear_message so that registered receivers can react. "-2"
				// asks the user to log in, and other codes are silent.
				@Override
				public void callback(Object obj) {
					cleanUpChatBean cleanUpChatbean = (cleanUpChatBean) obj;
					if (cleanUpChatbean.getCode().equals("0")) {
						Toast.makeText(GroupDataActivity.this, "清除成功！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setAction("com.pellavia.sbabynew.clear_message");
						sendBroadcast(intent);
					} else if (cleanUpChatbean.getCode().equals("-2")) {
						Toast.makeText(GroupDataActivity.this, "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}

				}
			});

	/**
	 * Sends the user id and the group id as chatid, without username. The confirm dialog in
	 * setDialogClearRecord is its only caller here.
	 */
	private void clearLog() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userid", userid);
		requestParams.put("chatid", qun_id);
		MFCoreRestClient.post(GroupDataActivity.this, AppConfig.cleanUpChat(),
				requestParams, mfAsyncHttpResponseHandler_clearLog);
	}

}
