/*
 * Drives MainActivity and the H5 activities under Robolectric against a server the test starts,
 * checking what the H5 tab, the game detail and the game web view show and which requests they
 * send. Each test clicks a view, then polls with waitFor until the server's recorded requests or
 * an adapter count show that the answer has been handled. layout gives views a fixed 720-wide size
 * so that RecyclerView children exist before they are read. next and logIn take each started
 * intent from the activity's shadow and build the following activity from it, so intents must be
 * consumed in the order they were started. Some tests copy the data folder and rewrite a JSON or
 * status file before startServer, so the server answers differently.
 */
package com.cysavia.huosuapp.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.adapter.H5RcyAdapter;
import com.cysavia.huosuapp.pay.AndroidJSInterfaceForWeb;
import com.cysavia.huosuapp.ui.H5GameDetailActivity;
import com.cysavia.huosuapp.ui.H5WebViewActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.fragment.H5GamesFragment;
import com.cysavia.huosuapp.ui.game.GameListNewFragment;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.view.ClassifyH5GameItem;
import com.cysavia.huosuapp.view.CusConvenientBanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The H5 tab (banner, recommended grid, game list), an H5 game's detail and playing a game in the
 * web view, against the stand-in server.
 */
public class H5GamesTest extends StandInTest {

    /**
     * Runs what is due on the main looper, among it ButterKnife's re-enabling of clicks after a
     * click, which would otherwise be dropped with the looper and ignore the next tests' clicks.
     */
    @After
    public void runDueTasks() throws Exception {
        waitFor(() -> true);
    }

    @Test
    public void h5TabShowsBannerRecommendedGridAndGames() throws Exception {
        // The server is started before setup, so requests made while the activity starts already
        // get answers.
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openH5Tab(activity);

        // openH5Tab has waited for four rows: row 0 is the banner, row 1 the recommended grid, and
        // rows 2 and 3 the games.
        CusConvenientBanner<?> banner = list.getChildAt(0).findViewById(R.id.convenientBanner);
        // Two banners make four pages, because the loop adds a copy at each end, as the
        // banner-click test below relies on.
        assertEquals(4, banner.getViewPager().getAdapter().getCount());
        RecyclerView grid = list.getChildAt(1).findViewById(R.id.gdl_list);
        // The grid is a RecyclerView inside a row, so it needs its own layout before getChildAt
        // returns its items.
        layout(grid);
        assertEquals("Pocket Chess", name(grid.getChildAt(1)));
        assertEquals("Sky Tiles", name(list.getChildAt(2)));
        assertEquals("Tiny Racer", name(list.getChildAt(3)));
        // The first list request asks for page 1 with offset 3, the page size that the paging test
        // counts with.
        assertEquals("1", server.getRequests("url_game_list_h5").get(0).params.get("page"));
        assertEquals("3", server.getRequests("url_game_list_h5").get(0).params.get("offset"));
    }

    @Test
    public void gameRowOpensDetailWithPicturesGiftsAndIntro() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The games tab brings the app's settings (isreal), which let the detail show gifts.
        tab(activity, 1);
        // The detail is opened only once the openapp request has been made, so the settings that
        // decide the gift section are in.
        waitFor(() -> !server.getRequests("url_openapp").isEmpty());
        RecyclerView list = openH5Tab(activity);

        // Row 2 is the first game, Sky Tiles, whose id the detail request must carry.
        list.getChildAt(2).performClick();
        H5GameDetailActivity detail = next(activity, H5GameDetailActivity.class);
        RecyclerView pictures = detail.findViewById(R.id.rcy_game_imgs);
        // The picture adapter is set only once the detail answer is handled, so its presence shows
        // the detail has loaded.
        assertTrue(waitFor(() -> pictures.getAdapter() != null));

