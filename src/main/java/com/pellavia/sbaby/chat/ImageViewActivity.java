/*
 * Full-screen viewer for one picture. onCreate reads the picurl extra, binds the views and then
 * passes the URL to the shared ImageLoader with the list display options. Tapping either the back
 * button area or the background finishes the activity.
 */
package com.pellavia.sbaby.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewActivity extends Activity {
	private LinearLayout myinfo_back_btn, mainBgLayout;
	private Intent chatIntent;
	private ImageView chat_pic;
	private String picurl = "";
	private ObbelorApplication application;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);
		// picurl is null if the extra is missing, and it is passed to the loader unchanged.
		picurl = getIntent().getStringExtra("picurl");
		options = Options.getListOptions();
		// initTitleButton must run before initView because it assigns chat_pic, which displayImage
		// needs.
		initTitleButton();
		initView();

	}

	private void initTitleButton() {
		chat_pic = (ImageView) findViewById(R.id.chat_pic);
		myinfo_back_btn = (LinearLayout) findViewById(R.id.myinfo_back_btn);
		myinfo_back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mainBgLayout = (LinearLayout) findViewById(R.id.main_bg);
		mainBgLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	public void initView() {
		imageLoader.displayImage(picurl, chat_pic, options);
	}

}
