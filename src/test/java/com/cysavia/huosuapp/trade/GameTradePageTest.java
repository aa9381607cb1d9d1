/*
 * Tests the trading page in a game's detail screen. The detail is built for game 1, and the pager
 * moves to page 3 once its adapter exists. The single listing shows its price, and tapping it
 * opens the trading detail with listing id 31. stepUntil from TradeTestBase is asserted true for
 * each wait.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.BusinessDetailActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A game's trading page (DetailBusinessFragment) in its detail screen. */
public class GameTradePageTest extends TradeTestBase {

    @Test
    public void gameDetailTradePageListsListingsThatOpenTheirDetail() throws Exception {
        startServer();
        Intent intent = new Intent().putExtra("gameId", "1");
        Activity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        ViewPager pager = game.findViewById(R.id.detail_pager);
        assertTrue(stepUntil(() -> pager.getAdapter() != null));
        // Page 3 is the trading page; false skips the smooth scroll.
        pager.setCurrentItem(3, false);
        assertTrue(stepUntil(() -> {
            // The list belongs to a page that may not exist yet, so it is looked up again on every
            // step and may be null.
            RecyclerView list = game.findViewById(R.id.recyclerView_in);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }));
        RecyclerView list = game.findViewById(R.id.recyclerView_in);
        // Lays out the list so row 0 exists as a child before it is read.
        layout(list, 800);
        assertEquals("￥88", ((TextView) list.getChildAt(0).findViewById(R.id.tv_business_price)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The listing id is passed as the string extra bId.
        assertEquals("31", detail.getStringExtra("bId"));
    }
}
