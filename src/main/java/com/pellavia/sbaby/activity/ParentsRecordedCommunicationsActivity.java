/*
 * Shows a parents' contact list in a pinned-header list, loaded in one of two modes chosen by the
 * "type" extra. With type "1" it posts the "qun_id" group to one endpoint, and setBabyParent fills
 * the list. Otherwise it posts the signed-in user's account fields to another endpoint, and
 * setData builds a class list whose first entry, "全部家长", stands for every class. Both paths turn
 * each parent of each child into a Contact in mDatasAll and copy those into mDatas, the list the
 * CustomAdapter shows. Picking a class in the popup rebuilds both lists for that class, and the
 * search box then narrows mDatas from mDatasAll.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.Contact;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.CustomAdapter;
import com.pellavia.sbaby.adatper.ParentsRecordedPopupWindowAdapter;
import com.pellavia.sbaby.bean.JiaZhangTong;
import com.pellavia.sbaby.bean.ParentData;
import com.pellavia.sbaby.bean.QunChengYuanJiaBean;
import com.pellavia.sbaby.bean.QunChengYuanJiaData;
import com.pellavia.sbaby.bean.UserJiaZarr;
import com.pellavia.sbaby.bean.UserJiaZhangTongData;
import com.pellavia.sbaby.bean.UserParentData;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.PinnedHeaderListView;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：家长通信录
 */
public class ParentsRecordedCommunicationsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Recreated each time the popup is shown; kept as a field so the item click can tell it which
	 * row was just chosen.
	 */
	private ParentsRecordedPopupWindowAdapter adapter;
	/**
	 * Shown instead of wu_pop only when type is not "1" and member type is not "2"; initViews
	 * keeps exactly one of the two visible.
	 */
	private RelativeLayout you_pop;

	private ProgressHUD mProgressHUD;

	private RelativeLayout wu_pop;
	private TextView title_content;
	private ImageView finish_popupwindow_iv;
	private LinearLayout finish_popupwindow_finish_lt;
	private RelativeLayout finish_popupwindow_content_rl;
	private TextView finish_popupwindow_content;
	private LinearLayout finish_linear;

	/**
	 * 删除
	 */
	private ImageView student_off;

	private CustomAdapter customAdapter;
	private EditText search_ed;
	private RelativeLayout search_rl;

	/**
	 * 联系人列表
	 */
	private List<Contact> mDatas = new ArrayList<Contact>();
	/**
	 * 联系人全部列表
	 */
	private List<Contact> mDatasAll = new ArrayList<Contact>();

	private PinnedHeaderListView station_pinnedlistview;

	/**
	 * Class entries listed in the popup. Index 0 is the synthetic "全部家长" entry with an empty
	 * linkageid, followed by the server's classes; dataAll receives the same entries and is
	 * searched when a class is picked.
	 */
	private ArrayList<UserJiaZhangTongData> data = new ArrayList<UserJiaZhangTongData>();

	private ArrayList<UserJiaZhangTongData> dataAll = new ArrayList<UserJiaZhangTongData>();

	/**
	 * Children, each carrying their parents, behind the list currently built; cleared and refilled
	 * on each load and each class pick.
	 */
	private ArrayList<UserJiaZarr> user_data = new ArrayList<UserJiaZarr>();

	private ArrayList<UserParentData> userparentData = new ArrayList<UserParentData>();

	/**
	 * Working reference to the parent list of the child currently being turned into contacts.
	 */
	private ArrayList<UserParentData> mParentData = new ArrayList<UserParentData>();

	private String classID;

	private String userid;
	private String username;
	private String memberType;
	private String class2;
	private String classids;
	private String school;

	/**
	 * "1" selects group mode, where item details come from user_baby_data; any other value,
	 * including the default empty string, selects the class address book.
	 */
	private String type = "";

	private String groupID = "";

	private ArrayList<QunChengYuanJiaData> Baby_data = new ArrayList<QunChengYuanJiaData>();

	/**
	 * Every parent of every group member, flattened in the same order as the contacts in
	 * mDatasAll, so an index into one list is valid for the other.
	 */
	private ArrayList<ParentData> user_baby_data = new ArrayList<ParentData>();

	ArrayList<ParentData> babyParent;

	/**
	 * Index of the popup row picked last. It starts at 0, the "全部家长" entry, which matches the
	 * label set in initViews.
	 */
	private int inbox = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parents_recorded_communications);

		Intent intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}

		if (intent.hasExtra("qun_id")) {
			groupID = intent.getStringExtra("qun_id");
		}

		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		class2 = UserUtil.getClass2(this);
		classids = UserUtil.getClassids(this);
		school = UserUtil.getSchool(this);

		// 软键盘弹出时平移窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		initViews();

		// Both loads return asynchronously, so the lists are still empty when the listeners below
		// are attached.
		if (type.equals("1")) {
			BabyParent();
		} else {
			getData();
		}

		setEditTextListener();

		setListViewItemOnclik();
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		wu_pop = (RelativeLayout) findViewById(R.id.wu_pop);
		you_pop = (RelativeLayout) findViewById(R.id.you_pop);

		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);

		finish_popupwindow_finish_lt = (LinearLayout) findViewById(R.id.finish_popupwindow_finish_lt);
		finish_popupwindow_finish_lt.setOnClickListener(this);
		finish_popupwindow_content_rl = (RelativeLayout) findViewById(R.id.finish_popupwindow_content_rl);
		finish_popupwindow_content_rl.setOnClickListener(this);
		finish_popupwindow_content = (TextView) findViewById(R.id.finish_popupwindow_content);
		finish_popupwindow_content.setText("全部家长");
		finish_popupwindow_iv = (ImageView) findViewById(R.id.finish_popupwindow_iv);
		finish_popupwindow_iv.setVisibility(View.GONE);

		student_off = (ImageView) findViewById(R.id.student_off);
		student_off.setOnClickListener(this);

		// 根据type 显示要显示的搜索相关的view
		if (type.equals("1")) {
			wu_pop.setVisibility(View.VISIBLE);
			you_pop.setVisibility(View.GONE);
			title_content.setText("宝宝家长");
		} else {
			// Outside group mode, member type "2" gets the header without the class picker and a
			// fixed title; every other member type gets the picker header.
			if (memberType.equals("2")) {
				wu_pop.setVisibility(View.VISIBLE);
				you_pop.setVisibility(View.GONE);
				title_content.setText("全部家长");
			} else {
				wu_pop.setVisibility(View.GONE);
				you_pop.setVisibility(View.VISIBLE);
			}
		}

		station_pinnedlistview = (PinnedHeaderListView) findViewById(R.id.station_pinnedlistview);

		search_rl = (RelativeLayout) findViewById(R.id.search_turl);
		search_ed = (EditText) findViewById(R.id.search_ed);

		// Floating section header drawn by PinnedHeaderListView; setBabyParent installs a fresh
		// one when group data arrives.
		View HeaderView = (View) getLayoutInflater().inflate(R.layout.address_book_item_head, station_pinnedlistview,
				false);
		station_pinnedlistview.setPinnedHeader(HeaderView);

		// Dials only for member types "3" and "4". For other types, tapping a non-empty number
		// does nothing; an empty or null number shows a toast whatever the type.
		customAdapter = new CustomAdapter(this, mDatas, new CustomAdapter.UserCallInterface() {

			@Override
			public void callTel(String telno) {
				if (telno != null && !"".equals(telno)) {
					String memberType = UserUtil.getMemberType(ParentsRecordedCommunicationsActivity.this);
					if ("3".equals(memberType) || "4".equals(memberType)) {
						callTelphone(telno);
					}
				} else {
					showToast("用户号码为空");
				}
			}
		});

		station_pinnedlistview.setAdapter(customAdapter);
		station_pinnedlistview.setOnScrollListener(customAdapter);
	}

	private void setListViewItemOnclik() {
		station_pinnedlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("----点击了 ---->", position + "");

				// In group mode the clicked contact's index in mDatasAll indexes user_baby_data,
				// which setBabyParent flattens in the same parent order as mDatasAll.
				if (type.equals("1")) {
					// indexOf finds the clicked Contact because the search copies references from
					// mDatasAll into mDatas, so a filtered position still maps back to the full
					// list.
					ParentData bean = user_baby_data.get(mDatasAll.indexOf(mDatas.get(position)));
					Intent intent = new Intent(ParentsRecordedCommunicationsActivity.this, UserDetailsActivity.class);
					intent.putExtra("youorjia", "22");
					intent.putExtra("userid", bean.getUserid());
					intent.putExtra("username", bean.getUsername());
					intent.putExtra("face", bean.getFace());
					intent.putExtra("membertype", bean.getMemberType());
					intent.putExtra("nickname", bean.getNickname());
					intent.putExtra("mobile", bean.getMobile());
					startActivity(intent);
				} else {
					// Details here come from the Contact itself; unlike group mode, no mobile
					// extra is sent.
					Contact bean = mDatas.get(position);
					Intent intent = new Intent(ParentsRecordedCommunicationsActivity.this, UserDetailsActivity.class);
					intent.putExtra("youorjia", "22");
					intent.putExtra("userid", bean.getUidString());
					intent.putExtra("username", bean.getName());
					intent.putExtra("face", bean.getFace());
					intent.putExtra("membertype", bean.getTypeString());
					intent.putExtra("nickname", bean.getNickNameString());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 设置输入框输入改变的监听事件
	 */
	private void setEditTextListener() {
		search_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text hides search_rl and shows the student_off clear button; empty
				// text reverses both.
				if (s.length() > 0) {
					search_rl.setVisibility(View.GONE);
					student_off.setVisibility(View.VISIBLE);
				} else {
					search_rl.setVisibility(View.VISIBLE);
					student_off.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters mDatasAll (the chosen class's contacts) by case-sensitive substring on
				// getPerson(); empty text matches every contact and restores that list.
				mDatas.clear();
				for (Contact c : mDatasAll) {
					if (c.getPerson().indexOf(s.toString()) >= 0) {
						mDatas.add(c);
					}
				}
				customAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// finish_linear and finish_popupwindow_finish_lt both just close the activity, whichever
		// header is visible.
		case R.id.finish_linear:
			this.finish();
			break;
		case R.id.finish_popupwindow_finish_lt:
			this.finish();
			break;
		case R.id.finish_popupwindow_content_rl:
			showPopupWindow(v);
			break;
		case R.id.student_off:
			// Clearing the text fires afterTextChanged, which restores the chosen class's list.
			search_ed.getText().clear();
			break;
		default:
			break;
		}
	}

	private PopupWindow popupWindow;

	@SuppressLint("InflateParams")
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
		ListView pop_listview = (ListView) contentView.findViewById(R.id.pop_listview);
		// The adapter receives data and inbox, the row picked last time, so the rebuilt popup
		// starts from the previous choice.
		adapter = new ParentsRecordedPopupWindowAdapter(this, data, inbox);
		pop_listview.setAdapter(adapter);
		pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				inbox = position;
				finish_popupwindow_content.setText(data.get(position).getName());
				popupWindow.dismiss();

				// An empty linkageid marks the synthetic "全部家长" row; a non-null, non-empty ID
				// selects one class.
				classID = data.get(position).getLinkageid();
				if (classID != null && !classID.equals("")) {
					user_data.clear();
					mDatas.clear();
					// The synthetic row's empty ID never equals a non-empty classID, so only real
					// classes match; several entries sharing one ID would all be merged.
					for (UserJiaZhangTongData ubjxc : dataAll) {
						if (ubjxc.getLinkageid().equals(classID)) {
							user_data.addAll(ubjxc.getJiazarr());
						}
					}

					for (int i = 0; i < user_data.size(); i++) {
						mParentData = user_data.get(i).getParentdata();

						for (int j = 0; j < mParentData.size(); j++) {
							UserParentData uParentData = mParentData.get(j);
							// The child's nickname is the first argument and the parent's nickname
							// is passed twice, the same layout used in setData and setBabyParent.
							Contact c = new Contact(user_data.get(i).getNickname(), uParentData.getNickname(),
									uParentData.getCardno(), uParentData.getFace(), uParentData.getMobile(),
									uParentData.getUserid(), uParentData.getMemberType(), uParentData.getNickname());

							mDatas.add(c);

						}
					}

				} else {
					// The "全部家长" row gathers the children of every entry in data, skipping entries
					// whose jiazarr is null.
					user_data.clear();
					mDatas.clear();
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getJiazarr() != null) {
							user_data.addAll(data.get(i).getJiazarr());
						}
					}

					if (user_data != null && user_data.size() > 0) {
						for (int i = 0; i < user_data.size(); i++) {
							mParentData = user_data.get(i).getParentdata();

							for (int j = 0; j < mParentData.size(); j++) {
								UserParentData uParentData = mParentData.get(j);
								Contact c = new Contact(user_data.get(i).getNickname(), uParentData.getNickname(),
										uParentData.getCardno(), uParentData.getFace(), uParentData.getMobile(),
										uParentData.getUserid(), uParentData.getMemberType(), uParentData.getNickname());

								mDatas.add(c);

							}
						}
					}

				}
				// The search filters within the chosen class.
				mDatasAll.clear();
				mDatasAll.addAll(mDatas);

				customAdapter.notifyDataSetChanged();

				// The popup is already dismissed here; the next show passes the same index again
				// through inbox.
				adapter.setPoistion(position);
			}
		});

		// Passing true makes the popup focusable, so it takes touches and the back key. A
		// background drawable is set because PopupWindow needs one to close on outside touches on
		// older platform versions.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		int popwidth = getResources().getDimensionPixelSize(R.dimen.pop_width);

		Display display = getWindow().getWindowManager().getDefaultDisplay();

		int windowWith = display.getWidth();

		// This is an offset from the anchor's left edge. With a 1080 px window and a 600 px
		// pop_width, xPos = -(480 / 2) = -240, which moves the popup 240 px to the left.
		int xPos = -((windowWith - popwidth) / 2);
		popupWindow.showAsDropDown(view, xPos, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to 40% opacity while the popup is open; the dismiss
		// listener restores 1 however the popup closes.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}

	private void getData() {
		// Closed by callback or fail of mfAsyncHttpResponseHandler below.
		mProgressHUD = ProgressHUD.show(this, "获取数据中...", true, true, null);

		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("class2", class2);
		params.put("classids", classids);
		params.put("memberType", memberType);
		params.put("school", school);

		// The response is parsed as JiaZhangTong and handed to the callback below.
		MFCoreRestClient.post(this, AppConfig.JiaZhangTong(), params, mfAsyncHttpResponseHandler);

	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			ParentsRecordedCommunicationsActivity.this, JiaZhangTong.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();

					JiaZhangTong bean = (JiaZhangTong) obj;

					// Only code "0" fills the list. "-2" shows a not-logged-in toast, and any
					// other code only closes the HUD, leaving the list as it was.
					if (bean.getCode().equals("0")) {
						setData(bean);
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ParentsRecordedCommunicationsActivity.this, "用户没登录！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
				}
			});

	private void setData(JiaZhangTong bean) {
		data.clear();
		user_data.clear();
		// Synthetic first entry for the popup: an empty linkageid is what the popup click treats
		// as "every class".
		UserJiaZhangTongData d = new UserJiaZhangTongData();
		d.setJiazarr(user_data);
		d.setLinkageid("");
		d.setName("全部家长");
		data.add(d);
		data.addAll(bean.getData());
		dataAll.addAll(data);

		mDatas.clear();
		mDatasAll.clear();

		// Flattens the children of every entry; entries with a null jiazarr are skipped.
		for (int i = 0; i < dataAll.size(); i++) {
			if (dataAll.get(i).getJiazarr() != null) {
				user_data.addAll(dataAll.get(i).getJiazarr());
			}
		}
		userparentData.clear();
		for (int i = 0; i < user_data.size(); i++) {
			userparentData.addAll(user_data.get(i).getParentdata());
		}

		// Each parent of each child becomes one Contact, so a child with two parents yields two
		// rows that share the child's nickname as first argument.
		for (int i = 0; i < user_data.size(); i++) {

			mParentData = user_data.get(i).getParentdata();

			for (int j = 0; j < mParentData.size(); j++) {
				UserParentData uParentData = mParentData.get(j);
				Contact c = new Contact(user_data.get(i).getNickname(), uParentData.getNickname(),
						uParentData.getCardno(), uParentData.getFace(), uParentData.getMobile(),
						uParentData.getUserid(), uParentData.getMemberType(), uParentData.getNickname());
				mDatasAll.add(c);

			}
		}

		// The full list is shown first; later the search narrows mDatas and the class popup
		// replaces it.
		mDatas.addAll(mDatasAll);
		// Logs only the parent list of the last child processed, or the initial empty list if
		// there were no children.
		Log.i("---getParentdata---->", mParentData + "");
		customAdapter.notifyDataSetChanged();

	}

	// 这是宝宝的
	private void BabyParent() {

		mProgressHUD = ProgressHUD.show(this, "获取数据中...", true, true, null);

		RequestParams params = new RequestParams();
		params.put("groupID", groupID);
		// page is 1 here: it is declared below, but field initializers run before onCreate.
		params.put("page", page);
		MFCoreRestClient.post(this, AppConfig.QunChengYuanJia(), params, mfAsyncHttpResponseHandler_BabyParent);

	}

	private int page = 1;

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_BabyParent = new MFAsyncHttpResponseHandler(
			ParentsRecordedCommunicationsActivity.this, QunChengYuanJiaBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {

					mProgressHUD.dismiss();

					QunChengYuanJiaBean bean = (QunChengYuanJiaBean) obj;

					// Handles codes the same way as the class request: "0" fills the list, "-2"
					// shows the toast, and other codes only close the HUD.
					if (bean.getCode().equals("0")) {
						setBabyParent(bean);
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(ParentsRecordedCommunicationsActivity.this, "用户没登录！", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
				}
			});

	public void setBabyParent(QunChengYuanJiaBean bean) {
		Baby_data.clear();
		mDatas.clear();
		mDatasAll.clear();

		Baby_data.addAll(bean.getData());

		user_baby_data.clear();

		// Must stay in step with the contact loop below. If either loop skipped an entry, the item
		// click would open the wrong parent's details.
		for (int i = 0; i < Baby_data.size(); i++) {
			user_baby_data.addAll(Baby_data.get(i).getParentdata());
		}

		for (int i = 0; i < Baby_data.size(); i++) {

			babyParent = Baby_data.get(i).getParentdata();

			for (int j = 0; j < babyParent.size(); j++) {
				ParentData data = babyParent.get(j);
				Contact c = new Contact(Baby_data.get(i).getNickname(), data.getNickname(), data.getCardno(),
						data.getFace(), data.getMobile(), data.getUserid(), data.getMemberType(), data.getNickname());
				mDatasAll.add(c);

			}
		}

		mDatas.addAll(mDatasAll);
		// babyParent keeps the last member's parents, or stays null when the group returns no
		// members.
		Log.i("---babyParent---->", babyParent + "");
		// A fresh pinned header is installed once the group data arrives, replacing the one set in
		// initViews.
		View HeaderView = (View) getLayoutInflater().inflate(R.layout.address_book_item_head, station_pinnedlistview,
				false);
		station_pinnedlistview.setPinnedHeader(HeaderView);
		customAdapter.notifyDataSetChanged();

	}

}
