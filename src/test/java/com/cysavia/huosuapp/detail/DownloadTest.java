package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.db.TasksManagerDBOpenHelper;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Downloading a game from the detail screen; the rules of its button. */
public class DownloadTest extends DetailStandInTest {

    @Test
    public void detailButtonDownloadsTheGame() throws Exception {
        startServer();
        connectDownloadService();
        GameDetailActivity detail = openDetail();
        final TextView status = detail.findViewById(R.id.tv_down_status);
        assertEquals("下载 (1.2M)", status.getText().toString());

        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        // Not on Wi-Fi: the download starts once the user agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(waitFor(() -> "安装".equals(status.getText().toString())));

        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.pb_down)).getProgress());
        String path = TasksManager.getImpl().getTaskModelByGameId("1").getPath();
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/game_1.apk").toPath()),
                Files.readAllBytes(new File(path).toPath()));
        SQLiteDatabase db = new TasksManagerDBOpenHelper(detail, null, 6).getReadableDatabase();
        try (Cursor row = db.rawQuery("SELECT url, path FROM tasksmanger WHERE gameId = ?", new String[]{"1"})) {
            assertTrue(row.moveToFirst());
            assertEquals(System.getProperty("huosu.server") + "game_1.apk", row.getString(0));
            assertEquals(path, row.getString(1));
        }
    }

    @Test
    public void offlineOrUrlLessGameStartsNoTask() throws Exception {
        startServerWith("url_game_detail.json", new String(Files.readAllBytes(
                new File("stubs/data/url_game_detail.json").toPath()), "UTF-8").replace("\"downurl\":\"game_1.apk\"", "\"downurl\":\"\""));
        GameDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        assertEquals("该游戏暂无下载地址", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        assertEquals("网络不通，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(TasksManager.getImpl().getAllTasks().isEmpty());
    }

    @Test
    public void cancelledHintStartsNoTask() throws Exception {
        startServer();
        GameDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.cancel_tv).performClick();

        assertTrue(!hint.isShowing());
        assertTrue(TasksManager.getImpl().getAllTasks().isEmpty());
        assertTrue(server.getRequests("game_1.apk").isEmpty());
    }
}
