/*
 * Downloading starts as soon as an UpdateManager is constructed, behind a progress dialog; success
 * dismisses it and opens the package installer on the saved file, while failure dismisses it and
 * shows a toast.
 */
package com.pellavia.sbaby.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 下载新版本安装包，下载完成后打开安装
 */
public class UpdateManager {
	private static final String FOLDER = "obbelor/Update";

	private Context context;
	private ProgressDialog dialog;

	public UpdateManager(Context context, String apkUrl) {
		this.context = context;
		dialog = ProgressDialog.show(context, "版本更新", "正在下载最新版本...");
		// The saved name is everything after the URL's last slash, query string included; the
		// install path is rebuilt from the same FOLDER and name given to the download handler.
		final String fileName = FileUtil.getFileName(apkUrl);
		MFCoreRestClient.downloadFile(context, apkUrl, null, new MFAsyncDownloadHttpResponseHandler(
				context, FOLDER, fileName,
				new MFAsyncDownloadHttpResponseHandler.MFAsyncDownloadHttpResponseHandlerInterface() {
					@Override
					public void callback(Object obj) {
						dialog.dismiss();
						install(new File(new File(Environment.getExternalStorageDirectory(), FOLDER), fileName));
					}

					@Override
					public void fail() {
						dialog.dismiss();
						Toast.makeText(UpdateManager.this.context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}));
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work when the stored context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
