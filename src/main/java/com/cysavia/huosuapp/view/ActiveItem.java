/*
 * Inflates a grid cell that holds a single icon and binds it with ButterKnife. It then shows the
 * auth icon of the ActiveBean it is given. When the icon is tapped, it opens that bean's URL in
 * WebViewActivity. setActiveBean has to run before any tap, because onClick reads the stored bean.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.log.L;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ActiclesListBean;
import com.cysavia.huosuapp.listener.IActiveLayout;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

/** 定义一个GridView自适应项的界面类  */
public class ActiveItem extends LinearLayout implements IActiveLayout {
    /**
     * Kept from whichever constructor ran, so that onClick can start WebViewActivity from the same
     * context.
     */
    Context context;
    private static final String TAG = ActiveItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    private ActiclesListBean.ActiveBean activeBean;

    public ActiveItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public ActiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public ActiveItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }


    /**
     * Every constructor calls this. Inflating with attachToRoot true makes this LinearLayout the
     * parent of the layout's views. Binding has to come after inflation, or iv_game_icon would not
     * be found.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_active, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setActiveBean(ActiclesListBean.ActiveBean objBean) {
        this.activeBean = objBean;
        GlideDisplay.display(ivGameIcon, activeBean.getAuth_icon());
    }


    @Override
    public ActiclesListBean.ActiveBean getActiveBean() {
        // With no bean set, this returns a new empty ActiveBean so callers never get null. That
        // bean is not stored, so each such call builds another one.
        if (activeBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new ActiclesListBean.ActiveBean();
        }
        return activeBean;
    }

    @OnClick({R.id.iv_game_icon})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_game_icon) {
            // The WebViewActivity title is passed as an empty string; only the bean's URL is
            // supplied.
            WebViewActivity.start(context,"",activeBean.getUrl());
        }
    }
}
