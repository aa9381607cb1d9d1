/*
 * A grid cell for a game opened in a web view. setGameBean fills the logo, name, type text and
 * gift badge from an H5GameBean and sets the button to 打开. Clicking the button opens
 * H5WebViewActivity with the game's gamelogin value when the user is logged in, and the login
 * screen otherwise. Unlike the downloadable cell, it keeps no task state and subscribes to no
 * events.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.log.L;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.H5GameBean;
import com.cysavia.huosuapp.listener.IH5GameLayout;
import com.cysavia.huosuapp.ui.H5WebViewActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

public class GridH5NewGameItem extends LinearLayout implements IH5GameLayout {
    private static final String TAG = GridH5NewGameItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;

    private H5GameBean gameBean;
    Context context;

    public GridH5NewGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridH5NewGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GridH5NewGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true makes this cell the root that ButterKnife.bind searches
        // for the bound ids.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_newgame, this, true);
        ButterKnife.bind(this);
        HsApplication instance = (HsApplication) HsApplication.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setGameBean(H5GameBean gameBean) {
        // gameBean must be non-null, since every following line reads from it.
        this.gameBean = gameBean;

        GlideDisplay.display(ivGameIcon, gameBean.getLogo());
        ivGifts.setVisibility(View.VISIBLE);
        tvGameName.setText(gameBean.getName());

        tvTypeCount.setText(gameBean.getGametype());
        // Any is_gifts value other than "0", null included, shows the gift badge; only "0" hides
        // it.
        if (!"0".equals(gameBean.getIs_gifts())) {
            ivGifts.setVisibility(View.VISIBLE);
        } else {
            ivGifts.setVisibility(GONE);
        }
        btnDownload.setText("打开");
    }

    /**
     * 对外提供游戏信息
     */
    @Override
    public H5GameBean getGameBean() {
        // Returns an empty H5GameBean rather than null, so callers reading before setGameBean need
        // no null check.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new H5GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        final int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_download:
                // Both login checks send a logged-out user to LoginActivity, so the agent flag
                // only changes which check fires first. A logged-in user always reaches the web
                // view.
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                    if (!AppLoginControl.isLogin()) {
                        LoginActivity.start(getContext());
                        break;
                    }
                }

                if (AppLoginControl.isLogin()) {
                    // gameBean must have been set before a click, or reading gamelogin here throws
                    // a NullPointerException.
                    H5WebViewActivity.start(context, "", gameBean.getGamelogin());
                } else {
                    LoginActivity.start(context);
                }
                break;
        }
    }
}
