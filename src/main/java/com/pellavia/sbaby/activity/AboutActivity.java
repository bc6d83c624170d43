/*
 * Screen that inflates activity_about, puts the about title into the shared title bar, and closes
 * itself when finish_linear is tapped.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/**
 * 关于宝宝网页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout finish_linear;
  private TextView title_content;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    initViews();
  }

  private void initViews() {
    finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
    finish_linear.setOnClickListener(this);
    title_content = (TextView) findViewById(R.id.title_content);
    title_content.setText("关于宝宝网");
  }

  /**
   * finish_linear is the only view registered with this listener, so the default branch is never
   * reached from this screen.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.finish_linear:
        finish();
        break;
      default:
        break;
    }
  }
}
