/*
 * The view inflates its layout into itself and binds the child views. setGameBean stores the bean
 * and fills the icon, name, gift badge and title from it. Through IGameLayout, other code can read
 * the same bean back from the view with getGameBean.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.text.TextUtils;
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
 * One of the top games of a category, shown above the category's list: icon with a gift badge
 * when the game has gifts, name, and the game's label (property_name) as title.
 */
public class ClassifyTopGameItem extends LinearLayout implements IGameLayout {

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private GameBean gameBean;

    public ClassifyTopGameItem(Context context) {
        super(context);
        initUI();
    }

    public ClassifyTopGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public ClassifyTopGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        // The layout's root becomes a child of this LinearLayout. Binding must follow inflation
        // because it looks the views up in this hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.classify_top_game_item, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        // A null bean is stored but leaves the views showing whatever they showed before.
        if (gameBean == null) {
            return;
        }
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        // INVISIBLE keeps the badge's space, so the icon and name do not shift between games with
        // and without gifts.
        ivGifts.setVisibility(gameBean.getHgifts() == 0 ? INVISIBLE : VISIBLE);
        if (TextUtils.isEmpty(gameBean.getProperty_name())) {
            // An empty label removes the title and its space.
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(gameBean.getProperty_name());
        }
    }

    @Override
    public GameBean getGameBean() {
        // Never returns null: while no bean is set, each call gives a new empty GameBean, and
        // changes to it are not kept.
        if (gameBean == null) {
            return new GameBean();
        }
        return gameBean;
    }
}
