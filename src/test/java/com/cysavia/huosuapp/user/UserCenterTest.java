/*
 * Reaches UserCenterActivity the way a user does: it logs in on the screen LoginTest.openLogin
 * gives and builds the activity the login then starts. It checks the centre's profile text, its
 * three grids and red dots, and where its buttons lead. openUserCenter, tapItem and text are
 * shared with the package's other tests. Server answers arrive asynchronously and grid items exist
 * only after item lays the RecyclerView out, so checks on server data go through waitFor.
 */
package com.cysavia.huosuapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.login.LoginTest;
import com.cysavia.huosuapp.login.UserStandInTest;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user centre, opened by MainActivity's "我的" button through the login. */
public class UserCenterTest extends UserStandInTest {

    /**
     * Logs in on the login screen that "我的" opens, which then opens the user centre. isreal=1 is
     * what the games tab's URL_OPENAPP answer stores: the full user centre, not the trial one.
     */
    static Activity openUserCenter() throws Exception {
        ((HsApplication) HsApplication.getInstance()).setIsReal(1);
        Activity login = LoginTest.openLogin();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("player01");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret88");
        tap(login.findViewById(R.id.btn_login));
        // Waiting until the login finishes means its answer has come back, so the Intent it
        // started can be read below.
        assertTrue(waitFor(login::isFinishing));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the login's Intent so extras such as type reach the centre.
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    /** The item at position of a grid, laid out. */
    static View item(Activity activity, int grid, int position) {
        RecyclerView list = activity.findViewById(grid);
        // Robolectric gives the list no size of its own. Measuring it and laying it out at 720 by
        // 2000 makes it bind view holders; without that, findViewHolderForAdapterPosition returns
        // null and itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a grid's item and returns what it starts; the centre rebuilds its grids as its answers
     * come in, and a tap during a rebuild hits no item, so the tap is made again.
     */
    static Intent tapItem(Activity centre, int grid, int position) throws Exception {
        // A one-slot array carries the Intent out of the lambda, which can only read effectively
        // final locals. started[0] stays null if no tap ever starts anything.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            tap(item(centre, grid, position));
            started[0] = shadowOf(centre).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    /** The red dot of the top grid's item at position, as shown. */
    private static String badge(Activity centre, int position) {
        // Reads only the text; the dot's visibility is checked separately.
        return ((TextView) item(centre, R.id.top_recyclerView, position).findViewById(R.id.redpoint_img)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserCentreShowsTheProfileGridsAndRedDots() throws Exception {
        startServer();
        Activity centre = openUserCenter();
        // Waiting for the points and experience line means the profile answer has been drawn
        // before the name, level and fans below are read without waiting.
        assertTrue(waitFor(() -> text(centre, R.id.tv_desc).equals("积分：10 | 经验：20")));
        // The centre shows the profile's name, Star, not the login name player01.
        assertEquals("Star", text(centre, R.id.tv_userName));
        assertEquals("LV2", text(centre, R.id.tv_lv));
        assertEquals("5", text(centre, R.id.tv_fans));
        assertEquals("standin-token", server.getRequests("user_base").get(0).headers.get("hs-token"));
        // The badges are waited for separately: item 0 must show 3 and item 3 must show 2.
        assertTrue(waitFor(() -> badge(centre, 0).equals("3") && badge(centre, 3).equals("2")));

        assertEquals(4, ((RecyclerView) centre.findViewById(R.id.top_recyclerView)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) centre.findViewById(R.id.middle_recyclerView)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) centre.findViewById(R.id.bottom_recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.top_recyclerView).getVisibility());
        assertEquals(View.VISIBLE, item(centre, R.id.top_recyclerView, 3).findViewById(R.id.redpoint_img).getVisibility());
        TextView coupons = item(centre, R.id.top_recyclerView, 1).findViewById(R.id.redpoint_img);
        // Item 1 has a badge view but it is GONE, so not every top item shows a dot.
        assertEquals(View.GONE, coupons.getVisibility());
    }

    @Test
    public void theTrialUserCentreHidesTheTopAndMiddleGrids() throws Exception {
        startServer();
        Activity centre = openUserCenter();
        ((HsApplication) HsApplication.getInstance()).setIsReal(0);
        Activity again = Robolectric.buildActivity(UserCenterActivity.class, centre.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.top_recyclerView).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.middle_recyclerView).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.bottom_recyclerView).getVisibility());
    }

    @Test
    public void switchingAccountOpensTheLoginForTheSameTab() throws Exception {
        startServer();
        Activity centre = openUserCenter();
        // Item 3 of the bottom grid switches account. The centre finishes, and the login opens
        // with type 0 and the last user name already filled in.
        Intent login = tapItem(centre, R.id.bottom_recyclerView, 3);
        assertTrue(centre.isFinishing());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("type", -1));
        assertEquals("player01", ((EditText) Robolectric.buildActivity(LoginActivity.class, login).setup().get()
                .findViewById(R.id.et_login_username)).getText().toString());
    }

    @Test
    public void backGoesToTheMainTabItWasOpenedFrom() throws Exception {
        startServer();
        Activity centre = openUserCenter();
        tap(centre.findViewById(R.id.iv_return));
        assertTrue(centre.isFinishing());
        Intent main = shadowOf(centre).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("type", -1));
    }

    @Test
    public void onceLoggedInTheButtonOpensTheUserCentreDirectly() throws Exception {
        startServer();
        openUserCenter();
        // MainActivity is started with type 3 to show the tab value is passed on to the centre,
        // not fixed.
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().get();
        android.view.ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // The last tab child is the "我的" button; with a user logged in it goes straight to the
        // centre and carries type 3.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("type", -1));
    }

    @Test
    public void fansAndFollowsTappedBeforeTheProfileArrivesOpenNothing() throws Exception {
        startServer();
        // Held before the centre opens, so its profile never arrives during the test and the fans
        // and follows taps start nothing.
        server.hold("user_base");
        Activity centre = openUserCenter();
        tap(centre.findViewById(R.id.ll_fans));
        tap(centre.findViewById(R.id.ll_fouce));
        assertNull(shadowOf(centre).getNextStartedActivity());
    }
}
