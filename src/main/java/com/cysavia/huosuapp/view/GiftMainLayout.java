/*
 * Shows one group on the gift home page: a title drawn with a black shadow, a "more" link that
 * opens the full gift list screen, and a four-column grid of the group's gifts. setGiftBean does
 * all the binding. It stores the bean, returns early on null, and builds a new grid adapter each
 * time. Detaching from the window unregisters the view from EventBus only if it is registered.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.log.L;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GiftMainAdapter;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.GiftCodeMainBean;
import com.cysavia.huosuapp.listener.IGiftMainLayout;
import com.cysavia.huosuapp.ui.welfare.GiftListAcvitity;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼包主页面的主play类，包括标题和礼包内容
 */
public class GiftMainLayout extends LinearLayout implements IGiftMainLayout, AdvRefreshListener {

    private static final String TAG = GiftMainLayout.class.getSimpleName();

    private Context mContext;

    /**
     * Last bean passed to setGiftBean; it may be null, and getGiftBean covers that case.
     */
    private GiftCodeMainBean.DataBean giftBean;

    @BindView(R.id.gdl_giftlist)
    RecyclerView recyclerView;
    @BindView(R.id.iv_more)
    LinearLayout igvMore;
    @BindView(R.id.iv_gift_title)
    TextView ivGiftTitle;

    public GiftMainLayout(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public GiftMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public GiftMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_giftmain_grid, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void getPageData(int requestPageNo) {

    }


    private void updateUI(DownStatusChangeEvent event) {
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateUI(null);
        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }


    @Override
    public void setGiftBean(GiftCodeMainBean.DataBean beans) {
        this.giftBean = beans;
        // A null bean is stored before returning, so getGiftBean then gives an empty DataBean
        // while the views keep their earlier content.
        if (beans == null)
            return;

        updateUI(null);
        ivGiftTitle.setText(giftBean.getTitle());
        //设置字体描边效果
        ivGiftTitle.setShadowLayer(1, 0, 0, android.graphics.Color.BLACK);

        // A new layout manager and adapter on every call replace the previous list completely.
        // With 4 columns, 10 gifts fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new GiftMainAdapter(beans.getList()));
    }

    @Override
    public GiftCodeMainBean.DataBean getGiftBean() {
        if (giftBean == null) {
            // Returns a fresh empty bean instead of null so callers need no null check.
            return new GiftCodeMainBean.DataBean();
        } else
            return giftBean;
    }

    @OnClick({R.id.iv_more})
    public void onClick(View view) {
        // Opens the full gift list screen; ButterKnife routes only the iv_more click here.
        if (view.getId() == R.id.iv_more) {
            GiftListAcvitity.start(mContext);
        }
    }
}
