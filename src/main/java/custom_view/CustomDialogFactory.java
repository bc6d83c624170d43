/*
 * Builds and shows a confirm/cancel dialog from a fixed layout, filling its title, message and
 * button labels from this factory's fields. A caller may pass the title and content to the
 * constructor and change the labels with setButtonText, then calls dialogInterface. Either button
 * passes the same params to the Listener and then dismisses the dialog.
 */
package custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellavia.sbaby.R;

public class CustomDialogFactory {
    /**
     * Default labels, Confirm and Cancel, kept until setButtonText replaces them.
     */
    private String textConfirm = "确定";
    private String textCancel = "取消";
    private String title;
    private String content;

    public CustomDialogFactory() {

    }

    public CustomDialogFactory(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Argument order is confirm label first, then cancel label.
     */
    public void setButtonText(String strConfirm, String strCancel) {
        this.textCancel = strCancel;
        this.textConfirm = strConfirm;
    }

    public void dialogInterface(final Context context, final Listener listener, final String... params) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_extrusion_prompt, null);
        final Dialog dialog = new Dialog(context);
        // Makes the dialog a system alert window so it can sit above other windows; the type is
        // set again before showing.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Title and message are filled only when content is non-null; otherwise the layout's own
        // text stays, even if a title was given.
        if (content != null) {
            TextView dialog_title = (TextView) view.findViewById(R.id.id_title);
            TextView msg_textView = (TextView) view.findViewById(R.id.id_content);
            dialog_title.setText(title);
            msg_textView.setText(content);
        }
        TextView go = (TextView) view.findViewById(R.id.id_Confirms);
        TextView quit = (TextView) view.findViewById(R.id.id_Cancel);
        go.setText(textConfirm);
        quit.setText(textCancel);

        //set事件
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, receiving the varargs given to
                // dialogInterface, possibly an empty array.
                listener.setConfirmListener(params);
                dialog.dismiss();

            }
        });
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setCancelListener(params);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface Listener {
        void setConfirmListener(String... params);

        void setCancelListener(String... params);
    }

}
