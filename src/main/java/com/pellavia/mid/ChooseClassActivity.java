/*
 * Screen that shows a grid filled by ChooseClassAdapter, below a header whose title and right-hand
 * button text come from string resources. onCreate inflates the layout before initHead and init
 * run, and it must, because both look up their views in that layout. Grid taps go to
 * itemClickListener and header taps go to onClick.
 */
package com.pellavia.mid;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.adatper.ChooseClassAdapter;

public class ChooseClassActivity extends BaseActivity implements View.OnClickListener {
	
	private ChooseClassAdapter adapter;
	
	private GridView classGrid ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_class);
		
		initHead();
		init();
	}


	private void init() {
		classGrid = (GridView) findViewById(R.id.id_grid);
		
		// The adapter is built with this activity as its context and null as its second argument,
		// then attached to the grid found just above.
		adapter = new ChooseClassAdapter(this, null);
		
		classGrid.setAdapter(adapter);
		classGrid.setOnItemClickListener(itemClickListener);
		
	}

	private void initHead() {
		// titleTxt and rightTxt are not declared in this class, so they are fields inherited from
		// BaseActivity that this method fills in.
		titleTxt = (TextView) this.findViewById(R.id.finish_determine_content);
		rightTxt = (TextView) this.findViewById(R.id.finish_determine_determine);
		titleTxt.setText(R.string.chooseClass);
		rightTxt.setText(R.string.push);
		rightTxt.setOnClickListener(this);
	}
	
	/**
	 * Kept as a field so that init can register it on the grid; position and id identify the
	 * tapped grid cell.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	};

	@Override
	public void onClick(View v) {
		
		// Only the default branch exists, so every view id, including the header button's, falls
		// through with no effect.
		switch (v.getId()) {

		default:
			break;
		
		}
		
	}
	
	
	

}
