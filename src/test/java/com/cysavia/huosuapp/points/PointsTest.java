package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;

import org.junit.Test;

/** The points screen: the balance, the five entries and their red dots (KCoinRedBean). */
public class PointsTest extends PointsTestBase {

    @Test
    public void pointsScreenShowsBalanceEntriesAndRedDots() throws Exception {
        startServer();
        login();
        RecyclerView rows = openPoints();

        // The balance request must carry the token that login() saved, sent in the hs-token
        // header.
        assertEquals("standin-token", server.getRequests("get_user_points").get(0).headers.get("hs-token"));
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("每日签到", text(rows.getChildAt(1), R.id.option_name));
        // the red dots come with the red_point answer, which may arrive after the balance
        assertTrue(waitFor(() -> {
            layout(rows);
            return "1".equals(text(rows.getChildAt(1), R.id.redpoint_img));
        }));
        // more than 99 new points show as "..."
        assertEquals("...", text(rows.getChildAt(2), R.id.redpoint_img));
        // Rows 0 (shop) and 4 (recharge) carry no count, so their badge view stays hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.redpoint_img).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(4).findViewById(R.id.redpoint_img).getVisibility());
        // The 150 new points kept in the application state are above 99, which is why row 2 shows
        // "..." rather than a number.
        assertEquals(150, ((HsApplication) HsApplication.getInstance()).getkCoinRed().getNew_rp());
    }
}
