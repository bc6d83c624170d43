/*
 * Shows the signed-in user's class photo albums in a list and lets some users create new ones.
 * onCreate reads the user fields, builds the views and posts a load request. The load handler
 * fills `data` with an "all classes" entry followed by the server's class entries, then flattens
 * their albums into `list`, which the list adapter shows. Picking a class in the dropdown popup
 * sets ClassID and refilters `list`. Creating an album needs a specific ClassID, and both a
 * successful create and a delete broadcast reload everything through getData.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ClassAlbumListAdapter;
import com.pellavia.sbaby.adatper.ClassAlbumPopupWindowAdapter;
import com.pellavia.sbaby.bean.BanJiXiangceBean;
import com.pellavia.sbaby.bean.CreatexcBean;
import com.pellavia.sbaby.bean.UserBanJiXiangCeData;
import com.pellavia.sbaby.bean.UserXcBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 班级相册
 */
public class ClassAlbumActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_content;
	private TextView finish_popupwindow_content;
	private LinearLayout finish_popupwindow_finish_lt;
	private RelativeLayout finish_popupwindow_content_rl;
	private LinearLayout finish_linear;
	private ImageView finish_popupwindow_iv;
	private ListView class_listview;
	private TextView class_establish;
	private ClassAlbumListAdapter classAdpter;
	/**
	 * Class entries from the last load, with the "全部班级" entry at index 0; these are the rows of
	 * the popup.
	 */
	private ArrayList<UserBanJiXiangCeData> data = new ArrayList<UserBanJiXiangCeData>();
	/**
	 * Index into `data` of the class picked in the popup; it is handed to each new popup adapter
	 * and used to read ClassID back.
	 */
	private int inbox = 0;
	private ClassAlbumPopupWindowAdapter adapter;
	private PopupWindow popupWindow;
	private ProgressHUD mProgressHUD;
	SharedPreferences.Editor editor;
	private String userid;
	private String username;
	private String memberType;
	private String classids;
	private String class2;
	private String school;
	/**
	 * Album rows shown by class_listview. classAdpter is built over this same list object, so it
	 * is cleared and refilled in place and never replaced.
	 */
	private ArrayList<UserXcBean> list = new ArrayList<UserXcBean>();
	/**
	 * Null until a class is chosen; "" means all classes (the linkage id of the index-0 entry).
	 * Any other value limits the rows to that class.
	 */
	private String ClassID = null;
	private DisplayMetrics dm;
	private RelativeLayout you_pop, wu_pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_album);
		// These user fields are read once here and then sent with every load and create request.
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		classids = UserUtil.getClassids(this);
		class2 = UserUtil.getClass2(this);
		school = UserUtil.getSchool(this);
		initViews();
		getData();
		setGridviewOnItemClickListener();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Listens for album deletions made elsewhere so this list reloads; onDestroy unregisters
		// it.
		myReceiver = new UserCenterRecivey();
		IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.delete_album");
		registerReceiver(myReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards the case where registration in onCreate never happened.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	private void initViews() {
		you_pop = (RelativeLayout) findViewById(R.id.you_pop);
		wu_pop = (RelativeLayout) findViewById(R.id.wu_pop);
		finish_popupwindow_finish_lt = (LinearLayout) findViewById(R.id.finish_popupwindow_finish_lt);
		finish_popupwindow_finish_lt.setOnClickListener(this);
		finish_popupwindow_content_rl = (RelativeLayout) findViewById(R.id.finish_popupwindow_content_rl);
		finish_popupwindow_content_rl.setOnClickListener(this);
		finish_popupwindow_content = (TextView) findViewById(R.id.finish_popupwindow_content);
		finish_popupwindow_content.setText("班级相册");
		finish_popupwindow_iv = (ImageView) findViewById(R.id.finish_popupwindow_iv);
		finish_popupwindow_iv.setVisibility(View.GONE);
		class_listview = (ListView) findViewById(R.id.class_listview);
		class_establish = (TextView) findViewById(R.id.class_establish);
		class_establish.setOnClickListener(this);
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("班级相册");
		// memberType must be non-null here, since equals is called on it. Types "1" and "2" get
		// the wu_pop header and no create button; all other types can create albums.
		if (memberType.equals("1") | memberType.equals("2")) {
			you_pop.setVisibility(View.GONE);
			wu_pop.setVisibility(View.VISIBLE);
			class_establish.setVisibility(View.GONE);
		} else {
			you_pop.setVisibility(View.VISIBLE);
			wu_pop.setVisibility(View.GONE);
			class_establish.setVisibility(View.VISIBLE);
		}
		classAdpter = new ClassAlbumListAdapter(this, list);
		class_listview.setAdapter(classAdpter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_establish:// 创建
			// The "all classes" entry has an empty id, so an album can only be created after a
			// specific class is chosen.
			if(ClassID != null && !ClassID.equals("")){
				setEstablish();
			}else{
				Toast.makeText(this, "请先选择班级！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.finish_popupwindow_finish_lt:
			finish();
			break;
		case R.id.finish_popupwindow_content_rl:
			showPopupWindow(v);
			break;
		case R.id.finish_linear:
			finish();
			break;
		}
	}

	// 班级相册点击事件
	private void setGridviewOnItemClickListener() {
		class_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes `list`, the rows currently shown, so it matches the tapped album
				// even after filtering.
				UserXcBean bean = list.get(arg2);
				Intent intent = new Intent(ClassAlbumActivity.this,
						ClassPhotoActivity.class);
				intent.putExtra("inputtime", bean.getInputtime());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
		});
	}

	// 加Listview数据
	private void addListviewData() {
		// Flattens the albums of every class, or of the chosen ClassID only, into one list, e.g.
		// entries with 0, 2 and 3 albums give 5 rows. The leading "全部班级" entry always adds nothing.
		list.clear();
		for (int i = 0; i < data.size(); i++) {
			// Example: with data = ["" entry, class A with 2 albums, class B with 3] and ClassID
			// "B", only B matches and 3 rows remain. Because ClassID is kept, a reload after
			// create or delete preserves the current filter.
			if (ClassID == null || ClassID.equals("") || ClassID.equals(data.get(i).getLinkageid())) {
				list.addAll(data.get(i).getXc());
			}
		}
		Log.i("--list.size---->", list.size() + "");
		classAdpter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
		ListView pop_listview = (ListView) contentView.findViewById(R.id.pop_listview);
		// The popup adapter is rebuilt each time the popup opens, over the current `data` and the
		// current selection index.
		adapter = new ClassAlbumPopupWindowAdapter(this, data, inbox);
		pop_listview.setAdapter(adapter);
		pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Records the choice and then dismisses the popup, which restores the window alpha
				// through the dismiss listener.
				inbox = arg2;
				popupWindow.dismiss();
				adapter.setPoistion(arg2);
				Log.i("-0----->", "" + data);
				ClassID = data.get(inbox).getLinkageid();
				if (ClassID != null && !ClassID.equals("")) {
					list.clear();
					// Filters from dataAll, which holds the same entries as `data` after each
					// load, so the result is the same as in addListviewData.
					for (UserBanJiXiangCeData ubjxc : dataAll) {
						if (ubjxc.getLinkageid().equals(ClassID)) {
							list.addAll(ubjxc.getXc());
						}
					}
				} else {
					// The empty-id entry means no filter, so the albums of every class are shown.
					list.clear();
					for (int i = 0; i < data.size(); i++) {
						list.addAll(data.get(i).getXc());
					}
				}
				classAdpter.notifyDataSetChanged();
				Log.i("-ClassID----->", data.get(inbox).getLinkageid() + "");
			}
		});
		// Before the first load finishes, `data` is empty and index 0 would be out of range, so
		// ClassID is left unchanged.
		if (inbox < data.size()) {
			ClassID = data.get(inbox).getLinkageid();
		}
		// 声明一个弹出框
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// 使弹出框可获取焦点
		popupWindow.setFocusable(true);
		// 当弹出的视图以外的其它视图被点击时，弹出框自动消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setFocusable(true);
		// 获取资源文件的尺寸dimens
		int popwidth = (int) getResources().getDimensionPixelSize(
				R.dimen.pop_width);
		// 获取窗口管理器
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int windowWith = display.getWidth();
		// 移动弹出视图
		int xPos = -((windowWith - popwidth) / 2);
		popupWindow.showAsDropDown(view, xPos, 0);
		// 窗口透明度变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity while the popup is open; the dismiss listener below sets alpha back to
		// 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 当popupwindow隐藏时，窗口透明度还原
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	// 创建相册
	private void setEstablish() {
		SetDialogUtils.modifyPicName(this, "创建相册", "",
				new SetDialogUtils.ModifyPicName() {

					@Override
					public void modifyPicName(int index, String picName) {
						// Only index 1 from the dialog leads to creation, using the typed name and
						// the currently selected class; other indices do nothing.
						switch (index) {
						case 1:
							CreateAlbum(picName, ClassID);
							break;
						}
					}
				});
	}

	// 加载数据
	private void getData() {
		// Each request shows a new HUD and overwrites mProgressHUD. The success and failure
		// callbacks both dismiss it.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("classids", classids);
		params.put("class2", class2);
		params.put("school", school);
		MFCoreRestClient.post(this, AppConfig.BanJiXiangce(), params,
				mfAsyncHttpResponseHandler);
	}

	// 创建相册
	private void CreateAlbum(String title, String classID) {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		// This is the selected ClassID, which onClick has already checked to be non-empty.
		params.put("classID", classID);
		params.put("title", title);
		MFCoreRestClient.post(this, AppConfig.Createxc(), params,
				mfAsyncHttpResponseHandler_create);
	}

	/**
	 * Holds a copy of the entries in `data` from the latest successful load and is used for
	 * filtering in the popup's item handler.
	 */
	private ArrayList<UserBanJiXiangCeData> dataAll = new ArrayList<UserBanJiXiangCeData>();
	// 班级相册MFAsyncHttpResponseHandle
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(ClassAlbumActivity.this, BanJiXiangceBean.class,
					new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
						@Override
						public void callback(Object o) {
							mProgressHUD.dismiss();
							BanJiXiangceBean bean = (BanJiXiangceBean) o;
							// Only code "0" updates the data; with any other code the HUD is
							// closed and the list keeps its old contents.
							if (bean.getCode().equals("0")) {
								data.clear();
								dataAll.clear();
								// The index-0 entry has an empty id and an empty album list, so
								// selecting it means "all classes" and it adds no rows.
								UserBanJiXiangCeData bjb =new UserBanJiXiangCeData();
								bjb.setLinkageid("");
								bjb.setName("全部班级");
								bjb.setXc(new ArrayList<UserXcBean>());
								data.add(bjb);
								data.addAll(bean.getData());
								dataAll.addAll(data);
								// Reapplies the current ClassID to the freshly loaded data.
								addListviewData();
							}
						}

						@Override
						public void fail() {
							mProgressHUD.dismiss();
							Toast.makeText(ClassAlbumActivity.this, "数据请求失败!",
									Toast.LENGTH_SHORT).show();
						}
					});
	public class UserCenterRecivey extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registered in onCreate has only this action, so the check repeats that
			// filter.
			if (intent.getAction().equals("com.pellavia.sbabynew.delete_album")) {
				getData();
			}
		}
	}

	/**
	 * Set in onCreate and used by onDestroy to unregister.
	 */
	private UserCenterRecivey myReceiver;

	// 创建相册MFAsyncHttpResponseHandle
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_create = new MFAsyncHttpResponseHandler(
			ClassAlbumActivity.this, CreatexcBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object o) {
					mProgressHUD.dismiss();
					CreatexcBean bean = (CreatexcBean) o;
					// On success the whole album list is reloaded so the new album appears under
					// the current filter.
					if (bean.getCode().equals("0")) {
						Toast.makeText(ClassAlbumActivity.this, "创建成功!",
								Toast.LENGTH_SHORT).show();
						getData();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(ClassAlbumActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});
}
