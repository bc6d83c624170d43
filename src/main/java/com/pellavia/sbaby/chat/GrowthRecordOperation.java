/*
 * Plays a recorded voice file for a chat item view. playRecord replaces the item's voice icon with
 * a progress bar while MediaPlayer runs, and the completion listener restores the icon, releases
 * the player and broadcasts the play-over intent. On any setup failure a toast is shown, the
 * player is released and the same intent is sent, so listeners learn that playback ended either
 * way. initView only binds the record button from the hosting activity.
 */
package com.pellavia.sbaby.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.application.ObbelorApplication;

import java.io.File;
import java.io.IOException;

public class GrowthRecordOperation {
	private AudioRecorder mr;
	private String fileName = "";
	private Button record;
	private Context context;
	private int toUin;
	private String toName;
	private Dialog dialog;
	private Thread recordThread;
	private static int MAX_TIME = 15;
	private static int MIX_TIME = 1;
	private static float recodeTime = 0.0f;
	private static double voiceValue = 0.0;
	private static int RECORD_NO = 0;
	private static int RECORD_ING = 1;
	private static int RECODE_ED = 2;
	private static int RECODE_STATE = 0;
	private Intent playOver;
	private ImageView iv_chatcontent_voice;
	private ProgressBar play_progressBar;
	private ImageView dialog_img;
	private MediaPlayer mMediaPlayer;
	private ObbelorApplication application;

	public GrowthRecordOperation(Context context,
			ObbelorApplication application) {
		this.context = context;
		this.application = application;
	}

	/**
	 * Reads playOver, the two views and context from fields when playback completes, so it acts on
	 * whatever the most recent playRecord call stored there.
	 */
	MediaPlayer.OnCompletionListener playOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			play_progressBar.setVisibility(View.GONE);
			iv_chatcontent_voice.setVisibility(View.VISIBLE);
			GrowthRecordOperation.this.context.sendBroadcast(playOver);
			mp.release();
		}
	};

	public void initView() {
		// context must be an Activity here, or the cast throws ClassCastException.
		record = (Button) ((Activity) context).findViewById(R.id.btn_audiomessage);
	}

	// 播放录音
	public void playRecord(Context context, String fileName, View v) {
		this.context = context;
		// Uses the same action string as SystemConfig.RECORD_PLAY_OVER.
		playOver = new Intent("com.iosopen.qdianchat.record.play.over");
		iv_chatcontent_voice = (ImageView) v
				.findViewById(R.id.iv_chatcontent_voice);
		play_progressBar = (ProgressBar) v.findViewById(R.id.play_progressBar);
		mMediaPlayer = new MediaPlayer();
		File file = new File(fileName);
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(file.getAbsolutePath());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(playOnCompletionListener);
			play_progressBar.setVisibility(View.VISIBLE);
			iv_chatcontent_voice.setVisibility(View.GONE);
			// Returning here skips the release and broadcast below, which serve only the failure
			// paths; on success the completion listener does that work later.
			return;
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, "播放语音失败, 请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (SecurityException e) {
			Toast.makeText(context, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Toast.makeText(context, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "播放语音失败,请稍后再试!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		mMediaPlayer.release();
		this.context.sendBroadcast(playOver);
	}
}
