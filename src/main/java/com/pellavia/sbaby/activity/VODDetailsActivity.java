/*
 * Shows a static on-demand details page whose header title is set in code and whose back area
 * closes the activity. Nothing else is loaded or handled.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/**
 * 点播详情
 */
public class VODDetailsActivity extends BaseActivity implements View.OnClickListener{
    
	private LinearLayout finish_linear;
	private TextView title_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_details);
		initViews();
	}
	private void initViews(){
		finish_linear=(LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content=(TextView) findViewById(R.id.title_content);
		title_content.setText("点播详情");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area is the only view wired to this listener, so this is the only case.
		case R.id.finish_linear:
			finish();
			break;
		}
	}
}