        assertEquals("51", server.getRequests("url_game_detail_h5").get(0).params.get("gameid"));
        // Searching from the content root finds the first tv_game_name on the screen, which is the
        // game's title.
        assertEquals("Sky Tiles", name(detail.findViewById(android.R.id.content)));
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals("Match the falling tiles before they reach the top.",
                ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        RecyclerView gifts = detail.findViewById(R.id.rcy_game_gifts);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_gift).getVisibility());
        layout(gifts);
        // The first gift row's button shows the text a not-yet-claimed gift has.
        assertEquals("领取", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_h5gift_get)).getText().toString());
    }

    @Test
    public void openButtonPlaysTheGameAsTheLoggedInUser() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // logIn consumes the user centre intent it causes, so the next started intent below comes
        // from the game click.
        logIn(activity);
        RecyclerView list = openH5Tab(activity);

        RecyclerView grid = list.getChildAt(1).findViewById(R.id.gdl_list);
        layout(grid);
        // Grid item 1 is game 52; the intent carries the play address as given, without the query
        // that the web view adds.
        grid.getChildAt(1).findViewById(R.id.btn_download).performClick();
        assertEquals("https://h5.example.com/play/52",
                shadowOf(activity).getNextStartedActivity().getStringExtra(H5WebViewActivity.URL));
        waitFor(() -> true); // ButterKnife takes the next click once the looper has turned
        // Row 3 is Tiny Racer, game 53, opened this time into a real H5WebViewActivity to check
        // what it loads.
        list.getChildAt(3).findViewById(R.id.btn_download).performClick();
        H5WebViewActivity game = next(activity, H5WebViewActivity.class);

        WebView webView = game.findViewById(R.id.wv_h5game);
        // The web view appends a query to the game's address, so only the prefix and the appid
        // parameter are checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example.com/play/53?"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("appid="));
        // The token from the login answer travels as the hs-token header, not in the URL.
        assertEquals("standin-token", shadowOf(webView).getLastAdditionalHttpHeaders().get("hs-token"));
    }

    /** A game page that asks for the login (huosdk.login) opens again as the user who logs in. */
    @Test
    public void loginAskedByTheGameReopensItAsTheNewUser() throws Exception {
        // The copy keeps the shared stubs/data files unchanged when user_login.json is rewritten
        // below.
        File data = copyOfData();
        startServer(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(activity);
        RecyclerView list = openH5Tab(activity);
        list.getChildAt(2).findViewById(R.id.btn_download).performClick();
        H5WebViewActivity game = next(activity, H5WebViewActivity.class);
        WebView webView = game.findViewById(R.id.wv_h5game);

        // The file is rewritten after startServer, so the test relies on the server reading it
        // when it answers; the next login then yields player02 and second-token.
        Files.write(new File(data, "user_login.json").toPath(), ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_info\":"
                + "{\"username\":\"player02\",\"nickname\":\"Moon\"},\"token\":\"second-token\"}}").getBytes());
        ((AndroidJSInterfaceForWeb) shadowOf(webView).getJavascriptInterface("huosdk")).login();
        // The JavaScript login call starts LoginActivity from the game's activity, which next
        // takes below.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        logInOn(next(game, LoginActivity.class), "player02");

        // After the second login the game reloads with the new token in its header.
        assertTrue(waitFor(() -> "second-token".equals(shadowOf(webView).getLastAdditionalHttpHeaders().get("hs-token"))));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example.com/play/51?"));
    }

    /** The games tab's category list shows an H5 game (one with a gamelogin) as ClassifyH5GameItem. */
    @Test
    public void categoryH5RowPlaysTheGameOnceLoggedIn() throws Exception {
        File data = copyOfData();
        // The single game has a gamelogin address, which makes the category list show it as an H5
        // row.
        Files.write(new File(data, "classifygame_list.json").toPath(), ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"games\":"
                + "{\"count\":1,\"game_list\":[{\"gameid\":\"51\",\"gamename\":\"Sky Tiles\",\"icon\":\"\","
                + "\"gamelogin\":\"https://h5.example.com/play/51\"}]}}}").getBytes());
        startServer(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, 1);
        // categoryList stays null until the page fragment's view exists, so both checks are needed
        // before the count is read.
        assertTrue(waitFor(() -> categoryList(activity) != null && categoryList(activity).getAdapter().getItemCount() == 1));
        RecyclerView list = categoryList(activity);
        layout(list);
        View row = list.getChildAt(0);
        assertTrue(row instanceof ClassifyH5GameItem);
        assertEquals("打开", ((TextView) row.findViewById(R.id.btn_download)).getText().toString());

        row.findViewById(R.id.btn_download).performClick();
        // Logged out, the open button starts LoginActivity; reading the intent here consumes it
        // before logIn starts its own.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn(activity);
        // The row found before logging in is clicked again and now opens the game.
        row.findViewById(R.id.btn_download).performClick();
        H5WebViewActivity game = next(activity, H5WebViewActivity.class);
        assertTrue(shadowOf((WebView) game.findViewById(R.id.wv_h5game)).getLastLoadedUrl().startsWith("https://h5.example.com/play/51?"));
    }

    private static RecyclerView categoryList(MainActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Fragments not yet added are skipped with an empty list, because asking such a
            // fragment for its child manager throws.
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                if (page instanceof GameListNewFragment && page.getView() != null) {
                    return ((GameListNewFragment) page).getRecyclerView();
                }
            }
        }
        // Returns null while the category page or its view is not there yet, which callers poll
        // on.
        return null;
    }

    @Test
    public void loggedOutOpenGoesToLoginNotTheGame() throws Exception {
        startServer();
        // The detail is built straight from an intent carrying only gameId, with no login done.
        H5GameDetailActivity detail = Robolectric.buildActivity(H5GameDetailActivity.class,
                new Intent().putExtra("gameId", "51")).setup().get();
        assertTrue(waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rcy_game_imgs)).getAdapter() != null));

        // The open text is clicked after the detail has loaded, so only the missing login sends
        // the user to LoginActivity.
        detail.findViewById(R.id.tv_open_text).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openBeforeTheDetailHasLoadedStartsNoGame() throws Exception {
        startServer();
        // Being logged in here means an empty intent list at the end comes from the held detail,
        // not from a login screen.
        login();
        // Holding the detail answer keeps the activity in its not-yet-loaded state for the click
        // below.
        server.hold("url_game_detail_h5");
        H5GameDetailActivity detail = Robolectric.buildActivity(H5GameDetailActivity.class,
                new Intent().putExtra("gameId", "51")).setup().get();
        // The click waits until the request has been recorded, so it lands while the answer is
        // still outstanding.
        assertTrue(waitFor(() -> !server.getRequests("url_game_detail_h5").isEmpty()));

        detail.findViewById(R.id.tv_open_text).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void bannerOpensTheGamesDetailOrItsWebPage() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openH5Tab(activity);
        CusConvenientBanner<?> banner = list.getChildAt(0).findViewById(R.id.convenientBanner);
        // The banner is laid out so its pager pages have positions that pageOf can match against
        // the scroll.
        layout(banner);

        // Pages 1 and 2 show the two banners; 0 and 3 are the loop's copies.
        pageOf(banner, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5GameDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first banner points at game 51 and opens its detail screen.
        assertEquals("51", opened.getStringExtra("gameId"));
        pageOf(banner, 2).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The second banner carries a web address and opens it in the plain web view instead.
        assertEquals("https://h5.example.com/week", opened.getStringExtra(WebViewActivity.URL));
    }

    /** A refresh whose banner answer has no data takes the banner row away. */
    @Test
    public void bannerThatGoesAwayLeavesTheOtherRows() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openH5Tab(activity);

        ((H5RcyAdapter) list.getAdapter()).notifyDataChanged(null, H5RcyAdapter.TYPE_BANNER);
        layout(list);
        // Three rows remain: the grid and the two games move up one place each.
        assertEquals(3, list.getChildCount());
        assertEquals("Sky Tiles", name(list.getChildAt(1)));
        assertEquals("Tiny Racer", name(list.getChildAt(2)));
    }

    /**
     * The list answer's count gives the pages, 3 games a page: scrolling to the end asks for the
     * next page while there is one, and for none after the last.
     */
    @Test
    public void scrollingToTheEndAsksTheNextPageUntilTheLast() throws Exception {
        // The shipped list answer has count 2; with 3 games a page that is one page, and 5 makes
        // two.
        String json = new String(Files.readAllBytes(new File("stubs/data/url_game_list_h5.json").toPath()), "UTF-8");
        startServer(dataWith("url_game_list_h5.json", json.replace("\"count\":2", "\"count\":5")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openH5Tab(activity);

        scrollToTheEnd(list);
        // Six rows are the two headers plus two games from each page, since both answers come from
        // the same file.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        assertEquals("2", server.getRequests("url_game_list_h5").get(1).params.get("page"));
        scrollToTheEnd(list);
        // A condition that never holds makes waitFor run until it gives up, leaving time for any
        // further request to arrive.
        waitFor(() -> false);
        // After the last page no third request goes out.
        assertEquals(2, server.getRequests("url_game_list_h5").size());
    }

    private static void scrollToTheEnd(RecyclerView list) {
        // A 300-high viewport is shorter than the rows, so the list can scroll; 5000 goes past the
        // end and the assert confirms it is there.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        list.scrollBy(0, 5000);
        assertTrue(!list.canScrollVertically(1));
    }

    @Test
    public void listErrorShowsMessageAndKeepsTheHeaders() throws Exception {
        File data = copyOfData();
        // The status file makes the server answer the H5 list with code 500.
        Files.write(new File(data, "status.properties").toPath(), "url_game_list_h5=500\n".getBytes());
        startServer(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, 2);
        RecyclerView list = h5List(activity);
        // Two items mean the banner and grid stay after the failed list request.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && list.getAdapter().getItemCount() == 2));

        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameWithoutAddressIsNotLoaded() throws Exception {
        startServer();
        // An empty address is passed to the game screen directly.
        H5WebViewActivity game = Robolectric.buildActivity(H5WebViewActivity.class,
                new Intent().putExtra(H5WebViewActivity.URL, "")).setup().get();

        assertEquals("无效的游戏地址", ShadowToast.getTextOfLatestToast());
        // No URL was ever loaded, so the web view's last loaded URL stays null.
        assertNull(shadowOf((WebView) game.findViewById(R.id.wv_h5game)).getLastLoadedUrl());
    }

    private File copyOfData() throws Exception {
        // Each call makes a fresh folder, so tests that rewrite files do not see each other's
        // changes.
        File data = folder.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        return data;
    }

    private static void tab(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
    }

    /** Clicks the H5 tab and waits for banner, grid and the two games, laid out. */
    static RecyclerView openH5Tab(MainActivity activity) throws Exception {
        // Tab 2 is the H5 tab.
        tab(activity, 2);
        RecyclerView list = h5List(activity);
        // Four items are banner, grid and the two games of the first page.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        layout(list);
        return list;
    }

    static RecyclerView h5List(FragmentActivity activity) throws Exception {
        // h5List polls until the fragment has a view; if it never gets one, the lookup after
        // waitFor fails on null.
        waitFor(() -> h5Fragment(activity) != null);
        return h5Fragment(activity).getRecyclerView();
    }

    private static H5GamesFragment h5Fragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view has a list to return.
            if (fragment instanceof H5GamesFragment && fragment.getView() != null) {
                return (H5GamesFragment) fragment;
            }
        }
        return null;
    }

    /** Logs in through the "我的" button's login screen, as a user does. */
    void logIn(MainActivity activity) throws Exception {
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(6).performClick();
        // The first login uses the account player01.
        logInOn(next(activity, LoginActivity.class), "player01");
        // The login then opens the user centre, once the server's tab answer is in.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // Reading the user centre intent removes it, so callers start from an empty queue.
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    void logInOn(LoginActivity login, String account) throws Exception {
        // Counting earlier logins lets a second login in the same test wait for its own request,
        // not the first one.
        int logins = server.getRequests("user_login").size();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret99");
        login.findViewById(R.id.btn_login).performClick();
        // Both a new login request and the app's logged-in state are needed before the test goes
        // on.
        assertTrue(waitFor(() -> server.getRequests("user_login").size() > logins && AppLoginControl.isLogin()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The type is checked before building, so a wrong screen fails here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View pageOf(CusConvenientBanner<?> banner, int page) {
        // Setting the page without smooth scrolling moves the pager's scroll position at once,
        // which the loop below compares against.
        banner.getViewPager().setCurrentItem(page, false);
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            View child = banner.getViewPager().getChildAt(i);
            // The page on screen is the one the pager has scrolled to.
            if (child.getLeft() == banner.getViewPager().getScrollX()) {
                return child;
            }
        }
        // Thrown when no child sits at the pager's scroll position.
        throw new AssertionError("no page " + page);
    }

    static void layout(View view) {
        // The 2400-high exact size makes room for every row the tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
    }

    static String name(View view) {
        // Reads the tv_game_name text of a row or screen, failing if the view has none.
        return ((TextView) view.findViewById(R.id.tv_game_name)).getText().toString();
    }
}
