/*
 * Shows a fixed service agreement screen: the header title is set in code, the body comes from the
 * layout resource, and the back area closes the activity.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/**
 * 服务协议
 *
 */
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout finish_linear;	     			//完成
	private TextView title_content;						//标题
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		initViews();
	}

	/**
	 * Looks up the header views, so it must run after setContentView; before that, findViewById
	 * returns null and setting the listener fails.
	 */
	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("服务协议");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;

		default:
			break;
		}
	}

}
