/*
 * Shows short toasts through one shared Toast, whose text is replaced on each call rather than a
 * new toast being queued.
 */
package com.pellavia.sbaby.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 弹出信息帮助类
 */
public class ToastUtils {
	static Toast mToast;

	@SuppressLint("ShowToast")
	final static void init(Context context) {
		// Built from the application context, so the cached toast keeps no reference to the
		// calling Activity.
		mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
	}

	public final static void showToast(Context context, String msg) {
		// A null context is ignored without showing anything.
		if (context == null) {
			return;
		}

		if (mToast == null) {
			init(context);
		}

		mToast.setText(msg);
		mToast.show();
	}
}
