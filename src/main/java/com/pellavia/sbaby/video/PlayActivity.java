/*
 * Plays the stream from the url extra in a VideoView, wiring the prepare, error and completion
 * listeners before setting the URI and starting.
 */
package com.pellavia.sbaby.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;

/**
 * 播放网络视频："url" 为地址；"visible" 为 true 时（点播录像）显示播放控制条，直播不显示。
 * 缓冲时显示进度圈，播放结束或出错时关闭界面。
 */
public class PlayActivity extends BaseActivity {
	private VideoView video_view;
	private ProgressBar buffering_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		video_view = (VideoView) findViewById(R.id.video_view);
		buffering_progress = (ProgressBar) findViewById(R.id.buffering_progress);
		if (getIntent().getBooleanExtra("visible", false)) {
			video_view.setMediaController(new MediaController(this));
		}
		video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Prepared means enough is buffered to play, so the loading spinner is hidden.
				buffering_progress.setVisibility(View.GONE);
			}
		});
		video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(PlayActivity.this, "视频播放失败, 请稍后再试!", Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so VideoView does not also call the
				// completion listener.
				return true;
			}
		});
		video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// The listeners are set first so no callback is missed; the url extra must be present, as
		// Uri.parse rejects null.
		video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		// Calling start before preparation is allowed: VideoView remembers it and begins once
		// prepared.
		video_view.start();
	}
}
