/*
 * Opens the user centre's account screens from its grids, using UserCenterTest's helpers, and
 * checks what each screen shows from the server's data. SafetyActivity shows the bound-account
 * states and opens web pages from its rows. The balance screen lists the wallet. The coupon pager
 * has a voucher tab and a discount tab, with a benefit offer above them. The gift screen lists the
 * gifts. Requests sent by a logged-in user carry the token in hs-token, which is checked on
 * user_uio and gift_list. Each test builds its own user centre after startServer.
 */
package com.cysavia.huosuapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.login.UserStandInTest;
import com.cysavia.huosuapp.ui.BenefitsActivity;
import com.cysavia.huosuapp.ui.my.bottom.SafetyActivity;
import com.cysavia.huosuapp.ui.my.top.AccountBalanceActivity;
import com.cysavia.huosuapp.ui.my.top.MyCouponActivity;
import com.cysavia.huosuapp.ui.my.top.UserGiftActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user centre's account screens: safety, balance, coupons and gifts. */
public class AccountTest extends UserStandInTest {

    /**
     * Taps the item at position in the given grid, checks that the started intent names type, and
     * builds that activity from the intent.
     */
    private static <T extends Activity> T open(Activity centre, int grid, int position, Class<T> type) throws Exception {
        Intent intent = UserCenterTest.tapItem(centre, grid, position);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a row, builds the WebViewActivity it starts and returns the URL its WebView last
     * loaded. Callers compare only the start of that URL with AppApi's address.
     */
    private static String webPageOf(Activity from, int row) {
        tap(from.findViewById(row));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, and the fixed 720 by 2000 layout then gives the
        // few rows these lists hold room to bind.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /** The rows the list of the pager's fragment at index holds, -1 while it has none. */
    private static int listed(androidx.fragment.app.FragmentActivity screen, int index) {
        java.util.List<androidx.fragment.app.Fragment> pages = screen.getSupportFragmentManager().getFragments();
        // Guards against a pager that has not created the fragment yet and against a fragment
        // whose view is not inflated. Returning -1 keeps waitFor polling instead of throwing.
        RecyclerView list = pages.size() > index && pages.get(index).getView() != null
                ? pages.get(index).getView().findViewById(R.id.recyclerView) : null;
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void safetyShowsTheBoundAccountsAndOpensTheirPages() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        SafetyActivity safety = open(centre, R.id.bottom_recyclerView, 2, SafetyActivity.class);
        // The WeChat state reading 已绑定 shows that user_uio has answered, so the other fields can
        // be read.
        assertTrue(waitFor(() -> "已绑定".equals(UserCenterTest.text(safety, R.id.tv_wx))));
        assertEquals("未认证", UserCenterTest.text(safety, R.id.tv_truename));
        // The phone is shown masked, with only its first three and last four digits visible.
        assertEquals("138****5678", UserCenterTest.text(safety, R.id.tv_phone));
        assertEquals("未绑定", UserCenterTest.text(safety, R.id.tv_email));
        assertEquals("standin-token", server.getRequests("user_uio").get(0).headers.get("hs-token"));

        assertTrue(webPageOf(safety, R.id.llt_wx).startsWith(AppApi.SECURITY_NOBIND_WX));
        assertTrue(webPageOf(safety, R.id.llt_phone).startsWith(AppApi.SECURITY_MOBILE));
        assertTrue(webPageOf(safety, R.id.llt_password).startsWith(AppApi.UPDATE_PWD));
    }

    @Test
    public void theBalanceListsTheWallet() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        AccountBalanceActivity balance = open(centre, R.id.middle_recyclerView, 0, AccountBalanceActivity.class);
        RecyclerView list = balance.findViewById(R.id.recyclerView);
        // The balance list holds a single wallet row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        laidOut(list);
        assertEquals("Star Fleet", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("12.50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_remain)).getText().toString());
    }

    @Test
    public void couponsListVouchersAndDiscountsOnTheirTabs() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        MyCouponActivity coupons = open(centre, R.id.top_recyclerView, 1, MyCouponActivity.class);
        ViewPager pager = coupons.findViewById(R.id.vp_message);
        // The voucher tab is fragment 0, and its list asks for page 1.
        assertTrue(waitFor(() -> listed(coupons, 0) == 1));
        assertEquals("1", server.getRequests("coupon_sdk_list").get(0).params.get("page"));

        // Moving to the second tab brings up fragment 1, the discounts, and its list is then
        // waited for.
        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> listed(coupons, 1) == 1));
        android.view.View page = coupons.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView discounts = laidOut(page.findViewById(R.id.recyclerView));
        // tv_num belongs to the discount page's view, not to the activity.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("满50元可用", ((TextView) discounts.getChildAt(0).findViewById(R.id.tv_condition)).getText().toString());
        assertEquals("Store discount", ((TextView) discounts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aBenefitOfferUnderTheCouponsOpensItsDetail() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        MyCouponActivity coupons = open(centre, R.id.top_recyclerView, 1, MyCouponActivity.class);
        RecyclerView offers = coupons.findViewById(R.id.rcy_benefits);
        assertTrue(waitFor(() -> offers.getAdapter().getItemCount() == 1));
        // The offers list is laid out before its first row is tapped, which starts
        // BenefitsActivity.
        tap(laidOut(offers).getChildAt(0));
        Intent intent = shadowOf(coupons).getNextStartedActivity();
        assertEquals(BenefitsActivity.class.getName(), intent.getComponent().getClassName());
        Activity offer = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "Recharge rebate".equals(UserCenterTest.text(offer, R.id.tv_game_title))));
        // The offer's id goes to benefit_info as the bid parameter.
        assertEquals("9", server.getRequests("benefit_info").get(0).params.get("bid"));
    }

    @Test
    public void myGiftsListsTheGifts() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        UserGiftActivity gifts = open(centre, R.id.top_recyclerView, 2, UserGiftActivity.class);
        // The list of the pager's first fragment holds two gifts.
        assertTrue(waitFor(() -> listed(gifts, 0) == 2));
        assertEquals("standin-token", server.getRequests("gift_list").get(0).headers.get("hs-token"));
    }
}
