/*
 * Person picker: the caller passes a serializable RenyuanData list under "bean" and a "type"
 * string. Each entry becomes a Sortmodel shown through SelectFixedPersonAdapter. The adapter
 * reports the current selection through getchildchioceList, which shows or hides the confirm
 * button with a count and keeps the list. Confirm returns that list under "classids" with
 * RESULT_OK; the close area finishes without a result.
 */
package com.pellavia.sbaby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.SelectFixedPersonAdapter;
import com.pellavia.sbaby.bean.RenyuanData;
import com.pellavia.sbaby.bean.Sortmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定人员
 * 
 */
public class SpecificPersonnelActivity extends BaseActivity implements
		View.OnClickListener,SelectFixedPersonAdapter.GetFixeNumber {

	private LinearLayout finish_determine_finish_lt; // 指定成员 - 关闭
	private TextView finish_determine_determine;     // 指定成员 - 完成
	private TextView finish_determine_content;      	//标题内容
	private ListView select_class_list;				//选择班级列表
	private SelectFixedPersonAdapter adapter;	    //人员列表的适配器

	private ArrayList<Sortmodel> Sortmodel = null;     
	private ArrayList<RenyuanData> data= new ArrayList<RenyuanData>();
	private ArrayList<Sortmodel>  chooseSortmodel = null;
	/**
	 * Replaced in onCreate by the "type" extra; if that extra is missing, filledData stores the
	 * string "null" as the type.
	 */
	private String choosetype="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_select_class_personnel);
		// The extras and the "bean" list must be present; a null list makes filledData fail on
		// size().
		data=(ArrayList<RenyuanData>)getIntent().getExtras().getSerializable("bean");
		choosetype=getIntent().getStringExtra("type");
		initViews();
	}
	private void initViews() {
		finish_determine_finish_lt = (LinearLayout) findViewById(R.id.finish_determine_finish_lt);
		finish_determine_finish_lt.setOnClickListener(this);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("选择人员");
		// Stays hidden until the adapter reports at least one selection.
		finish_determine_determine.setVisibility(View.INVISIBLE);
		select_class_list= (ListView) findViewById(R.id.select_class_list);
		Sortmodel=filledData(data);
		adapter=new SelectFixedPersonAdapter(this, Sortmodel,this);
		select_class_list.setAdapter(adapter);
	}

	/**
	 * Maps each person by position: linkageid gets the user id, total gets getFace(), and userid
	 * gets the index as a string, so the third entry gets "2". Every model carries the same type
	 * string.
	 */
	private ArrayList<Sortmodel> filledData(List<RenyuanData> sourceData) {
		ArrayList<Sortmodel> mSortList = new ArrayList<Sortmodel>();

		for (int i = 0; i < sourceData.size(); i++) {
			Sortmodel sortModel = new Sortmodel();
			sortModel.setLinkageid(sourceData.get(i).getUserid());//人员的id
			sortModel.setTotal(sourceData.get(i).getFace());
			sortModel.setUserid(i+"");//得到的序号
			//设置名字
			sortModel.setName(sourceData.get(i).getNickname());
			sortModel.setType(""+choosetype);
			mSortList.add(sortModel);
		}
		return mSortList;

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt://完成
			finish();
			break;
		case R.id.finish_determine_determine://确定
			// A null list (no callback yet) or an empty one shows a toast, and the screen stays
			// open.
			if(chooseSortmodel==null ||chooseSortmodel.size()==0){
				Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent =new Intent();
				intent.putExtra("classids", chooseSortmodel);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getchildchioceList(int number,ArrayList<Sortmodel> sortmodel) {
		Log.i("------->", number+"");
		if(number != 0){
			finish_determine_determine.setVisibility(View.VISIBLE);
			finish_determine_determine.setText("确定" + "("+number+")");
		}else{
			finish_determine_determine.setVisibility(View.INVISIBLE);
		}
		// Keeps the adapter's list reference as given; confirm sends whatever it holds at click
		// time.
		chooseSortmodel=sortmodel;
	}
}
