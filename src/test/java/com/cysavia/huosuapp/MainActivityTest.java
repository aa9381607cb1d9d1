package com.cysavia.huosuapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.game.GameFragment;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start: MainActivity opens on the cloud tab, whose list comes from the server. */
public class MainActivityTest extends StandInTest {

    @Test
    public void firstScreenListsTheServersGames() throws Exception {
        startServer();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is null until the list screen sets it, hence the first check; the test
        // expects two rows from the sample data.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        List<StandInServer.Request> asked = server.getRequests("cloud_game_list");
        // The first request is for page 1, with 10 rows a page.
        assertEquals("1", asked.get(0).params.get("page"));
        assertEquals("10", asked.get(0).params.get("offset"));
        // With measure specs of 0 (UNSPECIFIED) and a 720 x 2000 layout, the list creates its row
        // views; before layout, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_game_name);
        assertEquals("Star Fleet", name.getText().toString());
    }

    @Test
    public void serverErrorShowsVolleyErrorMessage() throws Exception {
        // A copy of the sample data whose status.properties sets cloud_game_list to 500.
        startServer(dataWith("status.properties", "cloud_game_list=500\n"));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the request has been made and a toast has been shown.
        assertTrue(waitFor(() -> !server.getRequests("cloud_game_list").isEmpty() && ShadowToast.getLatestToast() != null));

        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The error leaves the list empty, while its adapter is set.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The start asks for the open-app answer, so 我的, opened from the cloud tab, is the full user centre. */
    @Test
    public void userCentreFromTheStartIsTheFullOne() throws Exception {
        startServer();
        // Logged in before the activity is built.
        login();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the state the open-app answer sets; its first game type is checked as well.
        assertTrue(waitFor(() -> ((HsApplication) HsApplication.getInstance()).getIsReal() == 1));
        assertEquals("Role", ((HsApplication) HsApplication.getInstance()).getGameTypeList().get(0).getTypename());

        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(6).performClick();
        // The tap only records an intent; the user centre is built from it by hand, since
        // Robolectric starts no activity by itself.
        Activity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView middle = centre.findViewById(R.id.middle_recyclerView);
        assertEquals(View.VISIBLE, middle.getVisibility());
        middle.measure(0, 0);
        middle.layout(0, 0, 720, 2000);
        // The fourth row of the middle list carries the expected label.
        assertEquals("交易记录", ((TextView) middle.getChildAt(3).findViewById(R.id.option_name)).getText().toString());
    }

    /** A main screen made again (a rotation) takes back its tabs instead of adding new ones over them. */
    @Test
    public void recreatedMainKeepsOneGameTab() throws Exception {
        startServer();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

        int gameTabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // More than one GameFragment would mean tabs added on top of the restored ones.
            gameTabs += fragment instanceof GameFragment ? 1 : 0;
        }
        assertEquals(1, gameTabs);
    }
}
