/*
 * Starts the camera's video capture once, and in onActivityResult copies the returned content to
 * an mp4 in the camera folder. It then reads the duration and first frame with
 * MediaMetadataRetriever, saves the frame as a jpg and sets the result. The screen finishes on
 * every path, with or without a result.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pellavia.sbaby.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录制视频：由相机录一段视频，拷到拍照目录，取其时长（秒）和首帧缩略图，
 * 以 videoPath、duration、picPath 返回；没录成则不带结果关闭
 */
public class ChooseViedoActivity extends BaseActivity {

	private static final int RECORD = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped after recreation, so rotating or reclaiming the activity while the camera is
		// open does not start a second recording.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// One timestamp names both files, so the video and its thumbnail share a base name.
			String name = "bbw_video_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			File video = new File(ImageUtils.getCamerPath(), name + ".mp4");
			File picture = new File(ImageUtils.getCamerPath(), name + ".jpg");
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				try (InputStream in = getContentResolver().openInputStream(data.getData());
						OutputStream out = new FileOutputStream(video)) {
					byte[] buffer = new byte[8192];
					// Copies in 8 KB chunks until read returns no bytes.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
				retriever.setDataSource(this, data.getData());
				String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				Bitmap frame = retriever.getFrameAtTime(0);
				// The result is set only when a frame came out; otherwise the caller gets the
				// default RESULT_CANCELED.
				if (frame != null) {
					try (OutputStream out = new FileOutputStream(picture)) {
						frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
					}
					Intent result = new Intent();
					result.putExtra("videoPath", video.getAbsolutePath());
					// Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2.
					result.putExtra("duration", millis == null ? "0" : "" + (Long.parseLong(millis) + 500) / 1000);
					result.putExtra("picPath", picture.getAbsolutePath());
					setResult(RESULT_OK, result);
				}
			} catch (IOException | IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				try {
					retriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		finish();
	}
}
