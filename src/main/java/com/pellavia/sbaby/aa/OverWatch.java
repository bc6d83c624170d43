/*
 * Opens the child-care camera screen. It clears BabyVideoFragment.LINKAGEID, sets the layout that
 * hosts the video list, and closes from the back bar.
 */
package com.pellavia.sbaby.aa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.fragment.BabyVideoFragment;

/**
 * 宝宝看护（首页九宫格"看护"）：本班摄像头的实时画面列表，布局中放 VideotapeFragment。
 */
public class OverWatch extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each opening starts from all the user's classes, as 宝宝视频 does.
		BabyVideoFragment.LINKAGEID = "";
		// The reset comes before setContentView, so it is already in place before any view or
		// fragment of this layout is created.
		setContentView(R.layout.obbelor_v2_overwatch);
		((TextView) findViewById(R.id.title_content)).setText(R.string.overwatch);
		findViewById(R.id.finish_linear).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
