package com.welvivex.views.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 *
 * @param <T> type of the data item shown on a page
 */
public interface Holder<T> {

    /**
     * Creates the page view; called once for each page the banner builds.
     */
    View createView(Context context);

    /**
     * Shows {@code data}, the item at {@code position} of the list given to the banner, in the
     * view made by {@link #createView(Context)}.
     */
    void UpdateUI(Context context, int position, T data);
}
