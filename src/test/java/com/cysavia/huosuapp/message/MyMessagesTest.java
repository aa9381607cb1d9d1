/*
 * Starts from the user centre reached through MessageTestBase and checks three screens behind it.
 * From its edit area: the my-messages tabs and posts. From its fans count: the fans list and a
 * fan's page. From its follow count: the follow list and a user's page whose button toggles
 * following. Each step waits on adapter counts or view text because every screen loads its data by
 * request. The mem_id and action_type params show which user and which list each call was for.
 */
package com.cysavia.huosuapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.my.FansListActivity;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.ui.my.FocusListActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages, the fans and follow lists, and a user's page with its follow button. */
public class MyMessagesTest extends MessageTestBase {

    /**
     * Reads the text of the TextView with that id inside one row or page.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getTitleView returns the tab's label view, whose text holds the count in brackets.
     */
    private static String tabTitle(SlidingTabLayout tabs, int position) {
        return tabs.getTitleView(position).getText().toString();
    }

    @Test
    public void myMessagesShowCountsAndMyPosts() throws Exception {
        startServerWith();
        logIn();
        UserCenterActivity centre = openUserCenter();
        centre.findViewById(R.id.ll_edit).performClick();
        MyMessageActivity mine = Robolectric.buildActivity(MyMessageActivity.class, next(centre, MyMessageActivity.class)).setup().get();

        SlidingTabLayout tabs = mine.findViewById(R.id.tab_message);
        // The three tab titles exist only after the counts arrive; each is a name with its count
        // in brackets, here 2, 1 and 4.
        assertTrue(waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("动态(2)", tabTitle(tabs, 0));
        assertEquals("评论(1)", tabTitle(tabs, 1));
        assertEquals("赞过(4)", tabTitle(tabs, 2));
        // The fans count 5 comes from a separate request, so it is polled on its own.
        assertTrue(waitFor(() -> "5".equals(((TextView) mine.findViewById(R.id.tv_fans)).getText().toString())));

        RecyclerView posts = mine.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2));
        // The posts tab asks my_msg_list for action type 0.
        assertEquals("0", server.getRequests("my_msg_list").get(0).params.get("action_type"));
        // The second post is a draft, and its status label shows the in-review text.
        View draft = laidOut(posts).getChildAt(1);
        assertEquals("Draft", text(draft, R.id.tv_title));
        assertEquals("审核中", text(draft, R.id.tv_status));
    }

    @Test
    public void fansListFollowsAFanAndOpensTheirPage() throws Exception {
        startServerWith();
        logIn();
        UserCenterActivity centre = openUserCenter();
        // Waits until user_base has been sent and the fans count shows 5 before opening the list.
        assertTrue(waitFor(() -> !server.getRequests("user_base").isEmpty()
                && "5".equals(((TextView) centre.findViewById(R.id.tv_fans)).getText().toString())));
        centre.findViewById(R.id.ll_fans).performClick();
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, next(centre, FansListActivity.class)).setup().get();

        RecyclerView list = fans.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The only fan's row shows a description line and a follow button that is not yet
        // following.
        View ann = laidOut(list).getChildAt(0);
        assertEquals("这个人很神秘", text(ann, R.id.tv_desc));
        assertEquals("关注", text(ann, R.id.btn_focus));
        // Following sends focus_send with the fan's mem_id 8; the row is laid out again for each
        // poll because the label changes only after the answer arrives.
        ann.findViewById(R.id.btn_focus).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text(laidOut(list).getChildAt(0), R.id.btn_focus))));
        assertEquals("8", server.getRequests("focus_send").get(0).params.get("mem_id"));

        laidOut(list).getChildAt(0).performClick();
        FocusActivity page = Robolectric.buildActivity(FocusActivity.class, next(fans, FocusActivity.class)).setup().get();
        // The page's follow button becomes visible only after focus_info answers, so its
        // visibility is the readiness signal.
        assertTrue(waitFor(() -> page.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE));
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("8", server.getRequests("focus_info").get(0).params.get("mem_id"));
        RecyclerView covers = page.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 1));
        // The user's posts come from focus_list with the same mem_id 8.
        assertEquals("8", server.getRequests("focus_list").get(0).params.get("mem_id"));
        View run = laidOut(covers).getChildAt(0);
        assertEquals("Ann's run", text(run, R.id.tv_title));
        // Unlike on my own posts, the status label is hidden on this user's post.
        assertEquals(View.GONE, run.findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void followPageFollowsThenUnfollows() throws Exception {
        startServerWith();
        logIn();
        UserCenterActivity centre = openUserCenter();
        // Waits for the follow count 3 before opening the follow list.
        assertTrue(waitFor(() -> "3".equals(((TextView) centre.findViewById(R.id.tv_fouce)).getText().toString())));
        centre.findViewById(R.id.ll_fouce).performClick();
        FocusListActivity focus = Robolectric.buildActivity(FocusListActivity.class, next(centre, FocusListActivity.class)).setup().get();
        RecyclerView list = focus.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The listed user's row shows the followed label.
        assertEquals("已关注", text(laidOut(list).getChildAt(0), R.id.btn_focus));

        laidOut(list).getChildAt(0).performClick();
        FocusActivity page = Robolectric.buildActivity(FocusActivity.class, next(focus, FocusActivity.class)).setup().get();
        TextView follow = page.findViewById(R.id.btn_download);
        assertTrue(waitFor(() -> follow.getVisibility() == View.VISIBLE));
        // The page's button starts as follow, so its state comes from the page's own data rather
        // than from the list row.
        assertEquals("关注", follow.getText().toString());
        // Each tap sends focus_send and flips the label once the answer arrives, so follow then
        // unfollow makes two requests, both for mem_id 9.
        follow.performClick();
        assertTrue(waitFor(() -> "已关注".equals(follow.getText().toString())));
        follow.performClick();
        assertTrue(waitFor(() -> "关注".equals(follow.getText().toString())));
        assertEquals(2, server.getRequests("focus_send").size());
        assertEquals("9", server.getRequests("focus_send").get(1).params.get("mem_id"));
    }
}
