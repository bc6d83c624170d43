/*
 * Shows a modal loading box. show builds it with the ProgressHUD style and the progress_hud
 * layout, sets the message and the spinner, applies the cancel settings, centres and dims the
 * window, then shows the box and returns it for the caller to dismiss. setMessage can change the
 * text again while the box is up.
 */
package com.pellavia.sbaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/**
 * 加载中提示框
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * An empty or null message hides the text view entirely, so the box shows only the spinner.
	 */
	public void setMessage(CharSequence message) {
		TextView txt = (TextView) findViewById(R.id.message);
		if (TextUtils.isEmpty(message)) {
			txt.setVisibility(View.GONE);
		} else {
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
		}
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		// Set the content first, because setMessage and the spinner lookup both find their views
		// inside it.
		dialog.setContentView(R.layout.progress_hud);
		dialog.setMessage(message);
		dialog.findViewById(R.id.spinnerImageView)
				.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// getAttributes hands back the window's params. They are changed in place, then passed to
		// setAttributes so the gravity and the 0.2 dim take effect.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
