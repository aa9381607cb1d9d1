/*
 * Extends Jzvd's standard player with the app's screen numbering and its list playback rules.
 * setUp and the three setScreen overrides keep currentScreen in step with Jzvd's own screen field.
 * startVideo and releaseAllVideos keep JZMediaManager's playing position in step. changeUrl keeps
 * the position and Jzvd's container list across a url change. A player named as successor by
 * JZVideoPlayerManager picks up the video, at the same point, when the full-screen player returns
 * to normal.
 */
package com.cysavia.huosuapp.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.LinkedList;

/**
 * The app's video player, on top of the served jiaozivideoplayer (cn.jzvd), which does the playing.
 * It adds what the app's screens were written against: screen modes numbered as the app numbers
 * them (currentScreen 2 is full screen), setUp with a url, changing the url while playing,
 * moving the player between containers and a listener for the end of a video.
 */
public abstract class JZVideoPlayer extends JzvdStd {

    /**
     * The app's screen numbers, separate from Jzvd's SCREEN_* values; toJzvdScreen maps one to the
     * other.
     */
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    /**
     * The screen mode in the app's numbering: 0 normal, 1 list, 2 full screen, 3 tiny.
     */
    public int currentScreen;

    /**
     * Null by default; when set, onCompletion calls it after every finished video.
     */
    protected OnVideoCompleteListener onVideoCompleteListener;

    /**
     * Set by JZVideoPlayerManager.setFirstFloor while this player is full screen: when it leaves
     * full screen, that player carries on with the video.
     */
    JZVideoPlayer successor;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Releases the player that is playing and marks that no list position plays any more (-1).
     */
    public static void releaseAllVideos() {
        // Because it is declared here, unqualified calls inside this class, such as the one in
        // setUp, reach this version instead of Jzvd's.
        Jzvd.releaseAllVideos();
        JZMediaManager.instance().positionInList = -1;
    }

    /**
     * The views are built once, when the player is made; a later call only takes the new context.
     */
    @Override
    public void init(Context context) {
        // textureViewContainer is set once the views exist, so a second init skips building them
        // again.
        if (textureViewContainer != null) {
            jzvdContext = context;
            return;
        }
        super.init(context);
    }

    /**
     * Sets the video to play, with screen in the app's numbering. A row bound again to the video its
     * player is already playing keeps playing; a playing player bound to another video stops first.
     * A full-screen player is left alone.
     */
    public void setUp(String url, int screen) {
        if (this == CURRENT_JZVD) {
            // A full-screen player ignores any new bind, so a row being bound again cannot swap
            // the video out of full screen.
            if (this.screen == SCREEN_FULLSCREEN) {
                return;
            }
            // The same url in a state from preparing through pause means the call only binds a
            // live row again, not a new video.
            if (jzDataSource != null && jzDataSource.containsTheUrl(url)
                    && state >= STATE_PREPARING && state <= STATE_PAUSE) {
                return;
            }
            // This runs the static method of this class, so the playing position also drops to -1.
            releaseAllVideos();
        }
        setUp(new JZDataSource(url), toJzvdScreen(screen));
        // Set after Jzvd's setUp, so the app's number stands; list (1) maps to Jzvd's normal mode,
        // and only this field tells the two apart.
        currentScreen = screen;
    }

    /**
     * Plays another video in this player, in the screen mode it is in, from seekToInAdvance ms.
     * The list position the caller has set in JZMediaManager is kept and becomes this player's.
     */
    public void changeUrl(String url, String title, long seekToInAdvance) {
        // Read before the change and written back after it, so the position survives whatever the
        // change does on the way.
        int listPosition = JZMediaManager.instance().positionInList;
        // Jzvd releases all videos on the way, which also forgets where a full-screen player came
        // from: that is kept so that leaving full screen still works.
        LinkedList<ViewGroup> containers = new LinkedList<>(CONTAINER_LIST);
        changeUrl(new JZDataSource(url, title), seekToInAdvance);
        CONTAINER_LIST.clear();
        CONTAINER_LIST.addAll(containers);
        // The player's own positionInList is set too, so a later startVideo writes the same value
        // back.
        positionInList = listPosition;
        JZMediaManager.instance().positionInList = listPosition;
    }

    /**
     * Moves this player, with whatever it is playing, out of its parent into container, filling it.
     */
    public void attachToContainer(ViewGroup container) {
        ViewParent parent = getParent();
        if (parent == container) {
            return;
        }
        // A player still in another parent must leave it first, since a view can have only one
        // parent and addView would throw otherwise.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public JZVideoPlayer setOnVideoCompleteListener(OnVideoCompleteListener onVideoCompleteListener) {
        this.onVideoCompleteListener = onVideoCompleteListener;
        return this;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Any start, by tap or by code, records this player's list position as the one playing.
        JZMediaManager.instance().positionInList = positionInList;
    }

    /**
     * With a complete listener, a full-screen player stays full screen at the end of a video, so the
     * listener can play the next one there; otherwise it leaves full screen as Jzvd does.
     */
    @Override
    public void onCompletion() {
        // This path does the parts of Jzvd's completion kept here: it stops progress, shows the
        // completed state and releases the media. It skips super, which is what keeps the player
        // full screen.
        if (onVideoCompleteListener != null && screen == SCREEN_FULLSCREEN) {
            cancelProgressTimer();
            onStateAutoComplete();
            mediaInterface.release();
            onVideoCompleteListener.onVideoPlayComplete();
            return;
        }
        // Without a listener this is just Jzvd's completion; with a listener outside full screen,
        // the listener runs after it.
        super.onCompletion();
        if (onVideoCompleteListener != null) {
            onVideoCompleteListener.onVideoPlayComplete();
        }
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        JZVideoPlayer next = successor;
        // Cleared before use, so the handover happens only once per full-screen session.
        successor = null;
        // The successor must be another player still attached to a layout; it starts at the point
        // reached here, through seekToInAdvance.
        if (next != null && next != this && next.getParent() != null) {
            next.seekToInAdvance = getCurrentPositionWhenPlaying();
            next.startVideo();
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Each screen change from Jzvd passes through these overrides, which keeps currentScreen
        // in step.
        currentScreen = SCREEN_WINDOW_NORMAL;
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    @Override
    public void setScreenTiny() {
        super.setScreenTiny();
        currentScreen = SCREEN_WINDOW_TINY;
    }

    /**
     * Example: 2 gives SCREEN_FULLSCREEN and 3 gives SCREEN_TINY; 0, 1 or any other number gives
     * SCREEN_NORMAL.
     */
    private static int toJzvdScreen(int screen) {
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            return SCREEN_FULLSCREEN;
        }
        if (screen == SCREEN_WINDOW_TINY) {
            return SCREEN_TINY;
        }
        return SCREEN_NORMAL;
    }

    public interface OnVideoCompleteListener {
        void onVideoPlayComplete();
    }
}
