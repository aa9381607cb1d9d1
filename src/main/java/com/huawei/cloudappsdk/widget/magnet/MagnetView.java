/*
 * Draggable floating button that moves with the finger and then slides to the nearer side edge of
 * its parent. On touch down it records the finger's screen position and its own position. Each
 * move then sets its position to the starting position plus the finger's offset, clamped to the
 * parent, and reports the new bounds. On release, a finger that stayed within the touch slop
 * counts as a click. Release or cancel then animates X to the left or right edge, and the listener
 * gets the final bounds when the slide completes.
 */
package com.huawei.cloudappsdk.widget.magnet;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button that follows the finger and, when let go, slides to the nearer side edge of
 * its parent. The listener gets the new bounds after every move; a tap without a move is a click.
 */
public class MagnetView extends ImageView {
    /**
     * Length of the slide to the edge, in milliseconds.
     */
    private static final long SNAP_DURATION_MS = 200;

    private MagnetViewListener listener;
    /**
     * Screen coordinates of the finger at touch down. Raw values are used because the view moves
     * under the finger, which would shift its local coordinates.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The button's X and Y in its parent at touch down.
     */
    private float downX;
    private float downY;

    public MagnetView(Context context) {
        super(context);
    }

    public void setbg(int resId) {
        setBackgroundResource(resId);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a slide still running, so the drag starts from where the button is now.
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger goes down at raw X 100 with the button at X 20, then moves
                // to raw X 160, so the button is moved to X 80.
                moveTo(downX + event.getRawX() - downRawX, downY + event.getRawY() - downRawY);
                notifyMoved();
                break;
            case MotionEvent.ACTION_UP:
                // The press counts as a click only if the finger ended within the slop on both
                // axes. The button still snaps afterwards.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downRawX) < slop && Math.abs(event.getRawY() - downRawY) < slop) {
                    performClick();
                }
                snapToEdge();
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToEdge();
                break;
            default:
                break;
        }
        // Returns true for every event, so the button keeps getting the whole gesture and nothing
        // passes to views underneath.
        return true;
    }

    /**
     * Moves the button, keeping it inside its parent.
     */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Example: parent 1080 wide and button 120 wide give a maxX of 960. A button wider than
        // its parent is pinned at 0.
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        setX(Math.min(Math.max(x, 0), maxX));
        setY(Math.min(Math.max(y, 0), maxY));
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centerX = getX() + getWidth() / 2f;
        // Example: parent 1080 wide with a 120-wide button at X 500 gives a centre of 560, which
        // is not under 540, so the target is 960. Only X is animated, and Y stays where the drag
        // left it.
        float targetX = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(SNAP_DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // A slide cancelled by a new touch does not run this end action. In that case the
                // listener hears only from the moves that follow.
                notifyMoved();
            }
        }).start();
    }

    private void notifyMoved() {
        if (listener == null) {
            return;
        }
        // The float position is rounded to whole pixels, and the right and bottom edges are left
        // and top plus the current size.
        int left = Math.round(getX());
        int top = Math.round(getY());
        listener.onMagnetEvent(new MagnetEvent(new Rect(left, top, left + getWidth(), top + getHeight())));
    }
}
