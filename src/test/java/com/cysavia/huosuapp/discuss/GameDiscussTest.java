/*
 * Robolectric tests of the comment tab on GameDetailActivity for game 1, checking both what the
 * rows show and what the StandInServer records for each request. Each test opens the screen
 * through openComments, which stores the ActivityController, the activity and the comment
 * RecyclerView in fields; the row, replies, scroll and dialog helpers then read those fields, so
 * they work only after showComments has run. Tests that post go through the real login screen
 * first, because tapping the comment button while logged out opens LoginActivity. After each test
 * the looper is drained and the screen destroyed.
 */
package com.cysavia.huosuapp.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.flyco.tablayout.SlidingTabLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A game's discussion: the comment tab of the game's detail screen, posting a comment with stars,
 * replying, reading replies and liking, against the stand-in server.
 */
public class GameDiscussTest extends StandInTest {

    /**
     * Set by openComments and kept so that recreate() and the teardown act on the same screen;
     * stays null in a test that never opens it.
     */
    private ActivityController<GameDetailActivity> controller;
    private GameDetailActivity detail;
    /**
     * The comment list found inside the NestedScrollView by showComments; after recreate() it
     * belongs to the old screen until showComments runs again.
     */
    private RecyclerView list;

    /**
     * Runs what is due on the main looper, among it ButterKnife's re-enabling of clicks after a
     * click, which would otherwise be dropped with the looper and ignore the next tests' clicks.
     */
    @After
    public void runDueTasks() throws Exception {
        // A condition that is already true makes waitFor run the looper once, moving its clock on
        // by 20 ms.
        waitFor(() -> true);
        // The comment tab and rows leave the event bus when the screen goes, as in the app.
        if (controller != null) {
            // Stopping and destroying in lifecycle order is what lets the tab and rows leave the
            // event bus before StandInTest drops it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void commentTabListsTheGamesCommentsPageByPage() throws Exception {
        startServer();
        openComments();

        // Comments are paged from page 1 with offset 10, unlike replies, which
        // expandingRepliesReadsTheNextPage shows start at page 0 with offset 5.
        StandInServer.Request first = server.getRequests("game_discuss_list").get(0);
        assertEquals("1", first.params.get("gameid"));
        assertEquals("1", first.params.get("page"));
        assertEquals("10", first.params.get("offset"));
        assertEquals("Fun to play", text(row(0), R.id.tv_content));
        MaterialRatingBar stars = row(0).findViewById(R.id.library_tinted_normal_ratingbar);
        assertEquals(4f, stars.getRating(), 0f);
        assertEquals(View.GONE, row(1).findViewById(R.id.ll_mr).getVisibility());

        // The next page is asked for by scrolling the outer NestedScrollView to its end, since the
        // RecyclerView sits inside it.
        scrollToBottom();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("2", server.getRequests("game_discuss_list").get(1).params.get("page"));
        // 4 comments held of the 3 the server counts: no more pages.
        scrollToBottom();
        // waitFor with a condition that never holds runs all 500 rounds, about ten seconds,
        // leaving time for any extra request to show up.
        waitFor(() -> false);
        assertEquals(2, server.getRequests("game_discuss_list").size());
    }

    /** A comment tab that the system recreates, as on a rotation, lists the comments again. */
    @Test
    public void recreatedCommentTabListsTheCommentsAgain() throws Exception {
        startServer();
        openComments();

        // The recreated screen has a new list, so showComments looks up the activity and the list
        // again before a row is read.
        controller.recreate();
        showComments();
        assertEquals("Fun to play", text(row(0), R.id.tv_content));
    }

    @Test
    public void postingACommentWithStarsStartsTheListOver() throws Exception {
        startServer();
        openComments();
        logInFromComments();

        Dialog dialog = openCommentDialog();
        // The dialog's game_is_discuss_post answer can set and lock the stars (see
        // commentRulesBeforeSending), so the rating is set only after that request has gone out.
        assertTrue(waitFor(() -> !server.getRequests("game_is_discuss_post").isEmpty()));
        ((MaterialRatingBar) dialog.findViewById(R.id.library_tinted_normal_ratingbar)).setRating(4f);
        send(dialog, "Great game");

        // A successful post reloads the list, which is the second game_discuss_list request.
        assertTrue(waitFor(() -> server.getRequests("game_discuss_list").size() == 2));
        StandInServer.Request post = server.getRequests("game_discuss_post").get(0);
        assertEquals("1", post.params.get("gameid"));
        // A rating of 4 on the bar is sent as star 8.0, twice the bar's value, written as a float.
        assertEquals("8.0", post.params.get("star"));
        assertEquals("Great game", post.params.get("comment"));
        // The hs-token header carries the token from the login made through LoginActivity.
        assertEquals("standin-token", post.headers.get("hs-token"));
        assertEquals("评论成功 K金+5", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The reload asks for page 1 again rather than going on to page 2.
        assertEquals("1", server.getRequests("game_discuss_list").get(1).params.get("page"));
    }

    @Test
    public void replyingToACommentPutsTheReplyFirst() throws Exception {
        startServer();
        openComments();
        logInFromComments();

        // Tapping a comment's text opens the reply dialog, whose hint names that comment's author,
        // Mara.
        row(0).findViewById(R.id.tv_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("回复 Mara 的评论:", ((EditText) dialog.findViewById(R.id.dialog_comment_et)).getHint().toString());
        send(dialog, "Thanks");

        // Both the recorded post and the closed dialog are awaited before the reply list is read.
        assertTrue(waitFor(() -> !server.getRequests("game_discuss_post").isEmpty() && !dialog.isShowing()));
        StandInServer.Request post = server.getRequests("game_discuss_post").get(0);
        assertEquals("1", post.params.get("gameid"));
        // pid 701 ties the reply to row 0's comment, the same id the sub-list and like requests
        // carry.
        assertEquals("701", post.params.get("pid"));
        RecyclerView replies = replies(0);
        // Row 0 showed one reply before; the posted reply is put first, making two, without
        // reloading the comment list.
        assertEquals(2, replies.getAdapter().getItemCount());
        assertTrue(text(replies.getChildAt(0), R.id.tv_content).contains("Thanks"));
    }

    @Test
    public void expandingRepliesReadsTheNextPage() throws Exception {
        startServer();
        openComments();
        assertEquals("展开1条回复", text(row(0), R.id.tv_sub));

        row(0).findViewById(R.id.tv_sub).performClick();
        // The reply from the answer is added after the one already shown, so it sits at position
        // 1.
        assertTrue(waitFor(() -> replies(0).getAdapter().getItemCount() == 2));

        StandInServer.Request asked = server.getRequests("game_discuss_sub_list").get(0);
        assertEquals("701", asked.params.get("id"));
        // Replies are paged from page 0, five at a time.
        assertEquals("0", asked.params.get("page"));
        assertEquals("5", asked.params.get("offset"));
        assertTrue(text(replies(0).getChildAt(1), R.id.tv_content).contains("Me too"));
        // The expand label is hidden after this expansion.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_sub).getVisibility());
    }

    @Test
    public void likingACommentAndAReplyShowsTheServersCount() throws Exception {
        startServer();
        openComments();

        row(0).findViewById(R.id.ll_like).performClick();
        // The shown like count is the server's answer, 4, so the wait ends only once that answer
        // has been applied.
        assertTrue(waitFor(() -> "4".equals(text(row(0), R.id.tv_like))));
        assertEquals("701", server.getRequests("game_commit_like").get(0).params.get("pid"));

        View reply = replies(0).getChildAt(0);
        reply.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> "4".equals(text(reply, R.id.tv_like))));
        // Liking a reply sends its own id, 711, as pid to the same game_commit_like endpoint as
        // comments.
        assertEquals("711", server.getRequests("game_commit_like").get(1).params.get("pid"));
    }

    /** Replies shown after expanding or replying are still the game's: their likes go to it. */
    @Test
    public void repliesAddedLaterLikeAsTheGamesReplies() throws Exception {
        startServer();
        openComments();
        row(0).findViewById(R.id.tv_sub).performClick();
        assertTrue(waitFor(() -> replies(0).getAdapter().getItemCount() == 2));

        // Reply 712 only appears after expanding; liking it must still go to game_commit_like.
        replies(0).getChildAt(1).findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> server.getRequests("game_commit_like").size() == 1));
        assertEquals("712", server.getRequests("game_commit_like").get(0).params.get("pid"));
        // Nothing is sent to the commit_like endpoint, so the added reply did not fall back to it.
        assertTrue(server.getRequests("commit_like").isEmpty());
    }

    /** A post starts the list over at page 1, so the next page asked is page 2. */
    @Test
    public void afterAPostTheNextPageIsTwo() throws Exception {
        startServer();
        openComments();
        logInFromComments();
        // No stars are set before this post.
        send(openCommentDialog(), "Great game");
        assertTrue(waitFor(() -> server.getRequests("game_discuss_list").size() == 2
                && list.getAdapter().getItemCount() == 2));
        // the list held two rows before the reload too: let the reload's answer arrive
        Thread.sleep(300);
        // Runs what the reload's answer queued on the looper before scrolling.
        waitFor(() -> true);

        scrollToBottom();
        assertTrue(waitFor(() -> server.getRequests("game_discuss_list").size() == 3));
        // The first page asked after the reload is page 2, because the post reset the page count
        // to 1.
        assertEquals("2", server.getRequests("game_discuss_list").get(2).params.get("page"));
    }

    @Test
    public void commentRulesBeforeSending() throws Exception {
        // The is-discuss answer gives star_cnt 6, which the dialog shows as 3 locked stars: half
        // the server's number, the opposite of the doubling seen when posting.
        startServer(dataWith("game_is_discuss_post.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"star_cnt\":\"6\"}}"));
        openComments();

        // Logged out: the login screen opens instead of the dialog.
        detail.findViewById(R.id.ll_discuss).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Runs the looper so that ButterKnife accepts the next click, the one logInFromComments
        // makes.
        waitFor(() -> true);
        logInFromComments();

        // Already rated: the stars show the rating, locked, and no star is sent.
        Dialog dialog = openCommentDialog();
        MaterialRatingBar stars = dialog.findViewById(R.id.library_tinted_normal_ratingbar);
        // isIndicator turns true only once the is-discuss answer has been applied, so the rating
        // is read after it.
        assertTrue(waitFor(stars::isIndicator));
        assertEquals(3f, stars.getRating(), 0f);
        // A blank comment is not sent.
        send(dialog, "   ");
        // The blank text is refused with a toast.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        send(dialog, "Again");
        assertTrue(waitFor(() -> !server.getRequests("game_discuss_post").isEmpty()));
        // With the stars locked the post carries no star parameter at all, not an empty one.
        assertEquals(null, server.getRequests("game_discuss_post").get(0).params.get("star"));
    }

    @Test
    public void failedPostKeepsTheDialogAndItsText() throws Exception {
        // Only game_discuss_post fails; listing and login still get the sample answers.
        startServer(dataWith("status.properties", "game_discuss_post=500\n"));
        openComments();
        logInFromComments();

        Dialog dialog = openCommentDialog();
        send(dialog, "Great game");
        // showedToast looks through every toast shown so far, not only the latest.
        assertTrue(waitFor(() -> ShadowToast.showedToast("服务器忙")));

        assertTrue(dialog.isShowing());
        assertEquals("Great game", ((EditText) dialog.findViewById(R.id.dialog_comment_et)).getText().toString());
        // The failed post leaves the list as it was: the first request is the only list request.
        assertEquals(1, server.getRequests("game_discuss_list").size());
    }

    /** Opens game 1's detail screen and its comment tab, laid out. */
    private void openComments() throws Exception {
        // The controller is kept in a field for recreate() and the teardown.
        controller = Robolectric.buildActivity(GameDetailActivity.class, new Intent().putExtra("gameId", "1")).setup();
        showComments();
    }

    /** Opens the comment tab of the screen that the controller holds, laid out. */
    private void showComments() throws Exception {
        detail = controller.get();
        SlidingTabLayout tabs = detail.findViewById(R.id.tab_detail);
        // All four tabs are present only once the detail answer has arrived, so the comment tab is
        // clicked after that.
        assertTrue(waitFor(() -> tabs.getTabCount() == 4));
        ((View) tabs.getTitleView(0).getParent()).performClick();
        // The list is searched inside the NestedScrollView, and again on each round, because the
        // comment page may not be built yet when the tab is clicked.
        assertTrue(waitFor(() -> {
            list = detail.findViewById(R.id.nestedScrollView) == null ? null
                    : ((View) detail.findViewById(R.id.nestedScrollView)).findViewById(R.id.recyclerView);
            // Two rows is the first page of the sample data.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }));
        layoutList();
    }

    private void layoutList() throws Exception {
        // Rows are read only when no layout is pending, since findViewByPosition reads the views
        // of the last layout pass.
        waitFor(() -> !list.isLayoutRequested());
    }

    private void scrollToBottom() throws Exception {
        layoutList();
        NestedScrollView scroll = detail.findViewById(R.id.nestedScrollView);
        // The farthest scroll offset is the content height minus the viewport height; for content
        // 3000 and viewport 1000 it scrolls to 2000.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    /** Taps 写评论 while logged out and logs in on the login screen it opens. */
    private void logInFromComments() throws Exception {
        // While logged out, the comment button starts LoginActivity; that Intent is built into a
        // real login screen, filled and submitted, and the wait ends when AppLoginControl reports
        // a login.
        detail.findViewById(R.id.ll_discuss).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("player01");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret99");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(AppLoginControl::isLogin));
    }

    private Dialog openCommentDialog() throws Exception {
        // Running the looper first stops a click made just before, such as the login, from making
        // ButterKnife ignore this one.
        waitFor(() -> true);
        detail.findViewById(R.id.ll_discuss).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void send(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(text);
        // Sets the text and taps send without waiting; callers wait on the server, the dialog or a
        // toast.
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
    }

    private View row(int index) throws Exception {
        layoutList();
        // findViewByPosition returns only rows that are laid out, so index must be on screen or
        // the result is null.
        return list.getLayoutManager().findViewByPosition(index);
    }

    private RecyclerView replies(int index) throws Exception {
        // The row's nested reply list, laid out again after lookup so that its children can be
        // read.
        RecyclerView replies = row(index).findViewById(R.id.sublist);
        layoutList();
        return replies;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
