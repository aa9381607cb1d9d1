/*
 * Extends the paid-game detail screen with three more header fields. The parent's onCreate sets
 * its content through this class's setContentView, which swaps in this screen's layout and binds
 * the parent's fields to it. After that, onCreate listens on detailPager, and each time the
 * pager's adapter changes, showGameInfo copies the loaded game's count, size and description into
 * the header.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameBean;

/**
 * The detail screen of a game, the one every game list opens: GameDetailHavePayActivity's screen
 * (it loads the game by id and shows its header, pictures, comment, activity, gift and trade
 * pages and the download bar), with the game's download count, size and description added to the
 * header.
 * <p>
 * ButterKnife binds an activity through the binding of its own class only, and
 * GameDetailActivity_ViewBinding covers just the header; so this screen sets its own layout, which
 * holds the views of both, and binds the parent's views itself when the parent sets its content.
 */
public class GameDetailActivity extends GameDetailHavePayActivity {

    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // detailPager is bound only once the parent has set its content, so this call has to run
        // first.
        super.onCreate(savedInstanceState);
        // The parent fills the header once the game has loaded, and sets the pages' adapter then.
        detailPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                         @Nullable PagerAdapter newAdapter) {
                showGameInfo();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the parent's layout is replaced; any other id is set as given.
        if (layoutResID == R.layout.activity_game_detail98) {
            layoutResID = R.layout.activity_game_detail;
        }
        super.setContentView(layoutResID);
        // Runs on every setContentView, so the parent's fields always point into the layout just
        // set.
        new GameDetailHavePayActivity_ViewBinding(this);
    }

    /**
     * Download count, size and description of the loaded game.
     */
    private void showGameInfo() {
        // Reads gameDetailBean, which holds the game only once loading has finished; the adapter
        // change is the sign of that.
        GameBean gameBean = gameDetailBean.getData().getGame_info();
        // A count of 12 shows as "12次下载".
        tvDownloadCount.setText(gameBean.getDowncnt() + "次下载");
        tvSize.setText(gameBean.getSize());
        expandTextView.setText(gameBean.getDisc());
    }

    /**
     * Opens the detail screen of the game with this id.
     */
    public static void start(Context context, String gameId) {
        Intent starter = new Intent(context, GameDetailActivity.class);
        starter.putExtra("gameId", gameId);
        context.startActivity(starter);
    }
}
