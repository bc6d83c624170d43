/*
 * Runs the login screen: the typed account name and password are checked for emptiness, posted as
 * form fields to the login endpoint, and the parsed LoginBean decides the outcome. A success
 * response with code "0" is checked against the app mode's member-type limit; an allowed account
 * is saved to the "isLogin" preferences, a broadcast is sent and MainActivity opens. Account names
 * saved earlier are loaded into a dropdown popup that is built on the first window focus; its
 * adapter posts messages to handleMessage to pick or delete an entry. Two back presses within two
 * seconds exit the application.
 */
package com.pellavia.sbaby.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.adatper.OptionsAdapter;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.bean.LoginBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback {
	private EditText login_account, login_pd;
	/**
	 * Captured only when submit is clicked; getData sends them and saveUserLoginData stores
	 * Password as "localPassword".
	 */
	private String accounts, Password;
	private Button login_submit;

	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private PopupWindow selectPopupWindow = null;
	private OptionsAdapter optionsAdapter = null;
	/**
	 * Account names behind the dropdown; the indexes carried in handler messages are positions in
	 * this list.
	 */
	private ArrayList<String> datas = new ArrayList<String>();
	private ListView listView = null;
	/**
	 * Becomes true once the popup exists; until then clicks on the dropdown arrow do nothing.
	 */
	private boolean flag = false;
	private Handler handler;
	private ImageView image;
	private RelativeLayout login_acconut_rl;
	private int pwidth;
	/**
	 * Static, so it is shared by every instance; it stays true for two seconds after the first
	 * back press.
	 */
	private static boolean isExit = false;

	private ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// This preferences file is also read by StartActivity, which takes "username" and
		// "localPassword" from it for automatic login.
		sp = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		// The activity is the handler's callback, so messages posted by OptionsAdapter arrive in
		// handleMessage.
		handler = new Handler(this);
		// initDatas reads sp, so it must run after sp is assigned above.
		initDatas();
		initViews();
	}

	private void initViews() {

		login_submit = (Button) findViewById(R.id.login_submit);
		login_submit.setOnClickListener(this);
		login_account = (EditText) findViewById(R.id.login_account);

		login_pd = (EditText) findViewById(R.id.login_pd);
		login_pd.setOnKeyListener(keyListener);
		login_acconut_rl = (RelativeLayout) findViewById(R.id.login_acconut_rl);
		image = (ImageView) findViewById(R.id.btn_select);
		image.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			accounts = login_account.getText().toString();
			Password = login_pd.getText().toString();
			// An empty account shows a toast and stops; the password is checked only once an
			// account is present.
			if (accounts == null || accounts.equals("")) {
				Toast.makeText(LoginActivity.this, "请先输入用户名",
						Toast.LENGTH_SHORT).show();

			} else {
				if (Password == null || Password.equals("")) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					getData();
				}
			}
			break;
		// Ignored until onWindowFocusChanged has built the popup, because selectPopupWindow is
		// null before that.
		case R.id.btn_select:
			if (flag) {
				popupWindwShowing();
			}
			break;
		}
	}

	/**
	 * Shows a cancelable progress dialog and posts "name" and "password" to AppConfig.Login(); the
	 * result arrives in mfAsyncHttpResponseHandler.
	 */
	private void getData() {

		mProgressHUD = ProgressHUD.show(this, "正在登录...", true, true,
				null);

		RequestParams requestParams = new RequestParams();
		requestParams.put("name", accounts);
		requestParams.put("password", Password);
		MFCoreRestClient.post(this, AppConfig.Login(), requestParams,
				mfAsyncHttpResponseHandler);
	}

	/**
	 * Parses the response into LoginBean; both callbacks dismiss the progress dialog first so it
	 * never stays up after a reply or failure.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, LoginBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object object) {
					mProgressHUD.dismiss();
					if (object instanceof LoginBean) {

						LoginBean bean = (LoginBean) object;
						// Only code "0" counts as success; any other code, including a null one,
						// shows the wrong-credentials toast.
						if (!"0".equals(bean.getCode())) { // 登陆失败
							Toast.makeText(LoginActivity.this, "用户名或密码错误，请重新输入",
									Toast.LENGTH_SHORT).show();
						} else { // 登陆成功
							final String memberTypr=bean.getData().getMemberType();
							// A barred member type shows an exit dialog instead; nothing is saved
							// and the screen stays open.
							if (!limitLogin(memberTypr)) {
								saveUserLoginData(bean);

								Intent intent = new Intent();
								intent.setAction("com.pellavia.sbabynew.login");
								sendOrderedBroadcast(intent, null);

								/* 跳转到主页面 */
								startActivity(new Intent(LoginActivity.this,
										MainActivity.class));
								// Finishing keeps this screen from reappearing when going back
								// from MainActivity.
								finish();
							}
						}
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(LoginActivity.this, "连接错误",
							Toast.LENGTH_SHORT).show();
				}

			});

	/**
	 * Returns true when the application mode bars this member type, after showing a dialog whose
	 * choice is handled by callback.
	 */
	private boolean limitLogin(String memberTypr) {
		boolean isLimit=false;

			if (ObbelorApplication.getAppMode().limitLogin(memberTypr)) {
				isLimit=true;
				SetDialogUtils.exitdialog(this, "您的用户身份无法使用本应用，请切换账号再试。", callback);
			}


		return isLimit;
	}

	/**
	 * Adds the returned username to the saved account set and rewrites every profile field,
	 * committing synchronously so MainActivity can read them at once.
	 */
	private void saveUserLoginData(LoginBean bean) {
		ed = sp.edit();

		Set<String> datas = new HashSet<String>();
		Set<String> values = sp.getStringSet("AccountNumber", datas);

		values.add(bean.getData().getUsername());
		// An editor applies clear() before its puts on commit, so the whole file is emptied but
		// AccountNumber and the fields below are still written.
		ed.clear();
		ed.putStringSet("AccountNumber", values);
		// The typed password, reused by StartActivity for automatic login; "password" below is the
		// server's value.
		ed.putString("localPassword", Password);
		ed.putBoolean("isLogin", true);

		ed.putString("userid", bean.getData().getUserid());
		ed.putString("phpssouid", bean.getData().getPhpssouid());
		ed.putString("username", bean.getData().getUsername());

		ed.putString("cardno", bean.getData().getCardno());
		ed.putString("password", bean.getData().getPassword());

		ed.putString("encrypt", bean.getData().getEncrypt());
		ed.putString("nickname", bean.getData().getNickname());
		ed.putString("regdate", bean.getData().getRegdate());
		ed.putString("lastdate", bean.getData().getLastdate());
		ed.putString("regip", bean.getData().getRegip());
		ed.putString("lastip", bean.getData().getLastip());
		ed.putString("loginnum", bean.getData().getLoginnum());
		ed.putString("email", bean.getData().getEmail());
		ed.putString("groupid", bean.getData().getGroupid());
		ed.putString("areaid", bean.getData().getAreaid());
		ed.putString("amount", bean.getData().getAmount());
		ed.putString("point", bean.getData().getPoint());
		ed.putString("modelid", bean.getData().getModelid());
		ed.putString("message", bean.getData().getMessage());
		ed.putString("islock", bean.getData().getIslock());
		ed.putString("vip", bean.getData().getVip());
		ed.putString("overduedate", bean.getData().getOverduedate());
		ed.putString("from", bean.getData().getFrom());
		ed.putString("connectid", bean.getData().getConnectid());
		ed.putString("siteid", bean.getData().getSiteid());
		ed.putString("addname", bean.getData().getAddname());
		ed.putString("mobile", bean.getData().getMobile());
		ed.putString("province", bean.getData().getProvince());
		ed.putString("city", bean.getData().getCity());
		ed.putString("town", bean.getData().getTown());

		ed.putString("school", bean.getData().getSchool());
		ed.putString("banji", bean.getData().getBanji());
		ed.putString("class2", bean.getData().getClass2());
		ed.putString("dcity", bean.getData().getDcity());
		ed.putString("dailishang", bean.getData().getDailishang());

		ed.putString("mobileopen", bean.getData().getMobileopen());
		ed.putString("qq", bean.getData().getQq());
		ed.putString("xingming", bean.getData().getXingming());

		ed.putString("memberType", bean.getData().getMemberType());
		ed.putString("childid", bean.getData().getChildid());
		ed.putString("classids", bean.getData().getClassids());
		ed.putString("userType", bean.getData().getUserType());
		ed.putString("face", bean.getData().getFace());
		ed.putString("sex", bean.getData().getSex());
		ed.putString("schoolName", bean.getData().getSchoolName());
		ed.putString("banjiName", bean.getData().getBanjiName());
		ed.putString("class2Name", bean.getData().getClass2Name());
		ed.commit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs initWedget a single time, because flag is set inside the loop; the width of the
		// account row is only known once layout has finished.
		while (!flag) {
			initWedget();
			flag = true;
		}
	}

	private void initWedget() {
		pwidth = login_acconut_rl.getWidth();
		initPopuWindow();
	}

	/**
	 * Copies the saved account names into datas; a missing key yields an empty set, so the
	 * dropdown starts empty.
	 */
	private void initDatas() {
		Set<String> datass = new HashSet<String>();
		Set<String> values = sp.getStringSet("AccountNumber", datass);
		Iterator<String> my = values.iterator();
		while (my.hasNext()) {
			datas.add(my.next());
		}

	}

	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		View loginwindow = getLayoutInflater().inflate(R.layout.options, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		// The adapter receives handler so that picking or deleting a row posts message 1 or 2.
		optionsAdapter = new OptionsAdapter(this, handler, datas);
		listView.setAdapter(optionsAdapter);
		// Same width as the account row, height wraps the list, and focusable so it takes touches
		// while shown.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside touch so that taps outside the popup
		// close it.
		selectPopupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
	}

	public void popupWindwShowing() {
		// Anchored under the account row and shifted up 3 pixels.
		selectPopupWindow.showAsDropDown(login_acconut_rl, 0, -3);
	}

	public void dismiss() {
		selectPopupWindow.dismiss();
	}

	@Override
	public boolean handleMessage(Message message) {
		Bundle b = message.getData();
		switch (message.what) {
		case 1:
			int selIndex = b.getInt("selIndex");
			login_account.setText(datas.get(selIndex));
			dismiss();
			break;
		case 2:
			int delIndex = b.getInt("delIndex");
			String delNum = datas.get(delIndex);
			Set<String> datass = new HashSet<String>();
			Set<String> values = new HashSet<String>(sp.getStringSet("AccountNumber", datass));
			values.remove(delNum);
			ed = sp.edit();
			ed.putStringSet("AccountNumber", values);
			ed.apply();
			datas.remove(delIndex);
			optionsAdapter.notifyDataSetChanged();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitBy2Click.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		return false;
	}

	/**
	 * 双击返回键退出
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒后重置退出标记
		} else {
			ObbelorApplication.getInstance().exit();
		}
	}

	/**
	 * Position 1 clears both fields so another account can be entered after a barred login.
	 */
	SetDialogUtils.ExitDialog callback = new SetDialogUtils.ExitDialog() {
		@Override
		public void onClickExitCallback(int positon) {
			if(positon==1){

				login_account.getText().clear();//清空账号

				login_pd.getText().clear();//清空密码


			}
		}
	};

	/**
	 * Enter pressed in the password field triggers the submit button's click, so the same checks
	 * and request run; callOnClick is only used from SDK 15.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {
		@SuppressLint("NewApi")
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_ENTER
					&&event.getAction()==KeyEvent.ACTION_DOWN) {
				int sdk = Build.VERSION.SDK_INT;
				if (sdk >= 15) {
					login_submit.callOnClick();
				}
			}

			// Returns false so the key event still reaches the field.
			return false;
		}
	};

}
