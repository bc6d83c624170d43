/*
 * Screen that only inflates fragment_baby_video_activity on top of BaseActivity's shared setup.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;

import com.pellavia.sbaby.R;

/**
 * 宝宝视频界面
 */
public class BabyVideoActivityOrFragment extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_baby_video_activity);
  }
}
