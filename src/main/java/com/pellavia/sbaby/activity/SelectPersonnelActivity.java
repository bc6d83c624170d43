/*
 * Lists a group's members, sorted by the first letter of their pinyin, and sends the ones the user
 * picks to the JinYan endpoint. onCreate reads the "groupID" extra and the user's fields, then
 * getData posts to GetWeiJinYan. Its handler appends the members and calls addDataList, which sets
 * up the parser, builds and sorts SortModel rows, and attaches a SortAdapter. The adapter reports
 * selections through getchildchioceList, which rebuilds the comma-joined userids string. Confirm
 * calls SetJinYan, and on success the activity finishes and sends an ordered broadcast with action
 * "com.pellavia.sbabynew.gag_content".
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.GetWeiJinYanBean;
import com.pellavia.sbaby.bean.GetWeiJinYanBean.GetWeiJinYanData;
import com.pellavia.sbaby.bean.JinYanBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.loopj.android.http.RequestParams;
import com.sortlistview.CharacterParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SortAdapter;
import com.sortlistview.SortAdapter.GetChoiceNumber;
import com.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择人员
 * 
 */

public class SelectPersonnelActivity extends BaseActivity implements OnClickListener,
		GetChoiceNumber {
	private TextView finish_determine_content, finish_determine_determine;
	private LinearLayout finish_determine_finish_lt;
	private ListView sortListView;
	private PinyinComparator pinyinComparator;
	/**
	 * Assigned in addDataList, which must happen before filledData calls getSelling on it.
	 */
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	/**
	 * Appended to by each successful member response and never cleared.
	 */
	ArrayList<GetWeiJinYanData> data = new ArrayList<GetWeiJinYanData>();
	private SortAdapter adapter;
	/**
	 * userids begins as an empty string and is rebuilt in full on every selection change.
	 */
	private String userid, username, groupID,userids = "",memberType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_personnel);
		groupID = getIntent().getStringExtra("groupID");
		userid = UserUtil.getUserid(SelectPersonnelActivity.this);
		username = UserUtil.getUsername(SelectPersonnelActivity.this);
		memberType = UserUtil.getMemberType(SelectPersonnelActivity.this);
		initViews();
		getData(); 
	}

	private void addDataList() {
		// Must be set before filledData below, because filledData converts each nickname with it.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The row click listener does nothing; selection is handled by SortAdapter, which calls
		// back into getchildchioceList.
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

		SourceDateList = filledData(data);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList, this);
		sortListView.setAdapter(adapter);
	}

	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_determine.setVisibility(View.INVISIBLE);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("选择人员");
		sortListView = (ListView) findViewById(R.id.select_listview);
	}

	@SuppressLint("DefaultLocale")
	private List<SortModel> filledData(ArrayList<GetWeiJinYanData> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(data.get(i).getNickname());
			sortModel.setFace(data.get(i).getFace());
			sortModel.setId(data.get(i).getUserid());
			sortModel.setUserId(i + "");
			String pinyin = characterParser.getSelling(data.get(i).getNickname());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			// The button is visible only when the count is nonzero, so this normally sends at
			// least one id.
			SetJinYan();
			break;
		}
	}

	@Override
	public void getchildchioceList(int number, ArrayList<SortModel> sortmodel) {
		// Reset, then joined without a trailing comma: the loop stops before the last element,
		// which is added after the isEmpty check. For example, ids "7", "9", "12" give "7,9,12",
		// and an empty list leaves "".
		userids = "";
		for(int i =0 ;i<sortmodel.size()-1;i++){
			userids += sortmodel.get(i).getId()+",";
		}
		if (!sortmodel.isEmpty()) {
			userids += sortmodel.get(sortmodel.size()-1).getId();
		}
		if (number != 0) {
			finish_determine_determine.setVisibility(View.VISIBLE);
			finish_determine_determine.setText("确定(" + number + ")");
		} else {
			finish_determine_determine.setVisibility(View.INVISIBLE);
		}
		Log.i("---number--->", number+"");
		Log.i("---sortmodel--->", userids+"");
	}
	
	/**
	 * Unlike the class screens, no progress HUD is shown while loading.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("groupID", groupID);
		MFCoreRestClient.post(SelectPersonnelActivity.this, AppConfig.GetWeiJinYan(), params,
				mfAsyncHttpResponseHandler_DonotDisturb);
	}
	private void SetJinYan() {
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		// The group id is sent under "id" here, while getData sends it under "groupID".
		params.put("id", groupID);
		params.put("userids", userids);
		MFCoreRestClient.post(SelectPersonnelActivity.this, AppConfig.JinYan(), params,
				mfAsyncHttpResponseHandler);
	}
	
	/**
	 * Handles the member list; mfAsyncHttpResponseHandler below handles the JinYan submission.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(
			SelectPersonnelActivity.this, GetWeiJinYanBean.class, new MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					GetWeiJinYanBean mbean = (GetWeiJinYanBean) obj;
					if (mbean.getCode().equals("0")) {
						data.addAll(mbean.getData());
						addDataList();
					} else if (mbean.getCode().equals("-2")) {
						Toast.makeText(SelectPersonnelActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					Toast.makeText(SelectPersonnelActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
				}
			});

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			SelectPersonnelActivity.this, JinYanBean.class, new MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					JinYanBean mbean = (JinYanBean) obj;
					if (mbean.getCode().equals("0")) {
						// finish is requested before the broadcast is sent. A null
						// receiverPermission lets any receiver registered for this action get it,
						// delivered in priority order as an ordered broadcast.
						finish();
						Intent intent = new Intent();
						intent.setAction("com.pellavia.sbabynew.gag_content");
						sendOrderedBroadcast(intent, null);
					} else if (mbean.getCode().equals("-2")) {
						Toast.makeText(SelectPersonnelActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					Toast.makeText(SelectPersonnelActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
				}
			});
}
