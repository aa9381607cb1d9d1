/*
 * Drives the collection screen the way a user reaches it: MainActivity is built, tab 4 (the
 * discover list) is opened, one cover row is tapped, and CollectActivity is built from the intent
 * that tap recorded. The two tests then check a video collection (its request, player, author and
 * like) and a picture collection.
 */
package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.ui.CollectActivity;
import com.cysavia.huosuapp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The collection screen, opened from a collection cover of the discover tab. */
public class CollectTest extends VideoTest {

    /**
     * row is the child index in the laid-out discover list and clicked the view id tapped inside
     * it. The activity returned has already loaded, because the method waits for its title to get
     * text.
     */
    private Activity openCollection(int row, int clicked) throws Exception {
        startServer();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(main, 4).findViewById(R.id.recyclerView);
        // Rows exist to click only once the first page of ten covers is in the adapter. The
        // waitFor result is asserted, so a timeout fails here rather than as a null row below.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        // A fixed 720 by 4000 layout gives the list room to bind every row up to the index tapped.
        layout(list, 720, 4000);
        list.getChildAt(row).findViewById(clicked).performClick();
        // Under Robolectric a click records the intent instead of launching it, so the activity is
        // built by hand from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity collect = Robolectric.buildActivity(CollectActivity.class, next).setup().get();
        TextView title = collect.findViewById(R.id.tv_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        return collect;
    }

    @Test
    public void videoCollectionShowsItsVideoAndLikes() throws Exception {
        logIn();
        // Row 3 is the video collection: its collcect_list request must carry mi_id 604.
        Activity collect = openCollection(3, R.id.ll_content);
        assertEquals("604", server.getRequests("collcect_list").get(0).params.get("mi_id"));
        JZVideoPlayerStandard player = collect.findViewById(R.id.player);
        assertEquals(VIDEO_501, player.jzDataSource.getCurrentUrl().toString());
        assertEquals("Pilot Lin", ((TextView) collect.findViewById(R.id.tv_auth)).getText().toString());
        // The like count must reach 13 once the server answers the like.
        collect.findViewById(R.id.ll_like).performClick();
        TextView likes = collect.findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> "13".equals(likes.getText().toString())));
    }

    @Test
    public void pictureCollectionShowsItsPicture() throws Exception {
        // Row 2 is a picture collection, tapped on its rl_back cover. It shows the iv_back image
        // and hides the video container.
        Activity collect = openCollection(2, R.id.rl_back);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, collect.findViewById(R.id.container).getVisibility());
    }
}
