/*
 * Adds list behaviour and a duration label to the app's player. setupViews runs in both
 * constructors and builds the label. Jzvd's state callbacks then call updateVideoTime, so the
 * label shows only while the player is idle. The setters chosen per screen (setVideoList,
 * setVideoActivity and setPlayerContainer) switch on the next-video tip, the container tap and the
 * return into a container after full screen. Listener setters return this so that they can be
 * chained.
 */
package com.cysavia.huosuapp.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player the app's lists and screens show: JzvdStd's controls, with the cover image, the
 * length of the video over the cover, and the calls of a player that sits in a list row:
 * a tap on the video standing for a tap on its container, a listener when the user starts the
 * video, a tip shortly before a list video ends and one when it has ended.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    /**
     * Remaining time, in ms, at which a list video asks for the "next video" tip.
     */
    private static final long NEXT_TIP_TIME = 5000;

    /**
     * The image shown until the video plays.
     */
    public ImageView coverImageView;

    private TextView videoTimeView;
    /**
     * Set by setPlayerContainer; clearFloatScreen puts the player back into it.
     */
    private PlayerContainer playerContainer;
    private boolean isVideoList;
    private boolean isVideoActivity;
    /**
     * True once the tip has been asked for during the current play; onStatePreparing resets it.
     */
    private boolean nextTipShown;
    private OnVideoPlayerContainerClickListener onVideoPlayerContainerClickListener;
    private OnVideoPlayClickListener onVideoPlayClickListener;
    private OnVideoTimeChangeListener onVideoTimeChangeListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
        setupViews(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The cover is Jzvd's poster view under another name, so an image loaded into either one
        // shows in both.
        coverImageView = posterImageView;
        videoTimeView = new TextView(context);
        videoTimeView.setTextColor(Color.WHITE);
        videoTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        videoTimeView.setBackgroundColor(Color.parseColor("#66000000"));
        int padding = DensityUtil.dipTopx(context, 4f);
        videoTimeView.setPadding(padding, 0, padding, 0);
        // Hidden until setVideoTime gives it text and the player is idle.
        videoTimeView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // Example at density 3: the 4 dp padding is 12 px on both sides, and margins of twice that
        // put the label 24 px from the bottom and the end.
        params.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        addView(videoTimeView, params);
    }

    /**
     * Marks the player as a row of a video list: it asks for the "next video" tip shortly before
     * the end.
     */
    public void setVideoList(boolean videoList) {
        isVideoList = videoList;
    }

    /**
     * Marks the player as sitting on a screen that opens a bigger view of the video: while it is in
     * a PlayerContainer at normal size, a tap on the video goes to the container click listener.
     */
    public void setVideoActivity(boolean videoActivity) {
        isVideoActivity = videoActivity;
    }

    /**
     * The container that holds this player in its list row or screen; the player goes back into it
     * when it leaves full screen and Jzvd no longer knows where it came from.
     */
    public void setPlayerContainer(PlayerContainer container) {
        playerContainer = container;
    }

    /**
     * Shows the length of the video, in seconds, over the cover until it plays; 0 shows nothing.
     */
    public JZVideoPlayerStandard setVideoTime(long duration) {
        // The duration is in seconds while Jzvd formats milliseconds, so 75 is passed as 75000; 0
        // or less gives empty text, which updateVideoTime hides.
        videoTimeView.setText(duration > 0 ? cn.jzvd.JZUtils.stringForTime(duration * 1000) : "");
        updateVideoTime();
        return this;
    }

    /**
     * Fades the player in, as after it has been moved into a new container.
     */
    public void showAnimationView() {
        setAlpha(0f);
        // Starts fully transparent and reaches full opacity in 300 ms.
        animate().alpha(1f).setDuration(300);
    }

    @Override
    public JZVideoPlayerStandard setOnVideoCompleteListener(OnVideoCompleteListener onVideoCompleteListener) {
        // Overridden only to return this type, so a chain can go on with this class's setters.
        super.setOnVideoCompleteListener(onVideoCompleteListener);
        return this;
    }

    public JZVideoPlayerStandard setOnVideoPlayerContainerClickListener(OnVideoPlayerContainerClickListener listener) {
        onVideoPlayerContainerClickListener = listener;
        return this;
    }

    public JZVideoPlayerStandard setOnVideoPlayClickListener(OnVideoPlayClickListener listener) {
        onVideoPlayClickListener = listener;
        return this;
    }

    public JZVideoPlayerStandard setOnVideoTimeChangeListener(OnVideoTimeChangeListener listener) {
        onVideoTimeChangeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All five checks must hold: a tap on the cover or on the video surface, a video screen
        // with a listener set, normal size, and a PlayerContainer as parent; any other tap gets
        // Jzvd's own handling.
        if ((id == cn.jzvd.R.id.poster || id == cn.jzvd.R.id.surface_container)
                && isVideoActivity && onVideoPlayerContainerClickListener != null
                && screen == SCREEN_NORMAL && getParent() instanceof PlayerContainer) {
            onVideoPlayerContainerClickListener.videoPlayerContainerClick();
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void clickStart() {
        // The state before the click is compared with the state after it, so the listener fires
        // only when a click left the normal or completed state, that is, started or replayed a
        // video; resuming from pause does not count.
        int before = state;
        super.clickStart();
        if ((before == STATE_NORMAL || before == STATE_AUTO_COMPLETE) && state != before
                && onVideoPlayClickListener != null) {
            onVideoPlayClickListener.videoPlayClick();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        updateVideoTime();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Each new preparation allows the tip again, so a replay or a new url can show it.
        nextTipShown = false;
        updateVideoTime();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        updateVideoTime();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Example: a duration of 60000 ms at position 55500 leaves 4500, which is at most 5000, so
        // the tip is asked for once; the next progress call finds nextTipShown already true.
        if (isVideoList && onVideoTimeChangeListener != null && !nextTipShown
                && duration > 0 && duration - position <= NEXT_TIP_TIME) {
            nextTipShown = true;
            onVideoTimeChangeListener.showWillPlayNextTip();
        }
    }

    @Override
    public void clearFloatScreen() {
        super.clearFloatScreen();
        // A player left with no parent after the float screen closes goes back into its container,
        // which is emptied first so that it holds only this player.
        if (getParent() == null && playerContainer != null) {
            playerContainer.removeAllViews();
            attachToContainer(playerContainer);
        }
    }

    private void updateVideoTime() {
        // Called from Jzvd's constructor too, before the label exists.
        if (videoTimeView == null) {
            return;
        }
        // Visible only in the idle, normal or completed state and only with non-empty text;
        // preparing, playing and paused all hide it.
        boolean idle = state == STATE_NORMAL || state == STATE_IDLE || state == STATE_AUTO_COMPLETE;
        videoTimeView.setVisibility(idle && videoTimeView.length() > 0 ? VISIBLE : GONE);
    }

    public interface OnVideoPlayerContainerClickListener {
        void videoPlayerContainerClick();
    }

    public interface OnVideoPlayClickListener {
        void videoPlayClick();
    }

    public interface OnVideoTimeChangeListener {
        void showWillPlayNextTip();
    }
}
