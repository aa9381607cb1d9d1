/*
 * Builds MainActivity under Robolectric, clicks its fourth tab and uses StandInTest's waitFor
 * until the WelfareFragment's list has an adapter with rows or a toast has been shown. It then
 * lays the list out at a fixed size so that its row views exist and can be clicked. openWelfareTab
 * must run first: it sets main, and tapBannerTile clicks a tile in the list it returned and reads
 * the next activity that main started.
 */
package com.cysavia.huosuapp.welfare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.welfare.WelfareFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Opens the welfare tab as a user does; logs in the way the app does, from the user_login answer. */
public abstract class WelfareTestBase extends StandInTest {

    protected MainActivity main;

    /** MainActivity, tab 福利, until its rows are there. */
    protected RecyclerView openWelfareTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
        // The fragment exists only after the tab click, so welfare() gives null until the fragment
        // manager holds it.
        waitFor(() -> welfare() != null && welfare().getRecyclerView() != null);
        final RecyclerView list = welfare().getRecyclerView();
        // A toast also ends the wait, so a load that fails and shows a toast instead of rows does
        // not wait forever for rows.
        waitFor(() -> list.getAdapter() != null
                && (list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null));
        // A RecyclerView makes its row views only during layout, so without this getChildAt(0) in
        // tapBannerTile would give null.
        layout(list);
        return list;
    }

    private WelfareFragment welfare() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WelfareFragment) {
                return (WelfareFragment) fragment;
            }
        }
        return null;
    }

    protected static void layout(View view) {
        // EXACTLY specs force 720 by 4000 px whatever the window is; the large height lets more
        // than the first row be bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** The welfare tab's tile of the banner row: 0 gifts, 1 points. */
    protected Intent tapBannerTile(RecyclerView welfareList, int tile) {
        // Child 0 is the first row on screen, the banner row, only while the list is not scrolled.
        RecyclerView tiles = welfareList.getChildAt(0).findViewById(R.id.option_rcy);
        tiles.getChildAt(tile).performClick();
        // Gives the intent that the click started and takes it off the queue, or null if the tap
        // started no activity.
        return shadowOf(main).getNextStartedActivity();
    }
}
