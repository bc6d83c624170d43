/*
 * Activity that shows R.layout.activity_schedule; onCreate sets the content view and then calls
 * initHead and init, both of which have empty bodies.
 */
package com.pellavia.mid;

import android.os.Bundle;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;

public class Schedule_activity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		
		initHead();
		init();
	}

	private void init() {
		
	}

	private void initHead() {
		
	}

}
