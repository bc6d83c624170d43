/*
 * Runs a one-off image pick as a short-lived activity. onCreate reads the launching intent's
 * extras and at once starts either an image chooser or the camera, chosen by isType.
 * onActivityResult resolves the chosen file into theLarge; for camera shots it also writes a JPEG
 * thumbnail beside the photo. It then posts a message to a Handler, which finishes the activity
 * with theLarge and theThumbnail as extras. A cancel, missing data, non-photo file or failed
 * decode finishes with result code 0 instead, and the camera branch relies on theLarge having been
 * set before the capture intent started.
 */
package com.pellavia.sbaby.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 从手机相册或者相机获取图片后都会回调此页面
 */
public class ImageHelper extends Activity {

	private boolean isUpload = false;
	private int uin = 99999999;

	private ImageView mImage;
	private String theThumbnail;
	private String theLarge;
	private InputMethodManager imm;
	private SharedPreferences sp;

	private File imgFile;
	private int isType = 0; // 0 为从相册获取 否则1为相机
	
	private String pxType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = getSharedPreferences("setPX", 0);
		pxType = "0";
		Log.e("pxType", pxType + "");
		isUpload = getIntent().getBooleanExtra("isUpload", false);
		uin = getIntent().getIntExtra("uin", 99999999);
		// Only 0 and 1 start anything in doShowImagePicker; any other value opens no picker, so
		// the activity stays open with no result.
		isType = getIntent().getIntExtra("isType", 0);

		Log.e("uin", uin + "");
		doShowImagePicker();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 处理图片选择结果
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed pick returns the received intent with result code 0 and closes at
		// once.
		if (resultCode != RESULT_OK) {
			setResult(0, data);
			this.finish();
		} else {

			// The single exit for the success branch: a message with what 1 and a non-null bitmap
			// reports RESULT_OK (-1) with both paths, and anything else reports 0. The bitmap only
			// signals success and is not put into the result.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					if (msg.what == 1 && msg.obj != null) {

						Intent rdata = new Intent();
						rdata.putExtra("theLarge", "" + theLarge);
						// Gallery picks never set theThumbnail, so they return an empty string
						// here.
						rdata.putExtra("theThumbnail", theThumbnail == null ? "" : theThumbnail);
						setResult(-1, rdata);

						ImageHelper.this.finish();
					} else {
						setResult(0);
						ImageHelper.this.finish();
					}
				}
			};

			int flag = 0;

			Bitmap bitmap = null;
			/** 相册回调 */
			if (requestCode == 0) {
				if (data == null) {
					setResult(0);
					this.finish();
					return;
				}
				Uri thisUri = data.getData();
				// Tries the URI's plain file path first; when that is empty, the path is resolved
				// through this activity instead.
				String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(thisUri);

				/**
				 * 这个不是文件URI 那么转换到文件URI
				 * */
				if (StringUtils.isEmpty(thePath)) {
					theLarge = ImageUtils.getAbsoluteImagePath(this, thisUri);
				} else {
					theLarge = thePath;
				}

				// A file whose extension is not classed as a photo is rejected with a toast and
				// result 0, before any decoding.
				if (!"photo".equals(MediaUtils.getContentType(FileUtils.getFileFormat(theLarge)))) {
					Toast.makeText(this, "选择图片", 0).show();
					setResult(0);
					this.finish();
					return;
				}

				// A decode failure is swallowed and leaves bitmap null, which the handler turns
				// into result 0.
				try {

					/**
					 * 判断路径是否为 空
					 * */
					if (flag == 0 && !StringUtils.isEmpty(theLarge)) {
						bitmap = ImageUtils.revitionImage(theLarge);
					}
				} catch (Exception e) {
				}

			} else if (requestCode == 1) {
				// Only the file name of theLarge, set when capture began, is reused and joined to
				// the camera directory, so the thumbnail lands beside the photo, e.g. IMG.jpg
				// gives thumb_IMG.jpg.
				String savePath = ImageUtils.getCamerPath();
				String largeFileName = FileUtils.getFileName(theLarge);
				String largeFilePath = savePath + largeFileName;
				// 创建缩略图文件
				try {
					String thumbFileName = "thumb_" + largeFileName;

					theThumbnail = savePath + thumbFileName;

					// 取得指定大小的bitmap
					bitmap = ImageUtils.revitionImage(largeFilePath);
					// The thumbnail is the resized bitmap compressed as JPEG at quality 80; the
					// finally block closes the stream even if compress throws.
					FileOutputStream fos = new FileOutputStream(new File(theThumbnail));
					try {
						// 写入SD中的缩略图文件
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					} finally {
						fos.close();
					}

				} catch (Exception e) {
					// Any read or write failure clears bitmap, so the result becomes 0 even if the
					// camera photo itself was saved.
					e.printStackTrace();
					bitmap = null;
				}

			}

			// Both request branches end here; a requestCode other than 0 or 1 leaves bitmap null
			// and so also yields result 0.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 选择图片
	 * */
	public void showImaggePicker() {
		// 顺序与 imageChooseItem 中的处理一致：0 为相册，1 为拍照
		final CharSequence[] items = { "手机相册", "手机拍照" };
		imageChooseItem(items);
	}

	/**
	 * 显示选择对话框
	 * */
	private void imageChooseItem(CharSequence[] items) {
		// 创建对话框
		AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("获取图片")
				.setIcon(android.R.drawable.btn_star).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The list index is used as the request code that onActivityResult
						// switches on: 0 for gallery, 1 for camera.
						if (item == 0) {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");// 可选择图片

							startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
						} else if (item == 1) {
							String savePath = ImageUtils.getCamerPath();
							// This name uses a two-digit year, while doShowImagePicker uses four
							// digits.
							String timeStamp = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
							String fileName = timeStamp + ".jpg";
							File out = new File(savePath, fileName);

							Uri uri = Uri.fromFile(out);

							// theLarge must be stored before capture starts, because the camera
							// returns no path and onActivityResult builds the thumbnail name from
							// it.
							theLarge = savePath + fileName;// 该照片的绝对路径

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, 1);
						}
					}
				}).create();

		imageDialog.show();
	}

	/**
	 * Starts the source chosen by isType without a dialog, using the matching request code: 0
	 * opens an openable image chooser, 1 the camera writing to a timestamped .jpg in the camera
	 * directory.
	 */
	private void doShowImagePicker() {
		if (isType == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");// 可选择图片

			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		} else if (isType == 1) {
			String savePath = ImageUtils.getCamerPath();
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = timeStamp + ".jpg";
			File out = new File(savePath, fileName);

			Uri uri = Uri.fromFile(out);

			theLarge = savePath + fileName;// 该照片的绝对路径

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 1);
		}
	}

}
