/*
 * Shows a list whose rows come entirely from LocalHostVideoAdapter, built with only this activity
 * as its context. No data is fetched or passed in here.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.LocalHostVideoAdapter;

//本机视频class
public class LocalhostVideoActivity extends BaseActivity {

	private ListView localhosevideo_listview;
	private LocalHostVideoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localhostvideo);
		adapter = new LocalHostVideoAdapter(this);
		localhosevideo_listview = (ListView) findViewById(R.id.localhosevideo_listview);
		localhosevideo_listview.setAdapter(adapter);
	}

}
