/*
 * Tests game search. openSearch opens the game tab on the main screen and taps its search icon.
 * The first test checks four hot words, then a typed search whose two results replace the search
 * panel. The second test reaches the same screen through the welfare tab's title-bar search, which
 * appears only after the game tab's start answer. gameTabStarted is shared with the pay page test
 * as the sign that the start answer was handled.
 */
package com.cysavia.huosuapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.search.SearchActivity;
import com.cysavia.huosuapp.ui.welfare.WelfareFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

/** Searching games: from the game tab, hot words, then the words typed. */
public class SearchTest extends StandInTest {

    /**
     * Builds a fresh main screen on every call; the search screen is built by hand from the intent
     * that the icon's tap recorded.
     */
    private SearchActivity openSearch() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // The game tab's views are added after its content loads, so iv_search can be missing
        // right after the tap.
        assertTrue(waitFor(() -> main.findViewById(R.id.iv_search) != null));
        main.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /** The game tab shows its pages once the server's start answer (with isreal) came. */
    static boolean gameTabStarted(Activity main) {
        // Two pages in tab_game mean the start answer has been handled; a tab layout not yet
        // present counts as not started rather than failing.
        SlidingTabLayout pages = main.findViewById(R.id.tab_game);
        return pages != null && pages.getTabCount() == 2;
    }

    /**
     * Returns the welfare fragment among the main screen's fragments, or null while it has not
     * been added, so callers check for null while waiting.
     */
    private static Fragment welfareTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WelfareFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Gives the list an exact 720 by 2000 size and lays it out so its rows exist as children.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    @Test
    public void gameTabSearchShowsHotWordsThenResults() throws Exception {
        startServer();
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.rcy_game_hot);
        assertTrue(waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4));
        assertEquals("Dragon Road", ((TextView) laidOut(search, R.id.rcy_game_hot).getChildAt(1)
                .findViewById(R.id.tv_game_name)).getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("Star");
        search.findViewById(R.id.tv_search_start).performClick();
        // Results are shown by making ll_searchResult visible, so this wait ends once the answer
        // has been handled.
        assertTrue(waitFor(() -> search.findViewById(R.id.ll_searchResult).getVisibility() == View.VISIBLE));
        // Typed words go out as the keyword parameter.
        assertEquals("Star", server.getRequests("search_game").get(0).params.get("keyword"));
        RecyclerView results = search.findViewById(R.id.rcy_game);
        assertEquals(2, results.getAdapter().getItemCount());
        TextView row = laidOut(search, R.id.rcy_game).getChildAt(1).findViewById(R.id.tv_game_name);
        assertEquals("Star Miner", row.getText().toString());
        // The search panel with the hot words is hidden while results show.
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchUI).getVisibility());
    }

    /**
     * The welfare tab's title-bar search (shown once the game tab's start answer says isreal) opens
     * the same screen; empty words are not sent; no match says so.
     */
    @Test
    public void welfareTitleBarSearchRefusesEmptyWordsAndReportsNoMatch() throws Exception {
        // The search answers with code 404, which the screen reports as no match.
        startServer(dataWith("search_game.json", "{\"code\":404,\"msg\":\"none\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        tabs.getChildAt(1).performClick();
        // The title-bar search appears only after the start answer, so the game tab must start
        // first.
        assertTrue(waitFor(() -> gameTabStarted(main)));
        tabs.getChildAt(3).performClick();
        // The fragment, its view and the search view appear one after another, and each is checked
        // for null.
        assertTrue(waitFor(() -> welfareTab(main) != null && welfareTab(main).getView() != null
                && welfareTab(main).getView().findViewById(R.id.rv_search) != null));
        View titleSearch = welfareTab(main).getView().findViewById(R.id.rv_search);
        assertTrue(waitFor(titleSearch::isShown));
        titleSearch.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        search.findViewById(R.id.tv_search_start).performClick();
        // Blank words, here two spaces, are refused with a toast; the request count below shows
        // nothing was sent.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("Nothing");
        search.findViewById(R.id.tv_search_start).performClick();
        assertTrue(waitFor(() -> "没有找到相关游戏".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one request: the blank try sent nothing, only "Nothing" did.
        assertEquals(1, server.getRequests("search_game").size());
        // A no-match answer leaves the result list empty.
        assertEquals(0, search.<RecyclerView>findViewById(R.id.rcy_game).getAdapter().getItemCount());
    }
}
