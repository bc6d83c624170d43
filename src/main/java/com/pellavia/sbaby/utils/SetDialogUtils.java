/*
 * Builds and shows custom-layout dialogs as static helpers. Each helper puts a layout into a
 * dialog window, fills its texts from the arguments and wires taps to a listener the caller passes
 * in. No state is shared between helpers: the dialog, its views and the listener live only in the
 * click-handler closures, and each handler reports a small integer code, a text or a time to its
 * interface before cancelling. AlertDialog-based helpers call show() before setContentView, while
 * the Dialog-based ones that request FEATURE_NO_TITLE set up the window first and show last. Input
 * dialogs check their text before calling back, isMobileNum checks phone numbers by pattern, and a
 * pair of helpers opens and closes a spinner ProgressDialog.
 */
package com.pellavia.sbaby.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pellavia.sbaby.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and nested listener interfaces with no fields, so every call builds an
 * independent dialog.
 */
public class SetDialogUtils {


    /*
     * Bound Email or No Dialog
     */
    public static void BoundEmailORYes(Context context, String title, final SetDialogUtil callback) {

        // Shows a confirm dialog on the set_email_dialog layout with the given title. OK reports 1
        // and closes, and Cancel closes with no callback. The layout's input field is never read
        // here, so the listener learns only that OK was tapped.
        final Dialog builder = new Dialog(context);
        // The dialog is shown before its content is set, and every findViewById below must follow
        // setContentView, because the views only exist once that layout is installed.
        builder.show();
        Window window = builder.getWindow();
        // A color of 0 is fully transparent, so only the layout's own background is drawn and the
        // window's default background does not show around it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.set_email_dialog);
        TextView tv_common_title = (TextView) window.findViewById(R.id.tv_common_title);
        tv_common_title.setText(title);

        Button btn_common_bottom_ok = (Button) window.findViewById(R.id.btn_common_bottom_ok);
        Button btn_common_bottom_cancel = (Button) window.findViewById(R.id.btn_common_bottom_cancel);

        btn_common_bottom_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is the only value this dialog ever reports; Cancel or the back key closes
                // it without telling the listener.
                callback.onClickoKDialogCallback(1);
                builder.cancel();
            }
        });
        btn_common_bottom_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    /////  Remove Bound Email DialogUtil
    public static void RemoveBoundEmailORYes(Context context, String title, String boundResult, final SetDialogUtil callback) {

        // Same layout and buttons as BoundEmailORYes, but the input field shows boundResult and is
        // disabled, so it only displays the current value. OK reports 1 and Cancel closes
        // silently.
        final Dialog builder = new Dialog(context);
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.set_email_dialog);
        EditText et_input = (EditText) window.findViewById(R.id.et_input);
        et_input.setText(boundResult);
        // Disabling the field keeps the shown value fixed; nothing here reads it back.
        et_input.setEnabled(false);

        TextView tv_common_title = (TextView) window.findViewById(R.id.tv_common_title);
        tv_common_title.setText(title);

        Button btn_common_bottom_ok = (Button) window.findViewById(R.id.btn_common_bottom_ok);
        Button btn_common_bottom_cancel = (Button) window.findViewById(R.id.btn_common_bottom_cancel);

        btn_common_bottom_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickoKDialogCallback(1);
                builder.cancel();
            }
        });
        btn_common_bottom_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    public static void chooseDialog(Context context, String title, String one, String two, final chooseDialogUtil callback) {
        // Two-option picker: tapping the first row reports 1, the second reports 2, and either tap
        // then cancels the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // For an AlertDialog the content view is replaced after show(), because show() installs
        // the AlertDialog's own layout; content set earlier would be overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.choosedialog);
        TextView choosedialog_title = (TextView) window.findViewById(R.id.choosedialog_title);
        choosedialog_title.setText(title);
        TextView choosedialog_btn1 = (TextView) window.findViewById(R.id.choosedialog_btn1);
        choosedialog_btn1.setText(one);
        TextView choosedialog_btn2 = (TextView) window.findViewById(R.id.choosedialog_btn2);
        choosedialog_btn2.setText(two);

        // The whole LinearLayout row is the tap target, not just its TextView label, so a tap
        // anywhere in the row counts.
        LinearLayout choosedialog_ll1 = (LinearLayout) window.findViewById(R.id.choosedialog_ll1);
        choosedialog_ll1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClickBtnCallback(1);
                dialog.cancel();
            }
        });
        LinearLayout choosedialog_ll2 = (LinearLayout) window.findViewById(R.id.choosedialog_ll2);
        choosedialog_ll2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClickBtnCallback(2);
                dialog.cancel();
            }
        });
    }

    public static void choosePicDialog(Context context, String title, String one, String two, String there,final chooseDialogUtil callback) {
        // Three-row variant of chooseDialog on its own layout: rows one and two report 1 and 2,
        // while the third row only cancels.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.choosepicdialog);
        TextView choosepicdialog_title = (TextView) window.findViewById(R.id.choosepicdialog_title);
        choosepicdialog_title.setText(title);
        TextView choosepicdialog_btn1 = (TextView) window.findViewById(R.id.choosepicdialog_btn1);
        choosepicdialog_btn1.setText(one);
        TextView choosepicdialog_btn2 = (TextView) window.findViewById(R.id.choosepicdialog_btn2);
        choosepicdialog_btn2.setText(two);
        TextView choosepicdialog_btn3 = (TextView) window.findViewById(R.id.choosepicdialog_btn3);
        choosepicdialog_btn3.setText(there);
        LinearLayout choosepicdialog_ll1 = (LinearLayout) window.findViewById(R.id.choosepicdialog_ll1);
        choosepicdialog_ll1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClickBtnCallback(1);
                dialog.cancel();
            }
        });
        LinearLayout choosepicdialog_ll2 = (LinearLayout) window.findViewById(R.id.choosepicdialog_ll2);
        choosepicdialog_ll2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClickBtnCallback(2);
                dialog.cancel();
            }
        });
        LinearLayout choosepicdialog_ll3 = (LinearLayout) window.findViewById(R.id.choosepicdialog_ll3);
        // This row has no callback, so a caller never receives a code for the third option and
        // cannot tell it from any other way of closing the dialog.
        choosepicdialog_ll3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public static void yesOrNODialog(Context context, String title, String yesStr, String noStr, final YesOrNoDialog callback) {
        // Yes/No dialog with caller-supplied labels. Yes reports 0 and No reports 1, the reverse
        // of makingCall, where the first row reports 1.
        final AlertDialog builder = new AlertDialog.Builder(context).create();

        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.yesornodialog);
        TextView yesorno_title_tv = (TextView) window.findViewById(R.id.yesorno_title_tv);
        yesorno_title_tv.setText(title);
        Button yes_btn = (Button) window.findViewById(R.id.yes_btn);
        yes_btn.setText(yesStr);
        Button no_btn = (Button) window.findViewById(R.id.no_btn);
        no_btn.setText(noStr);
        yes_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickYesOrNoCallback(0);
                builder.cancel();
            }
        });
        no_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickYesOrNoCallback(1);

                builder.cancel();
            }
        });
    }

    public static void exitdialog(Context context, String str, final ExitDialog callback) {
        // Shows the message str above two rows. The first row reports 0 and the second reports 1
        // to onClickExitCallback, and both then cancel.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.exitdialog);
        LinearLayout exitdialog_ll1 = (LinearLayout) window.findViewById(R.id.exitdialog_ll1);
        LinearLayout exitdialog_ll2 = (LinearLayout) window.findViewById(R.id.exitdialog_ll2);
        TextView exitdialog_tv = (TextView) window.findViewById(R.id.exitdialog_tv);
        exitdialog_tv.setText(str);
        exitdialog_ll1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickExitCallback(0);
                builder.cancel();
            }
        });
        exitdialog_ll2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickExitCallback(1);
                builder.cancel();
            }
        });
    }

    public static void makingCall(Context context, String str, final MakingCall callback) {
        // Asks for confirmation before a call to str. The first row reports 1 and the second row
        // reports 0, then the dialog cancels.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.makingcalldialog);
        TextView makingcalldialog_tv = (TextView) window.findViewById(R.id.makingcalldialog_tv);
        // The fixed prompt and two spaces come first and str follows, so a number such as
        // 13812345678 ends the sentence.
        makingcalldialog_tv.setText("是否确定拨打  " + str);
        LinearLayout makingcalldialog_ll1 = (LinearLayout) window.findViewById(R.id.makingcalldialog_ll1);
        LinearLayout makingcalldialog_ll2 = (LinearLayout) window.findViewById(R.id.makingcalldialog_ll2);
        makingcalldialog_ll1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickmakingCall(1);
                builder.cancel();
            }
        });
        makingcalldialog_ll2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickmakingCall(0);
                builder.cancel();
            }
        });

    }
    public static void takePic(Context context, String one,String two,float f,final TakePic callback) {
        // Bottom sheet with three rows that report 1, 2 and 3. The caller sets the whole window's
        // opacity through f.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.takepicdialog);

        // Window attributes are edited after the content is set and written back with
        // setAttributes; changes to lp have no effect until that call.
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge, centered horizontally; x and y of 0 mean no
        // offset from that edge.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        lp.y = 0;
        // MATCH_PARENT stretches the sheet across the screen, while WRAP_CONTENT keeps its height
        // to the rows it holds.
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        // alpha applies to the whole window including its content: 1.0f is opaque and 0.5f would
        // draw it half transparent.
        lp.alpha = f;
        window.setAttributes(lp);
        TextView takepicdialog_btn1 = (TextView) window.findViewById(R.id.takepicdialog_btn1);
        takepicdialog_btn1.setText(one);
        TextView takepicdialog_btn2 = (TextView) window.findViewById(R.id.takepicdialog_btn2);
        takepicdialog_btn2.setText(two);

        LinearLayout takepicdialog_ll1 = (LinearLayout) window.findViewById(R.id.takepicdialog_ll1);
        takepicdialog_ll1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClicTakePic(1);
                dialog.cancel();
            }
        });
        LinearLayout takepicdialog_ll2 = (LinearLayout) window.findViewById(R.id.takepicdialog_ll2);
        takepicdialog_ll2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClicTakePic(2);
                dialog.cancel();
            }
        });
        LinearLayout takepicdialog_ll3 = (LinearLayout) window.findViewById(R.id.takepicdialog_ll3);
        takepicdialog_ll3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicTakePic(3);

                dialog.cancel();
            }
        });
    }
    //编辑页面操作dialog
    public static void editOperation(Context context,String one ,String two,String there,final EditOperation callback) {
        // Bottom sheet whose first three rows take labels from one, two and there and report 1, 2
        // and 3. The exit_ll row keeps the label from its layout and reports 4.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Tapping outside the sheet closes it without any callback, so an outside-tap close is
        // never reported to the listener.
        builder.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.editdialog);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        lp.y = 0;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        // Unlike takePic, opacity is fixed at fully opaque.
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        TextView edit_modify_tv = (TextView) window.findViewById(R.id.edit_modify_tv);
        edit_modify_tv.setText(one);
        TextView plcz_tv = (TextView) window.findViewById(R.id.plcz_tv);
        plcz_tv.setText(two);
        TextView del_tv = (TextView) window.findViewById(R.id.del_tv);
        del_tv.setText(there);
        LinearLayout edit_modify_ll = (LinearLayout) window.findViewById(R.id.edit_modify_ll);
        edit_modify_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(1);
                builder.cancel();
            }
        });
        // Each row is looked up only when its listener is attached; the ids must exist in
        // editdialog or findViewById returns null and the next line throws.
        LinearLayout plcz_ll = (LinearLayout) window.findViewById(R.id.plcz_ll);
        plcz_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(2);
                builder.cancel();
            }
        });
        LinearLayout del_ll = (LinearLayout) window.findViewById(R.id.del_ll);
        del_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(3);
                builder.cancel();
            }
        });
        LinearLayout exit_ll = (LinearLayout) window.findViewById(R.id.exit_ll);
        exit_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(4);
                builder.cancel();
            }
        });
    }
    /**
     * 含四个按钮的通用弹窗
     */
    public static void editOperationFour(Context context,String one ,String two,String there,String four,final EditOperation callback) {
        // Same bottom-sheet setup as editOperation on the editdialog_four layout with a fourth
        // labelled row. Codes run 1 to 5, and exit_ll reports 5 instead of 4.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        builder.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.editdialog_four);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        lp.y = 0;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        TextView edit_modify_tv = (TextView) window.findViewById(R.id.edit_modify_tv);
        edit_modify_tv.setText(one);
        TextView plcz_tv = (TextView) window.findViewById(R.id.plcz_tv);
        plcz_tv.setText(two);
        TextView del_tv = (TextView) window.findViewById(R.id.del_tv);
        del_tv.setText(there);
        TextView vio_tv = (TextView) window.findViewById(R.id.vio_tv);
        vio_tv.setText(four);
        LinearLayout edit_modify_ll = (LinearLayout) window.findViewById(R.id.edit_modify_ll);
        edit_modify_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(1);
                builder.cancel();
            }
        });
        LinearLayout plcz_ll = (LinearLayout) window.findViewById(R.id.plcz_ll);
        plcz_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(2);
                builder.cancel();
            }
        });
        LinearLayout del_ll = (LinearLayout) window.findViewById(R.id.del_ll);
        del_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(3);
                builder.cancel();
            }
        });
        LinearLayout vioe_ll = (LinearLayout) window.findViewById(R.id.vioe_ll);
        // GONE hides the vioe_ll row and removes its space, so code 4 cannot be reported and the
        // label set from four is not seen while it stays hidden.
        vioe_ll.setVisibility(View.GONE);
        vioe_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(4);
                builder.cancel();
            }
        });
        // Because the vioe_ll row is hidden, taps on the visible rows produce 1, 2, 3 or 5.
        LinearLayout exit_ll = (LinearLayout) window.findViewById(R.id.exit_ll);
        exit_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(5);
                builder.cancel();
            }
        });
    }
    /**
     * 含四个按钮的图册标牌弹窗
     */
    public static void editOperationPic(Context context,String one ,String two,String there,String four,final EditOperation callback) {
        // Same layout and codes as editOperationFour, but del_ll and vioe_ll are both hidden. The
        // visible rows report 1, 2 and 5, and the labels from there and four are set but not
        // shown.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        builder.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.editdialog_four);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        lp.y = 0;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        TextView edit_modify_tv = (TextView) window.findViewById(R.id.edit_modify_tv);
        edit_modify_tv.setText(one);
        TextView plcz_tv = (TextView) window.findViewById(R.id.plcz_tv);
        plcz_tv.setText(two);
        TextView del_tv = (TextView) window.findViewById(R.id.del_tv);
        del_tv.setText(there);
        TextView vio_tv = (TextView) window.findViewById(R.id.vio_tv);
        vio_tv.setText(four);
        LinearLayout edit_modify_ll = (LinearLayout) window.findViewById(R.id.edit_modify_ll);
        edit_modify_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(1);
                builder.cancel();
            }
        });
        LinearLayout plcz_ll = (LinearLayout) window.findViewById(R.id.plcz_ll);
        plcz_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(2);
                builder.cancel();
            }
        });
        LinearLayout del_ll = (LinearLayout) window.findViewById(R.id.del_ll);
        // Hidden with GONE, so code 3 is not reachable from this dialog.
        del_ll.setVisibility(View.GONE);
        del_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(3);
                builder.cancel();
            }
        });
        LinearLayout vioe_ll = (LinearLayout) window.findViewById(R.id.vioe_ll);
        vioe_ll.setVisibility(View.GONE);
        vioe_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(4);
                builder.cancel();
            }
        });
        // Reports 5 as in editOperationFour, so one EditOperation listener can serve both helpers.
        LinearLayout exit_ll = (LinearLayout) window.findViewById(R.id.exit_ll);
        exit_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClicEditOperation(5);
                builder.cancel();
            }
        });
    }

    /**
     * Rename dialog that pre-fills the input with picname. On OK it passes the trimmed text to
     * modifyPicName(1, name) only when the text has 1 to 16 characters; otherwise a toast appears
     * and the dialog stays open.
     */
    public static void modifyPicName(final Context context,String titele, final String picname, final ModifyPicName callback){
        // A plain Dialog is configured fully before show(), because requestFeature must run before
        // any content is added to the window or it throws.
        final Dialog builder = new Dialog(context);
        Window window = builder.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.modifypicname);

        TextView tv =(TextView)window.findViewById(R.id.tv_title);
        tv.setText(titele);
        final EditText et_input = (EditText)window.findViewById(R.id.et_input);
        et_input.setText(picname+"");
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        Button btn_ok =  (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means surrounding spaces do not count toward the limit and an
                // all-space entry becomes empty. Appending an empty string leaves the value
                // unchanged, so name is never null here.
                String name=et_input.getText().toString().trim()+"";
                //超过16个字或内容为空，提示
                if(name!=null&&!"".equals(name)&&name.length()>16){
                    // Example: a 17-character name takes this branch. A 16-character name falls
                    // through to the empty check and then to the callback.
                    Toast.makeText(context, "相册名限制16字以内", Toast.LENGTH_SHORT).show();
                }else if("".equals(name.trim())){
                    Toast.makeText(context, "无效相册名", Toast.LENGTH_SHORT).show();
                }else{
                    //修改相册名的方法
                    callback.modifyPicName(1, name);
                    // The dialog closes only on an accepted name; both rejection branches leave it
                    // open for another try.
                    builder.cancel();
                }
            }
        });
        // show() comes last, after requestFeature and the content are in place.
        builder.show();
    }
    //删除图册
    public static void delPic(Context context,String msg,final DelPic callback){
        // Delete confirmation: the message is shown, OK reports 1 to delpic and closes, and Cancel
        // closes without a callback.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.del_pic);
        TextView tv_message1 = (TextView) window.findViewById(R.id.tv_message1);
        tv_message1.setText(msg+"");
        Button btn_cancel1 = (Button) window.findViewById(R.id.btn_cancel1);
        btn_cancel1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        // The listener runs before cancel(), so it receives code 1 while the dialog is still on
        // screen.
        Button btn_ok1 =  (Button) window.findViewById(R.id.btn_ok1);
        btn_ok1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.delpic(1);
                builder.cancel();
            }
        });
    }
    //删除图册提示框
    public static void delPicHint(Context context,String msg,final DelPicHint callback){
        // Same two-button shape as delPic on its own layout, but OK reports 0 to delpichint.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.delpichint);

        TextView tv_message11 = (TextView) window.findViewById(R.id.tv_message11);
        tv_message11.setText(msg);
        Button btn_cancel11 = (Button) window.findViewById(R.id.btn_cancel11);
        btn_cancel11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        Button btn_ok11 =  (Button) window.findViewById(R.id.btn_ok11);
        btn_ok11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.delpichint(0);
                builder.cancel();
            }
        });
    }

