/*
 * Follows the profile screens from the user centre: NickNameActivity, MyMessageActivity with its
 * ModifyInfoActivity, and ModifyAvatarActivity. It checks what each screen sends to the server
 * that startServer starts, read back by request name through server.getRequests, and what the app
 * shows afterwards. Each next screen is built by hand from the Intent its predecessor started,
 * since Robolectric only records started activities. Holding user_base shows that the profile page
 * opens nothing before its data comes.
 */
package com.cysavia.huosuapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.login.UserStandInTest;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.ModifyAvatarActivity;
import com.cysavia.huosuapp.ui.NickNameActivity;
import com.cysavia.huosuapp.ui.my.ModifyInfoActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Editing the profile: the nickname, the profile page and the avatar. */
public class ProfileTest extends UserStandInTest {

    /**
     * Reads the Intent that from last started and fails unless it targets type. It then builds and
     * sets up that activity with the same Intent, so its extras arrive. If nothing was started,
     * the null Intent ends in a NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void changingTheNicknameSendsItAndShowsTheServersName() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        // Position 1 of the bottom grid opens the nickname screen; tapItem repeats the tap until
        // the centre starts something.
        Intent intent = UserCenterTest.tapItem(centre, R.id.bottom_recyclerView, 1);
        assertEquals(NickNameActivity.class.getName(), intent.getComponent().getClassName());
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("星星Star1");
        tap(nick.findViewById(R.id.btn_nickname));
        assertTrue(waitFor(nick::isFinishing));

        StandInServer.Request sent = server.getRequests("user_changenick").get(0);
        assertEquals("星星Star1", sent.params.get("nicename"));
        assertEquals("standin-token", sent.headers.get("hs-token"));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // The stored name is the one in the server's answer, not the typed text, so the app
        // follows what the server returns.
        assertEquals("NewStar", AppLoginControl.getUserName());
    }

    @Test
    public void aNicknameOfOtherSignsOrOverTwelveCharactersIsNotSent() throws Exception {
        startServer();
        Activity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText name = nick.findViewById(R.id.et_nickname);
        // The underscore is neither a Chinese character, a letter nor a digit, so only the rule
        // toast appears.
        name.setText("Star_1");
        tap(nick.findViewById(R.id.btn_nickname));
        assertEquals("最多12个字符,允许使用汉字、英文和数字", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Thirteen letters, one past the twelve-character limit.
        name.setText("abcdefghijklm");
        // Waiting until the button is enabled again keeps the second tap from being lost if the
        // first tap left it disabled.
        waitFor(() -> nick.findViewById(R.id.btn_nickname).isEnabled());
        tap(nick.findViewById(R.id.btn_nickname));
        assertEquals("最多12个字符,允许使用汉字、英文和数字", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this returns only once waitFor gives up, which leaves time
        // for any late request before the server is checked.
        waitFor(() -> false);
        assertTrue(server.getRequests("user_changenick").isEmpty());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void editingTheProfileSendsNameSexAndProfile() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        tap(centre.findViewById(R.id.ll_edit));
        MyMessageActivity mine = next(centre, MyMessageActivity.class);
        // LV2 in tv_lv shows the page has its profile, which the edit button needs before it opens
        // anything.
        assertTrue(waitFor(() -> "LV2".equals(UserCenterTest.text(mine, R.id.tv_lv))));
        tap(mine.findViewById(R.id.btn_edit));
        ModifyInfoActivity info = next(mine, ModifyInfoActivity.class);
        EditText name = info.findViewById(R.id.et_username);
        assertEquals("Tester", name.getText().toString());
        name.setText("Tester2");
        // radio2 is what makes sex "2" in the request checked below.
        tap(info.findViewById(R.id.radio2));
        ((EditText) info.findViewById(R.id.et_desc)).setText("hello");
        tap(info.findViewById(R.id.iv_complete));
        assertTrue(waitFor(info::isFinishing));

        StandInServer.Request sent = server.getRequests("user_base_edit").get(0);
        assertEquals("Tester2", sent.params.get("nickname"));
        assertEquals("2", sent.params.get("sex"));
        assertEquals("hello", sent.params.get("profile"));
        assertEquals("Tester2", AppLoginControl.getUserName());
    }

    @Test
    public void theProfilePageOpensNothingBeforeItsProfileArrives() throws Exception {
        startServer();
        Activity centre = UserCenterTest.openUserCenter();
        // Held only after the centre has opened, so the centre's own profile has arrived and only
        // the request made by MyMessageActivity is kept waiting during the three taps.
        server.hold("user_base");
        tap(centre.findViewById(R.id.ll_edit));
        MyMessageActivity mine = next(centre, MyMessageActivity.class);
        tap(mine.findViewById(R.id.btn_edit));
        tap(mine.findViewById(R.id.ll_fans));
        tap(mine.findViewById(R.id.ll_fouce));
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void aPickedAvatarComesBackToTheProfilePage() throws Exception {
        startServer();
        ActivityController<ModifyInfoActivity> infoController = Robolectric.buildActivity(ModifyInfoActivity.class).setup();
        ModifyInfoActivity info = infoController.get();
        tap(info.findViewById(R.id.user_headImg));
        // The avatar screen is started for a result, so it is read through
        // getNextStartedActivityForResult. Its intent is the one handed back later with
        // receiveResult.
        ShadowActivity.IntentForResult forAvatar = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ModifyAvatarActivity.class.getName(), forAvatar.intent.getComponent().getClassName());
        ModifyAvatarActivity avatar = Robolectric.buildActivity(ModifyAvatarActivity.class, forAvatar.intent).setup().get();

        // Complete is tapped before any picture is picked to check the toast it gives in that
        // case.
        tap(avatar.findViewById(R.id.tv_complete));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        tap(avatar.findViewById(R.id.tv_pick));
        ShadowActivity.IntentForResult forPicture = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, forPicture.intent.getAction());

        // A 64 by 48 PNG written into the cache directory gives the picker's answer a real image
        // file to point at.
        File picture = new File(avatar.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult plays back the picker's reply as RESULT_OK with the file's Uri as its
        // data, the shape an ACTION_GET_CONTENT answer takes.
        shadowOf(avatar).receiveResult(forPicture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tap(avatar.findViewById(R.id.tv_complete));
        assertTrue(avatar.isFinishing());
        assertEquals(202, shadowOf(avatar).getResultCode());
        String path = shadowOf(avatar).getResultIntent().getStringExtra("IMAGE_PATH");
        assertTrue(new File(path).isFile());

        // The avatar screen's result code 202 and its Intent go back to ModifyInfoActivity.
        // Tapping the head image again then starts the avatar screen with IMAGEURI set to the
        // picked file's Uri, which shows the path was kept.
        shadowOf(info).receiveResult(forAvatar.intent, 202, shadowOf(avatar).getResultIntent());
        tap(info.findViewById(R.id.user_headImg));
        assertEquals(Uri.fromFile(new File(path)).toString(),
                shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("IMAGEURI"));
    }
}
