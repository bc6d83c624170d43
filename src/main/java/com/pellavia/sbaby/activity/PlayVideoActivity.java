/*
 * Plays a video whose URL arrives as the "netUrl" extra, caching it on external storage under
 * ImageUtils.getVideoPath() with the URL's last path segment as its file name. An existing cached
 * file plays immediately. Otherwise the video is downloaded through MFCoreRestClient.downloadFile
 * behind a progress HUD and played when the download handler reports success. The activity
 * finishes when playback completes.
 */
package com.pellavia.sbaby.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.ImageUtils;
import com.pellavia.sbaby.utils.MFAsyncDownloadHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PlayVideoActivity extends BaseActivity {
	MediaController controller;
	private VideoView play_video_view;

	private String netVideoUrl; // 网络video地址.
	private ProgressHUD mProgressHUD;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_vdieo_activity);
		play_video_view = (VideoView) findViewById(R.id.play_video_view);
		netVideoUrl = getIntent().getStringExtra("netUrl");
		options = Options.getListOptions();
		RequestParams params = new RequestParams();
		String folder = ImageUtils.getVideoPath();
		// Takes the text after the last slash: ".../v/clip.mp4" gives "clip.mp4". A URL with no
		// slash yields -1 + 1 = 0 and keeps the whole string.
		String fileName = netVideoUrl.substring(netVideoUrl.lastIndexOf("/")+1);
		// The download handler is given the same folder and fileName, and its callback plays this
		// same File object.
		final File file = new File(Environment.getExternalStorageDirectory()+ "/" + folder +"/"+ fileName);
		if (file.exists()) {
			playVideo(file);
		} else {
			mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
			MFCoreRestClient.downloadFile(this, netVideoUrl, params,new MFAsyncDownloadHttpResponseHandler(this, folder, fileName, new MFAsyncDownloadHttpResponseHandler.MFAsyncDownloadHttpResponseHandlerInterface() {
						@Override
						public void callback(Object object) {
							playVideo(file);
							mProgressHUD.dismiss();
						}
						@Override
						public void fail() {
							// On failure, only a toast is shown and the activity stays open with
							// nothing playing.
							mProgressHUD.dismiss();
							Toast.makeText(PlayVideoActivity.this,"获取失败, 请稍后再试!", Toast.LENGTH_LONG).show();
						}
					}));
		}
		play_video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				finish();
			}
		});

	}
	/**
	 * A fresh MediaController is created and attached before the path is set and playback starts.
	 */
	public void playVideo(File file) {
		controller = new MediaController(this);// 用于把控制器加载到activity上
		controller.setVisibility(View.VISIBLE);
		play_video_view.setMediaController(controller);
		// 设置视频文件的路径
		play_video_view.setVideoPath(file.getAbsolutePath());
		// 开始播放
		play_video_view.start();
	}
}
