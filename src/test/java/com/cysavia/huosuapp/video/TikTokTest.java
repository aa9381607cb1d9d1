/*
 * Drives the swipe feed (tab 5): one video per screen, played when a page settles and paged from
 * cover_list_new. It checks autoplay and tap-to-pause, that swiping near the end of the first ten
 * loads page 2 and plays what settles, like and follow against the server, and that a failed
 * pull-to-refresh stops its spinner. Swipes are smooth scrolls of one feed height, and the current
 * page is the first fully visible position.
 */
package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.tiktok.view.JzvdStdTikTok;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import cn.jzvd.Jzvd;

/** The swipe video feed: one video a page, played as it settles, paged from the server. */
public class TikTokTest extends VideoTest {

    /**
     * Set by openFeed, which every test calls first.
     */
    private FragmentActivity activity;
    private RecyclerView feed;

    /**
     * Waits for ten items and at least one bound child, so feed.getChildAt(0) is the first video.
     */
    private void openFeed() throws Exception {
        startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = openTab(activity, 5).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 10 && feed.getChildCount() > 0));
    }

    /**
     * This returns -1 (RecyclerView.NO_POSITION) while no item is fully visible, for example in
     * the middle of a scroll.
     */
    private int page() {
        return ((LinearLayoutManager) feed.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** Drags the feed up by one page, as a swipe does, and lets it settle. */
    private void swipe() throws Exception {
        // The page is captured first so the wait can tell when the scroll has landed somewhere
        // new.
        int before = page();
        feed.smoothScrollBy(0, feed.getHeight());
        // The wait result is not asserted here. Callers check page() themselves, which gives a
        // clearer failure.
        waitFor(() -> feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && page() != before);
    }

    /**
     * Sends a down and then an up 50 ms later at the same point (10, 10), with one shared down
     * time, so the view sees a short tap rather than a long press.
     */
    private void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void firstVideoPlaysAndATapPausesIt() throws Exception {
        openFeed();
        View first = feed.getChildAt(0);
        assertEquals("@Pilot Lin", ((TextView) first.findViewById(R.id.name_item)).getText().toString());
        JzvdStdTikTok player = first.findViewById(R.id.video_view);
        // The first video plays without a tap, because it is already the current player once the
        // feed settles.
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertEquals(VIDEO_601, player.jzDataSource.getCurrentUrl().toString());
        showSurface(player, VIDEO_601);
        boolean playing = waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        assertTrue("state " + player.state, playing);
        // A tap on the video area toggles playback: playing to paused, and back to playing again.
        tap(player.textureViewContainer);
        assertTrue(waitFor(() -> player.state == Jzvd.STATE_PAUSE));
        tap(player.textureViewContainer);
        assertTrue(waitFor(() -> player.state == Jzvd.STATE_PLAYING));
    }

    @Test
    public void swipingNearTheEndLoadsAndShowsTheNextPage() throws Exception {
        openFeed();
        // Starts at position 6 so that two swipes reach the point where the next page is asked
        // for.
        feed.scrollToPosition(6);
        waitFor(() -> page() == 6);
        swipe();
        assertEquals(7, page());
        // Reaching position 7 of items 0 to 9 loads nothing: only the first request exists.
        assertTrue(server.getRequests("cover_list_new").size() == 1);
        swipe();
        assertEquals(8, page());
        // Reaching position 8 asks for page 2, and the feed grows to 10 plus 10 = 20 items.
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 20));
        assertEquals("2", server.getRequests("cover_list_new").get(1).params.get("page"));
        swipe();
        swipe();
        // Position 10 is the first item of page 2, and its player must be the current one, so
        // videos loaded later also play as they settle.
        assertEquals(10, page());
        JzvdStdTikTok player = feed.getLayoutManager().findViewByPosition(10).findViewById(R.id.video_view);
        assertSame(player, Jzvd.CURRENT_JZVD);
    }

    @Test
    public void likeAndFollowFollowTheServer() throws Exception {
        logIn();
        openFeed();
        View first = feed.getChildAt(0);
        TextView like = first.findViewById(R.id.like_tv);
        like.performClick();
        assertTrue(waitFor(() -> "13".equals(like.getText().toString())));
        // A liked heart is shown through the view's selected state as well as the count of 13.
        assertTrue(like.isSelected());
        first.findViewById(R.id.isfans_fl).performClick();
        assertTrue(waitFor(() -> first.findViewById(R.id.isfans_fl).getVisibility() == View.GONE));
        // Following hides the follow button. The request names the author's mem_id, 7.
        assertEquals("7", server.getRequests("focus_send").get(0).params.get("mem_id"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        openFeed();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) feed.getParent();
        // With the server gone, the refresh request fails. server is set to null so it is not
        // stopped a second time.
        server.stop();
        server = null;
        // The user pulls the feed down: the spinner turns and the feed asks for page 1 again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a pull does, so the test can see the failure turn it
        // off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(waitFor(() -> !refresh.isRefreshing()));
    }
}
