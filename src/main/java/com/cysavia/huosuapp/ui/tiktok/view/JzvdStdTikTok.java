/*
 * Changes three behaviours of the JzvdStd player: how the cover is scaled, what a tap on the video
 * does, and which control bars may show.
 */
package com.cysavia.huosuapp.ui.tiktok.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The player of a page of the swipe video feed: the video and its cover fill the page, without
 * the top and bottom control bars (only the thin progress line stays), and a tap on the video
 * pauses it or plays on, showing the start button while it is paused.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // FIT_CENTER scales the cover to fit inside the view without cropping and keeps its aspect
        // ratio.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClickUiToggle() {
        // In any other state, such as preparing or completed, a tap does nothing.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Whatever the base player asks for, the top and bottom bars stay INVISIBLE; the other
        // controls keep the visibility that was requested.
        super.setAllControlsVisiblity(INVISIBLE, INVISIBLE, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
    }
}
