/*
 * Base class for the game tab tests. openGameTab builds MainActivity and clicks its second bottom
 * tab. The static finders then locate a page's fragment by class anywhere in the fragment tree,
 * along with its recyclerView. All waiting goes through stepUntil, which drives the main looper
 * one task at a time instead of idling it.
 */
package com.cysavia.huosuapp.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Base of the game tab's tests: opens the tab as a user does and finds its pages and rows. */
abstract class GameStandInTest extends StandInTest {

    /**
     * The pull-to-refresh header scrolls with a runnable that posts itself again at once, so
     * idling the looper for a span never ends once the header has a height: this runs the main
     * looper one task at a time, moving its clock on by a few milliseconds after each.
     */
    protected static boolean stepUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is bounded by wall time, 10 seconds, not looper time, because the looper clock
        // is moved by hand below.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // When nothing is due, a short sleep lets other threads post their answers to the
                // looper.
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
            // Each step moves the clock on 4 ms so that delayed tasks fall due; 250 steps move it
            // 1 second.
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** Opens MainActivity and clicks its game tab; returns once the tab's views are built. */
    protected static MainActivity openGameTab() throws Exception {
        // Child 1 of ll_tabs is the game tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // The result is ignored, because callers wait again for whatever they need.
        stepUntil(() -> activity.findViewById(R.id.tab_game) != null);
        return activity;
    }

    protected static HsApplication app() {
        return (HsApplication) HsApplication.getInstance();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first: each fragment is checked before its child fragments, and the children
     * of fragments not yet added are skipped.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        // Returns null when no fragment of the type exists yet; list and rows turn this into null
        // and -1.
        return null;
    }

    /** The list of the first page of this kind, or null while it is not built. */
    protected static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        Fragment fragment = fragment(activity, page);
        return fragment == null || fragment.getView() == null ? null
                : (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The rows laid out in that list, -1 while it is not built. */
    protected static int rows(FragmentActivity activity, Class<? extends Fragment> page) {
        RecyclerView list = list(activity, page);
        // getChildCount counts laid-out child views, not adapter items.
        return list == null ? -1 : list.getChildCount();
    }
}
