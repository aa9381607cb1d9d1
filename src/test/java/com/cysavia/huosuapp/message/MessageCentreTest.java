/*
 * Logs in with a fixed token, opens the user centre and, from its top grid, the message centre. It
 * then checks the unread counts on the grid tile and on the tabs, the first tab's list and its
 * request, and that selecting another tab reports it read. Lists go through laidOut so their rows
 * exist to be read.
 */
package com.cysavia.huosuapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.MessageActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message centre: opened from the user centre's top grid, with its red dots. */
public class MessageCentreTest extends MessageTestBase {

    /**
     * SlidingTabLayout holds its tab views in a single child container, so a tab is that
     * container's child at the given position; clicking it selects the tab as a user would.
     */
    private static View tab(SlidingTabLayout tabs, int position) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void messageTileOpensTheCentreAndReadingATabReportsIt() throws Exception {
        startServerWith();
        logIn();
        UserCenterActivity centre = openUserCenter();
        RecyclerView top = centre.findViewById(R.id.top_recyclerView);
        // The grid counts as loaded once it holds its four tiles and the first tile's red dot
        // shows 3.
        assertTrue(waitFor(() -> !centre.isFinishing() && top.getAdapter() != null && top.getAdapter().getItemCount() == 4
                && "3".equals(((TextView) laidOut(top).getChildAt(0).findViewById(R.id.redpoint_img)).getText().toString())));

        laidOut(top).getChildAt(0).performClick();
        // Tapping the tile starts MessageActivity, which is built from that very intent.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next(centre, MessageActivity.class)).setup().get();
        SlidingTabLayout tabs = messages.findViewById(R.id.tab_message);
        // Only tabs with unread messages show a dot: the first shows 2, the third shows none.
        assertEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());
        assertEquals("2", tabs.getMsgView(0).getText().toString());
        assertEquals(View.GONE, tabs.getMsgView(2).getVisibility());

        RecyclerView likes = messages.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 2));
        // The first tab asks msg_list for action type 1 and sends the login token in the hs-token
        // header.
        assertEquals("1", server.getRequests("msg_list").get(0).params.get("action_type"));
        assertEquals("tok-1", server.getRequests("msg_list").get(0).headers.get("hs-token"));
        TextView content = laidOut(likes).getChildAt(1).findViewById(R.id.tv_content);
        assertEquals("评论了你：Nice", content.getText().toString());

        tab(tabs, 1).performClick();
        // Selecting the second tab sends msg_read_msg with action type 2, and its dot is hidden
        // afterwards.
        assertTrue(waitFor(() -> !server.getRequests("msg_read_msg").isEmpty()));
        assertEquals("2", server.getRequests("msg_read_msg").get(0).params.get("action_type"));
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
    }
}
