/*
 * Shared base for the discover and feed tests. Before each test it turns clicks back on, clears
 * the static state of the video player and puts the device on wifi, so no test inherits a player
 * or a network prompt from another. Its helpers open a MainActivity tab by index, log in, lay a
 * view out at a fixed size, and stand in for the display so a player can reach the playing state.
 */
package com.cysavia.huosuapp.video;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.player.JZMediaManager;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/** What the discover and video tests share: the tabs, the login, and a display for the players. */
public abstract class VideoTest extends StandInTest {

    /** Videos the stand-in's data names, at the stand-in's address. */
    static final String VIDEO_601 = System.getProperty("huosu.server") + "video_601.mp4";
    /**
     * Both URLs start with the huosu.server system property. If that property is unset, Java's
     * string concatenation puts "null" in front.
     */
    static final String VIDEO_501 = System.getProperty("huosu.server") + "video_501.mp4";

    /**
     * Runs before every test in every subclass, so it comes before startServer and activity setup.
     */
    @Before
    public void forgetLastPlayer() throws Exception {
        // ButterKnife turns clicks off until a posted task turns them on again; a test that ends
        // before its looper runs that task leaves them off for the next.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The player statics outlive a test in the same sandbox.
        Jzvd.CURRENT_JZVD = null;
        JZMediaInterface.SAVED_SURFACE = null;
        // -1 leaves the media manager holding no list position from an earlier test.
        JZMediaManager.instance().positionInList = -1;
        // Cleared so the mobile data tip dialog is decided again rather than skipped.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        // The device is on wifi, so a player starts without asking about mobile data.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps tab index of MainActivity and returns the view of the fragment it shows. */
    static View openTab(FragmentActivity activity, int index) throws Exception {
        // Each child of ll_tabs is one tab button, in index order.
        ViewGroup tabs = activity.findViewById(R.id.ll_tabs);
        tabs.getChildAt(index).performClick();
        // The result is not asserted, so a tab that never shows returns null here and the caller
        // fails on its own findViewById.
        waitFor(() -> tabView(activity) != null);
        return tabView(activity);
    }

    /** The view of the tab opened last (Glide may add a fragment of its own, with no view). */
    private static View tabView(FragmentActivity activity) {
        // Fragments are listed oldest first. The loop walks backwards from the newest and skips
        // any that have no view.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i > 0; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i).getView();
            }
        }
        return null;
    }

    /** Logs in as the app does with the login answer. */
    static void logIn() {
        // Stores a token built from a fixed login answer through the same AppLoginControl path the
        // app uses, so later requests carry it.
        AppLoginControl.createHsToken(new Gson().fromJson(
                "{\"code\":200,\"data\":{\"token\":\"tk1\",\"user_info\":{\"username\":\"tester\"}}}", LoginBean.class));
    }

    /**
     * EXACTLY specs force the given size whatever the layout parameters say. The layout then
     * places the view at the origin, which makes its adapter bind as many rows as fit.
     */
    static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Plays the role of the display, which Robolectric lacks: the player's video surface becomes
     * available, so its media engine prepares url (known to the shadow media player) and plays.
     */
    static void showSurface(Jzvd player, String url) {
        // Registers a 60000 ms clip with no preparation delay. Rendering start is reported 1 ms
        // in, which is the signal the player waits for before it reports playing.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(60000, 0);
        video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), video);
        // Calls the player's own surface listener directly with a 320 by 180 texture, which makes
        // its media engine prepare the URL registered above.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }
}
