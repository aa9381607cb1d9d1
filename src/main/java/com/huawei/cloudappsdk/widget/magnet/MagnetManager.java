/*
 * Owns a single floating MagnetView and places it on one activity's content view at a time. attach
 * records which activity's content view is the target, and init creates the button. Whichever of
 * the two runs second does the actual add through addToContainer, so the order does not matter.
 * detach takes the button off and forgets the container, but it keeps the view itself for the next
 * activity. The target container is held weakly, while the button is built from the application
 * context, so neither pins an activity.
 */
package com.huawei.cloudappsdk.widget.magnet;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the one floating button and puts it on the content view of the attached activity. The
 * activity is held weakly, so a stopped activity that was not detached is not leaked.
 */
public class MagnetManager {
    private static MagnetManager instance;

    private MagnetView view;
    /**
     * Null before the first attach and after a matching detach; addToContainer then does nothing.
     */
    private WeakReference<FrameLayout> container;
    /**
     * Created once with the manager and returned to every caller.
     */
    private final TouchArea touchArea = new TouchArea();

    private MagnetManager() {
    }

    public static synchronized MagnetManager getInstance() {
        if (instance == null) {
            instance = new MagnetManager();
        }
        return instance;
    }

    /**
     * Makes the activity's content view the parent of the button; the button is added now if it
     * already exists, otherwise by init.
     */
    public void attach(Activity activity) {
        // The cast needs the activity's content view to be a FrameLayout.
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        container = new WeakReference<FrameLayout>(content);
        addToContainer();
    }

    /**
     * Creates the button on first use and adds it to the attached activity.
     */
    public void init(Context context) {
        if (view == null) {
            // The application context keeps the long-lived button from holding the first activity
            // that created it.
            view = new MagnetView(context.getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The button's first place is the left edge, centred vertically, before any drag sets
            // X and Y.
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
        }
        addToContainer();
    }

    /**
     * Removes the button from the activity's content view; it is kept for the next attach.
     */
    public void detach(Activity activity) {
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Removes it only if it currently sits in this activity's content view, so detaching an
        // old activity after a newer attach leaves the button in the new one.
        if (view != null && content != null && view.getParent() == content) {
            content.removeView(view);
        }
        // Likewise clears the target only when it still points at this activity's content view.
        if (container != null && container.get() == content) {
            container = null;
        }
    }

    public MagnetView getView() {
        return view;
    }

    public TouchArea getTouchArea() {
        return touchArea;
    }

    private void addToContainer() {
        FrameLayout content = container == null ? null : container.get();
        // Does nothing when there is no button yet, no live container, or the button is already
        // there, so repeated attach or init calls are harmless.
        if (view == null || content == null || view.getParent() == content) {
            return;
        }
        // A view may have one parent at a time, so it is taken out of a previous activity's
        // content view before being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view);
    }
}
