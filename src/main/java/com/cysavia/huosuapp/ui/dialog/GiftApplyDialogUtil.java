/*
 * Builds a title-less dialog around a gift code. Both public methods go through show(), which
 * fills the title, the code and the optional usage and contents lines. It shows a tip only for
 * used-up gifts, copies the code to the clipboard on request and closes on the close button.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvivex.log.T;
import com.cysavia.huosuapp.R;

/**
 * Shows a gift code that was just taken (or taken before), with a button that copies it.
 */
public class GiftApplyDialogUtil {

    /**
     * Only static methods; no instances.
     */
    private GiftApplyDialogUtil() {
    }

    /**
     * A code of a gift with codes left.
     *
     * @param codeName what the code is, e.g. "礼包"
     * @param way      how to use the code; empty shows no line
     * @param content  what the gift holds; empty shows no line
     */
    public static void showApplyDialog(Context context, String codeName, String code, String way, String content) {
        show(context, codeName, code, way, content, false);
    }

    /**
     * A code of a gift with none left (淘号): a code handed out before, which may be used up.
     */
    public static void showTaoDialog(Context context, String codeName, String code, String way) {
        // The contents line is always hidden here, and the tip about used codes is shown.
        show(context, codeName, code, way, null, true);
    }

    /**
     * codeName forms the title with "码" appended, so "礼包" gives "礼包码".
     */
    private static void show(final Context context, String codeName, final String code, String way,
                               String content, boolean tao) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_apply, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText(codeName + "码");
        ((TextView) view.findViewById(R.id.tv_code)).setText(code);
        showLine((TextView) view.findViewById(R.id.tv_way), "使用方法：", way);
        showLine((TextView) view.findViewById(R.id.tv_content), "礼包内容：", content);
        view.findViewById(R.id.tv_tao_tip).setVisibility(tao ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context the dialog was made with; each tap replaces whatever the
                // clipboard held.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "giftcode" is only the clip's label; the text copied is the code as shown.
                clipboard.setPrimaryClip(ClipData.newPlainText("giftcode", code));
                T.s(context, "已复制到剪贴板");
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides the line for null or empty text; otherwise it makes the line visible and writes the
     * label before the text, so "使用方法：" and "X" give "使用方法：X".
     */
    private static void showLine(TextView textView, String label, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label + text);
        }
    }
}
