/*
 * Checks the trade list: its first request from the welfare tile, paging on scroll, searching on
 * Enter, opening a row's detail, and a search sent while a page request is held. Tests step the
 * app with stepUntil until adapter counts or recorded requests match, then read request parameters
 * from server.getRequests("busuness_list") in the order the requests arrived. answersHandled
 * combines the app's running calls with the main looper's idleness, so the second test judges the
 * list only once every answer, the late page included, has been handled.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.BusinessActivity;
import com.cysavia.huosuapp.ui.BusinessDetailActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.welfare.WelfareFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The trading list: reached from the welfare tab's "账号交易" tile, searched with Enter, paged. */
public class TradeListTest extends TradeTestBase {

    private static RecyclerView welfareList(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The first WelfareFragment found is used; null is returned before it exists, which
            // stepUntil polls on.
            if (fragment instanceof WelfareFragment) {
                return ((WelfareFragment) fragment).getRecyclerView();
            }
        }
        return null;
    }

    /** No request of the app is under way and the main looper has handled every answer. */
    private static boolean answersHandled() throws Exception {
        // Asked first: a call ends only after posting its answer to the main looper.
        return appCalls().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Test
    public void welfareTileOpensTradeListWhichSearchesAndPages() throws Exception {
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // Tab 3 is the welfare tab.
        tabs.getChildAt(3).performClick();
        assertTrue(stepUntil(() -> welfareList(main) != null && welfareList(main).getAdapter().getItemCount() > 0));
        RecyclerView welfare = welfareList(main);
        // A 4000-high layout leaves room for the tile row at the top.
        layout(welfare, 4000);
        RecyclerView tiles = welfare.getChildAt(0).findViewById(R.id.option_rcy);
        // Tile 3 is the trade tile.
        tiles.getChildAt(3).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), opened.getComponent().getClassName());

        Activity trade = Robolectric.buildActivity(BusinessActivity.class, opened).setup().get();
        final RecyclerView list = trade.findViewById(R.id.recyclerView);
        assertTrue(stepUntil(() -> list.getAdapter().getItemCount() == 2));
        StandInServer.Request first = server.getRequests("busuness_list").get(0);
        assertEquals("1", first.params.get("page"));
        assertEquals("1", first.params.get("type"));
        // With no search typed, the first request carries no name parameter.
        assertFalse(first.params.containsKey("name"));
        // A 150-high list is shorter than its rows, so the scroll below reaches the end and asks
        // for more.
        layout(list, 150);
        assertEquals("Stand-in Heroes", ((TextView) list.getChildAt(0).findViewById(R.id.tv_business_game_name)).getText().toString());

        // Scrolling to the end asks for page 2 (12 rows at 10 a page).
        list.scrollBy(0, 2000);
        assertTrue(stepUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("2", server.getRequests("busuness_list").get(1).params.get("page"));

        // Typing alone sends nothing; Enter searches from page 1 again.
        EditText search = trade.findViewById(R.id.et_search);
        search.setText("Star");
        // Setting the text alone sent no third request.
        assertEquals(2, server.getRequests("busuness_list").size());
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search restarts from page 1 and replaces the four rows with the two it returns.
        assertTrue(stepUntil(() -> server.getRequests("busuness_list").size() == 3 && list.getAdapter().getItemCount() == 2));
        StandInServer.Request searched = server.getRequests("busuness_list").get(2);
        assertEquals("Star", searched.params.get("name"));
        assertEquals("1", searched.params.get("page"));

        // A taller layout makes sure both rows are laid out before the second is clicked.
        layout(list, 2000);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(trade).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row opens the detail of trade 32.
        assertEquals("32", detail.getStringExtra("bId"));
    }

    @Test
    public void searchWhileTheNextPageLoadsShowsOnlyTheSearchedFirstPage() throws Exception {
        startServer();
        Activity trade = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        final RecyclerView list = trade.findViewById(R.id.recyclerView);
        assertTrue(stepUntil(() -> list.getAdapter().getItemCount() == 2));
        layout(list, 150);
        // Holding the list answer keeps the page 2 request open while the search is typed.
        server.hold("busuness_list");
        list.scrollBy(0, 2000);
        // Waiting for the second request makes sure it is pending before Enter is pressed.
        assertTrue(stepUntil(() -> server.getRequests("busuness_list").size() == 2));

        EditText search = trade.findViewById(R.id.et_search);
        search.setText("Star");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The held page answer is released only after the search has been sent, so it can arrive
        // after it.
        server.release("busuness_list");
        // Waiting for every answer to be handled covers the late page answer as well.
        assertTrue(stepUntil(() -> server.getRequests("busuness_list").size() == 3 && answersHandled()));
        // Two rows mean the late page 2 answer added nothing to the searched first page.
        assertEquals(2, list.getAdapter().getItemCount());
        StandInServer.Request searched = server.getRequests("busuness_list").get(2);
        assertEquals("Star", searched.params.get("name"));
        assertEquals("1", searched.params.get("page"));
    }
}
