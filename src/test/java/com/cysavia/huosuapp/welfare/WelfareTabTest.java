/*
 * Drives the welfare tab, whose rows come from one welfare_list answer: a banner of tiles,
 * missions, coupons and recommended gifts. It checks what each row shows, taking a gift code, an
 * activity tile handed to the adapter, that a logged-out user is sent to login, and taking a
 * mission and a coupon when logged in. It also covers a refused mission, a mission list that is
 * empty, and a server error. Each test starts the server with default or changed data before it
 * opens the tab.
 */
package com.cysavia.huosuapp.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.WelfareAdapter;
import com.cysavia.huosuapp.bean.WelfareBean;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** The welfare tab: banner, mission, coupon and recommended gifts from welfare_list. */
public class WelfareTabTest extends WelfareTestBase {

    @Test
    public void welfareTabShowsBannerMissionCouponAndGifts() throws Exception {
        startServer();
        RecyclerView list = openWelfareTab();

        // The tab asks welfare_list for page 1 with ct 2.
        StandInServer.Request asked = server.getRequests("welfare_list").get(0);
        assertEquals("2", asked.params.get("ct"));
        assertEquals("1", asked.params.get("page"));
        // Four rows, in this order: the banner with 4 tiles, a mission, a coupon, and the
        // recommended gifts. The tests below read them by these indexes.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) list.getChildAt(0).findViewById(R.id.option_rcy)).getChildCount());
        assertEquals("Stand-in Heroes【充值】", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("抢！任务", text(list.getChildAt(1), R.id.btn_status));
        assertEquals("满100元可用", text(list.getChildAt(2), R.id.tv_condition));
        assertEquals("点击领取", text(list.getChildAt(2), R.id.tv_award));
        // The gifts are a nested RecyclerView inside row 3.
        RecyclerView gifts = list.getChildAt(3).findViewById(R.id.gdl_giftlist);
        assertEquals("Stand-in Heroes", text(gifts.getChildAt(0), R.id.tv_game_name));
        assertEquals("Starter pack", text(gifts.getChildAt(0), R.id.tv_type_count));
        assertEquals("领取", text(gifts.getChildAt(0), R.id.btn_download));
    }

    @Test
    public void recommendedGiftGivesItsCodeInADialog() throws Exception {
        startServer();
        RecyclerView list = openWelfareTab();
        final View gift = ((RecyclerView) list.getChildAt(3).findViewById(R.id.gdl_giftlist)).getChildAt(0);
        gift.findViewById(R.id.btn_download).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));

