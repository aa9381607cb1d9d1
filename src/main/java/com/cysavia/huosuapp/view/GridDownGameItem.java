/*
 * The cell inflates its layout into itself and binds the child views. setGameBean stores the bean
 * and shows its icon, name and gift badge. Through IGameLayout, getGameBean hands the same bean
 * back to code that works with game views.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.listener.IGameLayout;

/**
 * Grid cell of a game recommended on the download manager screen: icon with a gift badge when
 * the game has gifts, and name.
 */
public class GridDownGameItem extends LinearLayout implements IGameLayout {

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;

    private GameBean gameBean;

    public GridDownGameItem(Context context) {
        super(context);
        initUI();
    }

    public GridDownGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public GridDownGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        // The layout's root becomes a child of this LinearLayout, and binding must follow because
        // it looks the views up in that hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.grid_down_game_item, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        // A null bean is stored but leaves the views as they were.
        if (gameBean == null) {
            return;
        }
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        // INVISIBLE keeps the badge's space, so the cell's layout does not shift between games.
        ivGifts.setVisibility(gameBean.getHgifts() == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public GameBean getGameBean() {
        // Never returns null: an unset bean yields a new empty GameBean on each call, and changes
        // to it are not kept.
        if (gameBean == null) {
            return new GameBean();
        }
        return gameBean;
    }
}
