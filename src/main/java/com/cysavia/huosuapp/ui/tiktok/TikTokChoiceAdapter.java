/*
 * Changes one thing in ChoiceAdapter: each comment row is built as a TikTokDiscussItem on the
 * comment sheet's context.
 */
package com.cysavia.huosuapp.ui.tiktok;

import android.content.Context;
import android.view.View;

import com.cysavia.huosuapp.adapter.ChoiceAdapter;
import com.cysavia.huosuapp.ui.tiktok.view.CommentDialog;
import com.cysavia.huosuapp.ui.tiktok.view.TikTokDiscussItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The comments in the swipe feed's comment sheet (CommentDialog), one TikTokDiscussItem per
 * comment; the sheet shows the count itself, so there is no count row. The rest is ChoiceAdapter:
 * the refresh layout hands the comments over (IDataAdapter); the sheet hands over the page info
 * with notifyDataChanged(list, TYPE_DISCUSS), after which an empty page shows a "no comments" row.
 */
public class TikTokChoiceAdapter extends ChoiceAdapter {

    private final CommentDialog dialog;

    /**
     * ptrRefresh is the sheet's refresh layout, pulled again from the "no comments" row; type is
     * the caller's kind of list (3 for the sheet), which the rows don't depend on.
     */
    public TikTokChoiceAdapter(CommentDialog dialog, PtrFrameLayout ptrRefresh, int type) {
        // The sheet's context goes to the base adapter, and the dialog is kept for building rows.
        super(dialog.getContext(), ptrRefresh, false, 24);
        this.dialog = dialog;
    }

    @Override
    protected View newDiscussItem(Context context) {
        // The context the base passes in is not used; rows always take the sheet's context.
        return new TikTokDiscussItem(dialog.getContext());
    }
}
