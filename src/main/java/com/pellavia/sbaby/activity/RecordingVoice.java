/*
 * Touch listener that drives one AudioRecorder per press. ACTION_DOWN creates a new
 * timestamp-named amr file and starts recording. ACTION_UP or ACTION_CANCEL stops it and
 * broadcasts the file name and elapsed seconds through the application. recorder is null between
 * presses and after a failed start, which makes stop return at once.
 */
package com.pellavia.sbaby.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pellavia.sbaby.application.ObbelorApplication;
import com.pellavia.sbaby.chat.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下按钮时用麦克风录音，松开时结束。录好的文件放在外部存储的 Obbelor/voice 下，
 * 以广播 com.pellavia.sbabynew.recording_voice 交给聊天页（fileName 文件名，recodeTime 秒数）
 */
public class RecordingVoice implements View.OnTouchListener {
	private Context context;
	private ObbelorApplication application;
	private AudioRecorder recorder;
	private File file;
	private long startTime;

	public RecordingVoice(Context context, ObbelorApplication application) {
		this.context = context;
		this.application = application;
	}

	public void initEvent(Button button) {
		button.setText("按住 说话");
		button.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			start((Button) v);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stop((Button) v);
			break;
		}
		// Consumes every event, so the button keeps receiving the rest of the gesture up to the
		// release.
		return true;
	}

	private void start(Button button) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Obbelor/voice");
		// The result is not checked; a folder that already exists is fine.
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + ".amr");
		recorder = new AudioRecorder(file.getAbsolutePath());
		try {
			recorder.start();
		} catch (IOException e) {
			recorder = null;
			Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// elapsedRealtime is not affected by wall-clock changes, so the recording length stays
		// correct.
		startTime = SystemClock.elapsedRealtime();
		button.setText("松开 结束");
	}

	private void stop(Button button) {
		if (recorder == null) {
			return;
		}
		button.setText("按住 说话");
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 按下即松开时录音机还没有录到声音
			file.delete();
			Toast.makeText(context, "说话时间太短", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			// Runs on both the success path and the too-short path, so the next press always
			// starts from a null recorder.
			recorder = null;
		}
		Intent intent = new Intent("com.pellavia.sbabynew.recording_voice");
		intent.putExtra("fileName", file.getName());
		// Integer division truncates: 2900 ms gives 2 seconds.
		intent.putExtra("recodeTime", (int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
		application.sendBroadcast(intent);
	}
}
