/*
 * Lets the user pick recipients from groups loaded from the server and returns them to the caller
 * as a Sortmodel list under the "classids" extra. getData posts the user's stored profile fields,
 * and the response handler appends the groups to data and builds the list through addData and
 * filledData. The first row is a synthetic select-all entry. The adapter reports ticked rows
 * through getchildchioceList, which rebuilds mChooseList. Tapping a group row opens
 * SpecificPersonnelActivity, whose result is appended to mChooseList and returned at once.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.SelectClassPersonnelAdapter;
import com.pellavia.sbaby.bean.GetStudentMeailBean;
import com.pellavia.sbaby.bean.GetStudentMeailData;
import com.pellavia.sbaby.bean.RenyuanData;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SelectionOfPersonnelActivity extends BaseActivity implements
		View.OnClickListener, SelectClassPersonnelAdapter.GetChoiceNumber {

	private LinearLayout finish_determine_finish_lt;
	private TextView finish_determine_determine;
	private TextView finish_determine_content;

	private ListView select_class_list;
	private SelectClassPersonnelAdapter adapter;
	/**
	 * Raw groups from the server; each successful response appends to it rather than replacing it.
	 */
	private List<GetStudentMeailData> data = new ArrayList<GetStudentMeailData>();
	private ArrayList<Sortmodel> mSortList = new ArrayList<Sortmodel>();
	/**
	 * After addData this refers to the same object as mSortList, because filledData returns that
	 * field.
	 */
	private ArrayList<Sortmodel> SortmodelList = new ArrayList<Sortmodel>();
	/**
	 * People flattened from the ticked rows; this is what the confirm button and onActivityResult
	 * send back.
	 */
	private ArrayList<Sortmodel> mChooseList = new ArrayList<Sortmodel>();
	private ProgressHUD mProgressHUD;

	private String userid;
	private String username;
	private String memberType;
	private String classids;
	private String school;
	/**
	 * Marks the select-all row. Group rows use their index ("0", "1", ...) as userid, so this
	 * value cannot clash with them.
	 */
	public static final String CHECKALL_ID = "-1000";
	private static final int CHOOSE_PERSON = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_select_class_personnel);

		userid = UserUtil.getUserid(this);
		username = UserUtil.getUsername(this);
		memberType = UserUtil.getMemberType(this);
		classids = UserUtil.getClassids(this);
		school = UserUtil.getSchool(this);

		initViews();
		// The progress dialog shown here is dismissed by both handler paths, success and failure.
		getData();
	}

	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);

		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);

		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("选择班级");

		select_class_list = (ListView) findViewById(R.id.select_class_list);
		select_class_list.setOnItemClickListener(itemClick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;

		case R.id.finish_determine_determine:
			if (mChooseList == null || mChooseList.size() == 0) {
				Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// Holds one entry per person rather than per group, because getchildchioceList
				// flattens the rows.
				intent.putExtra("classids", mChooseList);
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		default:
			break;
		}

	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position 0 is the "select all" row
			if (position >= 1) {
				// A fresh list is made on each click, so every launched screen gets only that
				// group's people.
				renData = new ArrayList<RenyuanData>();
				
				GetStudentMeailData smodel = data.get(position - 1);
				renData.addAll(smodel.getRenyuan());
				
				Intent intent = new Intent(SelectionOfPersonnelActivity.this,
						SpecificPersonnelActivity.class);
				
				Bundle bu = new Bundle();  
				bu.putSerializable("bean", renData);  
				bu.putString("type", smodel.getType());
				intent.putExtras(bu);  
				
				startActivityForResult(intent, CHOOSE_PERSON);
			}
		}

	};

	ArrayList<RenyuanData> renData = new ArrayList<RenyuanData>();

	/**
	 * Parses the reply into GetStudentMeailBean. Code "0" appends and rebuilds the list, code "-1"
	 * shows a toast, and any other code only dismisses the progress dialog. A null code or null
	 * data ends in the caught NullPointerException.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			SelectionOfPersonnelActivity.this, GetStudentMeailBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

				@Override
				public void callback(Object obj) {
					try {
						mProgressHUD.dismiss();
						GetStudentMeailBean bean = (GetStudentMeailBean) obj;
						if (bean.getCode().equals("0")) {

							data.addAll(bean.getData());
							
							addData();

						} else if (bean.getCode().equals("-1")) {
							Toast.makeText(SelectionOfPersonnelActivity.this,
									"数据加载失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(SelectionOfPersonnelActivity.this, "数据请求失败!",
							Toast.LENGTH_SHORT).show();
				}
			});

	public void addData() {
		SortmodelList = filledData(data);

		// A new adapter is built on every call, with this activity as its GetChoiceNumber
		// listener.
		adapter = new SelectClassPersonnelAdapter(
				SelectionOfPersonnelActivity.this, SortmodelList, this);
		select_class_list.setAdapter(adapter);
	}

	private ArrayList<Sortmodel> filledData(List<GetStudentMeailData> data) {
		// Clearing first makes each call rebuild the rows from the whole data list.
		mSortList.clear();
		mSortList.clear();

		int count = 0;
		for (GetStudentMeailData mbean : data) {
			// Totals must be numeric strings; otherwise parseInt throws NumberFormatException,
			// which the response handler does not catch. Totals "12" and "8" give the select-all
			// row "20".
			count += Integer.parseInt(mbean.getTotal());
		}

		Sortmodel checkAllModel = new Sortmodel();
		checkAllModel.setUserid(CHECKALL_ID);
		checkAllModel.setName("全选");
		checkAllModel.setTotal("" + count);
		mSortList.add(checkAllModel);
		for (int i = 0; i < data.size(); i++) {
			Sortmodel sortModel = new Sortmodel();
			sortModel.setLinkageid(data.get(i).getLinkageid());
			sortModel.setTotal(data.get(i).getTotal());
			// The index stands in as this row's id and lines up with its position in data.
			sortModel.setUserid(i + "");
			sortModel.setName(data.get(i).getName());
			sortModel.setType(data.get(i).getType());
			sortModel.setRenyuan(data.get(i).getRenyuan());
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);

		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("classids", classids);
		params.put("school", school);

		String requestUrl = AppConfig.GetStudentMeail();

		MFCoreRestClient.post(this, requestUrl, params,
				mfAsyncHttpResponseHandler);

	}

	@Override
	public void getchildchioceList(int number, ArrayList<Sortmodel> sortmodel) {
		// With number 3 the button shows the count 3 in brackets. Zero hides it with INVISIBLE,
		// which keeps its layout space.
		if (number != 0) {
			finish_determine_determine.setVisibility(View.VISIBLE);
			finish_determine_determine.setText("确定(" + number + ")");
		} else {
			finish_determine_determine.setVisibility(View.INVISIBLE);
		}

		// The list is rebuilt from scratch, so rows the adapter has unticked drop out.
		mChooseList.clear();
		for (Sortmodel sm : sortmodel) {

			// 得到的个人Sortmade list集合
			// 存放的是 接龙id和所有的人员信息
			for (RenyuanData renyd : sm.getRenyuan()) {
				Sortmodel smo = new Sortmodel();
				// Here linkageid holds the person's userid, not a group id, and type is copied
				// from the parent row.
				smo.setLinkageid(renyd.getUserid());
				smo.setName(renyd.getNickname());
				smo.setType(""+sm.getType());
				mChooseList.add(smo);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		// Selections from the person screen are added to any rows already ticked here, and the
		// activity then finishes without a second confirm. A missing extra makes addAll throw,
		// which is logged and keeps the activity open.
		if (resultCode == RESULT_OK && requestCode == CHOOSE_PERSON) {
			Intent intent = new Intent();
			try {
				@SuppressWarnings("unchecked")
				ArrayList<Sortmodel> chooseSortmodelPerson = (ArrayList<Sortmodel>) imageReturnIntent
						.getSerializableExtra("classids");
				mChooseList.addAll(chooseSortmodelPerson);
				intent.putExtra("classids", mChooseList);
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), e.toString());
			}
		}
	}

}
