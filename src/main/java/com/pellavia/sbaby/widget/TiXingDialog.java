/*
 * Reminder dialog built on an AlertDialog whose window content is replaced by the tixing_dialog
 * layout. The constructor shows the dialog at once and sizes it to 80% of the screen width.
 * Callers then set the title, message, button texts, visibility and click listeners on the views
 * found in that layout. The left button is qu_tv and the right is que_tv. show() and dismiss() can
 * be called again later on the same dialog.
 */
package com.pellavia.sbaby.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellavia.sbaby.R;

/**
 * 提醒框
 */
public class TiXingDialog {
	Context context;
	AlertDialog ad;
	TextView titleView,messageView,buttonLayout,buttonLayout2;

	/**
	 * The context is cast to Activity, so it must be an Activity, not an application or service
	 * context.
	 */
	public TiXingDialog(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View textEntryView = inflater.inflate(R.layout.tixing_dialog,null);
		ad = new AlertDialog.Builder(context).create();
		ad.setView(((Activity) context).getLayoutInflater().inflate(R.layout.tixing_dialog, null));
		// The window content is set only after show(), because AlertDialog installs its own
		// content while showing and would otherwise replace this layout.
		ad.show();
		ad.getWindow().setContentView(textEntryView);
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = ad.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// For example, a 1080-pixel-wide display gives a dialog 864 pixels wide; the height wraps
		// the content.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		ad.getWindow().setAttributes(p);
		titleView=(TextView)textEntryView.findViewById(R.id.title);
		messageView=(TextView)textEntryView.findViewById(R.id.content);
		buttonLayout=(TextView)textEntryView.findViewById(R.id.qu_tv);
		// The views are looked up in textEntryView, the inflated layout that was actually set as
		// the window content.
		buttonLayout2=(TextView)textEntryView.findViewById(R.id.que_tv);
	}

	/**
	 * Attaches the listener to the left button without adding any dismiss behavior, so the
	 * listener must close the dialog itself if needed.
	 */
	public void setCommitOnClickListener(View.OnClickListener listener) {
		buttonLayout.setOnClickListener(listener);
	}

	public void setLaterOnClickListener(View.OnClickListener listener) {
		// A null listener gives the right button a default action that only closes the dialog.
		if(listener==null){
			buttonLayout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			buttonLayout2.setOnClickListener(listener);
		}

	}

	public void setLeftButton(String content){
		buttonLayout.setText(content);
	}

	public void setRightButton(String content){
		buttonLayout2.setText(content);
	}
	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setLeftButtonShow(int is){
		buttonLayout.setVisibility(is);
	}
	public void setRightButtonShow(int is){
		buttonLayout2.setVisibility(is);
	}
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	public void setTitle(String title){
		titleView.setText(title);
	}

	public void setMessage(int resId){
		messageView.setText(resId);
	}
	public void setMessage(String message){
		messageView.setText(message);
	}
	public void dismiss() {
		ad.dismiss();
	}
	public void setCancelable(boolean is){
		ad.setCancelable(is);
	}

	public void show() {
		ad.show();
	}
}
