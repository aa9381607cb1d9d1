/*
 * Holds the points-screen helpers, built on the welfare test base. openPoints taps the welfare
 * tab's second banner tile and starts the points activity from the captured intent. It then waits
 * until red_point has been requested and the balance reads 120. openRow goes through openPoints,
 * so every row test repeats that whole path first. The points field keeps the last opened screen
 * so openRow can read the intent it started.
 */
package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;
import com.cysavia.huosuapp.welfare.WelfareTestBase;

import org.robolectric.Robolectric;

/** The points screen, opened from the welfare tab's points tile, and the screens its rows open. */
public abstract class PointsTestBase extends WelfareTestBase {

    /**
     * Set by openPoints; openRow reads the next started activity from it, so openPoints must run
     * before it.
     */
    protected Activity points;

    protected RecyclerView openPoints() throws Exception {
        Intent intent = tapBannerTile(openWelfareTab(), 1);
        assertEquals(KCoinActivity.class.getName(), intent.getComponent().getClassName());
        points = Robolectric.buildActivity(KCoinActivity.class, intent).setup().get();
        final TextView balance = points.findViewById(R.id.tv_mycoin);
        // Waiting on both the red_point request and the balance keeps later assertions from racing
        // either answer.
        assertTrue(waitFor(() -> !server.getRequests("red_point").isEmpty() && "120".contentEquals(balance.getText())));
        RecyclerView rows = points.findViewById(R.id.recyclerView);
        // Rows exist as RecyclerView children only after layout; getChildAt returns null before
        // that.
        layout(rows);
        return rows;
    }

    /** Taps a row of the points screen (0 shop, 1 sign-in, 2 newcomer, 3 try, 4 recharge) and opens what it starts. */
    protected <T extends Activity> T openRow(int row, Class<T> screen) throws Exception {
        openPoints().getChildAt(row).performClick();
        // Robolectric records started intents instead of starting them, so the intent is taken
        // here and the screen is built from it by hand.
        Intent intent = shadowOf(points).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Casts to TextView, so id must name a TextView inside parent.
     */
    protected static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
