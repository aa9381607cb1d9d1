/*
 * Tests the user centre's middle rows. openFromUserCentre starts the main screen and opens the
 * games tab so the app learns isreal. It then taps tab 6, builds the user centre from the started
 * intent, taps the given middle row and builds whatever screen that row starts. Row 1 leads to
 * member missions: either they are listed, accepted and reloaded, or an empty list offers a button
 * to the points screen. Row 2 leads to activities, whose entries open a web page.
 */
package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.ui.ActivitiesActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.MenMissionActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The member missions and the activities, from the user centre's middle rows. */
public class UserCentreTest extends PointsTestBase {

    /** The games tab tells the app it is the full one (isreal), then 我的 opens the user centre. */
    private <T extends Activity> T openFromUserCentre(int row, Class<T> screen) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        tabs.getChildAt(1).performClick();
        // isreal stays 0 until the games tab's start answer has been handled, so this wait puts it
        // in place before the user centre is opened.
        assertTrue(waitFor(() -> ((HsApplication) HsApplication.getInstance()).getIsReal() != 0));
        tabs.getChildAt(6).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        RecyclerView middle = centre.findViewById(R.id.middle_recyclerView);
        // Laying out the middle list creates its rows, so the chosen row can be clicked.
        layout(middle);
        middle.getChildAt(row).performClick();
        intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the request to path has gone out and the adapter holds at least one item. An
     * empty answer would make this time out, which is why the empty-mission test does not call it.
     */
    private RecyclerView list(Activity screen, final String path) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> !server.getRequests(path).isEmpty() && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0));
        layout(list);
        return list;
    }

    @Test
    public void memberMissionIsAccepted() throws Exception {
        startServer();
        login();
        Activity screen = openFromUserCentre(1, MenMissionActivity.class);
        RecyclerView list = list(screen, "mission_mem");
        // Member missions are requested with type set to 2.
        assertEquals("2", server.getRequests("mission_mem").get(0).params.get("type"));
        // While missions are listed, the button to the points screen stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_mission).getVisibility());

        list.getChildAt(0).findViewById(R.id.btn_status).performClick();
        // Accepting a mission reloads the list, seen as a second mission_mem request.
        assertTrue(waitFor(() -> !server.getRequests("mission_accept").isEmpty()
                && server.getRequests("mission_mem").size() > 1));
    }

    @Test
    public void noMemberMissionOffersThePointsScreen() throws Exception {
        // An empty mission answer: count 0 and no entries.
        startServer(dataWith("mission_mem.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":0,\"list\":[]}}"));
        login();
        Activity screen = openFromUserCentre(1, MenMissionActivity.class);
        final View button = screen.findViewById(R.id.btn_mission);
        assertTrue(waitFor(() -> button.getVisibility() == View.VISIBLE));
        // bg_dg is shown together with the button when there is nothing to list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bg_dg).getVisibility());
        button.performClick();
        assertEquals(KCoinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityOpensItsPage() throws Exception {
        startServer();
        login();
        Activity screen = openFromUserCentre(2, ActivitiesActivity.class);
        RecyclerView list = list(screen, "msgs_list");
        // Activities are asked for with ct set to 2.
        assertEquals("2", server.getRequests("msgs_list").get(0).params.get("ct"));
        assertEquals("Summer event", text(list.getChildAt(0), R.id.tv_title));

        // Tapping an entry opens its page in the app's web screen.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
