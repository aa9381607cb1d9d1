/*
 * Shows one H5 game as a list row. It inflates its own layout, binds child views through
 * ButterKnife, and setGameBean fills the icon, name, type, description and gift marker from an
 * H5GameBean. The stored bean is shared with getGameBean and with the download-button click, which
 * opens login or the game's web page. setGameBean must run before a click, because the click reads
 * the stored bean.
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

public class H5ListGameItem extends LinearLayout implements IH5GameLayout {
    
    private H5GameBean gameBean;
    private static final String TAG = H5ListGameItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.tv_game_desc)
    TextView tvGameDesc;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.ll_game_tag)
    LinearLayout llGameTag;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    
    public H5ListGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }
    /**
     * Construction context, used to start activities from the click handler; each constructor sets
     * it before initUI runs.
     */
    Context context;
    public H5ListGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public H5ListGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // attachToRoot is true, so the layout's children become children of this row;
        // ButterKnife.bind must come after, because it finds the bound views by id in this
        // inflated tree.
        LayoutInflater.from(getContext())
                .inflate(R.layout.include_common_list_game, this, true);
        //注册butterknife注解
        ButterKnife.bind(this);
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
        this.gameBean = gameBean;
        // A null bean is stored, but the views keep whatever the previous bean put in them.
        if (gameBean == null) {
            return;
        }
        GlideDisplay.display(ivGameIcon, gameBean.getLogo());
        tvGameName.setText(gameBean.getName());
        tvTypeCount.setText(gameBean.getGametype());
        tvGameDesc.setText(gameBean.getAbout());
        // Any value other than the string "0", including null, shows the gift icon.
        if (!"0".equals(gameBean.getIs_gifts())) {
            ivGifts.setVisibility(View.VISIBLE);
        } else {
            ivGifts.setVisibility(View.GONE);
        }
        btnDownload.setText("打开");
    }

    /**
     * Alternates a badge background by position: 4 gives the red shape and 3 gives blue; negative
     * odd positions also give blue, because their remainder is -1.
     */
    public int getTypeCountResourceId(int itemPosition) {
        return itemPosition % 2 == 0 ? R.drawable.shape_game_type_circle_rect_red
                : R.drawable.shape_game_type_circle_rect_blue;
    }
    
    @Override
    public H5GameBean getGameBean() {
        // Callers never receive null; an empty bean is returned instead, and since it is not
        // stored, edits to it are lost.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new H5GameBean();
        }
        return gameBean;
    }

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
            // 登录控制
        if (view.getId() == R.id.btn_download) {
            // Whatever AGENT_REMARK holds, a user who is not logged in ends up in LoginActivity;
            // only a logged-in user reaches H5WebViewActivity, which is loaded with the bean's
            // gamelogin value.
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                LoginActivity.start(getContext());
            }else if(AppLoginControl.isLogin()){
                H5WebViewActivity.start(context, "", gameBean.getGamelogin());
            }else{
                LoginActivity.start(context);
            }}
        
    }
}
