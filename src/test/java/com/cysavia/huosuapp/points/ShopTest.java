package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.welfare.KCoinShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The points shop, from the points screen's 商城 row: goods and exchanging points for one. */
public class ShopTest extends PointsTestBase {

    @Test
    public void goodsAreListedAndExchanged() throws Exception {
        startServer();
        login();
        Activity shop = openRow(0, KCoinShopActivity.class);
        final RecyclerView list = shop.findViewById(R.id.recyclerView);
        // The adapter is set after the goods answer arrives, so the wait checks it for null before
        // counting.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        layout(list);
        assertEquals("100K金", text(list.getChildAt(0), R.id.tv_points));
        // The second good is sold out: its button reads 已兑完 and is disabled.
        assertEquals("已兑完", text(list.getChildAt(1), R.id.btn_exchange));
        assertFalse(list.getChildAt(1).findViewById(R.id.btn_exchange).isEnabled());

        list.getChildAt(0).findViewById(R.id.btn_exchange).performClick();
        assertTrue(waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())
                && server.getRequests("goods_list").size() > 1));
        assertEquals("3", server.getRequests("goods_exchange").get(0).params.get("id"));
    }

    @Test
    public void refusedExchangeShowsTheServersMessage() throws Exception {
        startServer(dataWith("goods_exchange.json", "{\"code\":201,\"msg\":\"K金不足\",\"data\":null}"));
        login();
        Activity shop = openRow(0, KCoinShopActivity.class);
        final RecyclerView list = shop.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        layout(list);
        list.getChildAt(0).findViewById(R.id.btn_exchange).performClick();
        assertTrue(waitFor(() -> "K金不足".equals(ShadowToast.getTextOfLatestToast())));
        // Only the first load: a refused exchange must not reload the goods.
        assertEquals(1, server.getRequests("goods_list").size());
    }
}
