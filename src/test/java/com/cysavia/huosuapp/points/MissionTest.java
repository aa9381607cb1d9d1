/*
 * Opens rows of the points screen with openRow (2 for newcomer, 3 for try-out, 4 for recharge) and
 * checks each list's request, its row labels and the request its button sends. The missions helper
 * waits until the list request has been made and the adapter holds rows, then lays the list out so
 * rows can be read. Two tests write their own mission_list.json or get_coupon.json to change the
 * server's answer.
 */
package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.welfare.BaseMissionActivity;
import com.cysavia.huosuapp.ui.welfare.RechargeMissionActivity;
import com.cysavia.huosuapp.ui.welfare.TryMissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mission lists of the points screen: newcomer, try-out and recharge missions. */
public class MissionTest extends PointsTestBase {

    /**
     * Polls both the request and the adapter, since an adapter can be set before any data has
     * arrived.
     */
    private RecyclerView missions(Activity screen, final String path) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> !server.getRequests(path).isEmpty() && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0));
        layout(list);
        return list;
    }

    @Test
    public void newcomerMissionIsAccepted() throws Exception {
        startServer();
        login();
        Activity screen = openRow(2, BaseMissionActivity.class);
        RecyclerView list = missions(screen, "mission_list");
        // Newcomer missions are requested with types 1, the bg_dg view stays gone, and the row's
        // button offers to take the mission.
        assertEquals("1", server.getRequests("mission_list").get(0).params.get("types"));
        assertEquals(View.GONE, screen.findViewById(R.id.bg_dg).getVisibility());
        assertEquals("抢！任务", text(list.getChildAt(0), R.id.btn_status));

        // Accepting sends mission_accept with id 1; after the success toast the list is requested
        // again, so mission_list has more than one request.
        list.getChildAt(0).findViewById(R.id.btn_status).performClick();
        assertTrue(waitFor(() -> "成功领取任务".equals(ShadowToast.getTextOfLatestToast())
                && server.getRequests("mission_list").size() > 1));
        assertEquals("1", server.getRequests("mission_accept").get(0).params.get("id"));
    }

    @Test
    public void rechargeMissionRewardIsClaimed() throws Exception {
        // A recharge mission with accept 1, so its button offers the reward instead of acceptance.
        startServer(dataWith("mission_list.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":1,\"list\":[{\"id\":\"5\","
                + "\"game_name\":\"Stand-in Heroes\",\"mission_type\":\"充值\",\"points\":\"50\",\"remain\":\"3\",\"accept\":\"1\"}]}}"));
        login();
        Activity screen = openRow(4, RechargeMissionActivity.class);
        RecyclerView list = missions(screen, "mission_list");
        // Recharge missions are requested with types 3.
        assertEquals("3", server.getRequests("mission_list").get(0).params.get("types"));
        assertEquals("领！奖励", text(list.getChildAt(0), R.id.btn_status));

        // Claiming sends get_points with mid 5, the mission's id, then asks for the user's points
        // again, seen as more than two get_user_points requests.
        list.getChildAt(0).findViewById(R.id.btn_status).performClick();
        assertTrue(waitFor(() -> "成功领取奖励".equals(ShadowToast.getTextOfLatestToast())
                && server.getRequests("get_user_points").size() > 2));
        assertEquals("5", server.getRequests("get_points").get(0).params.get("mid"));
    }

    @Test
    public void tryOutOfferAsksForItsCoupon() throws Exception {
        startServer();
        login();
        Activity screen = openRow(3, TryMissionActivity.class);
        RecyclerView list = missions(screen, "try_list");
        // The try-out row shows the game name and a running-state label.
        assertEquals("试玩天地", text(screen.getWindow().getDecorView(), R.id.tv_titleName));
        assertEquals("示例游戏", text(list.getChildAt(0), R.id.tv_game_name));
        assertEquals("（正在进行）", text(list.getChildAt(0), R.id.tv_st));

        // The download button asks get_coupon for cpid 7; with the default answer the app shows
        // the already-claimed toast.
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        assertTrue(waitFor(() -> "已领取过".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("7", server.getRequests("get_coupon").get(0).params.get("cpid"));
    }

    @Test
    public void claimedCouponShowsTheServersMessage() throws Exception {
        // Overrides get_coupon with a success answer, so the toast shows that answer's msg
        // unchanged.
        startServer(dataWith("get_coupon.json", "{\"code\":200,\"msg\":\"领取成功\",\"data\":{\"cpid\":\"7\"}}"));
        login();
        Activity screen = openRow(3, TryMissionActivity.class);
        RecyclerView list = missions(screen, "try_list");

        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        assertTrue(waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
