/*
 * Shows the classes returned by the server, with a leading "全选" row whose total is the sum of
 * every class total, and hands the chosen rows back to the caller. onCreate reads the click mode
 * and the logged-in user's fields, builds the views, then posts the request. The response handler
 * fills data, and addData turns it into rows through filledData. The adapter reports each
 * selection change through getchildchioceList, which stores chooseSortmodel for the confirm
 * button. In mode "2", tapping a class opens SelectFixedPersonActivity, and the people chosen
 * there are forwarded as this activity's result under the same "classids" key.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.SelectClassPersonnelAdapter;
import com.pellavia.sbaby.adatper.SelectClassPersonnelAdapter.GetChoiceNumber;
import com.pellavia.sbaby.bean.BanJiQuanBanJiBean;
import com.pellavia.sbaby.bean.BanJiQuanBanJiBean.BanJiQuanBanJiData;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 *选择班级
 */
public class SelectClassPersonnelActivity extends BaseActivity implements OnClickListener,
		GetChoiceNumber {
	private TextView finish_determine_content, finish_determine_determine;
	private LinearLayout finish_determine_finish_lt;
	private ListView select_class_list;
	/**
	 * Server rows are appended here and never cleared, so this relies on getData running once per
	 * activity instance.
	 */
	private List<BanJiQuanBanJiData> data = new ArrayList<BanJiQuanBanJiData>();
	private SelectClassPersonnelAdapter adapter;
	/**
	 * Reused by every filledData call, so after addData SortmodelList points at this same list
	 * object.
	 */
	private ArrayList<Sortmodel> mSortList = new ArrayList<Sortmodel>();
	private ArrayList<Sortmodel> SortmodelList = new ArrayList<Sortmodel>();
	/**
	 * Stays null until the adapter first calls getchildchioceList; the confirm handler treats null
	 * like an empty selection.
	 */
	private ArrayList<Sortmodel> chooseSortmodel = null;
	private String userid, username, memberType, classids, school;
	private ProgressHUD mProgressHUD;
	/**
	 * Marks the select-all row; class rows get their index as userid ("0", "1", ...), so they
	 * never collide with this value.
	 */
	public static final String CHECKALL_ID = "-1000";
	private static final int CHOOSE_PERSON = 1000;
	/**
	 * Stays null when the starting intent has no "dianji_type" extra; every check against it
	 * tolerates null.
	 */
	private String dianji_type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_select_class_personnel);
		dianji_type = getIntent().getStringExtra("dianji_type");
		userid = UserUtil.getUserid(SelectClassPersonnelActivity.this);
		username = UserUtil.getUsername(SelectClassPersonnelActivity.this);
		memberType = UserUtil.getMemberType(SelectClassPersonnelActivity.this);
		classids = UserUtil.getClassids(SelectClassPersonnelActivity.this);
		school = UserUtil.getSchool(SelectClassPersonnelActivity.this);
		initViews();
		// Runs after initViews because the response handler dismisses the HUD and sets the adapter
		// on select_class_list.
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
		select_class_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row taps only act in mode "2"; in other modes selection happens inside the
				// adapter alone.
				if(dianji_type!=null){
					if(dianji_type.equals("2")){
						// Position 0 is the select-all row built by filledData, which returns
						// early here; class rows follow in server order.
						Sortmodel smodel = SortmodelList.get(position);
						if (CHECKALL_ID.equals(smodel.getUserid()))
							return;
						Intent intent = new Intent(SelectClassPersonnelActivity.this, SelectFixedPersonActivity.class);
						intent.putExtra("id", "" + smodel.getLinkageid());
						intent.putExtra("type", smodel.getType());
						// The chosen people come back through onActivityResult under
						// CHOOSE_PERSON.
						startActivityForResult(intent, CHOOSE_PERSON);
					}
				}
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			finish();
			break;
		case R.id.finish_determine_determine:
			if (chooseSortmodel == null || chooseSortmodel.size() == 0) {
				Toast.makeText(SelectClassPersonnelActivity.this, "请先选择班级",
						Toast.LENGTH_SHORT).show();
			} else {
				if(chooseSortmodel.contains(CHECKALL_ID))
					chooseSortmodel.remove(CHECKALL_ID);
				Intent intent = new Intent();
				// The caller reads the selected rows back with the key "classids";
				// onActivityResult forwards person picks under the same key.
				intent.putExtra("classids", chooseSortmodel);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	public void addData() {
		// filledData returns mSortList itself, so SortmodelList and mSortList name one list.
		SortmodelList = filledData(data);
		adapter = new SelectClassPersonnelAdapter(
				SelectClassPersonnelActivity.this, SortmodelList, this);
		select_class_list.setAdapter(adapter);
	}

	/**
	 * Row 0 is select-all with the summed total, then one row per class. For example, totals "12"
	 * and "30" give a select-all total of "42" and class rows with userid "0" and "1".
	 * Integer.parseInt throws NumberFormatException when a total is not a whole number.
	 */
	private ArrayList<Sortmodel> filledData(List<BanJiQuanBanJiData> data) {
		// Cleared because the field list is reused rather than created per call.
		mSortList.clear();
		int count = 0;
		for(BanJiQuanBanJiData mbean : data){
			count += Integer.parseInt(mbean.getTotal());
		}
		Sortmodel checkAllModel = new Sortmodel();
		checkAllModel.setUserid(CHECKALL_ID);
		checkAllModel.setName("全选");
		checkAllModel.setTotal(count+"");
		mSortList.add(checkAllModel);
		
		for (int i = 0; i < data.size(); i++) {
			Sortmodel sortModel = new Sortmodel();
			sortModel.setLinkageid(data.get(i).getLinkageid());
			sortModel.setTotal(data.get(i).getTotal());
			sortModel.setUserid(i + "");
			sortModel.setName(data.get(i).getName());
			sortModel.setType(data.get(i).getType());
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 获取班级信息
	 */
	private void getData() {
		// The HUD is dismissed in both callback and fail, so every finished request closes it.
		mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("username", username);
		params.put("memberType", memberType);
		params.put("classids", classids);
		params.put("school", school);
		// Only mode "2" adds type=1; other modes send the user fields alone.
		if("2".equals(dianji_type)){
			params.put("type", "1");
		}
		MFCoreRestClient.post(SelectClassPersonnelActivity.this,
				AppConfig.BanJiQuanBanJi(), params, mfAsyncHttpResponseHandler);
	}

	/**
	 * Built at construction and given BanJiQuanBanJiBean.class, so callback receives its object
	 * already as that bean.
	 */
	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
			SelectClassPersonnelActivity.this, BanJiQuanBanJiBean.class,
			new MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					try {
						// Dismissed before the bean is read, so the HUD closes even when the
						// checks below throw.
						mProgressHUD.dismiss();
						BanJiQuanBanJiBean mbean = (BanJiQuanBanJiBean) obj;
						if (mbean.getCode().equals("0")) {
							data.addAll(mbean.getData());
							addData();
						} else if (mbean.getCode().equals("-1")) {
							Toast.makeText(SelectClassPersonnelActivity.this,
									"数据加载失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					Toast.makeText(SelectClassPersonnelActivity.this,
							"数据请求失败!", Toast.LENGTH_SHORT).show();

				}
			});

	@Override
	public void getchildchioceList(int number, ArrayList<Sortmodel> sortmodel) {

		// INVISIBLE rather than GONE keeps the title bar layout steady while the count text
		// changes.
		if (number != 0) {
			finish_determine_determine.setVisibility(View.VISIBLE);
			finish_determine_determine.setText("确定(" + number + ")");
		} else {
			finish_determine_determine.setVisibility(View.INVISIBLE);
		}
		chooseSortmodel = sortmodel;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		// A cancelled person pick leaves the user on the class list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PERSON:// 选择人员
				Intent intent = new Intent();
				intent.putExtra("classids", imageReturnIntent.getSerializableExtra("classids"));
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}
}
