/*
 * Base activity for the app's screens: it sets the context fields in onCreate, names each
 * subclass's TAG and throttles repeated taps. Subclasses that override onCreate get mContext and
 * mActivity already set when their own super call returns.
 */
package com.welvivex.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: gives subclasses this screen as mContext and mActivity, a TAG
 * named after the subclass, and a guard against double taps.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * How long delayClick keeps a view disabled, in milliseconds.
     */
    private static final int CLICK_DELAY_MILLIS = 1000;

    /**
     * Shared by all screens; the game list clears it each time it loads a category.
     */
    public static boolean gameListFlag;

    /**
     * Log and preference tag: the simple name of the running subclass.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Both point to this activity once onCreate has started, and are null before that.
     */
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that fragments restored there already find them.
        mContext = this;
        // Both fields hold the same object; the two types only save casts in subclasses.
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Disables the view for a second, so that a second tap on a submit button does not send the
     * same request again while the first is on its way.
     */
    protected void delayClick(final View view) {
        // Disabled at once, so a tap queued right after this one is ignored.
        view.setEnabled(false);
        // Posted to the view's own handler, so re-enabling runs on the UI thread. Example: calls
        // at 0 s and 0.5 s re-enable the view at 1 s, when the first timer fires.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_DELAY_MILLIS);
    }
}