/**
 *@des  公共退出dialog
 */
    public static void commExitDialog(Context context, String title,String content,String btn1,String btn2, final CommExitDialog callback) {
        // Two-row dialog with caller-set title, content and labels. Only the second row calls
        // back, with commexit(1); the first row just cancels.
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.commonalityexitdialog);

        TextView exitdialog_title11 = (TextView) window.findViewById(R.id.exitdialog_title11);
        exitdialog_title11.setText(title);
        TextView exitdialog_tv11 = (TextView) window.findViewById(R.id.exitdialog_tv11);
        exitdialog_tv11.setText(content);
        TextView exitdialog_btn111 = (TextView) window.findViewById(R.id.exitdialog_btn111);
        exitdialog_btn111.setText(btn1);
        TextView exitdialog_btn22 = (TextView) window.findViewById(R.id.exitdialog_btn22);
        exitdialog_btn22.setText(btn2);

        // The first row is a close-only button, so the listener cannot tell it apart from the back
        // key.
        LinearLayout exitdialog_ll111 = (LinearLayout) window.findViewById(R.id.exitdialog_ll111);
        exitdialog_ll111.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        LinearLayout exitdialog_ll22 = (LinearLayout) window.findViewById(R.id.exitdialog_ll22);
        exitdialog_ll22.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.commexit(1);
                builder.cancel();
            }
        });
    }
    /**
     * Edit dialog on the set_email_dialog layout, pre-filled with str. OK hands the trimmed text
     * to the callback without a length or empty check, so an empty string can reach the listener.
     */
    public static void updateName(Context context, String title, String str, final SetDialogUti2 callback) {
        final Dialog builder = new Dialog(context);
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.set_email_dialog);
        final EditText et_input = (EditText) window.findViewById(R.id.et_input);
        et_input.setText(str + "");
        TextView tv_common_title = (TextView) window.findViewById(R.id.tv_common_title);
        tv_common_title.setText(title);

        Button btn_common_bottom_ok = (Button) window.findViewById(R.id.btn_common_bottom_ok);
        Button btn_common_bottom_cancel = (Button) window.findViewById(R.id.btn_common_bottom_cancel);

        btn_common_bottom_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed at tap time, so leading and trailing spaces the user typed are dropped
                // before the listener sees the name.
                String name = et_input.getText().toString().trim() + "";
                callback.onClickoKDialogCallback(name);
                builder.cancel();
            }
        });
        btn_common_bottom_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

