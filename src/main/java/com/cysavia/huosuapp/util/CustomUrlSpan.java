/*
 * A clickable text span that passes each tap to the listener given at construction, and does
 * nothing when that listener is null.
 */
package com.cysavia.huosuapp.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {
    private OnLinkClickListener mListener = null;

    private String url;

    public CustomUrlSpan(String url,OnLinkClickListener listener) {
        this.url = url;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null)
            mListener.onLinkClick(widget);
    }

    /**
     * The callback receives only the tapped view and not the span's url.
     */
    public interface OnLinkClickListener {
        void onLinkClick(View widget);
    }
}
