/*
 * Opens BenefitsActivity for benefit id 9 directly by intent, after PointsTestBase's server and
 * login, and waits for its one-member list. Applying uses the same button twice: the first click
 * shows the form, and the second checks the form and sends benefit_send. The checks shown run in
 * order: game ID first, then the date. Clicks go through the local click helper so ButterKnife
 * accepts each one.
 */
package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.BenefitsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A benefit offer, opened as SongBenefitsAdapter opens it (under the coupons, user/AccountTest):
 * its detail, and applying for it with a date from CalendarDialog.
 */
public class BenefitsTest extends PointsTestBase {

    /**
     * The bID extra selects the benefit; the screen counts as loaded once the members list has
     * exactly one row.
     */
    private Activity openBenefit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BenefitsActivity.class).putExtra("bID", "9");
        Activity screen = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        final RecyclerView members = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1));
        return screen;
    }

    /** ButterKnife's listeners take one click per looper turn. */
    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // An always-true condition just lets the main looper run before returning, so the next
        // click is not debounced.
        waitFor(() -> true);
    }

    @Test
    public void benefitIsAppliedForWithADate() throws Exception {
        startServer();
        login();
        Activity screen = openBenefit();
        // The detail request sends the id as bid, and this benefit shows the date row rl_time.
        assertEquals("9", server.getRequests("benefit_info").get(0).params.get("bid"));
        assertEquals("Recharge rebate", text(screen.getWindow().getDecorView(), R.id.tv_game_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_time).getVisibility());

        // The first click opens the application form.
        click(screen, R.id.tv_apply_text);
        ((EditText) screen.findViewById(R.id.et_account)).setText("1001");
        ((EditText) screen.findViewById(R.id.et_fwq)).setText("S1");
        ((EditText) screen.findViewById(R.id.et_username)).setText("Pilot");
        // The date row opens CalendarDialog; confirming it writes a yyyy-MM-dd day into tv_time,
        // and only the format is checked, not which day.
        click(screen, R.id.tv_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> true);
        String day = ((TextView) screen.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(day.matches("\\d{4}-\\d{2}-\\d{2}"));

        click(screen, R.id.tv_apply_text);
        // The second click checks the filled form and sends it.
        assertTrue(waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast())));
        StandInServer.Request sent = server.getRequests("benefit_send").get(0);
        // The three fields are sent as info1 to info3 in form order.
        assertEquals("1001", sent.params.get("info1"));
        assertEquals("S1", sent.params.get("info2"));
        assertEquals("Pilot", sent.params.get("info3"));
        // The date is sent as epoch seconds; the check only bounds it from below, one day (86400
        // s) under 1790000000, so any later date passes.
        assertTrue(Long.parseLong(sent.params.get("date")) >= 1790000000L - 86400);
        // After success the screen is back on the detail layout ll_type1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_type1).getVisibility());
    }

    @Test
    public void applyWhenTheDetailFailedKeepsTheBenefitPage() throws Exception {
        // status.properties makes the server answer benefit_info with 500, shown as a busy toast.
        // The screen is built by hand because openBenefit would wait for a list that never fills.
        startServer(dataWith("status.properties", "benefit_info=500\n"));
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BenefitsActivity.class).putExtra("bID", "9");
        Activity screen = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
        // With no detail loaded, the apply click neither finishes the screen nor shows the form:
        // ll_type1 stays and ll_type2 stays hidden.
        click(screen, R.id.tv_apply_text);
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_type1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_type2).getVisibility());
    }

    @Test
    public void incompleteApplicationIsNotSent() throws Exception {
        startServer();
        login();
        Activity screen = openBenefit();
        // The first click opens the form; the second finds the game ID empty.
        click(screen, R.id.tv_apply_text);
        click(screen, R.id.tv_apply_text);
        assertEquals("游戏ID不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_account)).setText("1001");
        ((EditText) screen.findViewById(R.id.et_fwq)).setText("S1");
        ((EditText) screen.findViewById(R.id.et_username)).setText("Pilot");
        // With the three fields filled, the missing date is the next rule.
        click(screen, R.id.tv_apply_text);
        assertEquals("请选择申请日期", ShadowToast.getTextOfLatestToast());
        // A short real sleep gives any request sent by mistake time to arrive before checking that
        // benefit_send stayed empty.
        Thread.sleep(200);
        assertTrue(server.getRequests("benefit_send").isEmpty());
    }
}
