/*
 * Drives the discover tab's post button from MainActivity and checks where it leads: to
 * PushActivity once openUserCenter has logged a user in, and to LoginActivity when nobody has. On
 * PushActivity, a back press first shows a dialog. Its cancel keeps the screen and its confirm
 * finishes it.
 */
package com.cysavia.huosuapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.login.UserStandInTest;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.PushActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The post screen (PushActivity) of the discover tab, which asks before it is left. */
public class PostScreenTest extends UserStandInTest {

    /**
     * Taps tab child 4 and waits for iv_addBig, because that button exists only once the tab's
     * view is in place. It returns whatever Intent the post button started, which is null if it
     * started nothing.
     */
    private static Intent tapPostOnTheDiscoverTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        tap(tabs.getChildAt(4));
        assertTrue(waitFor(() -> main.findViewById(R.id.iv_addBig) != null));
        tap(main.findViewById(R.id.iv_addBig));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void leavingThePostScreenAsksFirst() throws Exception {
        startServer();
        UserCenterTest.openUserCenter();
        Intent intent = tapPostOnTheDiscoverTab();
        assertEquals(PushActivity.class.getName(), intent.getComponent().getClassName());
        PushActivity post = Robolectric.buildActivity(PushActivity.class, intent).setup().get();

        post.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(ask.findViewById(R.id.cancel_tv));
        assertFalse(ask.isShowing());
        assertFalse(post.isFinishing());

        // A second back press builds its own dialog, so the latest dialog is fetched again rather
        // than reusing ask.
        post.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        tap(again.findViewById(R.id.confirm_tv));
        assertTrue(post.isFinishing());
    }

    @Test
    public void postingAskedByNobodyLoggedInOpensTheLogin() throws Exception {
        // No openUserCenter call here, so no user is logged in when the button is tapped.
        startServer();
        assertEquals(LoginActivity.class.getName(), tapPostOnTheDiscoverTab().getComponent().getClassName());
    }
}
