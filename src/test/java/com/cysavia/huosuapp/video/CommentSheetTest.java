/*
 * Opens the comment sheet of the swipe feed (tab 5) by tapping the chat count of its first row,
 * then checks the loaded comments and their nested replies, liking a comment and a reply, posting
 * a new comment, refusing a blank one, and that a re-created activity brings back no empty sheet.
 * The sheet is reached through the static CommentDialog.commentDialog, so every test runs
 * openComments first.
 */
package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.tiktok.view.CommentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The comment sheet of the swipe feed: the comments with their replies, likes and a new comment. */
public class CommentSheetTest extends VideoTest {

    /**
     * Kept so that the rotation test can call recreate() on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private TextView chat;
    private RecyclerView comments;

    /**
     * After this method, chat is the first row's comment counter and comments is the sheet's list,
     * already holding its two top-level comments with at least one row laid out.
     */
    private void openComments() throws Exception {
        startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity activity = controller.get();
        RecyclerView feed = openTab(activity, 5).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> feed.getChildCount() > 0));
        chat = feed.getChildAt(0).findViewById(R.id.chat_tv);
        chat.performClick();
        // The dialog is found through its static field. It also needs a view before
        // getRecyclerView can be called.
        assertTrue(waitFor(() -> CommentDialog.commentDialog != null && CommentDialog.commentDialog.getView() != null));
        comments = CommentDialog.commentDialog.getRecyclerView();
        // Two top-level comments are in the server data. A child count above zero shows that rows
        // were bound, not only counted.
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() == 2 && comments.getChildCount() > 0));
    }

    @Test
    public void commentsShowWithTheirRepliesAndCount() throws Exception {
        openComments();
        // The sheet asks discuss_list for the video of row 0, mi_id 601.
        assertEquals("601", server.getRequests("discuss_list").get(0).params.get("mi_id"));
        View sheet = CommentDialog.commentDialog.getView();
        // The title carries the total of 4, not the 2 top-level rows, so replies are counted too.
        // The feed row's chat counter is then updated to the same 4.
        assertEquals("4条评论", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(waitFor(() -> "4".equals(chat.getText().toString())));
        View first = comments.getChildAt(0);
        assertEquals("Great run!", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Replies are a nested RecyclerView inside each comment row, one reply for the first
        // comment.
        RecyclerView replies = first.findViewById(R.id.sublist);
        assertEquals(1, replies.getAdapter().getItemCount());
    }

    @Test
    public void likingACommentAndAReply() throws Exception {
        openComments();
        View first = comments.getChildAt(0);
        first.findViewById(R.id.ll_like).performClick();
        TextView likes = first.findViewById(R.id.tv_like);
        // The like count goes up to 5 once commit_like answers, and mi_cid names the comment, 901.
        assertTrue(waitFor(() -> "5".equals(likes.getText().toString())));
        assertEquals("901", server.getRequests("commit_like").get(0).params.get("mi_cid"));
        RecyclerView replies = first.findViewById(R.id.sublist);
        // The reply list binds its row later than its parent, so the test waits for that row
        // before tapping it.
        assertTrue(waitFor(() -> replies.getChildCount() == 1));
        View reply = replies.getChildAt(0);
        reply.findViewById(R.id.ll_like).performClick();
        TextView replyLikes = reply.findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> "5".equals(replyLikes.getText().toString())));
        // The reply's like is the second commit_like request, with its own id 911, which shows
        // that replies are liked by their own id.
        assertEquals("911", server.getRequests("commit_like").get(1).params.get("mi_cid"));
    }

    @Test
    public void aNewCommentIsSentAndTheListReloads() throws Exception {
        logIn();
        openComments();
        // ll_discuss opens a separate input dialog over the sheet, so ShadowDialog's latest dialog
        // is that input.
        CommentDialog.commentDialog.getView().findViewById(R.id.ll_discuss).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.dialog_comment_et)).setText("Nice ship");
        reply.findViewById(R.id.dialog_comment_bt).performClick();
        // A second discuss_list request proves the list was reloaded after the post, and the post
        // carries the text typed.
        assertTrue(waitFor(() -> server.getRequests("discuss_list").size() == 2));
        assertEquals("Nice ship", server.getRequests("discuss_post").get(0).params.get("comment"));
        assertEquals("评论成功 K金+5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        logIn();
        openComments();
        CommentDialog.commentDialog.getView().findViewById(R.id.ll_discuss).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.dialog_comment_et)).setText("   ");
        reply.findViewById(R.id.dialog_comment_bt).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests("discuss_post").isEmpty());
    }

    @Test
    public void turningTheScreenWithTheSheetOpenLeavesNoEmptySheet() throws Exception {
        openComments();
        // A turn of the screen re-creates the activity, and with it the fragments it showed.
        controller.recreate();
        // Runs the work posted while the activity was re-created, so the restored fragments are
        // attached before they are inspected.
        ShadowLooper.idleMainLooper();
        // The sheet is a child fragment of a tab, so each tab's child manager is searched, not
        // only the activity's.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                assertFalse(child instanceof CommentDialog);
            }
        }
    }
}
