/*
 * Hosts four bottom tabs, each backed by a fragment that is created the first time its tab is
 * picked and after that only hidden or shown inside R.id.home_fragment. onCreate binds the tab
 * views, sends the installed versionCode and a mapped member type to the update endpoint, opens
 * tab 1, starts PushService and registers a receiver for the sign-out broadcast. Everywhere in
 * this class, setTabSelection and setTabContorlColor are called together, so the fragment on
 * screen and the highlighted tab stay in step. Exiting takes two back presses within two seconds.
 */
package com.pellavia.sbaby;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obbelor.fix.push.PushService;

import com.pellavia.sbaby.aa.DynamicFragment;
import com.pellavia.sbaby.aa.HomeFragment;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.bean.VersionBean;
import com.pellavia.sbaby.chat.DialogUtils;
import com.pellavia.sbaby.fragment.InformationFragment;
import com.pellavia.sbaby.fragment.MyFragment;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UpdateManager;
import com.pellavia.sbaby.utils.UserUtil;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private InformationFragment informationFragment;// 资讯界面
	private HomeFragment microHomelandFragment; // 微家园
	private DynamicFragment foundFragment; // 发现
	private MyFragment myFragment; // 我的

	/**
	 * Set in onCreate so that other code can reach the running activity through the class.
	 */
	public static MainActivity instance = null;
	/**
	 * Tab indexes are 0 info, 1 home, 2 found and 3 my, and the layouts, icons and labels below
	 * follow that same order.
	 */
	private RelativeLayout rl_info, rl_home, rl_found, rl_my;
	private ImageView iv_info, iv_home, iv_found, iv_my;
	private TextView tv_info, tv_home, tv_found, tv_my;

	private FragmentManager fragmentManager;

	private int version;
	private ImageView information_message_red_dot;
	ImageView Micro_homeland_message_red_dot, found_message_red_dot, my_message_red_dot;
	/**
	 * Static, so the double-back-press window is shared across instances and lasts longer than any
	 * single one of them.
	 */
	private static boolean isExit = false;

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		instance = this;
		fragmentManager = getSupportFragmentManager();

		initViews();
		try {
			// Holds the versionCode, which is sent with the update request and shown in the update
			// dialog.
			version = getVersionName();
			String memberTypr = UserUtil.getMemberType(MainActivity.this);
			// Member types "1" and "2" both become "1"; any other value, null included, becomes
			// "2", so "3" becomes "2" when sent as the update type.
			if (TextUtils.equals(memberTypr, "2") || TextUtils.equals(memberTypr, "1")) {
				memberTypr = "1";
			} else {
				memberTypr = "2";
			}
			isUpgrade(memberTypr, version);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tab 1 (home) is the start screen; its fragment is created here by the first transaction.
		setTabSelection(1);
		setTabContorlColor(1);

		startNoReadMsgSvc();

		// Paired with unregisterReceiver in onDestroy.
		initReceiver();
	}
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pellavia.sbabynew.sign_out");
		registerReceiver(finishReceiver, filter);
	}

	private void initViews() {

		rl_info = (RelativeLayout) findViewById(R.id.index_information_fragment_rl);
		rl_info.setOnClickListener(this);

		rl_home = (RelativeLayout) findViewById(R.id.index_Micro_homeland_fragment_rl);
		rl_home.setOnClickListener(this);

		rl_found = (RelativeLayout) findViewById(R.id.index_found_fragment_rl);
		rl_found.setOnClickListener(this);

		rl_my = (RelativeLayout) findViewById(R.id.index_My_fragment_rl);
		rl_my.setOnClickListener(this);

		iv_info = (ImageView) findViewById(R.id.index_information_location);
		iv_home = (ImageView) findViewById(R.id.index_Micro_homeland_location);
		iv_found = (ImageView) findViewById(R.id.index_found_location);
		iv_my = (ImageView) findViewById(R.id.index_My_location);

		tv_info = (TextView) findViewById(R.id.index_information_content);
		tv_home = (TextView) findViewById(R.id.index_Micro_homeland_content);
		tv_found = (TextView) findViewById(R.id.index_found_content);
		tv_my = (TextView) findViewById(R.id.index_My_content);

		information_message_red_dot = (ImageView) findViewById(R.id.information_message_red_dot);
		Micro_homeland_message_red_dot = (ImageView) findViewById(R.id.Micro_homeland_message_red_dot);
		found_message_red_dot = (ImageView) findViewById(R.id.found_message_red_dot);
		my_message_red_dot = (ImageView) findViewById(R.id.my_message_red_dot);
	}

	/**
	 * n goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE or GONE; only
	 * the info tab's red dot is affected.
	 */
	public void setDot(int n) {
		information_message_red_dot.setVisibility(n);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击到资讯界面
		case R.id.index_information_fragment_rl:
			setTabSelection(0);
			setTabContorlColor(0);
			break;
		// 微家园
		case R.id.index_Micro_homeland_fragment_rl:
			setTabSelection(1);
			setTabContorlColor(1);
			break;

		// 发现
		case R.id.index_found_fragment_rl:
			setTabSelection(2);
			setTabContorlColor(2);
			break;

		// 我的
		case R.id.index_My_fragment_rl:
			setTabSelection(3);
			setTabContorlColor(3);
			break;

		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示资讯，1表示微家园，2表示发现，3表示我的。
	 */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Any index outside 0 to 3 matches no case, so once hideFragments has run every fragment
		// stays hidden while the transaction still commits.
		switch (index) {
		case 0:
			if (informationFragment == null) {
				informationFragment = new InformationFragment();
				transaction.add(R.id.home_fragment, informationFragment);
			} else {
				transaction.show(informationFragment);
			}
			break;
		case 1:
			if (microHomelandFragment == null) {
				microHomelandFragment = new HomeFragment();
				transaction.add(R.id.home_fragment, microHomelandFragment);
			} else {
				transaction.show(microHomelandFragment);
			}
			break;
		case 2:
			if (foundFragment == null) {
				foundFragment = new DynamicFragment();
				transaction.add(R.id.home_fragment, foundFragment);
			} else {
				transaction.show(foundFragment);
			}
			break;
		case 3:
			if (myFragment == null) {
				myFragment = new MyFragment();
				transaction.add(R.id.home_fragment, myFragment);
			} else {
				transaction.show(myFragment);
			}
			break;
		}
		// The state-loss variant lets a tab switch commit even after the activity state has been
		// saved, at the cost of that change being lost if the state is later restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * goToAddressBook:(跳转到通讯录).
	 */
	public void goToAddressBook() {
		// performClick goes through onClick, which selects and colors tab 0 and creates
		// informationFragment if it does not exist yet.
		rl_info.performClick();
		// The commit is scheduled rather than run at once, so the fragment's views may not exist
		// yet; the 333 ms delay gives them time to be created before segmentview is used.
		rl_info.postDelayed(new Runnable() {
			@Override
			public void run() {
				informationFragment.segmentview.callOnclick_view2();
			}
		}, 333L);
	}

	/**
	 * 
	 * goToDynamic:跳到动态界面.
	 */
	public void goToDynamic() {
		rl_found.performClick();
	}

	/**
	 * 隐藏掉所有已添加的Fragment。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (informationFragment != null) {
			transaction.hide(informationFragment);
		}
		if (microHomelandFragment != null) {
			transaction.hide(microHomelandFragment);
		}
		if (foundFragment != null) {
			transaction.hide(foundFragment);
		}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void setTabContorlColor(int index) {
		// Resets all four tabs first, so exactly one tab ends up highlighted for an index from 0
		// to 3, and none for any other index.
		setOldColorAndImg();
		switch (index) {
		case 0:
			tv_info.setTextColor(getResources().getColor(R.color.home_blue));
			iv_info.setImageResource(R.drawable.information_2);
			break;
		case 1:
			tv_home.setTextColor(getResources().getColor(R.color.home_blue));
			iv_home.setImageResource(R.drawable.micro_homeland_2);
			break;
		case 2:
			tv_found.setTextColor(getResources().getColor(R.color.home_blue));
			iv_found.setImageResource(R.drawable.found_2);
			break;
		case 3:
			tv_my.setTextColor(getResources().getColor(R.color.home_blue));
			iv_my.setImageResource(R.drawable.my_2);
			break;
		}
	}

	/**
	 * 
	 * setOldColorAndImg:(将所有tab恢复为未选中的文字颜色和图标).
	 */
	private void setOldColorAndImg() {
		// A fully opaque ARGB color literal used as the unselected label color for every tab.
		tv_info.setTextColor(0xFF585756);
		tv_home.setTextColor(0xFF585756);
		tv_found.setTextColor(0xFF585756);
		tv_my.setTextColor(0xFF585756);

		iv_info.setImageResource(R.drawable.information_1);
		iv_home.setImageResource(R.drawable.micro_homeland_1);
		iv_found.setImageResource(R.drawable.found_1);
		iv_my.setImageResource(R.drawable.my_1);
	}

	/**
	 * 
	 * getVersionName:(获取当前应用的版本号versionCode).
	 * 
	 * @return
	 * @throws Exception
	 */
	private int getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		@SuppressWarnings("static-access")
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// Returns the integer versionCode, not the version name string.
		int version = packInfo.versionCode;
		return version;
	}

	public static final String new_message_api = "http://www.host.example/app/index.php?c=api_v3&m=havenotice&userid=";

	public void isUpgrade(String type, int version) {
		// system is always sent as "1", next to the mapped member type and the versionCode.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("version", version);
		params.put("system", "1");
		MFCoreRestClient.post(this, AppConfig.versionUpdate(), params, mfAsyncHttpResponseHandler_update);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_update = new MFAsyncHttpResponseHandler(this, VersionBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					final VersionBean bean = (VersionBean) obj;
					// Code "0" means a newer version is available; "-1" and any other code show
					// nothing.
					if (bean.getCode().equals("0")) {
						// Both version numbers get ".0" added; a server version 6 and a local
						// versionCode 5 read as 6.0 and 5.0.
						DialogUtils.OkOrNo1(MainActivity.this, "检查到新版本" + bean.getData().getVersion() + ".0" + "，是否下载最新版本!" + "当前的版本是："+version+".0",
								new DialogUtils.OkBtn1() {

									@Override
									public void okbtn1() {
										// Constructing UpdateManager with the download URL is the
										// only step taken when the user accepts.
										new UpdateManager(MainActivity.this, bean.getData().getVersionUrl());
									}

									@Override
									public void nobtn1() {
										
									}
								});
					} else if (bean.getCode().equals("-1")) {

					}
				}

				@Override
				public void fail() {
					
				}
			});

	// 退出事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		// Returns false for every key and never calls super.onKeyDown, so the superclass's key
		// handling does not run here.
		return false;
	}

	private void exitBy2Click() {
		final Timer tExit;
		// The first press arms the flag and shows a toast; a second press while the flag is still
		// true exits.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			// After 2000 ms the flag is cleared, and the timer cancels itself so its thread ends;
			// a press at 2.5 s starts the cycle again.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒后取消退出状态

		} else {
			// Exit is delegated to the application object instead of just finishing this activity.
			ObbelorApplication.getInstance().exit();
		}
	}

	Intent msgSvc;

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that initReceiver registered in onCreate, so every creation and
		// destruction stays paired.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	public void startNoReadMsgSvc() {
		// The Intent is kept so that stopNoReadMsgSvc can stop the same service later.
		msgSvc = new Intent(this, PushService.class);
		startService(msgSvc);
	}

	public void stopNoReadMsgSvc() {
		// Relies on msgSvc having been set by startNoReadMsgSvc, which onCreate calls.
		stopService(msgSvc);
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On the sign-out broadcast, the activity finishes and stops PushService.
			if (intent.getAction().equals("com.pellavia.sbabynew.sign_out")) {
				MainActivity.this.finish();
				stopNoReadMsgSvc();
			}
		}
	};
}
