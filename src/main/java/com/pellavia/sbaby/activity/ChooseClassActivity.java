/*
 * Shows a grid of classes under a header whose right text reads push. The grid adapter is created
 * with null data. Clicks on the header text reach onClick, which has only a default branch.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ChooseClassAdapter;

public class ChooseClassActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView classGrid;
	private ChooseClassAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_class);

		initHead();
		init();
	}

	private void init() {
		classGrid = (GridView) findViewById(R.id.id_grid);
		adapter = new ChooseClassAdapter(this, null);
		classGrid.setAdapter(adapter);
	}

	/**
	 * titleTxt and rightTxt are not declared in this class, so they are inherited fields; both
	 * header strings come from resources.
	 */
	private void initHead() {
		titleTxt = (TextView) findViewById(R.id.finish_determine_content);
		rightTxt = (TextView) findViewById(R.id.finish_determine_determine);
		titleTxt.setText(R.string.chooseClass);
		rightTxt.setText(R.string.push);
		rightTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
