/*
 * Drives the discover tab (tab 4 of MainActivity): a paged list whose rows are video, game or
 * collection covers. It checks the first page's content, loading page 2 at the end of the list,
 * playing and pausing a row's video, liking it with and without a login, and opening a collection
 * and the video list. openDiscover leaves the list loaded with ten covers and laid out tall, and
 * every test starts there.
 */
package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.ui.CollectActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jzvd.Jzvd;

/** The discover tab: covers of videos, games and collections, paged, with likes. */
public class DiscoverTest extends VideoTest {

    /**
     * Set by openDiscover. activity is kept to read the intents that clicks record.
     */
    private FragmentActivity activity;
    private RecyclerView list;

    private void openDiscover() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = openTab(activity, 4).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        // The list is laid out tall enough to bind rows 0 to 2, which the tests read by child
        // index.
        layout(list, 720, 4000);
    }

    @Test
    public void discoverTabListsCovers() throws Exception {
        openDiscover();
        // The first cover_list_new request asks for page 1.
        assertEquals("1", server.getRequests("cover_list_new").get(0).params.get("page"));
        // Rows 0, 1 and 2 are a video, a game and a collection, in the order the server data gives
        // them.
        View video = list.getChildAt(0);
        assertEquals("Star Fleet: the first ten minutes", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Pilot Lin", ((TextView) video.findViewById(R.id.tv_auth)).getText().toString());
        assertEquals("Dragon Road", ((TextView) list.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("Best of the week", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        openDiscover();
        // The list is laid out again only 600 high, so it can scroll. A scroll of 100000 pixels is
        // clamped to the end and triggers the next page, 10 plus 10 = 20 items.
        layout(list, 720, 600);
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        assertEquals("2", server.getRequests("cover_list_new").get(1).params.get("page"));
    }

    @Test
    public void startButtonPlaysTheRowsVideo() throws Exception {
        openDiscover();
        JZVideoPlayerStandard player = list.getChildAt(0).findViewById(R.id.player);
        // Tapping start makes this row's player the current one and plays 601. A view_num request
        // for the same mi_id follows.
        player.startButton.performClick();
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertEquals(VIDEO_601, player.jzDataSource.getCurrentUrl().toString());
        assertTrue(waitFor(() -> !server.getRequests("view_num").isEmpty()));
        assertEquals("601", server.getRequests("view_num").get(0).params.get("mi_id"));
        // Playback can start only once a surface exists, which showSurface provides.
        showSurface(player, VIDEO_601);
        boolean playing = waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        assertTrue("state " + player.state, playing);
        // A second tap on the same button pauses, and it does so at once, with no server round
        // trip.
        player.startButton.performClick();
        assertEquals(Jzvd.STATE_PAUSE, player.state);
    }

    @Test
    public void likeTurnsTheHeartRed() throws Exception {
        // The like needs a token, so logIn runs before the list is opened.
        logIn();
        openDiscover();
        list.getChildAt(0).findViewById(R.id.ll_like).performClick();
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> "13".equals(likes.getText().toString())));
        assertEquals("601", server.getRequests("mi_like").get(0).params.get("mi_id"));
    }

    @Test
    public void likeWithoutLoginOpensTheLogin() throws Exception {
        openDiscover();
        // With no login the tap starts LoginActivity instead, and mi_like must never be sent.
        list.getChildAt(0).findViewById(R.id.ll_like).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.getRequests("mi_like").isEmpty());
    }

    @Test
    public void collectionCoverOpensCollectActivity() throws Exception {
        openDiscover();
        list.getChildAt(2).findViewById(R.id.rl_back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
        // The collection travels as JSON in the coverbean extra, checked here by its mi_id 603.
        assertTrue(next.getStringExtra("coverbean").contains("\"mi_id\":\"603\""));
    }

    @Test
    public void videoTitleOpensTheVideoListAndBackClosesIt() throws Exception {
        openDiscover();
        // cv_video adds a fragment tagged "acg" that lists videos and plays the first, 601.
        list.getChildAt(0).findViewById(R.id.cv_video).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("acg") != null));
        RecyclerView videos = activity.findViewById(R.id.rv_video_list);
        assertTrue(waitFor(() -> Jzvd.CURRENT_JZVD != null));
        assertEquals(VIDEO_601, Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());
        // Back must remove that fragment again rather than leave the activity.
        activity.onBackPressed();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("acg") == null));
    }
}
