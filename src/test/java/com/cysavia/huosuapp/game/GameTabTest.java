/*
 * Walks the game tab of MainActivity against StandInServer. Opening the tab sends url_openapp, and
 * its answer stores the app type on the application and builds a category page and a rank page.
 * Each page then loads its own rows through its own request. The tests check the recorded request
 * parameters, the row views each page builds, and what is kept between openings: a reopened tab
 * reuses the stored answer and adds a discount page instead of asking again. Waiting goes through
 * stepUntil.
 */
package com.cysavia.huosuapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.game.GameListNewFragment;
import com.cysavia.huosuapp.ui.game.RankFragment;
import com.cysavia.huosuapp.ui.game.RankListFragment;
import com.cysavia.huosuapp.ui.game.SaleFragment;
import com.cysavia.huosuapp.view.ClassifyBtGameItem;
import com.cysavia.huosuapp.view.ClassifyCommonGameItem;
import com.cysavia.huosuapp.view.GridRankFirstGameItem;
import com.cysavia.huosuapp.view.GridRankTopGameItem;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/** The game tab of MainActivity and its pages, against the stand-in server. */
public class GameTabTest extends GameStandInTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gameTabSendsOpenAppThenShowsCategoryAndRankPages() throws Exception {
        startServer();
        MainActivity activity = openGameTab();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_game);
        assertTrue(stepUntil(() -> tabs.getTabCount() == 2));

        // verid and device_id are the fields the open-app request must carry.
        Map<String, String> sent = server.getRequests("url_openapp").get(0).params;
        assertEquals("1.0", sent.get("verid"));
        assertNotNull(sent.get("device_id"));
        assertEquals("分类", tabs.getTitleView(0).getText().toString());
        assertEquals("榜单", tabs.getTitleView(1).getText().toString());
        // The answer's type is stored on the application, where a later opening reads it.
        assertEquals("pc", app().getType());
    }

    @Test
    public void categoryPageListsTheGamesOfTheChosenCategory() throws Exception {
        startServer();
        MainActivity activity = openGameTab();
        // Three children: the horizontal strip of top games at position 0, then two game rows.
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));
        RecyclerView list = list(activity, GameListNewFragment.class);
        assertEquals("hot", server.getRequests("classifygame_list").get(0).params.get("en"));
        assertEquals("20", server.getRequests("classifygame_list").get(0).params.get("offset"));
        // Position 0 is a HorizontalScrollView whose first child holds the top games; the first of
        // those is read here.
        View top = ((ViewGroup) ((HorizontalScrollView) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("Stand-in Top", text(top, R.id.tv_game_name));

        // Child 1 of the vertical tab strip's container is the second category, bt.
        VerticalTabLayout categories = fragment(activity, GameListNewFragment.class).getView().findViewById(R.id.tablayout);
        ((ViewGroup) categories.getChildAt(0)).getChildAt(1).performClick();
        // The row class is part of the condition because the count is 3 both before and after the
        // switch; ClassifyBtGameItem marks the bt rows.
        assertTrue(stepUntil(() -> list.getChildCount() == 3 && list.getChildAt(1) instanceof ClassifyBtGameItem));
        assertEquals("bt", server.getRequests("classifygame_list").get(1).params.get("en"));
        assertEquals("Stand-in Racer", text(list.getChildAt(2), R.id.tv_game_name));
    }

    @Test
    public void gameRowShowsNameIconTagsAndDownloadButton() throws Exception {
        startServer();
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));
        View row = list(activity, GameListNewFragment.class).getChildAt(1);

        assertTrue(row instanceof ClassifyCommonGameItem);
        assertEquals("Stand-in Heroes", text(row, R.id.tv_game_name));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_game_icon)).getDrawable());
        TagFlowLayout tags = row.findViewById(R.id.id_flowlayout);
        assertEquals("Hot", ((TextView) tags.getChildAt(0)).getText().toString());
        // The label comes from the game's rate; the rebind test below shows rate 1 hiding it.
        assertEquals("8.0折", text(row, R.id.tv_rate));
        assertEquals("下载", text(row, R.id.btn_download));
    }

    @Test
    public void reboundCategoryRowDropsTheOldTagsAndShowsTheRebate() throws Exception {
        startServer();
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));
        ClassifyCommonGameItem row = (ClassifyCommonGameItem) list(activity, GameListNewFragment.class).getChildAt(1);
        // A game with no tags at its full price: no tags and no rate label.
        GameBean game = new GameBean();
        game.setGameid("2");
        game.setBenefit_type("1");
        game.setRate("1");
        // Rebinding the same row must clear what the earlier bind set, as a recycled row would
        // need.
        row.setGameBean(game);
        // assertNotEquals accepts either GONE or INVISIBLE for the empty tags.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.id_flowlayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_rate).getVisibility());
        // Then a game with a rebate: its label shows again.
        game.setBenefit_type("2");
        game.setRate("0.1");
        row.setGameBean(game);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_rate).getVisibility());
        // Under benefit_type 2, rate 0.1 shows as 1.0%, ten times the rate.
        assertEquals("返1.0%", text(row, R.id.tv_rate));
    }

    @Test
    public void rankPageListsHotGamesThenNewGames() throws Exception {
        startServer();
        MainActivity activity = openGameTab();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_game);
        // The click below goes to the title's parent, the tab view that takes clicks.
        assertTrue(stepUntil(() -> tabs.getTabCount() == 2));
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // Two children: the top grid at 0 and the first-ranked row at 1.
        assertTrue(stepUntil(() -> rows(activity, RankListFragment.class) == 2));

        RecyclerView list = list(activity, RankListFragment.class);
        assertEquals("hot", server.getRequests("rank_list").get(0).params.get("type"));
        assertTrue(list.getChildAt(0) instanceof GridRankTopGameItem);
        assertTrue(list.getChildAt(1) instanceof GridRankFirstGameItem);
        assertEquals("Stand-in Racer", text(list.getChildAt(1), R.id.tv_game_name));
        // The size line joins the category and the size with " | ".
        assertEquals("Racing | 3.4M", text(list.getChildAt(1), R.id.tv_size));
        assertEquals("下载", text(list.getChildAt(1), R.id.btn_download));

        // Child 1 of the rank tab strip's container is the new-games tab.
        CommonTabLayout rankTabs = fragment(activity, RankFragment.class).getView().findViewById(R.id.tab_rank);
        ((ViewGroup) rankTabs.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(stepUntil(() -> server.getRequests("rank_list").size() == 2));
        assertEquals("new", server.getRequests("rank_list").get(1).params.get("type"));
    }

    @Test
    public void reopenedGameTabAddsTheDiscountPageWithoutAskingAgain() throws Exception {
        startServer();
        MainActivity first = openGameTab();
        // Waits until the open-app answer is stored before closing, so the second opening finds
        // it.
        assertTrue(stepUntil(() -> "pc".equals(app().getType())));
        first.finish();
        MainActivity activity = openGameTab();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_game);
        assertTrue(stepUntil(() -> tabs.getTabCount() == 3));
        // Still one open-app request, because the second opening used the stored answer.
        assertEquals(1, server.getRequests("url_openapp").size());
        assertEquals("折扣", tabs.getTitleView(1).getText().toString());

        ((View) tabs.getTitleView(1).getParent()).performClick();
        // Two rows, both games; unlike the category page, there is no top strip at position 0.
        assertTrue(stepUntil(() -> rows(activity, SaleFragment.class) == 2));
        List<StandInServer.Request> asked = server.getRequests("url_game_list");
        assertEquals("zk", asked.get(0).params.get("keynames"));
        assertEquals("2", asked.get(0).params.get("ct"));
        View row = list(activity, SaleFragment.class).getChildAt(0);
        assertEquals("Stand-in Heroes", text(row, R.id.tv_game_name));
        assertEquals("8.0折", text(row, R.id.tv_rate));
        assertEquals("Role | 1.2M", text(row, R.id.tv_size));
        assertEquals("下载", text(row, R.id.btn_download));
    }

    /** The open-app answer is for the whole app: it is kept when it comes after the main screen closed. */
    @Test
    public void openAppAnswerAfterTheMainScreenClosedIsKept() throws Exception {
        startServer();
        // hold keeps the open-app answer back until release, so it arrives only after the screen
        // is gone.
        server.hold("url_openapp");
        // pause, stop and destroy take the screen through its whole end before the answer is let
        // go.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        server.release("url_openapp");

        // isReal reaching 1 shows the answer was stored on the application even with no screen
        // left to take it.
        assertTrue(stepUntil(() -> app().getIsReal() == 1));
        // No pages were built, so the next game tab still builds them.
        assertNull(app().getType());
    }
}
