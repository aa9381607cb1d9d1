package com.cysavia.huosuapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.AndroidJSInterfaceForWeb;
import com.cysavia.huosuapp.pay.ChargeActivityForWap;
import com.cysavia.huosuapp.pay.ChargeBussinessActivityForWap;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay pages, opened as the game detail's charge button and a trade's buy button open them.
 * Payment is a billing service that can't be had: its stand-in counts no order as paid.
 */
public class PayPageTest extends StandInTest {

    private Activity host;

    @Before
    public void logIn() throws Exception {
        startServer();
        AppLoginControl.createHsToken(new Gson().fromJson(
                "{\"code\":200,\"data\":{\"token\":\"tok-1\",\"user_info\":{\"username\":\"tester\"}}}", LoginBean.class));
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noBilling() {
        AndroidJSInterfaceForWeb.setBilling(null);
    }

    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AndroidJSInterfaceForWeb huosdk(Activity page) {
        return (AndroidJSInterfaceForWeb) shadowOf((WebView) page.findViewById(R.id.wv_charge)).getJavascriptInterface("huosdk");
    }

    @Test
    public void chargePageLoadsForTheGameAndAPaymentIsUnpaidUnlessBillingSaysSo() throws Exception {
        ChargeActivityForWap.start(host, AppApi.CHARGE_URL, "充值", "101");
        ChargeActivityForWap page = opened(ChargeActivityForWap.class);
        assertEquals("充值", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
        WebView web = page.findViewById(R.id.wv_charge);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(AppApi.CHARGE_URL + "?") && loaded.contains("gameid=101"));
        assertEquals("tok-1", shadowOf(web).getLastAdditionalHttpHeaders().get("hs-token"));

        // the page says it is paid; the billing stand-in does not
        huosdk(page).payResult("STANDIN-ORDER-1", "1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        AndroidJSInterfaceForWeb.setBilling(orderid -> "STANDIN-ORDER-1".equals(orderid));
        huosdk(page).payResult("STANDIN-ORDER-1", "1");
        assertTrue(waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page.isFinishing());
    }

    @Test
    public void tradePageSendsTheBuyerAndBuysOnlyAPaidOrder() throws Exception {
        ChargeBussinessActivityForWap.start(host, AppApi.CHARGE_BUSSINESS_URL, "账号交易", "55", "13800000000", "12345");
        ChargeBussinessActivityForWap page = opened(ChargeBussinessActivityForWap.class);
        String loaded = shadowOf((WebView) page.findViewById(R.id.wv_charge)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("id=55") && loaded.contains("phone=13800000000") && loaded.contains("qq=12345"));

        AndroidJSInterfaceForWeb.setBilling(orderid -> "STANDIN-TRADE-ORDER-1".equals(orderid));
        huosdk(page).payResult("FORGED-ORDER", "1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        huosdk(page).payResult("STANDIN-TRADE-ORDER-1", "0");
        assertTrue(waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page.isFinishing());
    }
}
