package com.cysavia.huosuapp.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.huawei.cloudappsdk.service.CASService;
import com.huawei.cloudappsdk.standin.JNIWrapper;
import com.huawei.cloudappsdk.ui.CasCloudAppActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/** Starting a cloud game from the cloud tab, and leaving it. */
public class CloudGameTest extends StandInTest {

    @After
    public void cloudPhoneSilent() {
        JNIWrapper.cloudPhoneAnswers = false;
    }

    /**
     * Opens the app on the cloud tab, taps the first card's button and plays the host's part:
     * it binds CASService for the game screen and hands the screen its surface.
     */
    private CasCloudAppActivity startCloudGame() throws Exception {
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // the SDK refuses a start within 500 ms of the last one, which an earlier test made
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CasCloudAppActivity.class.getName(), started.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        CASService service = Robolectric.buildService(CASService.class, started).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CASService.class),
                service.onBind(started));
        CasCloudAppActivity game = Robolectric.buildActivity(CasCloudAppActivity.class, started).setup().get();
        SurfaceView surfaceView = game.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        return game;
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void startReportsConnectFailure() throws Exception {
        CasCloudAppActivity game = startCloudGame();
        assertEquals("9001", server.getRequests("cloud_start").get(0).params.get("hpgid"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(game.getString(R.string.cas_game_connect_server_fail_tip_message), messageOf(ShadowDialog.getLatestDialog()));
    }
}
