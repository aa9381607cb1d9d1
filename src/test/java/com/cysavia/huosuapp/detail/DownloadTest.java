/*
 * Follows a game's download from the detail screen and from a game list row. The server's hold and
 * release of game_1.apk stop the transfer partway. Tests that download bind the service with
 * connectDownloadService before opening a screen, and confirm the hint dialog shown off Wi-Fi.
 * They use waitForHeldDownload and waitForDownloadThread to line their taps up with the download's
 * thread. The other tests check the cases in which no task is made: no download url, no network
 * and a cancelled hint.
 */
package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.db.TasksManagerDBOpenHelper;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.GameListActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.download.DownloadManagerActivity;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Downloading a game from the detail screen and from a game list row; the rules of the button. */
public class DownloadTest extends DetailStandInTest {

    @Test
    public void detailButtonDownloadsPausesAndResumesTheGame() throws Exception {
        startServer();
        // Holding the apk before the download starts keeps the task in progress until release, so
        // the screens can be checked mid-download.
        server.hold("game_1.apk");
        connectDownloadService();
        GameDetailActivity detail = openDetail();
        final TextView status = detail.findViewById(R.id.tv_down_status);
        // Before any task exists, the button shows the size taken from the detail answer.
        assertEquals("下载 (1.2M)", status.getText().toString());

        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        // Not on Wi-Fi: the download starts once the user agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // The stand-in holds back the apk's second half: the bar shows the share that came, and so
        // does the download manager, opened from the game tab.
        waitForHeldDownload("1");
        // One or two digits, the first not 0: while the apk is held, the share is between 1% and
        // 99%.
        assertTrue(waitFor(() -> status.getText().toString().matches("[1-9][0-9]?%")));
        DownloadManagerActivity manager = openManagerFromGameTab();
        RecyclerView running = (RecyclerView) ((ViewPager) manager.findViewById(R.id.vp_down)).getChildAt(0);
        layout(running);
        // The manager's running row shows the same percentage as the detail button.
        assertEquals("下载中 " + status.getText(), ((TextView) running.findViewById(R.id.tv_task_state)).getText().toString());

        // A tap meanwhile pauses the download.
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        assertTrue(waitFor(() -> "暂停".equals(status.getText().toString())));
        // Released after the pause, so the held request can finish and its thread end.
        // waitForDownloadThread then makes sure nothing still writes the file before the resume.
        server.release("game_1.apk");
        waitForDownloadThread();
        // Another tap resumes it from the bytes it has to the end.
        long had = FileDownloader.getImpl().getSoFar(TasksManager.getImpl().getTaskModelByGameId("1").getId());
        assertTrue(had > 0);
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        assertTrue(waitFor(() -> "安装".equals(status.getText().toString())));
        List<StandInServer.Request> asked = server.getRequests("game_1.apk");
        // The last request for the apk asks for the range from the kept bytes to the end: with 600
        // bytes kept, bytes=600-.
        assertEquals("bytes=" + had + "-", asked.get(asked.size() - 1).headers.get("range"));

        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.pb_down)).getProgress());
        String path = TasksManager.getImpl().getTaskModelByGameId("1").getPath();
        // The saved file must equal the served apk byte for byte, which shows the two parts were
        // joined at the right offset.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/game_1.apk").toPath()),
                Files.readAllBytes(new File(path).toPath()));
        // Opens the tasks database directly to check that the game's row keeps both the url and
        // the saved path.
        SQLiteDatabase db = new TasksManagerDBOpenHelper(detail, null, 6).getReadableDatabase();
        try (Cursor row = db.rawQuery("SELECT url, path FROM tasksmanger WHERE gameId = ?", new String[]{"1"})) {
            assertTrue(row.moveToFirst());
            assertEquals(System.getProperty("huosu.server") + "game_1.apk", row.getString(0));
            assertEquals(path, row.getString(1));
        }
    }

    @Test
    public void gameRowButtonStartsTheTaskAndTheGameTabMarksIt() throws Exception {
        startServer();
        server.hold("game_1.apk");
        connectDownloadService();
        // tapGameTag returns the intent of tag 7, named RPG, and the game list is built from it.
        Activity games = Robolectric.buildActivity(GameListActivity.class, tapGameTag("7", "RPG")).setup().get();
        final RecyclerView rows = games.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        layout(rows);
        // The first row's button starts the download; the next line confirms the hint.
        rows.getChildAt(0).findViewById(R.id.btn_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitForHeldDownload("1");
        // The task takes its name from the row's game.
        assertEquals("Stand-in Heroes", TasksManager.getImpl().getTaskModelByGameId("1").getGameName());

        // While the download runs, the game tab shows the download marker; once it is done, no more.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((LinearLayout) main.get().findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // iv_downnum exists once the game tab's page is in place.
        assertTrue(waitFor(() -> main.get().findViewById(R.id.iv_downnum) != null));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_downnum).getVisibility());
        server.release("game_1.apk");
        final TextView button = rows.getChildAt(0).findViewById(R.id.btn_download);
        assertTrue(waitFor(() -> "安装".equals(button.getText().toString())));
        // The marker is read again only after the main activity is paused and resumed, once the
        // download has finished.
        main.pause().resume();
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.iv_downnum).getVisibility());
    }

    @Test
    public void offlineOrUrlLessGameStartsNoTask() throws Exception {
        // The detail answer is read from the sample file and only its download url is emptied, so
        // the rest of the game still loads.
        startServerWith("url_game_detail.json", new String(Files.readAllBytes(
                new File("stubs/data/url_game_detail.json").toPath()), "UTF-8").replace("\"downurl\":\"${server}game_1.apk\"", "\"downurl\":\"\""));
        GameDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_progressLayoutView).performClick();
        // With no url, the tap only shows this toast.
        assertEquals("该游戏暂无下载地址", ShadowToast.getTextOfLatestToast());

        // With no active network the tap is refused as well; the empty task list then covers both
        // taps.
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
        // No service is bound here, yet the hint still shows, since it comes before any download.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.cancel_tv).performClick();

        assertTrue(!hint.isShowing());
        assertTrue(TasksManager.getImpl().getAllTasks().isEmpty());
        // No request for the apk was made, so the cancel stopped everything before the download
        // began.
        assertTrue(server.getRequests("game_1.apk").isEmpty());
    }
}
