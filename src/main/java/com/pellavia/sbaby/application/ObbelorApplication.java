/*
 * Holds app-wide state as the Application object. onCreate stores the instance for getInstance,
 * sets up the ActiveAndroid database and the ImageLoader singleton the adapters use, and registers
 * a receiver for connectivity changes. Activities add and remove themselves from a list so that
 * exit can finish them all at once. Settings come from the app_config preferences file, which also
 * keeps a generated client id.
 */
package com.pellavia.sbaby.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pellavia.sbaby.config.NetWorkChangeBroadcastReceiver;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 应用入口：保存打开的页面，初始化图片加载，监听网络变化
 */
public class ObbelorApplication extends Application {

	private static ObbelorApplication instance;
	private static final AppMode appMode = new AppMode();
	/**
	 * Holds strong references, so an activity that is added but never removed stays reachable
	 * until exit clears the list.
	 */
	private final List<Activity> activities = new LinkedList<Activity>();

	public static ObbelorApplication getInstance() {
		return instance;
	}

	public static AppMode getAppMode() {
		return appMode;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ActiveAndroid.initialize(this);
		// ImageLoader must be initialised before any displayImage call, so this has to run here,
		// before any screen binds an adapter.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		registerReceiver(new NetWorkChangeBroadcastReceiver(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有页面 */
	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing afterwards drops every reference, including those to activities that were
		// already finishing.
		activities.clear();
	}

	public String getProperty(String key) {
		return getSharedPreferences("app_config", Context.MODE_PRIVATE).getString(key, null);
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty PackageInfo instead of null, so callers get unset fields such as a
			// null versionName rather than a null object.
			return new PackageInfo();
		}
	}

	/** 客户端唯一标识，首次取用时生成并保存 */
	public String getAppId() {
		SharedPreferences sp = getSharedPreferences("app_config", Context.MODE_PRIVATE);
		String id = sp.getString("appId", null);
		// The first call creates a random UUID and stores it, and later calls return the same
		// string, even after a restart, until the app's data is cleared.
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("appId", id).apply();
		}
		return id;
	}

	/** 本应用面向家长(1、2)、老师(3)和园长(4) */
	public static class AppMode {
		public boolean limitLogin(String memberType) {
			// Returns true, meaning login is refused, for any member type other than the strings
			// "1" to "4". A null type also gives true, because equals is called on the literals.
			return !("1".equals(memberType) || "2".equals(memberType)
					|| "3".equals(memberType) || "4".equals(memberType));
		}
	}
}
