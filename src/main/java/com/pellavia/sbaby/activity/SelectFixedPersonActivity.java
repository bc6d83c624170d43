/*
 * Lists the people of one class and returns the ones the user checks. The class comes from the
 * "id" extra, and the "type" extra chooses the list. onCreate calls getData_t for type "1", which
 * asks for teachers, and getData for any other value, which asks for the class's students. Both
 * responses are read as GetClassStudentsBean and turned by filledData into Sortmodel rows for
 * SelectFixedPersonAdapter. The adapter reports each selection through getchildchioceList, and
 * confirm returns the stored list as "classids", the same key SelectClassPersonnelActivity uses.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.SelectFixedPersonAdapter;
import com.pellavia.sbaby.adatper.SelectFixedPersonAdapter.GetFixeNumber;
import com.pellavia.sbaby.bean.GetClassStudentsBean;
import com.pellavia.sbaby.bean.GetClassStudentsBean.GetClassStudentsData;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择固定person
 */
public class SelectFixedPersonActivity extends BaseActivity implements OnClickListener, GetFixeNumber {
	private TextView finish_determine_content, finish_determine_determine;
	private LinearLayout finish_determine_finish_lt;
	private ListView select_class_list;
	private SelectFixedPersonAdapter adapter;
	private ProgressHUD mProgressHUD;
	private String id,type;
	/**
	 * Holds the rows last given to the adapter; replaced on each successful response.
	 */
	private ArrayList<Sortmodel> Sortmodel = null;
	private ArrayList<GetClassStudentsData> data = new ArrayList<GetClassStudentsData>();
	/**
	 * Null until the adapter reports a selection; the confirm handler treats null or empty as
	 * nothing chosen.
	 */
	private ArrayList<Sortmodel> chooseSortmodel = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_select_class_personnel);
		// The class linkageid as sent by SelectClassPersonnelActivity, passed unchanged to both
		// endpoints.
		id = this.getIntent().getStringExtra("id");
		type = this.getIntent().getStringExtra("type");
		initViews();
		// The type extra must be present, since equals is called on it; "1" picks the teacher
		// endpoint.
		if(type.equals("1")){
			getData_t();
		}else{
			getData();
		}
	}
	
	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("选择人员");
		// Kept hidden until getchildchioceList reports a nonzero count.
		finish_determine_determine.setVisibility(View.INVISIBLE);
		select_class_list = (ListView) findViewById(R.id.select_class_list);
	}

	/**
	 * Builds one row per person: linkageid holds the person's userid, total holds the getFace
	 * value, and userid holds the row index. For example, two people give rows with userid "0" and
	 * "1".
	 */
	private ArrayList<Sortmodel> filledData(List<GetClassStudentsData> mdata) {
		ArrayList<Sortmodel> mSortList = new ArrayList<Sortmodel>();

		for (int i = 0; i < mdata.size(); i++) {
			Sortmodel sortModel = new Sortmodel();
			sortModel.setLinkageid(mdata.get(i).getUserid());
			sortModel.setTotal(mdata.get(i).getFace());
			sortModel.setUserid(i + "");
			sortModel.setName(mdata.get(i).getNickname());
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
			if (chooseSortmodel == null || chooseSortmodel.size() == 0) {
				// The prompt text matches the class screen's, shown when nothing is checked.
				Toast.makeText(SelectFixedPersonActivity.this, "请先选择班级", Toast.LENGTH_SHORT).show();
			} else {
				
				Intent intent = new Intent();
				// Same key as the class screen, so its onActivityResult can forward this list
				// unchanged.
				intent.putExtra("classids", chooseSortmodel);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
	/**
	 * Students of the class; the response goes to mfAsyncHttpResponseHandler.
	 */
	private void getData() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("id", id);
		MFCoreRestClient.post(SelectFixedPersonActivity.this, AppConfig.GetClassStudents(), params,
				mfAsyncHttpResponseHandler);
	}
	/**
	 * Teachers, chosen when type is "1"; the response goes to mfAsyncHttpResponseHandler_t, which
	 * parses the same bean class.
	 */
	private void getData_t() {
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("id", id);
		MFCoreRestClient.post(SelectFixedPersonActivity.this, AppConfig.GetTeachers(), params,
				mfAsyncHttpResponseHandler_t);
	}
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(SelectFixedPersonActivity.this,
			GetClassStudentsBean.class, new MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					mProgressHUD.dismiss();
					GetClassStudentsBean mbean = (GetClassStudentsBean) obj;
					// Codes other than "0" leave the list empty and show no message.
					if (mbean.getCode().equals("0")) {
						// Cleared first, so a repeated response replaces the rows instead of
						// doubling them.
						data.clear();
						data.addAll(mbean.getData());
						Sortmodel = filledData(data);
						// A fresh adapter is built for each response, so any earlier selection
						// state is dropped.
						adapter = new SelectFixedPersonAdapter(SelectFixedPersonActivity.this, Sortmodel, SelectFixedPersonActivity.this);
						select_class_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(SelectFixedPersonActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();

				}
			});
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_t = new MFAsyncHttpResponseHandler(SelectFixedPersonActivity.this,
			GetClassStudentsBean.class, new MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					// Same handling as the students handler; only the request that uses it
					// differs.
					mProgressHUD.dismiss();
					GetClassStudentsBean mbean = (GetClassStudentsBean) obj;
					if (mbean.getCode().equals("0")) {
						data.clear();
						data.addAll(mbean.getData());
						Sortmodel = filledData(data);
						adapter = new SelectFixedPersonAdapter(SelectFixedPersonActivity.this, Sortmodel, SelectFixedPersonActivity.this);
						select_class_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(SelectFixedPersonActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();

				}
			});

	@Override
	public void getchildchioceList(int number, ArrayList<Sortmodel> sortmodel) {

		Log.i("------->", number + "");
		if (number != 0) {
			finish_determine_determine.setVisibility(View.VISIBLE);
			finish_determine_determine.setText("确定(" + number + ")");
		} else {
			finish_determine_determine.setVisibility(View.INVISIBLE);
		}
		// Keeps the adapter's latest list for the confirm button; an empty list shows the prompt.
		chooseSortmodel = sortmodel;
	}
}
