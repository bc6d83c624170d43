/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching Intent and lets
 * the user save the selected picture to external storage. Selecting an item updates the "n/total"
 * counter and remembers that item's URL; tapping delete_img loads that URL through ImageLoader,
 * then a worker thread writes it as a file and signals the UI thread to show the result. A daemon
 * CountTimeThread hides the control layout after about three seconds without touches by posting to
 * MainHandler; every touch path calls reset() and shows the controls again. onCreate must start
 * that thread before any touch arrives, and onDestroy interrupts it.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.GetPotoImageAdapter;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.chat.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class QueryClassPictureGalleryActivity extends BaseActivity implements
		View.OnClickListener {
	private GetPotoImageAdapter ia;
	private LinearLayout backBtn;
	/**
	 * Starts as the zero-based index read from the Intent, but onItemSelected overwrites it with a
	 * one-based number for display.
	 */
	public int i_position = 0;
	private ArrayList<EnlargePictureBean> list = new ArrayList<EnlargePictureBean>();
	private TextView image_number;
	private DisplayMetrics dm;
	private ImageView delete_img;
	private static final String ALBUM_NAME = "/album_download/";
	/**
	 * Directory the downloaded pictures go to; the file name from dowloadImg is appended directly,
	 * so the trailing slash is needed.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + ALBUM_NAME; // 下载的图片保存的本地位置
	/**
	 * mBitmap and mFileName are set on the UI thread before the save thread starts, and the worker
	 * reads them there.
	 */
	private Bitmap mBitmap;
	private String mFileName;
	private GetPotoGalleryExt ga1;
	private RelativeLayout qcp_title;
	private String image_url = "";
	private View mControllButtonLayout;
	/**
	 * 存儲圖片的runnable
	 */
	private Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs on a worker thread started from onLoadingComplete; on an IOException the
				// failure toast is posted back with runOnUiThread, because the dialog and Toast
				// must be touched on the UI thread.
				saveFile(mBitmap, mFileName);
			} catch (IOException e) {
				e.printStackTrace();
				// 在主线程中提示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toastCancel();
					}
				});
			}
		}
	};
	/**
	 * Created during construction on the UI thread, so toast() runs on the main looper when
	 * saveFile's helper thread sends it any message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			toast();
		};
	};
	private CountTimeThread mCountTimeThread;
	/**
	 * Holds the activity only weakly, so hide messages queued by CountTimeThread do not keep a
	 * finished activity alive.
	 */
	private MainHandler mHandler = new MainHandler(this);

	@SuppressWarnings("unused")
	@SuppressLint({ "CutPasteId", "ClickableViewAccessibility" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryclasspicturegallery);
		// Expects the "getpotolist" extra to hold an ArrayList of EnlargePictureBean, as
		// ReceiptDetailsActivity puts it.
		list = (ArrayList<EnlargePictureBean>) this.getIntent().getExtras()
				.getSerializable("getpotolist");
		delete_img = (ImageView) findViewById(R.id.delete_img);
		delete_img.setOnClickListener(this);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GetPotoGalleryExt gallery = (GetPotoGalleryExt) findViewById(R.id.ga2);
		i_position = getIntent().getIntExtra("position", 0);
		ia = new GetPotoImageAdapter(this, list);
		gallery.setAdapter(ia);
		// Opens on the tapped picture, using the zero-based "position" extra.
		gallery.setSelection(i_position);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts to one-based for the counter, e.g. position 2 of 10 pictures shows
				// "3/10".
				i_position = position + 1;
				image_number.setText(new StringBuilder()
						.append(i_position).append("/")
						.append(list.size()).toString());
				// The URL of the current item is what dowloadImg later saves.
				image_url = list.get(position).getThumb();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		image_number = (TextView) findViewById(R.id.image_number2);
		backBtn = (LinearLayout) findViewById(R.id.return_button2);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryClassPictureGalleryActivity.this.finish();
			}
		});
		mControllButtonLayout = findViewById(R.id.layout_controll_buttons2);
		qcp_title = (RelativeLayout) findViewById(R.id.qcp_title2);
		qcp_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any tap on the title restarts the three-second hide countdown and brings the
				// controls back if they were hidden.
				mCountTimeThread.reset();
				boolean myTitleControllButtonVisible = mControllButtonLayout
						.getVisibility() == View.VISIBLE;
				if (!myTitleControllButtonVisible) {
					mControllButtonLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// Looks up the same ga2 view as gallery above.
		ga1 = (GetPotoGalleryExt) findViewById(R.id.ga2);
		ga1.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View paramView,
					android.view.MotionEvent paramMotionEvent) {
				mCountTimeThread.reset();
				boolean myTitleControllButtonVisible = mControllButtonLayout
						.getVisibility() == View.VISIBLE;
				if (!myTitleControllButtonVisible) {
					mControllButtonLayout.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the event to the gallery, so swipes and selection still
				// work.
				return false;
			}
		});
		// Started last because the touch listeners above call mCountTimeThread.reset().
		startCountTimeThread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_img:
			dowloadImg();
			break;
		default:
			break;
		}

	}

	public void dowloadImg() {
		// 显示进度
		DialogUtils.showProgressDialog(this, "正在下载图片...");
		String pic_name = image_url.substring(
				image_url.length() - 10,
				image_url.length());
		Log.e("image_url",
				new StringBuilder().append(image_url.toString())
						.append("  ").append(pic_name).toString());
		mFileName = pic_name;
		// The callbacks arrive asynchronously; failure and cancel close the progress dialog with
		// the failure toast, and success hands the bitmap to a new save thread.
		ImageLoader.getInstance().loadImage(image_url,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						toastCancel();
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						mBitmap = arg2;
						// 保存图片到sd卡上
						new Thread(saveFileRunnable).start();
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						toastCancel();
					}
				});
	}

	/**
	 * Fetches the bytes at path with a 5-second connect timeout; returns null for any status other
	 * than 200, and always disconnects.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		try {
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				return readStream(inStream);
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, closes both streams and returns
	 * all bytes read.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		// mkdir creates only the last directory level of ALBUM_PATH.
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			// PNG is lossless, so Bitmap.compress ignores the quality value 80 here.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		// Signals success through handler, which runs toast() on the UI thread.
		new Thread() {
			public void run() {
				super.run();
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	private void toast() {
		DialogUtils.cancelProgressDialog();
		Toast.makeText(QueryClassPictureGalleryActivity.this,
				"下载成功!文件保存在/album_download/", Toast.LENGTH_SHORT).show();
	}

	private void toastCancel() {
		DialogUtils.cancelProgressDialog();
		Toast.makeText(QueryClassPictureGalleryActivity.this, "未能成功下载",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			QueryClassPictureGalleryActivity.this.finish();
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = true;
		int i = paramMotionEvent.getAction();
		// Action 0 is ACTION_DOWN: it restarts the countdown, and if the controls were hidden the
		// touch only shows them and is consumed.
		if (i == 0) {
			mCountTimeThread.reset();
			boolean myControllButtonVisible = mControllButtonLayout
					.getVisibility() == View.VISIBLE;
			if (!myControllButtonVisible) {
				mControllButtonLayout.setVisibility(View.VISIBLE);
				return bool;
			}
		}
		bool = super.onTouchEvent(paramMotionEvent);
		return bool;
	}

	private void startCountTimeThread() {
		mCountTimeThread = new CountTimeThread(5);
		mCountTimeThread.start();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the thread's sleep throw InterruptedException, which ends run().
		mCountTimeThread.interrupt();
		super.onDestroy();
	}

	private void hide() {
		if (mControllButtonLayout.getVisibility() == View.VISIBLE) {
			mControllButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the UI thread's looper, so hide() changes visibility from a message sent by the
	 * background timer.
	 */
	private static class MainHandler extends Handler {
		private final int MSG_HIDE = 1;
		private WeakReference<QueryClassPictureGalleryActivity> weakRef;

		public MainHandler(QueryClassPictureGalleryActivity activity) {
			weakRef = new WeakReference<QueryClassPictureGalleryActivity>(
					activity);
		}

		public void handleMessage(Message msg) {
			QueryClassPictureGalleryActivity activity = weakRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_HIDE:
					activity.hide();
					break;
				}
			}
			super.handleMessage(msg);
		}

		public void sendHideControllMessage() {
			this.obtainMessage(MSG_HIDE).sendToTarget();
		}
	}

	/**
	 * Its constructor argument is not used; the timeout comes from maxVisibleTime.
	 */
	private class CountTimeThread extends Thread {
		private final long maxVisibleTime = 3000L;
		private long startVisibleTime;

		public CountTimeThread(int second) {
			setDaemon(true);
		}

		/**
		 * Synchronized with run() so a UI-thread reset and the timer's check do not interleave on
		 * startVisibleTime.
		 */
		public synchronized void reset() {
			startVisibleTime = System.currentTimeMillis();
		}

		public void run() {
			synchronized (this) {
				startVisibleTime = System.currentTimeMillis();
			}
			while (true) {
				synchronized (this) {
					// Checked once a second, so the controls hide roughly 3 to 4 seconds after the
					// last reset: a reset at 0 ms is still within the limit at 3000 ms and fires
					// at the next check.
					if (startVisibleTime + maxVisibleTime < System
							.currentTimeMillis()) {
						mHandler.sendHideControllMessage();
						// Restarting the clock means at most one hide message is sent per
						// three-second window while nobody touches the screen.
						startVisibleTime = System.currentTimeMillis();
					}
				}
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
