/*
 * Stand-in for the com.zhy.view.flowlayout library (TagFlowLayout), written for this project. It
 * has only the members the app calls.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link FlowLayout} whose children are the tag views made by a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private final TagAdapter.OnDataChangedListener dataChangedListener = new TagAdapter.OnDataChangedListener() {
        @Override
        public void onChanged() {
            changeAdapter();
        }
    };

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown tags with one view per adapter item; later calls to the adapter's
     * notifyDataChanged rebuild them.
     */
    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(null);
        }
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(dataChangedListener);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // Each tag view is added as it is. The library wraps each one in its own TagView
            // container, which tracks the checked state, so tags here have no selection or
            // tag-click handling.
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            if (tagView.getLayoutParams() != null) {
                addView(tagView, tagView.getLayoutParams());
            } else {
                addView(tagView);
            }
        }
    }
}
