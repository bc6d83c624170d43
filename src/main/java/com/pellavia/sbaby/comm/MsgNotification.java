/*
 * Posts a status-bar notification that plays a sound, cancels itself when tapped and opens a given
 * activity, and can clear all of the app's notifications. A static flag records that a
 * notification was shown.
 */
package com.pellavia.sbaby.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pellavia.sbaby.R;

public class MsgNotification {
	public static final String FLAG = "intent.flag";
	@SuppressWarnings("deprecation")
	public void showNotification(Context context, String notifyText, String title, String content, Class<?> clas) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 点击Notification后动作的执行,跳转页面
        Intent intent =new Intent(context,clas);
		NOTIFICATION_FLAG=true;
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its intent
		// on each call.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,    
		        PendingIntent.FLAG_UPDATE_CURRENT);
		
		// 发送通知
		manager.notify(0, setNotification(context, notifyText, title, content, contentIntent));
	}

	private Notification setNotification(Context context, String notifyText, String title, String content,
			PendingIntent intent) {
		//创建一个Notification
		Notification notif = new Notification(R.drawable.parent_tubiao, notifyText, System.currentTimeMillis());
		//设置自动删除
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		// Assigning rather than or-ing makes sound the only default, with no vibration or lights.
		notif.defaults = Notification.DEFAULT_SOUND;
		notif.setLatestEventInfo(context, title, content, intent);
		return notif;
	}

	public static boolean NOTIFICATION_FLAG = false;

	// 清空所有通告
	public static void closeAllNotify(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null)
			nm.cancelAll();
	}

}
