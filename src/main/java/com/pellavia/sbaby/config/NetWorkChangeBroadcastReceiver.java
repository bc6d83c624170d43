/*
 * On every broadcast it receives, it posts itself on the default EventBus. Subscribers therefore
 * get the receiver instance as the event, not the Intent.
 */
package com.pellavia.sbaby.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * 网络变化时通过EventBus通知各页面（BaseActivity.onEventMainThread）
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		EventBus.getDefault().post(this);
	}
}
