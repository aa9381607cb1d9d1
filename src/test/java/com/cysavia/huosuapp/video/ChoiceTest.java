/*
 * Opens ChoiceActivity through ChoiceActivity.start from a MainActivity, using a cover built from
 * JSON. It checks the video, comment list, likes, share and replies against the server started
 * from a data folder. openChoice returns only once the list holds three rows and the like count
 * reads 12, so every test starts from the same loaded state. Row 0 is the comment count, rows 1
 * and 2 are comments, and comment 1 already carries one reply. One test copies the data folder and
 * makes two requests fail, to show that failures leave the thread unchanged.
 */
package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.ChoiceActivity;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chosen-video screen, as a post list opens it (ChoiceActivity.start with type 2). */
public class ChoiceTest extends VideoTest {

    private Activity openChoice() throws Exception {
        // The shared data folder, used by every test but the failure one.
        return openChoice(new File("stubs/data"));
    }

    private Activity openChoice(File data) throws Exception {
        startServer(data);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the fields the screen reads are given. mi_id 601 is the cover's id, which
        // discuss_list, mi_share, discuss_post and commit_like send below.
        CoverListBean.CoverBean cover = new Gson().fromJson(
                "{\"mi_id\":\"601\",\"title\":\"Star Fleet\",\"short_title\":\"Star Fleet\",\"cover_type\":1}",
                CoverListBean.CoverBean.class);
        // start only starts the activity, so its Intent is read back and the screen is built by
        // hand with setup.
        ChoiceActivity.start(main, cover, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity choice = Robolectric.buildActivity(ChoiceActivity.class, intent).setup().get();
        RecyclerView comments = choice.findViewById(R.id.recyclerView);
        TextView likes = choice.findViewById(R.id.ll_bottom).findViewById(R.id.tv_like);
        // The three rows are the count row and two comments. Also waiting for 12 likes means the
        // bottom bar has its data before any test taps it.
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() == 3 && "12".equals(likes.getText().toString())));
        return choice;
    }

    @Test
    public void videoAndCommentsShow() throws Exception {
        Activity choice = openChoice();
        JZVideoPlayerStandard player = choice.findViewById(R.id.player);
        // The player gets VIDEO_501, while the comments were asked for with the cover's id 601.
        assertEquals(VIDEO_501, player.jzDataSource.getCurrentUrl().toString());
        assertEquals("601", server.getRequests("discuss_list").get(0).params.get("mi_id"));
        RecyclerView comments = choice.findViewById(R.id.recyclerView);
        layout(comments, 720, 2000);
        assertEquals("全部评论（2）", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void likeCollectsTheVideo() throws Exception {
        logIn();
        Activity choice = openChoice();
        View bottom = choice.findViewById(R.id.ll_bottom);
        bottom.findViewById(R.id.ll_like).performClick();
        TextView likes = bottom.findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> "13".equals(likes.getText().toString())));
        // The like goes out with the video's id 501, not the cover's 601, and raises the count
        // from 12 to 13.
        assertEquals("501", server.getRequests("mi_like").get(0).params.get("mi_id"));
    }

    @Test
    public void shareReportsTheShareAndTheServiceAnswer() throws Exception {
        Activity choice = openChoice();
        choice.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.gv_share);
        // Clicks the first share target; the item click needs no row view.
        targets.performItemClick(null, 0, 0);
        // Both the recorded request and a toast are waited for before either is read.
        assertTrue(waitFor(() -> !server.getRequests("mi_share").isEmpty() && ShadowToast.getTextOfLatestToast() != null));
        assertEquals("601", server.getRequests("mi_share").get(0).params.get("mi_id"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void commentingWithoutLoginOpensTheLogin() throws Exception {
        Activity choice = openChoice();
        choice.findViewById(R.id.tv_discuss).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expandingACommentReadsItsNextReplies() throws Exception {
        // Row 1 is the first comment, the one whose id is 901.
        View comment = comment(openChoice(), 1);
        assertEquals("展开1条回复", text(comment, R.id.tv_sub));
        comment.findViewById(R.id.tv_sub).performClick();
        RecyclerView replies = comment.findViewById(R.id.sublist);
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() == 2));
        StandInServer.Request asked = server.getRequests("discuss_sub_list").get(0);
        assertEquals("901", asked.params.get("id"));
        // The first page of replies asked for is page 0.
        assertEquals("0", asked.params.get("page"));
        assertEquals(View.GONE, comment.findViewById(R.id.tv_sub).getVisibility());
        // Replies are laid out before reading their children, since getChildAt only sees attached
        // rows.
        layout(replies, 720, 600);
        assertTrue(text(replies.getChildAt(0), R.id.tv_content).contains("Thanks"));
        assertTrue(text(replies.getChildAt(1), R.id.tv_content).contains("Me too"));
    }

    @Test
    public void replyingToACommentPutsTheReplyFirst() throws Exception {
        View comment = comment(openChoice(), 1);
        comment.findViewById(R.id.tv_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_comment_et);
        // The hint names the comment's author, Mara, and the reply is sent with pid 901, that
        // comment's id.
        assertEquals("回复 Mara 的评论:", input.getHint().toString());
        input.setText("Nice ship");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        RecyclerView replies = comment.findViewById(R.id.sublist);
        // Two replies means the new one joined the existing one, and the dialog closing shows the
        // post has completed.
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() == 2 && !dialog.isShowing()));
        StandInServer.Request post = server.getRequests("discuss_post").get(0);
        assertEquals("601", post.params.get("mi_id"));
        assertEquals("901", post.params.get("pid"));
        assertEquals("Nice ship", post.params.get("comment"));
        assertEquals("评论成功 K金+5", ShadowToast.getTextOfLatestToast());
        layout(replies, 720, 600);
        // The new reply sits at index 0, ahead of the reply that was already there.
        assertTrue(text(replies.getChildAt(0), R.id.tv_content).contains("tester 回复: Nice ship"));
    }

    /** The like's DiscussLikeEvent redraws the liked comment only. */
    @Test
    public void likingACommentShowsTheServersCount() throws Exception {
        Activity choice = openChoice();
        View comment = comment(choice, 1);
        comment.findViewById(R.id.ll_like).performClick();
        // The count moves from 4 to 5 once the server answers, and the text turns red. Comment 2
        // keeps 0 because only the liked row is redrawn.
        assertTrue(waitFor(() -> "5".equals(text(comment, R.id.tv_like))));
        assertEquals("601", server.getRequests("commit_like").get(0).params.get("mi_id"));
        assertEquals("901", server.getRequests("commit_like").get(0).params.get("mi_cid"));
        assertEquals(choice.getResources().getColor(R.color.bg_red), ((TextView) comment.findViewById(R.id.tv_like)).getCurrentTextColor());
        assertEquals("0", text(comment(choice, 2), R.id.tv_like));
    }

    /** The like's DiscussSubLikeEvent redraws the liked reply, not its comment. */
    @Test
    public void likingAReplyShowsTheServersCount() throws Exception {
        View comment = comment(openChoice(), 1);
        // The comment's existing reply, row 0 of its sublist, already laid out through comment().
        View reply = ((RecyclerView) comment.findViewById(R.id.sublist)).getChildAt(0);
        reply.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> "5".equals(text(reply, R.id.tv_like))));
        assertEquals("911", server.getRequests("commit_like").get(0).params.get("mi_cid"));
        // The reply's like, id 911, leaves the comment's own count at 4.
        assertEquals("4", text(comment, R.id.tv_like));
    }

    /** A failed like or reply leaves the thread as it was, and the reply's text in its dialog. */
    @Test
    public void failedLikeAndReplyChangeNothing() throws Exception {
        // A fresh folder keeps the change below out of the shared stubs/data.
        File data = folder.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // Only commit_like and discuss_post get 500, so the screen still loads from the copied
        // data while the like and the reply fail.
        Files.write(new File(data, "status.properties").toPath(), "commit_like=500\ndiscuss_post=500\n".getBytes());
        View comment = comment(openChoice(data), 1);

        comment.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("服务器忙")));
        // The count stays at 4, its value before the failed like.
        assertEquals("4", text(comment, R.id.tv_like));

        // waitFor runs once with a condition already true before the toasts are reset, so the next
        // check sees only the reply's toast.
        waitFor(() -> true);
        ShadowToast.reset();
        comment.findViewById(R.id.tv_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("Nice ship");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("服务器忙")));
        assertTrue(dialog.isShowing());
        assertEquals("Nice ship", ((EditText) dialog.findViewById(R.id.dialog_comment_et)).getText().toString());
        // Still one reply: the failed post added nothing.
        assertEquals(1, ((RecyclerView) comment.findViewById(R.id.sublist)).getAdapter().getItemCount());
    }

    /** Row index of the comment list (row 0 is the count), laid out. */
    private static View comment(Activity choice, int index) {
        RecyclerView comments = choice.findViewById(R.id.recyclerView);
        // Laid out at 720 by 2000 so the rows exist as children; with no scrolling, child index
        // equals row index.
        layout(comments, 720, 2000);
        return comments.getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
