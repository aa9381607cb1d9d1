/*
 * Tests the game detail's charge button for a logged-in user. The test stores a token from a
 * parsed login answer and opens the games tab so the start answer marks the app as full. It then
 * returns to the cloud-game list, opens the first game's detail and taps the charge row. The
 * charge screen must load the server's pay address with the game's gameid, appid and clientid in
 * the query, and send the user's token as the hs-token header.
 */
package com.cysavia.huosuapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.ChargeActivityForWap;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The charge page, as a logged-in user opens it with the game detail's charge button: the server's
 * pay page for the game, with the common values and the user's token.
 */
public class PayPageTest extends StandInTest {

    @Test
    public void detailChargeButtonLoadsThePayPageOfTheGameWithTheToken() throws Exception {
        startServer();
        // Saves tok-1 as the user's token straight from a parsed login answer, without going
        // through the login screen.
        AppLoginControl.createHsToken(new Gson().fromJson(
                "{\"code\":200,\"data\":{\"token\":\"tok-1\",\"user_info\":{\"username\":\"tester\"}}}", LoginBean.class));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cloudGames = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> cloudGames.getAdapter() != null && cloudGames.getAdapter().getItemCount() == 2));
        // the game tab's start answer says isreal, which shows the charge button
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        tabs.getChildAt(1).performClick();
        assertTrue(waitFor(() -> SearchTest.gameTabStarted(main)));
        // Back on tab 0, the list must be shown again before it is measured and laid out.
        tabs.getChildAt(0).performClick();
        assertTrue(waitFor(cloudGames::isShown));
        // An exact 720 by 2000 size makes the list create its rows, so child 0 can be clicked.
        cloudGames.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cloudGames.layout(0, 0, 720, 2000);
        cloudGames.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "Stand-in Heroes".equals(((TextView) detail.findViewById(R.id.tv_game_name)).getText().toString())));

        // The charge row is ll_fanli; whether it is shown depends on the isreal answer from the
        // game tab.
        View charge = detail.findViewById(R.id.ll_fanli);
        assertTrue(charge.isShown());
        charge.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChargeActivityForWap.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ChargeActivityForWap.class, opened).setup().get();
        assertEquals("充值", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
        WebView web = page.findViewById(R.id.wv_charge);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Passing loaded as the message puts the actual address in the failure report.
        assertTrue(loaded, loaded.startsWith(AppApi.CHARGE_URL + "?"));
        // Query values are read from the parsed address, so their order in the URL does not
        // matter.
        Uri query = Uri.parse(loaded);
        assertEquals("1", query.getQueryParameter("gameid"));
        assertEquals("1", query.getQueryParameter("appid"));
        assertEquals("1", query.getQueryParameter("clientid"));
        // The token travels in the extra headers handed to the web view with the load, read back
        // from its shadow.
        assertEquals("tok-1", shadowOf(web).getLastAdditionalHttpHeaders().get("hs-token"));
    }
}
