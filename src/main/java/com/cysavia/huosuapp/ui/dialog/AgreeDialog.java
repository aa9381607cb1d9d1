/*
 * Shows a consent dialog with fixed explanatory text, a second line in which the agreement title
 * becomes a tappable link to the agreement page in a web view, and agree and disagree buttons that
 * report to a listener. Each show call first dismisses any dialog this object holds and stores the
 * context that the link span later needs for its colour and to start the page. Pressing back while
 * the dialog is open ends the process.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AgreeDialog {

    private Dialog agreeDiaalog;
    private ConfirmDialogListener mlistener;
    Context context;
    SpannableStringBuilder ssb;

    public void showCommitDialog(Context context, ConfirmDialogListener listener) {
        dismiss();
        this.context = context;
        this.mlistener = listener;

        View dialogview = LayoutInflater.from(context).inflate(
                R.layout.dialog_agree, null);
        agreeDiaalog = new Dialog(context, R.style.dialog_bg_style);
        agreeDiaalog.setContentView(dialogview);
        agreeDiaalog.setCanceledOnTouchOutside(false);

        Window window = agreeDiaalog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        windowparams.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 16) * 2;
        TextView textView1 = dialogview.findViewById(R.id.content_text1);
        TextView textView2 = dialogview.findViewById(R.id.content_text2);
        TextView btok = dialogview.findViewById(R.id.confirm_tv);
        TextView btcancel = dialogview.findViewById(R.id.cancel_tv);
        String t1 = "感谢您信任并受用57K游戏的产品和服务。我们依据最新的法律法规、监管政策要求，制定了《57K用户服务协议及隐私保护政策》，特向您推送本提示。请仔细阅读并充分理解相关条款。\n\n" +
                "您点击“同意”，即表示您已阅读并同意《57K用户服务协议及隐私保护政策》协议表款，我门将尽全力保障您的合法权益并继续为您提供优质的产品及服务。如您点击“不同意”，将可能导致无法继续使用我们的产品和服务。\n";
        textView1.setText(t1);
        // The link line responds to taps only because a LinkMovementMethod is set on it; without
        // one the span would render but never fire.
        textView2.setText(checkAutoLink());
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        agreeDiaalog.show();

        btok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ok or cancel is invoked before dismiss, since dismiss clears mlistener.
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
        // Attached on every show, so back always reaches the handler below.
        agreeDiaalog.setOnKeyListener(keylistener);
    }


    /**
     * Scans the message for each occurrence of the agreement title and styles it; the result is
     * the builder stored in ssb, replaced on every call. The message holds the title once, so the
     * loop runs once.
     */
    private CharSequence checkAutoLink() {
        String message = "您可以同伙阅读完整版《57K用户服务协议及隐私保护政策》了解详尽的条款内容。";
        ssb = new SpannableStringBuilder(message);
        Pattern pattern = Pattern.compile("57K用户服务协议及隐私保护政策");

        Matcher matcher = pattern.matcher(ssb);
        while (matcher.find()) {
            setClickableSpan(ssb, matcher);
        }
        return ssb;

    }


    /**
     * The colour span goes onto the ssb field and the click span onto the passed builder;
     * checkAutoLink passes ssb itself, so both land on the same text.
     */
    private void setClickableSpan(SpannableStringBuilder clickableHtmlBuilder, Matcher matcher) {

        final int start = matcher.start();
        final int end = matcher.end();

        String url = AppApi.USER_SERVICE;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                gotoUrl(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling the base method skips the default link colour and
                // underline, leaving only the blue from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE would let text inserted right after the match join the clickable
        // range, while the colour span stops at the match end.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private void gotoUrl(String url) {
        WebViewActivity.start(context, "用户服务协议及隐私保护政策", url);
    }


    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) { // 此处表示按下返回键的时候要执行的操作
                // Any first back press ends the whole process, so back cannot close only the
                // dialog.
                System.exit(0); // 如果要直接退出程序的话，请用这种方法
                return true;
            }
            return false;
        }
    };

    public void dismiss() {
        if (agreeDiaalog != null) {
            agreeDiaalog.dismiss();
            mlistener = null;
        }
    }

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }


}
