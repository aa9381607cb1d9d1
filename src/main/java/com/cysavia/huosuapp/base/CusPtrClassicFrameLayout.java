/*
 * Pull-to-refresh frame that remembers whether a child has asked its parents not to intercept, and
 * lets such a claim override the pull handling. requestDisallowInterceptTouchEvent sets the flag,
 * every new ACTION_DOWN clears it, and dispatchTouchEvent reads it on each later event of the
 * gesture.
 */
package com.cysavia.huosuapp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * PtrClassicFrameLayout that leaves a gesture to a child that claimed it. PtrFrameLayout reads
 * every touch in dispatchTouchEvent, so a child's requestDisallowInterceptTouchEvent(true) (a
 * horizontal list, a pager, a nested scroller) does not stop it from taking the moves for a pull.
 * Here, once a child has claimed the gesture, the moves go straight to the children until the
 * finger is lifted; the lift still reaches the frame so that it ends its touch state.
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {

    /**
     * Holds the child's last request and is cleared at each ACTION_DOWN, so a claim never carries
     * over into the next gesture.
     */
    private boolean disallowInterceptTouchEvent;

    public CusPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before the request is passed up, so the parents above still receive it as
        // usual.
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset by hand because ViewGroup clears its own disallow flag on a new down without
            // going through the override above.
            disallowInterceptTouchEvent = false;
        }
        if (disallowInterceptTouchEvent && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // For example, an ACTION_MOVE after a child's claim goes through
            // dispatchTouchEventSupper, which is plain ViewGroup dispatch, so the frame never
            // moves its header for that gesture.
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
