/*
 * Displays the local image whose file path arrives in the intent's "path" extra, loaded through
 * Universal Image Loader.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图查看：整屏显示 "path" 给出的本地图片
 */
public class ShowBigPic extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_pic);
		ImageView image = (ImageView) findViewById(R.id.iv_show_big_pic);
		ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("path"), image);
	}
}