        // Gift 21 is taken through gift_add. Once the code is shown, the gift's button switches
        // from take to use.
        assertEquals("21", server.getRequests("gift_add").get(0).params.get("giftid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("STANDIN-GIFT-0001", text(dialog.findViewById(android.R.id.content), R.id.tv_code));
        assertEquals("使用方法：Enter the code in the game", text(dialog.findViewById(android.R.id.content), R.id.tv_way));
        assertEquals("使用", text(gift, R.id.btn_download));
    }

    /** Nothing in the app hands activities over (WelfareFragment passes types 1, 2, 4, 5 only); given here as the adapter takes them. */
    @Test
    public void activityTileOpensItsPage() throws Exception {
        startServer();
        RecyclerView list = openWelfareTab();
        // An ActiveBean carrying only a URL is enough: the tile opens that URL in WebViewActivity.
        WelfareBean.ActiveBean active = new WelfareBean.ActiveBean();
        active.setUrl("active.html");
        ((WelfareAdapter) list.getAdapter()).notifyDataChanged(Collections.singletonList(active), WelfareAdapter.TYPE_ACTIVE);
        layout(list);
        // The handed-over activity row is inserted at index 2, after the mission row, and holds
        // one tile.
        RecyclerView tiles = list.getChildAt(2).findViewById(R.id.option_rcy);
        assertEquals(1, tiles.getChildCount());
        tiles.getChildAt(0).findViewById(R.id.iv_game_icon).performClick();
        // main is the activity the tab was opened in, and clicks record their intents on it.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("active.html", web.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void missionAndCouponSendALoggedOutUserToLogin() throws Exception {
        startServer();
        RecyclerView list = openWelfareTab();
        // Both the mission button and the coupon row start LoginActivity in turn.
        list.getChildAt(1).findViewById(R.id.btn_status).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(2).findViewById(R.id.rl_coupon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pause gives any request that was wrongly sent time to arrive before the test checks
        // that none was made.
        Thread.sleep(200);
        assertTrue(server.getRequests("mission_accept").isEmpty());
        assertTrue(server.getRequests("coupon_get").isEmpty());
    }

    @Test
    public void loggedInUserTakesMissionAndCoupon() throws Exception {
        startServer();
        login();
        final RecyclerView list = openWelfareTab();
        list.getChildAt(1).findViewById(R.id.btn_status).performClick();
        assertTrue(waitFor(() -> "成功领取任务".equals(ShadowToast.getTextOfLatestToast())));
        layout(list);
        StandInServer.Request asked = server.getRequests("mission_accept").get(0);
        assertEquals("1", asked.params.get("id"));
        // The mission request carries the logged-in token in the hs-token header.
        assertEquals("standin-token", asked.headers.get("hs-token"));
        assertEquals("领！奖励", text(list.getChildAt(1), R.id.btn_status));
        // A taken mission switches its button to the reward label, and the count drops from 20 to
        // 19.
        assertEquals("剩余：19", text(list.getChildAt(1), R.id.tv_num));

        list.getChildAt(2).findViewById(R.id.rl_coupon).performClick();
        assertTrue(waitFor(() -> "成功领取卡券".equals(ShadowToast.getTextOfLatestToast())));
        layout(list);
        // The coupon is taken by its id 7. The row's award text then changes to its taken label.
        assertEquals("7", server.getRequests("coupon_get").get(0).params.get("id"));
        assertEquals("已领取", text(list.getChildAt(2), R.id.tv_award));
    }

    @Test
    public void missionRefusedByTheServerKeepsItsState() throws Exception {
        // code 201 is a refusal: its msg is shown, and the row keeps its button label and its
        // count of 20.
        startServer(dataWith("mission_accept.json", "{\"code\":201,\"msg\":\"任务已领完\",\"data\":null}"));
        login();
        RecyclerView list = openWelfareTab();
        list.getChildAt(1).findViewById(R.id.btn_status).performClick();
        assertTrue(waitFor(() -> "任务已领完".equals(ShadowToast.getTextOfLatestToast())));
        layout(list);
        assertEquals("抢！任务", text(list.getChildAt(1), R.id.btn_status));
        assertEquals("剩余：20", text(list.getChildAt(1), R.id.tv_num));
    }

    /** welfare_list's mission count is a total: a page of it can come with no missions in its list. */
    @Test
    public void missionAnswerWithAnEmptyListShowsTheOtherRows() throws Exception {
        String answer = new String(Files.readAllBytes(new File("stubs/data/welfare_list.json").toPath()), StandardCharsets.UTF_8);
        // The mission object is replaced with one that has count 1 and an empty list. The count
        // alone must not make a row, so 3 rows remain and the coupon and gifts move up one index.
        startServer(dataWith("welfare_list.json", answer.replaceFirst("\"mission\":\\{.*\\},", "\"mission\":{\"count\":1,\"list\":[]},")));
        RecyclerView list = openWelfareTab();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) list.getChildAt(0).findViewById(R.id.option_rcy)).getChildCount());
        assertEquals("满100元可用", text(list.getChildAt(1), R.id.tv_condition));
        RecyclerView gifts = list.getChildAt(2).findViewById(R.id.gdl_giftlist);
        assertEquals("Stand-in Heroes", text(gifts.getChildAt(0), R.id.tv_game_name));
    }

    @Test
    public void serverErrorLeavesTheTabEmpty() throws Exception {
        // With status 500 for welfare_list, an error toast is shown and the adapter holds no rows.
        startServer(dataWith("status.properties", "welfare_list=500\n"));
        RecyclerView list = openWelfareTab();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Also used by GiftListTest through a static import. It casts the found view to TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
