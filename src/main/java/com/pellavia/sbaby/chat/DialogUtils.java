/*
 * Static helpers that each create an AlertDialog, show it, then replace its window content with a
 * custom layout and attach click listeners that close the dialog. Where a callback is given, the
 * listener also reports the chosen option to it as an int code. The nested interfaces carry those
 * codes back to the caller. The only shared state is the static ProgressDialog, which
 * showProgressDialog and cancelProgressDialog manage together so that one tracked spinner exists
 * at a time. Every helper looks up views by id in the newly installed layout, so each layout must
 * contain those ids.
 */
package com.pellavia.sbaby.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;

public class DialogUtils {
	/**
	 * Callback for TakePhotwDialog, which calls only noticeDialogCallback; type identifies the
	 * option that was tapped.
	 */
	public interface NoticeDialogCallback {
		void noticeDialogCallback(int type);

		void setDateDiaogCallback(int type, int a, int b);

		void loginDialogCallback(int type); 
	}

	// 提示对话框
	public static void TakePhotwDialog(Context mContext,
			final NoticeDialogCallback callback) {

		// show() runs before the window's setContentView because AlertDialog installs its own
		// layout when first shown, which would replace content set earlier. The codes sent are
		// popup_local 2, popup_take 3, confirm 0 and cancel 1, and the dialog is cancelled before
		// the callback runs.
		final AlertDialog noticeDialog = new AlertDialog.Builder(mContext)
				.create();
		noticeDialog.show();
		Window datewindow = noticeDialog.getWindow();
		datewindow.setContentView(R.layout.dialog_takephoto_layout);
		RelativeLayout popup_local = (RelativeLayout) datewindow
				.findViewById(R.id.popup_local);
		popup_local.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
				callback.noticeDialogCallback(2);
			}
		});

		RelativeLayout popup_take = (RelativeLayout) datewindow
				.findViewById(R.id.popup_take);
		popup_take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
				callback.noticeDialogCallback(3);

			}
		});

		Button btnOk = (Button) datewindow
				.findViewById(R.id.register_popup_confirm);
		Button btnCancle = (Button) datewindow
				.findViewById(R.id.register_popup_cancel);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
				callback.noticeDialogCallback(0);
			}
		});

		btnCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
				callback.noticeDialogCallback(1);
			}
		});

	}

	/**
	 * 删除公告
	 * 
	 * @param context
	 * @param callback
	 */
	public static void deleteNoticeDialog(Context context,final CommExitDialog2 callback) {
		final AlertDialog builder = new AlertDialog.Builder(context).create();
		builder.show();
		Window window = builder.getWindow();
		// A ColorDrawable with color 0 is fully transparent, so only what delete_notice_dialog
		// draws is visible, not the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.delete_notice_dialog);
		TextView view = (TextView) window.findViewById(R.id.exitdialog_title11);
		TextView view1 = (TextView) window.findViewById(R.id.exitdialog_tv11);
		TextView view2 = (TextView) window
				.findViewById(R.id.exitdialog_btn111);
		TextView view3 = (TextView) window.findViewById(R.id.exitdialog_btn22);
		LinearLayout exitdialog_ll111 = (LinearLayout) window
				.findViewById(R.id.exitdialog_ll111);
		// This area only closes the dialog and makes no callback, so the caller is not told when
		// the user backs out.
		exitdialog_ll111.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.cancel();
			}
		});
		LinearLayout exitdialog_ll22 = (LinearLayout) window
				.findViewById(R.id.exitdialog_ll22);
		// The confirming area reports commexit(1) first and cancels afterwards, so the callback
		// runs while the dialog is still on screen.
		exitdialog_ll22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.commexit(1);
				builder.cancel();
			}
		});

	}

	public interface CommExitDialog2 {
		void commexit(int type);

	}


	/**
	 * Two-button callback used by OkOrNo1: okbtn1 for the confirm button, nobtn1 for the cancel
	 * button.
	 */
	public interface OkBtn1 {
		void okbtn1();

		void nobtn1();

	}

	// 确定或取消(确定)
	public static void OkOrNo1(Context context, String msg,
			final OkBtn1 callback) {
		final AlertDialog alertdialog = new AlertDialog.Builder(context)
				.create();
		alertdialog.show();
		Window sexwindow = alertdialog.getWindow();
		// Outside taps are ignored so the buttons close the dialog, but the Back key can still
		// cancel it, and then neither okbtn1 nor nobtn1 is called.
		alertdialog.setCanceledOnTouchOutside(false);
		sexwindow.setContentView(R.layout.okorno_dialog);
		TextView okorno_msg = (TextView) sexwindow.findViewById(R.id.okorno_msg);
		okorno_msg.setText(msg);
		Button okorno_ok = (Button) sexwindow.findViewById(R.id.okorno_ok);
		okorno_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.okbtn1();
				alertdialog.cancel();
			}
		});
		Button okorno_cancel = (Button) sexwindow
				.findViewById(R.id.okorno_cancel);
		okorno_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callback.nobtn1();
				alertdialog.cancel();
			}
		});
		
	}

	// 提示进度框
	public static ProgressDialog dialog;

	/**
	 * Dismisses any spinner still tracked in the static field before creating a new one, so a
	 * second call replaces the first rather than stacking on it. setCancelable(true) lets Back
	 * close the spinner without clearing the field.
	 */
	public static void showProgressDialog(Context context, String message) {
		cancelProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * Clears the static reference only when the dialog was showing; a dialog already closed by
	 * Back stays referenced until the next show replaces it. Exceptions from dismiss are printed,
	 * not thrown, so this can be called at any time, including when nothing is shown.
	 */
	public static void cancelProgressDialog() {
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showDialog(Context context, String title,
			String message, String btnName) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_show);
		TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
		// Appending an empty string turns a null argument into the text "null" before it reaches
		// setText; for example, showDialog(ctx, null, "x", "OK") shows "null" as the title.
		dialog_title.setText(title + "");
		TextView dialog_message = (TextView) window
				.findViewById(R.id.dialog_message);
		dialog_message.setText(message + "");
		Button dialog_btn = (Button) window.findViewById(R.id.dialog_btn);
		dialog_btn.setText(btnName + "");
		// The single button only closes the dialog; nothing is reported back.
		dialog_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

	}

	// 消息通知详情对话框
	public static void msgDetailDialog(Context mContext, String name,
			String type, String time, String content) {
		final AlertDialog wdaialog = new AlertDialog.Builder(mContext).create();
		wdaialog.show();
		Window window = wdaialog.getWindow();
		window.setContentView(R.layout.msgdetail_dialog);
		TextView msg_detail_name = (TextView) window
				.findViewById(R.id.msg_detail_name);
		TextView msg_type = (TextView) window.findViewById(R.id.msg_type);
		TextView msg_addtime = (TextView) window.findViewById(R.id.msg_addtime);
		TextView msg_content = (TextView) window.findViewById(R.id.msg_content);
		Button msg_cose = (Button) window.findViewById(R.id.msg_cose);

		// Each value is converted to text the same way as in showDialog, so a null argument
		// appears as the word null.
		msg_detail_name.setText(name + "");
		msg_type.setText(type + "");
		msg_addtime.setText(time + "");
		msg_content.setText(content + "");
		msg_cose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				wdaialog.cancel();
			}
		});

	}

	// 消息通知详情对话框
	public static void msgDetailDialog2(Context mContext, String content) {
		// One-field variant of msgDetailDialog that uses msgdetail_dialog2 and its own ids,
		// msg_content2 and msg_cose2.
		final AlertDialog wdaialog = new AlertDialog.Builder(mContext).create();
		wdaialog.show();
		Window window = wdaialog.getWindow();
		window.setContentView(R.layout.msgdetail_dialog2);

		TextView msg_content = (TextView) window
				.findViewById(R.id.msg_content2);
		Button msg_cose = (Button) window.findViewById(R.id.msg_cose2);

		msg_content.setText(content + "");
		msg_cose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				wdaialog.cancel();
			}
		});
	}

	/**
	 * Receives from share() the code of the chosen share target; types runs from 1 to 10.
	 */
	public interface abbDialogCallback {
		void setShareDialogCallback(int types);
	}

	public static void share(Context context,
			final abbDialogCallback callback) {
		final AlertDialog dateAD = new AlertDialog.Builder(context).create();
		dateAD.show();
		Window loginwindow = dateAD.getWindow();
		loginwindow.setContentView(R.layout.news_share_dialog);

		// The width is set to MATCH_PARENT after the layout is installed, so the sheet spans the
		// screen width instead of the default dialog width.
		WindowManager.LayoutParams lp = loginwindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		loginwindow.setAttributes(lp);

		// Each of the ten target buttons below reports its own code, 1 through 10 in the order
		// they are wired here, and then closes the dialog; only share_cancle closes without a
		// callback.
		Button wechat = (Button) loginwindow.findViewById(R.id.wechat);
		wechat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(1);
				dateAD.cancel();
			}
		});

		Button friends_circle = (Button) loginwindow
				.findViewById(R.id.friends_circle);
		friends_circle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(2);
				dateAD.cancel();
			}
		});

		Button qq_phone = (Button) loginwindow.findViewById(R.id.qq_phone);
		qq_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(3);
				dateAD.cancel();
			}
		});

		Button sina_blog = (Button) loginwindow.findViewById(R.id.sina_blog);
		sina_blog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(4);
				dateAD.cancel();
			}
		});

		Button qq_blog = (Button) loginwindow.findViewById(R.id.qq_blog);
		qq_blog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(5);
				dateAD.cancel();
			}
		});

		Button qq_space = (Button) loginwindow.findViewById(R.id.qq_space);
		qq_space.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(6);
				dateAD.cancel();
			}
		});

		Button renren_net = (Button) loginwindow.findViewById(R.id.renren_net);
		renren_net.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(7);
				dateAD.cancel();
			}
		});

		Button wechat_message = (Button) loginwindow
				.findViewById(R.id.wechat_message);
		wechat_message.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(8);
				dateAD.cancel();
			}
		});

		Button email = (Button) loginwindow.findViewById(R.id.email);
		email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(9);
				dateAD.cancel();
			}
		});

		Button text_link = (Button) loginwindow.findViewById(R.id.text_link);
		text_link.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callback.setShareDialogCallback(10);
				dateAD.cancel();
			}
		});

		// Cancel makes no callback, the same as dismissing with the Back key.
		Button cancel = (Button) loginwindow.findViewById(R.id.share_cancle);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dateAD.cancel();
			}
		});

	}

}
