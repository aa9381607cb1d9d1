/*
 * Makes a title-less dialog through a Builder. The builder collects the content view, the
 * outside-touch behaviour, the gravity and the side margin, and create() applies them to a new
 * CustomDialog, whose own constructor is private.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows a given view at a given edge of the screen, as wide as the screen less the
 * margin on each side.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean canceledOnTouchOutside = true;
        /**
         * 0 unless set, which is Gravity.NO_GRAVITY.
         */
        private int gravity;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The margin on the left and right, in pixels. */
        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public CustomDialog create() {
            // create() doesn't show the dialog; each call makes a new one from the current
            // settings.
            CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the content view's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is the screen width less a margin on each side, so 1080 px with a margin
                // of 40 gives 1000 px; height follows the content.
                params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * margin;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
