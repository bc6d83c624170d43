/*
 * Shows the write-letter layout with no behaviour of its own beyond BaseActivity.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;

import com.pellavia.sbaby.R;

/**
 * 校园信箱 （写信界面）
 */
public class WriteLettersActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragent_write_letters);
	}
}
