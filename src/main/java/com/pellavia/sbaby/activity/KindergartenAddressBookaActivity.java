/*
 * Shows the school's address book for the current user, with a search header that filters entries
 * locally by nickname. Tapping an entry opens its details, and a call action asks for confirmation
 * before dialing. data is the list bound to the adapter and holds what is shown, while dataAll
 * keeps the full result of the last response for the filter to work from. isRefresh records which
 * gesture started a request, so onLoad stops the matching indicator.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.KindergartenAddressAdapter;
import com.pellavia.sbaby.bean.YouTongXunLuBean;
import com.pellavia.sbaby.bean.YouTongXunLuBean.UserYouTongXunLuBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * @title：校园通讯录
 * 
 */
public class  KindergartenAddressBookaActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * The response size is compared with this value. Exactly 15 entries enables pull-up loading,
	 * while 9 or any other count disables it.
	 */
	private static final int PAGE_SIZE = 15; // 默认每页的数据数量
	private XListView address_book_listview;
	private KindergartenAddressAdapter adapter;
	private LinearLayout finish_linear;
	private TextView title_content;
	private EditText search_ed;
	private RelativeLayout search_rl;
    private ImageView student_off;
	private ProgressHUD mProgressHUD;

	private String userid;
	private String username;
	private String school;

	/**
	 * data holds the filtered rows on screen, and dataAll holds every row from the last successful
	 * response.
	 */
	ArrayList<UserYouTongXunLuBean> data = new ArrayList<UserYouTongXunLuBean>();
	ArrayList<UserYouTongXunLuBean> dataAll = new ArrayList<UserYouTongXunLuBean>();
	/**
	 * Starts as true, so the first load from onCreate stops the refresh indicator.
	 */
	private boolean isRefresh = true;

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			this, YouTongXunLuBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					onLoad();
					mProgressHUD.dismiss();
					YouTongXunLuBean yytlb = (YouTongXunLuBean) obj;
					// On success both lists are replaced, not appended. The request sends no page,
					// and any search text still in the box no longer filters the rows until it
					// changes again.
					if (yytlb != null && "0".equals(yytlb.getCode())) {
						dataAll.clear();
						data.clear();
						dataAll.addAll(yytlb.getData());
						data.addAll(dataAll);
						if (PAGE_SIZE == yytlb.getData().size()) {
							address_book_listview.setPullLoadEnable(true);
						} else {
							address_book_listview.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void fail() {
					onLoad();
					mProgressHUD.dismiss();
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kindergarten_address_book);
		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		school = UserUtil.getSchool(this);
		// With ADJUST_PAN the window pans instead of resizing when the keyboard opens over the
		// search field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// initViews must run first, because setEditTextListener uses search_ed and the response
		// callback uses adapter, both created there.
		initViews();
		setEditTextListener();
		getData();
		setXlistviewnItemClickListener();
	}

	private void setXlistviewnItemClickListener() {

		address_book_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
						// the first two rows are list headers
						position = position - 2;
						// Taps on header rows give a negative index and are ignored. For example,
						// position 2 maps to data.get(0), which is the filtered list currently
						// shown.
						if (position >= 0) {
							UserYouTongXunLuBean userYouTongXunLuBean = data
									.get(position);
							Intent intent = new Intent(
									KindergartenAddressBookaActivity.this,
									UserDetailsActivity.class);
							// Sends the tapped entry's fields to UserDetailsActivity with card
							// number editing set to false.
							intent.putExtra("youorjia", "11");
							intent.putExtra("userid",
									userYouTongXunLuBean.getUserid());
							intent.putExtra("username",
									userYouTongXunLuBean.getUsername());
							intent.putExtra("face",
									userYouTongXunLuBean.getFace());
							intent.putExtra("membertype",
									userYouTongXunLuBean.getMemberType());
							intent.putExtra("nickname",
									userYouTongXunLuBean.getNickname());
							intent.putExtra("mobile",
									userYouTongXunLuBean.getMobile());
							intent.putExtra("CardNumCanbeEdit", false);
							startActivity(intent);
						}
					}
				});
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("校园通讯录");
		address_book_listview = (XListView) findViewById(R.id.address_book_listview);

		// The inflated header holds the search field, its hint layout and the clear icon.
		View hander = LayoutInflater.from(this).inflate(
				R.layout.title_search, null);
		search_rl = (RelativeLayout) hander.findViewById(R.id.search_turl);
		search_ed = (EditText) hander.findViewById(R.id.search_ed);

		student_off = (ImageView) hander
				.findViewById(R.id.student_off);
		student_off.setOnClickListener(this);

		// The header is added before setAdapter below, which older ListView versions require.
		address_book_listview.addHeaderView(hander);

		address_book_listview.setSelector(R.color.list_itemcolor);
		address_book_listview.setPullLoadEnable(true);
		address_book_listview.setXListViewListener(this);

		adapter = new KindergartenAddressAdapter(KindergartenAddressBookaActivity.this, data, new KindergartenAddressAdapter.UserCallInterface() {
			@Override
			public void callTel(String name,String telno) {
				// A null or empty number shows a toast instead of the dialog.
				if(telno != null && !"".equals(telno)){
					showTeacherTel(name,telno);
				}else{
					showToast("用户号码为空");
				}
			}
		});
		address_book_listview.setAdapter(adapter);
	}

	/**
	 * The title is the person's name and the message is the number. The positive button passes the
	 * number to callTelphone, and the negative button only closes the dialog.
	 */
	void showTeacherTel(String title,final String msg){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callTelphone(msg);

			}
		});

		builder.setNegativeButton("取消", null);

		builder.create().show();

	}

	private void onLoad() {
		if (isRefresh) {
			address_book_listview.stopRefresh();
			address_book_listview.setRefreshTime("刚刚");
		} else {
			address_book_listview.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getData();
	}

	private void setEditTextListener() {
		search_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// While text is present, the hint layout is hidden and the clear icon is shown.
				// Empty text reverses this.
				if(s.length()>0){
					search_rl.setVisibility(View.GONE);
					student_off.setVisibility(View.VISIBLE);
				}else{
					search_rl.setVisibility(View.VISIBLE);
					student_off.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds data from dataAll, keeping entries whose nickname contains the typed
				// text as a case-sensitive substring. For example, "li" keeps "Xiaoli". Empty text
				// matches every entry, because indexOf("") is 0.
				data.clear();
				for (UserYouTongXunLuBean stuListBean : dataAll) {
					if (stuListBean.getNickname().indexOf(s.toString()) >= 0) {
						data.add(stuListBean);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.student_off:
			// Clearing the text fires the watcher, which hides the icon and restores the full
			// list.
			search_ed.getText().clear();
		}
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("school", school);
		MFCoreRestClient.post(this, AppConfig.YouTongXunLu(), params,
				mfAsyncHttpResponseHandler);
	}
}
