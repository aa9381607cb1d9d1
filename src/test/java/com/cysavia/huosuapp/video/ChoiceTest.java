package com.cysavia.huosuapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.ChoiceActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chosen-video screen, as a post list opens it (ChoiceActivity.start with type 2). */
public class ChoiceTest extends VideoTest {

    private Activity openChoice() throws Exception {
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoverListBean.CoverBean cover = new Gson().fromJson(
                "{\"mi_id\":\"601\",\"title\":\"Star Fleet\",\"short_title\":\"Star Fleet\",\"cover_type\":1}",
                CoverListBean.CoverBean.class);
        ChoiceActivity.start(main, cover, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity choice = Robolectric.buildActivity(ChoiceActivity.class, intent).setup().get();
        RecyclerView comments = choice.findViewById(R.id.recyclerView);
        TextView likes = choice.findViewById(R.id.ll_bottom).findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() == 3 && "12".equals(likes.getText().toString())));
        return choice;
    }

    @Test
    public void videoAndCommentsShow() throws Exception {
        Activity choice = openChoice();
        JZVideoPlayerStandard player = choice.findViewById(R.id.player);
        assertEquals(VIDEO_501, player.jzDataSource.getCurrentUrl().toString());
        assertEquals("601", server.getRequests("discuss_list").get(0).params.get("mi_id"));
        RecyclerView comments = choice.findViewById(R.id.recyclerView);
        layout(comments, 720, 2000);
        assertEquals("全部评论（2）", ((TextView) comments.getChildAt(0)).getText().toString());
    }

    @Test
    public void likeCollectsTheVideo() throws Exception {
        logIn();
        Activity choice = openChoice();
        View bottom = choice.findViewById(R.id.ll_bottom);
        bottom.findViewById(R.id.ll_like).performClick();
        TextView likes = bottom.findViewById(R.id.tv_like);
        assertTrue(waitFor(() -> "13".equals(likes.getText().toString())));
        assertEquals("501", server.getRequests("mi_like").get(0).params.get("mi_id"));
    }

    @Test
    public void shareReportsTheShareAndTheServiceAnswer() throws Exception {
        Activity choice = openChoice();
        choice.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.gv_share);
        targets.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> !server.getRequests("mi_share").isEmpty() && ShadowToast.getTextOfLatestToast() != null));
        assertEquals("601", server.getRequests("mi_share").get(0).params.get("mi_id"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void commentingWithoutLoginOpensTheLogin() throws Exception {
        Activity choice = openChoice();
        choice.findViewById(R.id.tv_discuss).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
