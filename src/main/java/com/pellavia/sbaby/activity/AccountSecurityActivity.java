/*
 * Screen that shows the stored mobile number and opens the change-phone or change-password screen.
 * A receiver is registered in onCreate and unregistered in onDestroy, so for the whole life of the
 * activity a change_number broadcast re-reads the stored number and refreshes the text, even while
 * another screen is on top.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.UserUtil;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout finish_linear;
  private TextView title_content;
  private TextView account_security_number;
  private RelativeLayout Phone_number_rl;
  private RelativeLayout Change_password_rl;
  private UserCenterRecivey myReceiver;
  private String mobile;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_security);

    // mobile must be read before initViews, which writes it into account_security_number; swapping
    // the two calls would show null.
    mobile = UserUtil.getMobile(this);

    initViews();
    myReceiver = new UserCenterRecivey();
    // The filter admits only this one action, which is the action onReceive checks for.
    IntentFilter intentFilter = new IntentFilter("com.pellavia.sbabynew.change_number");
    registerReceiver(myReceiver, intentFilter);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
    // it is paired one-to-one with the registration in onCreate.
    if (myReceiver != null) {
      unregisterReceiver(myReceiver);
    }
  }

  private void initViews() {
    finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
    finish_linear.setOnClickListener(this);
    title_content = (TextView) findViewById(R.id.title_content);
    title_content.setText("帐号安全");
    Phone_number_rl = (RelativeLayout) findViewById(R.id.Phone_number_rl);
    Phone_number_rl.setOnClickListener(this);
    Change_password_rl = (RelativeLayout) findViewById(R.id.Change_password_rl);
    Change_password_rl.setOnClickListener(this);

    account_security_number = (TextView) findViewById(R.id.account_security_number);
    account_security_number.setText(mobile);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.Phone_number_rl:
        startActivity(new Intent(AccountSecurityActivity.this, ChangePhoneNumberActivity.class));
        break;
      case R.id.Change_password_rl:
        startActivity(new Intent(AccountSecurityActivity.this, ChangePasswordActivity.class));
        break;
      case R.id.finish_linear:
        finish();
        break;
      default:
        break;
    }
  }

  public class UserCenterRecivey extends BroadcastReceiver {

    @SuppressLint("NewApi") @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.pellavia.sbabynew.change_number")) {
        // The number is re-read from UserUtil rather than from the intent's extras, so it must
        // already be stored before the broadcast is sent.
        mobile = UserUtil.getMobile(AccountSecurityActivity.this);
        account_security_number.setText(mobile);
      }
    }
  }
}
