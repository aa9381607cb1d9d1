/*
 * Checks the game list screen a game tag opens. With the server answering, the Intent from
 * tapGameTag brings up GameListActivity, which asks url_game_list for that tag's games, titles
 * itself with the tag name and opens a game's detail when a row is tapped. With the server
 * answering 500, the list stays empty once the error toast has shown. Both tests wait on the main
 * looper with the inherited waitFor.
 */
package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.GameListActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The game list screen that a game tag opens. */
public class GameListTest extends DetailStandInTest {

    @Test
    public void gameTagOpensListOfItsGames() throws Exception {
        startServer();
        // tapGameTag returns the Intent that the tag tap started, and it is handed to
        // GameListActivity the way a real start would hand it over.
        Intent opened = tapGameTag("7", "RPG");
        Activity games = Robolectric.buildActivity(GameListActivity.class, opened).setup().get();
        final RecyclerView rows = games.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for both rows before asserting
        // anything.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));

        assertEquals("RPG", ((TextView) games.findViewById(R.id.tv_titleName)).getText().toString());
        // The request carries the tag id as noteid, page 1 and offset 20.
        StandInServer.Request asked = server.getRequests("url_game_list").get(0);
        assertEquals("7", asked.params.get("noteid"));
        assertEquals("1", asked.params.get("page"));
        assertEquals("20", asked.params.get("offset"));
        // Rows have no child views until they are laid out, and getChildAt(1) only returns the
        // second game's row after this.
        layout(rows);
        assertEquals("Stand-in Racer", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(games).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("gameId"));
    }

    @Test
    public void serverErrorLeavesListEmpty() throws Exception {
        // Makes the server answer url_game_list with status 500.
        startServerWith("status.properties", "url_game_list=500\n");
        Activity games = Robolectric.buildActivity(GameListActivity.class, tapGameTag("7", "RPG")).setup().get();
        // Waiting for the toast proves the failed answer was handled, so the empty count below is
        // not just a load that hasn't arrived yet.
        assertTrue(waitFor(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));

        assertEquals(0, ((RecyclerView) games.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
