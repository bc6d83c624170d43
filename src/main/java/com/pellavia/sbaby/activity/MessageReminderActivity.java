/*
 * Lets the user choose how messages are received and turn two switches, sound and shock, on or
 * off, with every choice kept in the "isLoge" shared preferences. onCreate reads the three stored
 * values before inflating the layout, binds the views in initViews, and then shows the matching
 * mode mark and switch images. Each click updates the view and commits the new value at once, so
 * the screen shows the saved state when it is opened again.
 */
package com.pellavia.sbaby.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/***
 * @消息提醒
 * */
public class MessageReminderActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout finish_linear;
	private TextView title_content;

	private RelativeLayout all_day, at_night, close;
	private ImageView all_day_iv, at_night_iv, close_iv;

	private ImageView sound, shock;

	/**
	 * A value of "1" shows the switch2 image and any other value shows switch1; onCreate replaces
	 * both initial values with what is stored.
	 */
	private String message_type_sound = "1", message_type_shock = "1";

	SharedPreferences.Editor editor;
	SharedPreferences sp;

	// 消息接收方式（1全部接收，2夜间免打扰，3关闭消息接收）
	private int messag = 1;
	Boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three settings are read from and written to this one preferences file, so sp must be
		// assigned here before any click handler can run.
		sp = getSharedPreferences("isLoge", 0);
		// With nothing stored the default is the empty string, which is not "1", so the switch
		// shows switch1 and the first click stores "1".
		message_type_sound = sp.getString("message_type_sound", "");
		message_type_shock = sp.getString("message_type_shock", "");
		// The stored mode is only read here; mode clicks write to preferences directly and do not
		// update this field.
		messag = sp.getInt("messag", 1);
		setContentView(R.layout.activity_message_reminder);
		initViews();
		// Only stored values 1 to 3 show a mark; any other int leaves the three marks as the
		// layout defines them.
		if (messag == 1) {
			all_day_iv.setVisibility(View.VISIBLE);
			at_night_iv.setVisibility(View.GONE);
			close_iv.setVisibility(View.GONE);
		} else if (messag == 2) {
			all_day_iv.setVisibility(View.GONE);
			at_night_iv.setVisibility(View.VISIBLE);
			close_iv.setVisibility(View.GONE);
		} else if (messag == 3) {
			all_day_iv.setVisibility(View.GONE);
			at_night_iv.setVisibility(View.GONE);
			close_iv.setVisibility(View.VISIBLE);
		}

		if (message_type_sound.equals("1")) {
			sound.setImageResource(R.drawable.switch2);
		} else {
			sound.setImageResource(R.drawable.switch1);
		}

		if (message_type_shock.equals("1")) {
			shock.setImageResource(R.drawable.switch2);
		} else {
			shock.setImageResource(R.drawable.switch1);
		}
	}

	private void initViews() {
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		finish_linear.setOnClickListener(this);

		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("消息提醒");
		sound = (ImageView) findViewById(R.id.sound);
		sound.setOnClickListener(this);
		shock = (ImageView) findViewById(R.id.shock);
		shock.setOnClickListener(this);

		all_day = (RelativeLayout) findViewById(R.id.All_day);
		all_day.setOnClickListener(this);
		at_night = (RelativeLayout) findViewById(R.id.at_night);
		at_night.setOnClickListener(this);
		close = (RelativeLayout) findViewById(R.id.close);
		close.setOnClickListener(this);

		all_day_iv = (ImageView) findViewById(R.id.all_day_iv);
		at_night_iv = (ImageView) findViewById(R.id.at_night_iv);
		close_iv = (ImageView) findViewById(R.id.close_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.sound:
			// Toggles between "1" and "2": the image, the field and the stored value change
			// together, and commit writes synchronously before the handler returns.
			if (message_type_sound.equals("1")) {
				sound.setImageResource(R.drawable.switch1);
				message_type_sound = "2";
				editor = sp.edit();
				editor.putString("message_type_sound", message_type_sound);
				editor.commit();
			} else {
				sound.setImageResource(R.drawable.switch2);
				message_type_sound = "1";
				editor = sp.edit();
				editor.putString("message_type_sound", message_type_sound);
				editor.commit();
			}
			break;
		case R.id.shock:
			if (message_type_shock.equals("1")) {
				shock.setImageResource(R.drawable.switch1);
				message_type_shock = "2";
				editor = sp.edit();
				editor.putString("message_type_shock", message_type_shock);
				editor.commit();
			} else {
				shock.setImageResource(R.drawable.switch2);
				message_type_shock = "1";
				editor = sp.edit();
				editor.putString("message_type_shock", message_type_shock);
				editor.commit();
			}
			break;
		// Each mode case shows only its own mark and stores 1, 2 or 3 under "messag", so exactly
		// one mark is visible after any mode click.
		case R.id.All_day:
			all_day_iv.setVisibility(View.VISIBLE);
			at_night_iv.setVisibility(View.GONE);
			close_iv.setVisibility(View.GONE);
			editor = sp.edit();
			editor.putInt("messag", 1);
			editor.commit();
			break;
		case R.id.at_night:
			all_day_iv.setVisibility(View.GONE);
			at_night_iv.setVisibility(View.VISIBLE);
			close_iv.setVisibility(View.GONE);
			editor = sp.edit();
			editor.putInt("messag", 2);
			editor.commit();
			break;
		case R.id.close:
			all_day_iv.setVisibility(View.GONE);
			at_night_iv.setVisibility(View.GONE);
			close_iv.setVisibility(View.VISIBLE);
			editor = sp.edit();
			editor.putInt("messag", 3);
			editor.commit();
			break;
		}
	}
}
