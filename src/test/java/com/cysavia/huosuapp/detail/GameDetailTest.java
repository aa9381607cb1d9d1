/*
 * Robolectric tests that drive GameDetailActivity against a StandInServer started by each test,
 * checking both what the screen shows and which requests the server records. Each test starts the
 * server, opens the detail screen, then calls waitFor to run the main looper until the awaited
 * text, adapter or toast appears, because answers arrive off the main thread. Pages of the
 * ViewPager are switched by clicking the parent of a SlidingTabLayout title, and page contents are
 * read through pageText. The failure cases replace the sample data so that one endpoint answers
 * with status 500.
 */
package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The game detail screen: loaded by id, its header and pages, sharing the game. */
public class GameDetailTest extends DetailStandInTest {

    /**
     * Opens the detail screen the way a user does, from a row of the main list, and checks that
     * the row's game id is the one asked for.
     */
    @Test
    public void cloudRowOpensDetailLoadedById() throws Exception {
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        // A row is clicked only once the main list's adapter holds exactly the two rows of the
        // sample data; changing that data changes this wait.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        layout(list);
        list.getChildAt(0).performClick();

        // Under Robolectric the click starts nothing by itself; the started Intent is taken from
        // the shadow and used to build the detail screen, so the extras the row set reach it
        // unchanged.
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, opened).setup().get();
        final TextView name = detail.findViewById(R.id.tv_game_name);
        assertTrue(waitFor(() -> "Stand-in Heroes".equals(name.getText().toString())));
        // The first url_game_detail request carries gameid 101, the clicked row's id, not the 1
        // the other tests open.
        assertEquals("101", server.getRequests("url_game_detail").get(0).params.get("gameid"));
        assertEquals("12345次下载", text(detail, R.id.tv_download_count));
        assertEquals("1.2M", text(detail, R.id.tv_size));
        assertEquals("A role playing game served by the stand-in server; its apk is a few bytes.",
                text(detail, R.id.expandable_text));
        assertEquals("1万+", text(detail, R.id.tv_down));
    }

    @Test
    public void pagesShowArticlesGiftsOpeningsAndTrades() throws Exception {
        startServer();
        GameDetailActivity detail = openDetail();
        ViewPager pager = detail.findViewById(R.id.detail_pager);
        SlidingTabLayout tabs = detail.findViewById(R.id.tab_detail);
        // The comment tab's title carries the comment count, which is 0 in the sample data.
        assertEquals("评论(0)", tabs.getTitleView(0).getText().toString());
        // No comments: the screen opens on the first page with content, the articles.
        assertEquals(1, pager.getCurrentItem());
        // pageText stays null until the article page's views exist, so this wait covers that page
        // being built and filled.
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_infor_title) != null));
        assertEquals("Opening event", pageText(pager, R.id.tv_infor_title));

        ((View) tabs.getTitleView(2).getParent()).performClick();
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_gift_name) != null));
        assertEquals("Starter pack", pageText(pager, R.id.tv_gift_name));
        // The opening time is read straight after the gift name, with no tab click of its own.
        assertEquals("2030-01-01 10:00", pageText(pager, R.id.tv_open_start_time));

        ((View) tabs.getTitleView(3).getParent()).performClick();
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_business_desc) != null));
        assertEquals("Level 50 account", pageText(pager, R.id.tv_business_desc));
    }

    /** A detail screen that the system recreates, as on a rotation, shows its pages again. */
    @Test
    public void recreatedDetailShowsItsPagesAgain() throws Exception {
        startServer();
        // The controller is kept, not just its activity, so that the same screen can be recreated
        // later in the test.
        ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameId", "1")).setup();
        ViewPager shown = controller.get().findViewById(R.id.detail_pager);
        // Tabs are clicked only after the adapter exists; serverErrorLeavesDetailEmpty shows that
        // it stays null while no detail answer has arrived.
        assertTrue(waitFor(() -> shown.getAdapter() != null));
        // The trade page is shown before recreation so that the old screen has moved away from its
        // first page.
        showPage(controller.get(), 3);
        assertTrue(waitFor(() -> pageText(shown, R.id.tv_business_desc) != null));

        // recreate() rebuilds the activity from its saved state, so the pager is looked up again
        // on the new activity instead of reusing shown.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.detail_pager);
        // The articles are awaited first because, with no comments, they are the page the new
        // screen shows on opening.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pageText(pager, R.id.tv_infor_title) != null));
        assertEquals("Opening event", pageText(pager, R.id.tv_infor_title));
        showPage(controller.get(), 2);
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_gift_name) != null));
        assertEquals("Starter pack", pageText(pager, R.id.tv_gift_name));
        showPage(controller.get(), 3);
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_business_desc) != null));
        assertEquals("Level 50 account", pageText(pager, R.id.tv_business_desc));
    }

    /**
     * The title's parent is clicked rather than the title TextView itself, the same way every tab
     * switch in this class is made.
     */
    private static void showPage(Activity detail, int page) {
        SlidingTabLayout tabs = detail.findViewById(R.id.tab_detail);
        ((View) tabs.getTitleView(page).getParent()).performClick();
    }

    @Test
    public void detailWithOnlyTradesOpensOnTradePage() throws Exception {
        // The sample detail answer is edited as text, taking the article and gift counts from 1 to
        // 0 so that only trades have content; the search strings must match the JSON exactly,
        // spaces included, or replace changes nothing and the page index assertion fails.
        String json = new String(Files.readAllBytes(new File("stubs/data/url_game_detail.json").toPath()), "UTF-8")
                .replace("\"game_article\":{\"count\":1", "\"game_article\":{\"count\":0")
                .replace("\"game_gift\":{\"count\":1", "\"game_gift\":{\"count\":0");
        startServerWith("url_game_detail.json", json);
        GameDetailActivity detail = openDetail();

        // Comments (0), articles and gifts are all empty, so the screen opens on index 3, the
        // trade page.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.detail_pager)).getCurrentItem());
    }

    @Test
    public void serverErrorLeavesDetailEmpty() throws Exception {
        // Only the detail request fails; every other endpoint still answers from the sample data.
        startServerWith("status.properties", "url_game_detail=500\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gameId", "1");
        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        // The toast is the sign that the failed answer has been handled, so the checks below run
        // after it.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && "服务器忙".equals(ShadowToast.getTextOfLatestToast())));

        // No adapter and an empty game name: nothing from the detail answer was put on the screen.
        assertNull(((ViewPager) detail.findViewById(R.id.detail_pager)).getAdapter());
        assertEquals("", text(detail, R.id.tv_game_name));
    }

    @Test
    public void articleOpensItsNewsPage() throws Exception {
        startServer();
        GameDetailActivity detail = openDetail();
        ViewPager pager = detail.findViewById(R.id.detail_pager);
        // The article title's parent, the article row, takes the click.
        assertTrue(waitFor(() -> pageText(pager, R.id.tv_infor_title) != null));
        ((View) pager.findViewById(R.id.tv_infor_title).getParent()).performClick();

        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The extras are matched as one string against the news path with article id 11, so the
        // check does not depend on the extra's key.
        assertTrue(web.getExtras().toString().contains("news_webdetail_id/11"));
    }

    @Test
    public void shareTellsServerAndReportsPlatformAnswer() throws Exception {
        startServer();
        GameDetailActivity detail = openDetail();
        detail.findViewById(R.id.iv_share).performClick();
        // Tapping share opens a dialog; ShadowDialog hands back the most recent one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView platforms = sheet.findViewById(R.id.gv_share);
        // A GridView in a dialog has no children until measured and laid out; 720 by 400 leaves
        // room for the first item, whose view performItemClick needs.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 720, 400);
        assertEquals("微信好友", ((TextView) platforms.getChildAt(0).findViewById(R.id.tv_share_item)).getText().toString());
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);

        // The game_share request is awaited before the toast is read, and it carries gameid 1, the
        // id of the screen openDetail opened.
        assertTrue(waitFor(() -> !server.getRequests("game_share").isEmpty()));
        assertEquals("1", server.getRequests("game_share").get(0).params.get("gameid"));
        assertEquals("分享失败啊Wechat 不可用：此版本没有分享与第三方登录服务", ShadowToast.getTextOfLatestToast());
        // The sheet is dismissed after a platform is picked even though the platform reported a
        // failure.
        assertFalse(sheet.isShowing());
    }

    /**
     * Picking a share platform while no detail answer has loaded closes the sheet and sends no
     * game_share request.
     */
    @Test
    public void shareBeforeTheDetailHasLoadedSendsNothing() throws Exception {
        startServerWith("status.properties", "url_game_detail=500\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gameId", "1");
        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        // Only a toast is awaited here, which is enough to know that the failed detail answer has
        // been handled before share is tapped.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));

        detail.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView platforms = sheet.findViewById(R.id.gv_share);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 720, 400);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        assertFalse(sheet.isShowing());
        // Checked straight after the click with no wait, so this only holds because no request was
        // started at all.
        assertTrue(server.getRequests("game_share").isEmpty());
    }

    /**
     * Reads a view's text from the whole activity; the id must name a TextView that is present, or
     * the cast or the call fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A text of the pages; each id here is on one page only. */
    private static String pageText(ViewPager pager, int id) {
        // findViewById on the pager searches only the pages it has created so far; null means the
        // page is not built yet, which the waitFor conditions above rely on.
        View view = pager.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
