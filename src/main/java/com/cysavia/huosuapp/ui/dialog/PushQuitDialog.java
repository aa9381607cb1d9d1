/*
 * Keeps one confirmation dialog at a time in quitDialog, together with its listener. showDialog
 * closes any earlier one, builds the new one from dialog_push_quit and routes each way out to the
 * listener once. Confirm calls ok(), the cancel button and the back key call cancel(), and every
 * path then drops the listener.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysavia.huosuapp.R;

/**
 * Asks whether to leave the post screen and drop what was written. Closing it with the back key
 * counts as cancel.
 */
public class PushQuitDialog {

    private Dialog quitDialog;

    private ConfirmDialogListener mlistener;

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }

    /**
     * @param showCancel whether the cancel button is shown
     * @param content    the question; null keeps the layout's own text
     */
    public void showDialog(Context context, boolean showCancel, String content, ConfirmDialogListener listener) {
        dismiss();
        mlistener = listener;
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_push_quit, null);
        quitDialog = new Dialog(context);
        quitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quitDialog.setContentView(dialogview);
        // A touch outside doesn't close it; the back key still does, through the cancel listener
        // below.
        quitDialog.setCanceledOnTouchOutside(false);

        TextView btok = (TextView) dialogview.findViewById(R.id.confirm_tv);
        TextView btcancel = (TextView) dialogview.findViewById(R.id.cancel_tv);
        TextView text = (TextView) dialogview.findViewById(R.id.content_text);
        if (content != null) {
            text.setText(content);
        }
        // With the cancel button hidden, the back key is the only way to cancel.
        btcancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), which clears it.
                if (mlistener != null) {
                    mlistener.ok();
                }
                dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.cancel();
                }
                dismiss();
            }
        });
        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mlistener != null) {
                    mlistener.cancel();
                }
                // Dropped so that no later click can call the listener again.
                mlistener = null;
            }
        });
        quitDialog.show();
    }

    /**
     * Can be called any number of times; after the first call it does nothing. Closing here
     * doesn't call the listener.
     */
    public void dismiss() {
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
            mlistener = null;
        }
    }
}
