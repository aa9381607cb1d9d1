/*
 * Shared setup for the message and follow tests. startServerWith builds the server's data folder,
 * logIn sets a login token without any request, and openUserCenter walks from MainActivity to
 * UserCenterActivity. The server must run and the token be set before the user centre opens, since
 * its requests go to that server and carry the token. next and laidOut let tests follow started
 * activities and read RecyclerView rows.
 */
package com.cysavia.huosuapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** Logs in as the app does and opens the user centre from the main screen. */
abstract class MessageTestBase extends StandInTest {

    /** The sample data, with the open-app answer of a normal (not in review) build, and the extra files given. */
    protected void startServerWith(String... nameAndContent) throws Exception {
        // The open-app answer sets isreal to 1, the value openUserCenter waits for.
        File data = dataWith("url_openapp.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isreal\":1,\"read_point\":{},\"game_type\":[],\"game_vice_type\":[],\"list_classify\":[{\"en\":\"all\",\"name\":\"All\"}]}}");
        // Arguments come in name and content pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last name. A later pair with the same name, even
        // url_openapp.json, overwrites the earlier file.
        for (int i = 0; i < nameAndContent.length; i += 2) {
            Files.write(new File(data, nameAndContent[i]).toPath(), nameAndContent[i + 1].getBytes());
        }
        startServer(data);
    }

    /**
     * Parses a login answer and hands it to AppLoginControl, so the app counts as logged in with
     * token tok-1 without calling the login API.
     */
    protected static void logIn() {
        LoginBean answer = new Gson().fromJson(
                "{\"code\":200,\"data\":{\"token\":\"tok-1\",\"user_info\":{\"username\":\"tester\"}}}", LoginBean.class);
        AppLoginControl.createHsToken(answer);
    }

    /** Visits the game tab (whose open-app request brings the settings), then taps "我的". */
    protected UserCenterActivity openUserCenter() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        tabs.getChildAt(1).performClick();
        // Waits until the open-app answer has been applied, seen as getIsReal returning 1, before
        // going on to the user centre.
        assertTrue(waitFor(() -> ((HsApplication) HsApplication.getInstance()).getIsReal() == 1));
        tabs.getChildAt(6).performClick();
        return Robolectric.buildActivity(UserCenterActivity.class, next(main, UserCenterActivity.class)).setup().get();
    }

    /**
     * Takes the next activity the given one started, checks it has the expected class and returns
     * the intent for building. getNextStartedActivity removes that intent, so each start can be
     * taken only once.
     */
    protected static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Measures and lays out the list at a fixed 720 by 2000 pixels so its rows are bound and
     * reachable through getChildAt. Returns the same list so calls can chain.
     */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }
}
