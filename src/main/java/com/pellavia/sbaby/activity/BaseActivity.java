/*
 * Base screen for the app's activities. onCreate drops the title bar, makes the status bar
 * translucent on API 19 and later, and registers the activity with the application and with
 * EventBus; onDestroy undoes both registrations. On each onStart and each network-change event,
 * connectivity is checked and a tips banner is laid over the content frame or taken away. Removal
 * is delayed by one second and can be cancelled by a new disconnect. Toast and phone-call helpers
 * are shared with subclasses.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.config.NetWorkChangeBroadcastReceiver;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity {

  /**
   * True from addView until the delayed removal runs. It stops tipsView from being added twice,
   * since adding a view that already has a parent throws IllegalStateException.
   */
  protected boolean IS_NETWORK_ERROR_SHOWING = false;
  /**
   * Removal runnable posted on rootView. It is kept so that addTipsView can cancel it if the
   * network drops again within the 1000 ms window.
   */
  private Runnable pendingRemoval = null;
  /**
   * Original banner text from the tips layout. addTipsView puts it back after removeTipsView has
   * overwritten it with the restored message.
   */
  private CharSequence offlineTipsText = null;
  View tipsView = null;
  FrameLayout rootView = null;
  protected TextView rightTxt, titleTxt;

  @SuppressLint("InlinedApi") @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must run before setContentView; subclasses call setContentView after
    // super.onCreate, which keeps that order.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    ((ObbelorApplication) getApplication()).addActivity(this);
    // EventBus delivers events to the onEventMainThread method by its name. Because registration
    // lasts from onCreate to onDestroy, the banner is updated even while the screen is stopped.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStart() {
    super.onStart();
    if (tipsView == null) {
      initTipsView();
    }
    // The event argument is never read, so passing null just runs the connectivity check once on
    // every start, for example when returning from the wireless settings.
    onEventMainThread(null);
  }

  /**
   * network change handle
   *
   * @param event event
   */
  public void onEventMainThread(NetWorkChangeBroadcastReceiver event) {
    Log.d("NetWorkChange", getLocalClassName() + "network changed");
    if (isNetworkConnected()) {
      removeTipsView();
    } else {
      addTipsView();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    ((ObbelorApplication) getApplication()).removeActivity(this);
  }

  /**
   * Initialize tips view
   */
  @SuppressLint("InflateParams") public void initTipsView() {
    // android.R.id.content is the frame that holds the activity's own layout, so tipsView, added
    // as its last child, draws on top of that layout.
    rootView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
    // With a null parent, the layout_* attributes on the root of tips are ignored, and addView
    // later applies the frame's default params.
    tipsView = getLayoutInflater().inflate(R.layout.tips, null);
    offlineTipsText = ((TextView) tipsView.findViewById(R.id.tips)).getText();
    tipsView.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      }
    });
  }

  /**
   * Add tips view
   */
  public void addTipsView() {
    // If the banner is still showing the restored message when the network drops again, the
    // pending removal is cancelled. The flag then stays true, the banner stays up, and the offline
    // text is set back just below.
    if (pendingRemoval != null && rootView != null) {
      rootView.removeCallbacks(pendingRemoval);
      pendingRemoval = null;
    }
    if (!IS_NETWORK_ERROR_SHOWING) {
      if (tipsView == null) {
        initTipsView();
      }
      rootView.addView(tipsView);
      IS_NETWORK_ERROR_SHOWING = true;
    }
    ((TextView) tipsView.findViewById(R.id.tips)).setText(offlineTipsText);
  }

  /**
   * Remove tips view
   */
  public void removeTipsView() {
    // Does nothing when no banner is up, so repeated connected events while online post no
    // runnables.
    if (IS_NETWORK_ERROR_SHOWING && tipsView != null) {
      ((TextView) tipsView.findViewById(R.id.tips)).setText("网络连接已恢复正常");
      // The restored message stays visible for 1000 ms. The flag is cleared only when the removal
      // runs; addTipsView cancels a pending removal.
      rootView.removeCallbacks(pendingRemoval);
      rootView.postDelayed(pendingRemoval = new Runnable() {
        @Override public void run() {
          rootView.removeView(tipsView);
          IS_NETWORK_ERROR_SHOWING = false;
        }
      }, 1000);
    }
  }

  /**
   * Determines if the network is connected
   *
   * @return result
   */
  public boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when there is no default network. A network that is still
    // connecting counts as connected here, so banner removal can start before traffic flows.
    NetworkInfo ni = cm.getActiveNetworkInfo();
    return ni != null && ni.isConnectedOrConnecting();
  }

  /**
   * network exception hint
   */
  public void showNetworkToast() {
    Toast toast =
        Toast.makeText(BaseActivity.this, "网络好像出现问题了,请确认网络是否正常!", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * Toast prompt
   */
  public void showToast(String msg) {
    // Like showNetworkToast, the toast is centred on screen rather than shown at the default
    // bottom position.
    Toast toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * 调用拨号程序拨打电话
   *
   * @param telno 拨打的电话号码
   */
  public void callTelphone(String telno) {
    // ACTION_CALL dials at once without the dialer's confirmation. It needs the CALL_PHONE
    // permission, and startActivity throws SecurityException without it.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telno));
    startActivity(intent);
  }
}
