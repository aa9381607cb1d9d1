/*
 * Builds two AlertDialogs and shows them at once, returning the shown dialog so the caller can
 * dismiss it: an order picker over the ORDERS texts, and a message dialog whose text size is set
 * after it appears.
 */
package com.cysavia.huosuapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cysavia.huosuapp.view.OrderDialogChooseInterface;

/**
 * The plain dialogs of the trading screens.
 */
public class DialogUtils {

    /** The sort orders of the trade list, in the order offered; order n is entry n - 1. */
    private static final String[] ORDERS = {"最新发布", "价格正序", "价格倒序"};

    /**
     * Offers the sort orders of the trade list; the choice goes to the listener as 1 (最新发布),
     * 2 (价格正序) or 3 (价格倒序).
     */
    public static AlertDialog showOrderDialog(Context context, final OrderDialogChooseInterface listener) {
        // setItems reports the 0-based index of the tapped entry. which + 1 turns it into the
        // order number; for example, tapping 价格倒序 (index 2) sends 3.
        return new AlertDialog.Builder(context)
                .setTitle("排序方式")
                .setItems(ORDERS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With a null listener, a tap only closes the dialog.
                        if (listener != null) {
                            listener.onOrderChoose(which + 1);
                        }
                    }
                })
                .show();
    }

    /**
     * A message with up to two buttons: the negative one only when its text is not empty. Either
     * button closes the dialog and calls listener with its DialogInterface.BUTTON_ value.
     *
     * @param textSize the message's size in sp
     */
    public static AlertDialog showStandardDialog(Context context, String message, int textSize,
                                                 String negativeText, String positiveText,
                                                 DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, listener);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, listener);
        }
        // The message TextView exists only once the dialog is shown, so the size is set after
        // show(); looked up before then, it would be null.
        AlertDialog dialog = builder.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        // With no message view the lookup returns null, and the message keeps its default size.
        if (messageView != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return dialog;
    }
}
