/*
 * Base class for menu animations that move the items of an ItemLayout. A subclass's open first
 * calls this open, which makes every item visible and gives it a hardware layer. The subclass then
 * runs one animator per item and calls endAnimation as each one finishes. It adds EndListener to
 * the animator that ends last, so the layers are dropped together. The layout is shared state, and
 * setLayout must come before any open, close or end callback, since each reads layout.getItems().
 */
package com.huawei.cloudappsdk.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.View;

import com.huawei.cloudappsdk.ui.animation.ItemLayout.Item;

/**
 * Opens and closes the items of an ItemLayout from a point. Subclasses run the animations; this
 * class shows the items before they move, hides each one when its closing animation ends and
 * drops the animation layers once the whole set has finished.
 */
public abstract class ItemAnimator {

    /**
     * Read on every call rather than copied, so items added to the layout later are animated too.
     */
    protected ItemLayout layout;

    public void setLayout(ItemLayout layout) {
        this.layout = layout;
    }

    /**
     * Makes every item visible and gives it a hardware layer for the animation. Subclasses call
     * this before starting their animators.
     */
    public void open(Point p) {
        for (Item item : layout.getItems()) {
            item.view.setVisibility(View.VISIBLE);
            item.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public abstract void close(Point p);

    protected abstract void setOpened(boolean opened);

    public abstract boolean getOpened();

    /**
     * Called when the animation of one item ends or is cancelled. A closed item is hidden, so it
     * takes no clicks, and put back at its own place with no rotation for the next opening.
     */
    protected void endAnimation(Item item, Direction direction) {
        // Opening items keep the translation and rotation their animation left them in, so they
        // stay at their open place.
        if (direction == Direction.CLOSING) {
            item.view.setVisibility(View.GONE);
            item.view.setTranslationX(0);
            item.view.setTranslationY(0);
            item.view.setRotation(0);
        }
    }

    /**
     * Added to the animator that ends last; removes the hardware layers set by open.
     */
    protected class EndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Walks the live list at end time, so the layers are removed from whatever items the
            // layout holds then.
            for (Item item : layout.getItems()) {
                item.view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
