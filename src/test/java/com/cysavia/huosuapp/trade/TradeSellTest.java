/*
 * Exercises BusinessSubmitActivity's three-step sell form. btn_one moves to step two, where the
 * user picks a game from a dialog, fills the fields, gets an SMS code and adds pictures. btn_two
 * then uploads everything to busuness_game as a multipart POST, and step three appears. Pictures
 * arrive through PictureSelectionConfig.listener, the picker's static result listener. The tests
 * hand that listener a LocalMedia made by picture instead of driving the picker. A refused upload
 * must leave the user on step two, and HttpUtil.postImg's progress callback must count every byte
 * of the request body.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.BusinessGameSendInfoBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.BusinessActivity;
import com.cysavia.huosuapp.ui.BusinessSubmitActivity;
import com.cysavia.huosuapp.util.HttpUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Selling an account: the three steps of BusinessSubmitActivity, the SMS code, the upload. */
public class TradeSellTest extends TradeTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes three bytes to a new file in the test's temporary folder and wraps it as a PNG
     * LocalMedia, with both path and real path pointing at that file.
     */
    private LocalMedia picture() throws Exception {
        File picture = folder.newFile();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setFileName("shot.png");
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void sellButtonOpensFormWhichUploadsListingWithPictures() throws Exception {
        startServer();
        login();
        Activity list = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        tap(list.findViewById(R.id.ll_business));
        // The form opens only after the sell check's request answers, so the test waits for the
        // started intent.
        assertTrue(stepUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BusinessSubmitActivity.class.getName(), opened.getComponent().getClassName());

        Activity sell = Robolectric.buildActivity(BusinessSubmitActivity.class, opened).setup().get();
        // The masked phone comes from the logged-in user's data; once it shows, the form has
        // loaded the user.
        assertTrue(stepUntil(() -> "138****5678".equals(text(sell, R.id.tv_phone))));
        tap(sell.findViewById(R.id.btn_one));
        // btn_done with no game picked only shows a toast, and the form stays where it is.
        tap(sell.findViewById(R.id.btn_done));
        assertEquals("请先选择游戏", ShadowToast.getTextOfLatestToast());

        tap(sell.findViewById(R.id.rl_game));
        // rl_game opens its game dialog only after a request, hence the wait.
        assertTrue(stepUntil(() -> ShadowDialog.getLatestDialog() != null));
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.rv_business_game);
        layout(games, 600);
        // Choosing the first game fills tv_name and reveals step two's ll_info2.
        games.getChildAt(0).performClick();
        assertEquals("Stand-in Heroes", text(sell, R.id.tv_name));
        assertEquals(View.VISIBLE, sell.findViewById(R.id.ll_info2).getVisibility());

        RecyclerView info = sell.findViewById(R.id.recyclerinfo);
        layout(info, 600);
        ((EditText) info.getChildAt(0).findViewById(R.id.et_info_value)).setText("50");
        type(sell, R.id.et_sever, "S1");
        type(sell, R.id.et_price, "100");
        // A price of 100 less the 5% fee gives 95.00. The hint updates as the price is typed, with
        // no tap needed.
        assertEquals("出售帐号平台收取5%的手续费，交易成功后获得95.00元", text(sell, R.id.tv_realprice));
        type(sell, R.id.et_desc, "Level 50");

        tap(sell.findViewById(R.id.btn_getCode));
        // Once the SMS request is sent, the button counts down from 60 and stays disabled
        // meanwhile.
        assertTrue(stepUntil(() -> "重新发送(60)".equals(text(sell, R.id.btn_getCode))));
        StandInServer.Request sms = server.getRequests("smscode_send").get(0);
        assertEquals("2", sms.params.get("type"));
        // The mobile parameter is not the plain number the user has; the test checks only that the
        // two differ.
        assertNotEquals("13812345678", sms.params.get("mobile"));
        assertFalse(sell.findViewById(R.id.btn_getCode).isEnabled());
        type(sell, R.id.et_code, "1234");
        type(sell, R.id.et_qq, "123456");
        type(sell, R.id.et_payname, "Li");
        type(sell, R.id.et_payaccount, "li@example.com");

        tap(sell.findViewById(R.id.btn_two));
        // btn_two with no picture is refused with a toast asking for one, and the upload is not
        // sent.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // The add tile opens the served PictureSelector; its answer comes back to its listener.
        RecyclerView pictures = sell.findViewById(R.id.recycler);
        layout(pictures, 300);
        // The storage and camera permissions are granted so that the add tile can go on to start
        // the picker.
        shadowOf(sell.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the picker ignores a start within 800 ms of the last one, which an earlier test may have made
        Field lastStart = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0);
        // With no pictures yet, the first tile is the add tile.
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(sell).getNextStartedActivity();
        // a permission request may come first, as an intent with no component
        while (picker.getComponent() == null) {
            picker = shadowOf(sell).getNextStartedActivity();
        }
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.getComponent().getClassName());
        // The result goes straight to the static listener, since the picker activity itself is
        // never built.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture()));
        // The chosen picture plus the add tile make two items.
        assertEquals(2, pictures.getAdapter().getItemCount());

        tap(sell.findViewById(R.id.btn_two));
        // A successful upload moves the form to step three, where rl_done is hidden.
        assertTrue(stepUntil(() -> sell.findViewById(R.id.ll_info3).getVisibility() == View.VISIBLE));
        StandInServer.Request upload = server.getRequests("busuness_game").get(0);
        assertEquals("POST", upload.method);
        assertTrue(upload.headers.get("content-type").startsWith("multipart/form-data"));
        // The token from login goes in the hs-token header, even on the multipart upload.
        assertEquals("standin-token", upload.headers.get("hs-token"));
        assertEquals(View.GONE, sell.findViewById(R.id.rl_done).getVisibility());
    }

    @Test
    public void refusedUploadShowsServerMessageAndKeepsTheForm() throws Exception {
        // busuness_game refuses the upload with code 400 and a message.
        startServer(dataWith("busuness_game.json", "{\"code\":400,\"msg\":\"验证码错误\",\"data\":null}"));
        login();
        // Built without an intent, so this test skips BusinessActivity's sell check.
        Activity sell = Robolectric.buildActivity(BusinessSubmitActivity.class).setup().get();
        assertTrue(stepUntil(() -> "138****5678".equals(text(sell, R.id.tv_phone))));
        tap(sell.findViewById(R.id.btn_one));
        tap(sell.findViewById(R.id.rl_game));
        assertTrue(stepUntil(() -> ShadowDialog.getLatestDialog() != null));
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.rv_business_game);
        layout(games, 600);
        games.getChildAt(0).performClick();
        // Every text field gets "1", which passes the form's checks up to the picture check.
        for (int id : new int[]{R.id.et_sever, R.id.et_price, R.id.et_desc, R.id.et_code, R.id.et_qq,
                R.id.et_payname, R.id.et_payaccount}) {
            type(sell, id, "1");
        }
        tap(sell.findViewById(R.id.btn_two));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = sell.findViewById(R.id.recycler);
        layout(pictures, 300);
        pictures.getChildAt(0).performClick();
        // Hands a picture to the static listener, just as the first test does after the picker
        // starts.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture()));
        tap(sell.findViewById(R.id.btn_done));
        // The refused answer's msg shows as a toast, and the form stays on step two with step
        // three still hidden.
        assertTrue(stepUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, sell.findViewById(R.id.ll_info2).getVisibility());
        assertEquals(View.GONE, sell.findViewById(R.id.ll_info3).getVisibility());
    }

    @Test
    public void uploadReportsItsProgressToTheEnd() throws Exception {
        startServer();
        // last holds the most recent sent and total counts, and done records whether any call
        // reported the end. They are arrays so the lambda can write to them.
        final long[] last = new long[2];
        final boolean[] done = new boolean[1];
        BusinessGameSendInfoBean bean = new BusinessGameSendInfoBean();
        bean.setApp_id("1");
        bean.setServer_name("S1");
        bean.setAmount("100");
        bean.setRemarks("Level 50");
        bean.setMobile("13812345678");
        bean.setSmscode("1234");
        bean.setQq("123456");
        bean.setName("Li");
        bean.setZfb("li@example.com");
        bean.setInfo("50|");
        HttpUtil.postImg(AppApi.BUSUNESS_GAME, bean, (sent, total, end) -> {
            last[0] = sent;
            last[1] = total;
            // Using |= keeps done true once the end has been reported, whatever later calls pass.
            done[0] |= end;
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Closing the response frees its connection; the body is never read.
                response.close();
            }
        }, Collections.singletonList(picture()));
        assertTrue(stepUntil(() -> done[0] && !server.getRequests("busuness_game").isEmpty()));
        // The total exceeds the picture's three bytes, because the body also carries the form
        // fields and the multipart framing.
        assertTrue(last[1] > 3);
        // At the end, sent equals total, so every byte was reported.
        assertEquals(last[1], last[0]);
        // The counted total matches the request's content-length header, which shows that progress
        // measures the whole body.
        assertEquals(String.valueOf(last[1]), server.getRequests("busuness_game").get(0).headers.get("content-length"));
    }
}
