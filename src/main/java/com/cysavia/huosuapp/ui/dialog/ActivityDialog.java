/*
 * Shows a popup whose image, loaded from the given address, acts as the confirm control, with a
 * separate close control as cancel; either reports to an optional listener and then closes the
 * dialog. Each showDialog call first dismisses any dialog this object already holds.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;

public class ActivityDialog {

    private Dialog activityDialog;
    private ConfirmDialogListener mlistener;
    private int isForce;

    public void showDialog(Context context, String bgm, ConfirmDialogListener listener) {
        dismiss();
        this.mlistener = listener;

        View dialogview = LayoutInflater.from(context).inflate(
                R.layout.activity_dialog, null);
        activityDialog = new Dialog(context, R.style.dialog_bg_style);
        activityDialog.setContentView(dialogview);
        activityDialog.setCanceledOnTouchOutside(false);

        Window window = activityDialog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        // Device width less twice dip2px(context, 16), one margin per side; for a width of 1080
        // and a dip2px result of 48 this gives 984.
        windowparams.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 16) * 2;
        ImageView btok = dialogview.findViewById(R.id.ac_img);
        ImageView btcancel = dialogview.findViewById(R.id.ac_close);
        GlideDisplay.display(btok,bgm);
        btok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before dismiss because dismiss clears mlistener; reversing the
                // order would drop the callback.
                if (mlistener != null) {
                    mlistener.ok();
                }
                dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.cancel();
                }
                dismiss();
            }
        });
        activityDialog.show();
        // The back-key handler is attached only when isForce equals 1; otherwise back handling is
        // left to the dialog.
        if (isForce == 1) {
            activityDialog.setOnKeyListener(keylistener);
        }

    }



    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Only the first back-key event counts, since a held key sends repeats with a nonzero
            // count; it then ends the whole process rather than just the dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) { // 此处表示按下返回键的时候要执行的操作
                System.exit(0); // 如果要直接退出程序的话，请用这种方法
                return true;
            }
            return false;
        }
    };

    public void dismiss() {
        if (activityDialog != null) {
            activityDialog.dismiss();
            // The dialog reference stays set, so a later dismiss reaches the old dialog again;
            // only the listener is cleared.
            mlistener = null;
        }
    }

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }


}
