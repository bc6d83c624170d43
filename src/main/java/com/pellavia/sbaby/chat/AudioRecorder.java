/*
 * Records microphone audio as AMR narrow-band into the file at path. start builds a fresh
 * MediaRecorder each time, and stop releases it and clears the field, so each start is meant to be
 * matched by one stop.
 */
package com.pellavia.sbaby.chat;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 用麦克风把语音录成 AMR 文件
 */
public class AudioRecorder {
	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		// If prepare fails, the recorder is released and cleared before rethrowing, so a later
		// stop finds null and does nothing.
		try {
			recorder.prepare();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			throw e;
		}
		recorder.start();
	}

	public void stop() {
		if (recorder != null) {
			// MediaRecorder.stop can throw when nothing was captured. The finally still releases
			// the recorder and nulls the field either way.
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}
}
