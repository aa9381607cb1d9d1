/*
 * Walks the cloud game flow end to end. The cloud tab's first card starts CasCloudAppActivity, and
 * the test stands in for the host by binding CASService and handing the screen a surface, then
 * drives the game screen and its dialogs. JNIWrapper.cloudPhoneAnswers, a static flag, decides
 * whether the cloud phone answers: off, the start fails; on, the game plays until the flag is
 * turned off again. States reported to a CloudAppStateListener are collected in states and awaited
 * with waitFor.
 */
package com.cysavia.huosuapp.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.MainActivity;
import com.huawei.cloudappsdk.manager.CloudAppManager;
import com.huawei.cloudappsdk.manager.CloudAppStateListener;
import com.huawei.cloudappsdk.manager.QualityManager;
import com.huawei.cloudappsdk.service.CASService;
import com.huawei.cloudappsdk.standin.JNIWrapper;
import com.huawei.cloudappsdk.ui.CasCloudAppActivity;
import com.huawei.cloudappsdk.widget.magnet.MagnetManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starting a cloud game from the cloud tab, and leaving it. */
@Config(shadows = RealSleepClock.class)
public class CloudGameTest extends CloudTest {

    /**
     * Static, so it keeps counting across the tests of one run: the first start moves the clock by
     * an hour, the second by two.
     */
    private static int starts;

    /**
     * contains iterates a snapshot, so onNotify can append at any time while a condition reads the
     * list.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @After
    public void endGame() {
        // Resets the static flag, so that the next test starts with a phone that does not answer.
        JNIWrapper.cloudPhoneAnswers = false;
        // A game screen still open is ended through the manager, as in exitCloudAppEndsTheGame.
        if (CasCloudAppActivity.getInstance() != null) {
            CloudAppManager.defaultManager().exitCloudApp();
        }
    }

    /**
     * Opens the app on the cloud tab, taps the first card's button and plays the host's part:
     * it binds CASService for the game screen and hands the screen its surface.
     */
    private CasCloudAppActivity startCloudGame() throws Exception {
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list must hold its two rows and be laid out before its first child can be tapped.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // the SDK takes a start within 500 ms of the last one for a repeated click, and keeps
        // the time of an earlier test's start: each test's clock starts later than the last one's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++starts));
        // Registered before the tap, so that every state of this start is caught.
        CloudAppManager.defaultManager().registerCloudAppStateListener(new CloudAppStateListener() {
            @Override
            public void onNotify(int state, String msg) {
                states.add(state);
            }
        });
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        // peek leaves the intent queued for getNextStartedActivity below.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CasCloudAppActivity.class.getName(), started.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // Built from the same intent the game screen gets.
        CASService service = Robolectric.buildService(CASService.class, started).create().get();
        // Registered before the game screen is built, so that its bindService receives this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CASService.class),
                service.onBind(started));
        CasCloudAppActivity game = Robolectric.buildActivity(CasCloudAppActivity.class, started).setup().get();
        SurfaceView surfaceView = game.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks itself; created and then changed, at 720 x
        // 1280, is the order a real surface follows.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        return game;
    }

    /** Starts a game whose cloud phone answers, and waits until it plays. */
    private CasCloudAppActivity playCloudGame() throws Exception {
        JNIWrapper.cloudPhoneAnswers = true;
        final CasCloudAppActivity game = startCloudGame();
        // State 2048 must have been reported and the loading view hidden.
        assertTrue(waitFor(() -> states.contains(2048)
                && game.findViewById(R.id.loadingView).getVisibility() == View.GONE));
        return game;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already dismissed counts as none, so a null result means that no dialog is on
        // screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void startReportsConnectFailureAndItsDialogEndsTheGame() throws Exception {
        CasCloudAppActivity game = startCloudGame();
        // The start request carries the tapped card's hpgid.
        assertEquals("9001", server.getRequests("cloud_start").get(0).params.get("hpgid"));
        // cloudPhoneAnswers is still off here, so the connection fails and a dialog appears.
        assertTrue(waitFor(() -> shownDialog() != null));
        assertEquals(game.getString(R.string.cas_game_connect_server_fail_tip_message), messageOf(shownDialog()));

        shownDialog().findViewById(R.id.positive).performClick();
        assertTrue(waitFor(game::isFinishing));
        assertTrue(waitFor(() -> states.contains(5888)));
        // Exactly these two states, in this order: no other state was reported during the failed
        // start.
        assertEquals(List.of(769, 5888), states);
    }

    @Test
    public void backAsksAndLeavesTheGame() throws Exception {
        CasCloudAppActivity game = playCloudGame();
        // Back only asks: the game stays until the dialog is answered.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = shownDialog();
        assertEquals(game.getString(R.string.cas_game_quit_app_tip_message),
                ((TextView) ask.findViewById(R.id.title)).getText().toString());

        ask.findViewById(R.id.negative).performClick();
        // The negative button dismisses the dialog, and the game goes on.
        assertNull(shownDialog());
        assertFalse(game.isFinishing());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shownDialog().findViewById(R.id.positive).performClick();
        assertTrue(waitFor(game::isFinishing));
        // getInstance is null once the screen has finished, so endGame has nothing left to exit.
        assertNull(CasCloudAppActivity.getInstance());
        assertTrue(waitFor(() -> states.contains(5888)));
        assertFalse(game.gameRunning);
    }

    @Test
    public void exitCloudAppEndsTheGame() throws Exception {
        CasCloudAppActivity game = playCloudGame();
        CloudAppManager.defaultManager().exitCloudApp();
        // Checked without waiting: exitCloudApp finishes the screen within the call, while state
        // 5888 may come later.
        assertTrue(game.isFinishing());
        assertTrue(waitFor(() -> states.contains(5888)));
    }

    @Test
    public void lostLinkIsRetriedThreeTimesThenReported() throws Exception {
        CasCloudAppActivity game = playCloudGame();
        // Turned off while playing, so the link checks start failing.
        JNIWrapper.cloudPhoneAnswers = false;
        // a check each second finds the link down; retries follow after 0.1, 1, 3 and 5 seconds
        boolean shown = false;
        // The check and the retry delays add up to 1 + 0.1 + 1 + 3 + 5 = 10.1 seconds, past one
        // waitFor's ten. The dialog is therefore awaited over up to four rounds, forty seconds in
        // all.
        for (int i = 0; i < 4 && !shown; i++) {
            shown = waitFor(() -> shownDialog() != null);
        }
        assertTrue(shown);
        assertEquals(game.getString(R.string.cas_game_reconnect_server_fail_tip_message), messageOf(shownDialog()));
        shownDialog().findViewById(R.id.positive).performClick();
        assertTrue(waitFor(game::isFinishing));
    }

    @Test
    public void floatingButtonOpensPictureQualityMenu() throws Exception {
        CasCloudAppActivity game = playCloudGame();
        View button = MagnetManager.getInstance().getView();
        // The floating button sits directly in the game screen's content view.
        assertEquals(game.findViewById(android.R.id.content), button.getParent());
        // A tap: down and up at the same point, 10 ms apart.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The latest popup the application has shown is taken as the quality menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());

        ViewGroup choices = menu.getContentView().findViewById(R.id.pic_quality_choose_layout);
        choices.findViewById(R.id.pic_quality_480p).performClick();
        // Choosing 480p sets the quality and closes the menu.
        assertEquals(480, QualityManager.getInstance().getQuality());
        assertFalse(menu.isShowing());
    }
}
