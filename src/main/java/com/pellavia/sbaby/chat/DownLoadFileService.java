/*
 * IntentService that downloads one URL to a local path for each intent and reports progress as
 * UPDATE_PROGRESS broadcasts carrying the fileName and a progress value from 0 to 100. Intents are
 * handled one at a time on the service's worker thread. A file that already exists counts as
 * finished, and only 100 is sent for it. A failed download deletes the partial file and sends no
 * 100.
 */
package com.pellavia.sbaby.chat;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/** 下载文件 */
public class DownLoadFileService extends IntentService {
	public DownLoadFileService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null localfileName makes new File throw before anything is broadcast.
		String neturl = intent.getStringExtra("neturl");
		String fileName = intent.getStringExtra("localfileName");
		Log.e("DownLoadFileService", "fileName:" + fileName + " fileName:"
				+ neturl);
		File file = new File(fileName);
		if (file.exists()) {

			Intent sendPercentIntent = new Intent(
					SystemConfig.UPDATE_PROGRESS);
			sendPercentIntent.putExtra("fileName", fileName);
			sendPercentIntent.putExtra("progress", 100);
			sendBroadcast(sendPercentIntent);

		} else {
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(neturl);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(fileName);
				byte data[] = new byte[1024];
				// total is a long so total * 100 cannot overflow; as an int it would pass
				// Integer.MAX_VALUE once 21,474,837 bytes had been read. Example: a length of 4096
				// gives progress 25 after a first full 1024-byte read.
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {

					Intent sendPercentIntent1 = new Intent(
							SystemConfig.UPDATE_PROGRESS);
					total += count;
					// publishing the progress....
					sendPercentIntent1.putExtra("fileName", fileName);
					// content length may be unknown (-1) or zero
					sendPercentIntent1.putExtra("progress",
							lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0);
					output.write(data, 0, count);
					sendBroadcast(sendPercentIntent1);
				}
				output.flush();
				output.close();
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
				// The output is closed before the delete so the partial file is released; finally
				// then closes both streams again, and closeQuietly ignores the failure of a
				// repeated close.
				closeQuietly(output);
				file.delete();
				return;
			} finally {
				closeQuietly(output);
				closeQuietly(input);
			}
			// 100 is broadcast only after the download finished without an IOException.
			Intent sendPercentIntent = new Intent(
					SystemConfig.UPDATE_PROGRESS);
			sendPercentIntent.putExtra("fileName", fileName);
			sendPercentIntent.putExtra("progress", 100);
			sendBroadcast(sendPercentIntent);

		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