/**
 *@des  修改性别
 */
    public static void updateGender(Context context, String title, final String gender, final updateGender callback) {
        // Gender picker that pre-checks the radio button for the current gender. OK reports the
        // chosen label with code 1 or 2 and then closes.
        final Dialog dialoggender;
        dialoggender = new Dialog(context);
        Window window = dialoggender.getWindow();
        // As in modifyPicName, the no-title feature is requested before the content is set, and
        // show() waits until the end.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.update_gender_dialog);
        TextView gender_title = (TextView) window.findViewById(R.id.gender_title);

        gender_title.setText(title + "");
        final RadioGroup radiogroup_gender = (RadioGroup) window.findViewById(R.id.radiogroup_gender);
        final RadioButton gender_man = (RadioButton) window.findViewById(R.id.gender_man);
        final RadioButton gender_woman = (RadioButton) window.findViewById(R.id.gender_woman);
        Button btn_gender_bottom_ok = (Button) window.findViewById(R.id.btn_gender_bottom_ok);
        Button btn_gender_bottom_cancel = (Button) window.findViewById(R.id.btn_gender_bottom_cancel);
        // gender must not be null. Only the exact string 1 pre-checks gender_man; any other value,
        // including an empty one, pre-checks gender_woman.
        if (gender.equals("1")) {
            gender_man.setChecked(true);
            gender_woman.setChecked(false);
        } else {
            gender_man.setChecked(false);
            gender_woman.setChecked(true);
        }

        btn_gender_bottom_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the checked button to a label and code: gender_man gives 1 and gender_woman
                // gives 2. If no button were checked the id is -1, no case matches, and the dialog
                // closes with no callback.
                switch (radiogroup_gender.getCheckedRadioButtonId()) {
                    case R.id.gender_man:

                        callback.gender("男", 1);
                        break;
                    case R.id.gender_woman:
                        callback.gender("女", 2);
                        break;
                }
                dialoggender.cancel();
            }
        });
        // Cancel closes without a callback, so the listener hears only from the OK path.
        btn_gender_bottom_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoggender.cancel();
            }
        });

        dialoggender.show();

    }


    /**
     * Time picker dialog in 24-hour mode. The first row cancels; the second row reads the picker
     * and reports SetTime(1, hour, minute).
     */
    public static void SetTimeDialog(Context context, String title, String one, String two, final SetTimeDialog callback) {
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.show();
        Window window = builder.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.time_diagog);

        TextView exitdialog_title11 = (TextView) window.findViewById(R.id.exitdialog_title11);
        exitdialog_title11.setText(title);
        final TimePicker timePick1 = (TimePicker) window.findViewById(R.id.timePic1);
        // The picker shows hours 0 to 23, and the hour read later is in that range either way; for
        // example, 6:30 in the evening arrives as h=18, m=30.
        timePick1.setIs24HourView(true);
        TextView exitdialog_btn111 = (TextView) window.findViewById(R.id.exitdialog_btn111);
        exitdialog_btn111.setText(one);
        TextView exitdialog_btn22 = (TextView) window.findViewById(R.id.exitdialog_btn22);
        exitdialog_btn22.setText(two);

        LinearLayout exitdialog_ll111 = (LinearLayout) window.findViewById(R.id.exitdialog_ll111);
        exitdialog_ll111.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        LinearLayout exitdialog_ll22 = (LinearLayout) window.findViewById(R.id.exitdialog_ll22);
        exitdialog_ll22.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read when the row is tapped, so they reflect the picker's
                // position at that moment.
                int h = timePick1.getCurrentHour();
                int m = timePick1.getCurrentMinute();
                callback.SetTime(1, h, m);
                builder.cancel();
            }
        });
    }

    /**
     * @des 更换手机号码
     */

    public static void changeTel(final Context context, String title, String picname, final ModifyPicName callback) {
        // Phone-number entry dialog built like modifyPicName on its own layout. OK reports
        // modifyPicName(1, number) only when isMobileNum accepts the trimmed text. Every rejection
        // shows the same toast and keeps the dialog open.
        final Dialog builder = new Dialog(context);
        Window window = builder.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_change_tel);

        TextView tv = (TextView) window.findViewById(R.id.tv_title);
        tv.setText(title);
        final EditText et_input = (EditText) window.findViewById(R.id.et_input);
        et_input.setText(picname + "");
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_input.getText().toString().trim() + "";
                //内容为空或不是有效手机号，提示
                if ("".equals(name.trim())) {
                    Toast.makeText(context, "无效手机号", Toast.LENGTH_SHORT).show();
                } else if (name != null && "".equals(name) && name.length() > 16) {
                    Toast.makeText(context, "无效手机号", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNum(name)) {
                    // Example: 13812345678 passes, while 12345678901 fails the prefix check and
                    // lands here.
                    Toast.makeText(context, "无效手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // name is already trimmed, so this second trim leaves it unchanged.
                    callback.modifyPicName(1, name.trim());
                    builder.cancel();
                }
            }
        });
        builder.show();

    }

    /**
     * Returns true only for an 11-digit string whose leading digits match one of the listed
     * prefixes; null or empty input returns false before the pattern is used.
     */
    public static boolean isMobileNum(String mobiles) {
        boolean flag = false;
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Accepted prefixes: 13 then any digit, 15 then any digit but 4, 18 then 0, 1 or 5 to
            // 9, and 17 then 6, 7 or 8, followed by exactly 8 more digits. matches() needs the
            // whole string to fit, so spaces, a leading plus sign or extra digits fail. For
            // example, 15412345678 fails and 15512345678 passes.
            Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[015-9])|(17[678]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * 显示加载对话框
     */
    public static ProgressDialog showProgressDialog(Activity context, String title) {
        // Creates and shows a centered spinner with title as its message and returns it, so the
        // caller can later pass it to cancelProgressDialog.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Cancelable means the back key can close the spinner, so it may already be gone when the
        // caller's work ends.
        dialog.setCancelable(true);
        dialog.setMessage(title);
        dialog.show();
        return dialog;
    }

    public static void cancelProgressDialog(ProgressDialog progressDialog) {
        // Accepts null or an already-closed dialog: dismiss runs only while the dialog is showing,
        // and any exception it throws is printed instead of passed on.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Name-edit dialog that pre-fills userName with the cursor at its end. On OK it reports the
     * trimmed name only when it has 1 to 16 characters, and otherwise shows a toast and stays
     * open.
     */
    public static void updateUserName(final Context context, String title, String userName, final ModifyPicName callback) {
        final Dialog builder = new Dialog(context);
        Window window = builder.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 0xFFFFFF has an alpha of zero, so this drawable is transparent, just like
        // ColorDrawable(0) in the other helpers.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        window.setContentView(R.layout.modifypicname);

        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(title);
        final EditText et_input = (EditText) window.findViewById(R.id.et_input);
        et_input.setText(userName);
        // userName must not be null: its length places the cursor after the last character, and a
        // null would throw here.
        et_input.setSelection(userName.length());
        window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike modifyPicName, no empty string is appended; trim() never returns null, so
                // the later checks work the same.
                String name = et_input.getText().toString().trim();
                //超过16个字或内容为空，提示
                if (name != null && !"".equals(name) && name.length() > 16) {
                    Toast.makeText(context, "名称限制16字以内", Toast.LENGTH_SHORT).show();
                } else if ("".equals(name.trim())) {
                    Toast.makeText(context, "名称无效", Toast.LENGTH_SHORT).show();
                } else {
                    callback.modifyPicName(1, name);
                    builder.cancel();
                }
            }
        });
        builder.show();
    }

    /**
     * Listener for BoundEmailORYes and RemoveBoundEmailORYes, which both report only 1, from their
     * OK button.
     */
    public interface SetDialogUtil {
        public void onClickoKDialogCallback(int chooseResult);
    }

    /**
     * Listener for updateName, which passes the trimmed input text, possibly empty.
     */
    public interface SetDialogUti2 {
        public void onClickoKDialogCallback(String userNmae);
    }

    /**
     * Listener for yesOrNODialog: 0 for the yes button and 1 for the no button.
     */
    public interface YesOrNoDialog {

        public void onClickYesOrNoCallback(int chooseResult);
    }

    /**
     * Listener for exitdialog: 0 for the first row and 1 for the second.
     */
    public interface ExitDialog {

        public void onClickExitCallback(int chooseResult);
    }

    /**
     * Listener for makingCall: 1 for the first row and 0 for the second.
     */
    public interface MakingCall {

        public void onClickmakingCall(int chooseResult);
    }

    /**
     * Listener for chooseDialog and choosePicDialog, which report 1 or 2; the third row of
     * choosePicDialog never calls it.
     */
    public interface chooseDialogUtil {
        public void onClickBtnCallback(int which);
    }
    /**
     * Shared by editOperation, with codes 1 to 4, and by editOperationFour and editOperationPic,
     * with codes 1 to 5 where hidden rows cannot report.
     */
    public interface EditOperation {
        public void onClicEditOperation(int which);
    }
    /**
     * Listener for takePic, with 1, 2 or 3 by row.
     */
    public interface TakePic {
        public void onClicTakePic(int which);
    }

    /**
     * Shared by modifyPicName, changeTel and updateUserName. which is always 1, and picName
     * carries the accepted, trimmed text, which is a phone number in the changeTel case.
     */
    public interface ModifyPicName {
        public void modifyPicName(int which, String picName);
    }

    /**
     * Listener for delPic, which reports only 1.
     */
    public interface DelPic {
        public void delpic(int which);
    }

    /**
     * Listener for delPicHint, which reports only 0.
     */
    public interface DelPicHint {
        public void delpichint(int which);
    }
    /**
     * Listener for commExitDialog, called only with 1 from the second row.
     */
    public interface CommExitDialog {
        public void commexit(int which);
    }

    /**
     * Listener for updateGender: a label plus 1 for gender_man or 2 for gender_woman.
     */
    public interface updateGender {
        public void gender(String gender, int which);
    }
    /**
     * Listener for SetTimeDialog: which is always 1, h is 0 to 23 and m is 0 to 59.
     */
    public interface SetTimeDialog {
        public void SetTime(int which, int h, int m);
    }

}
