/*
 * A header bar for the main screens that shows a title, a sign-in area, a search box and a
 * download button. setType stores a type and title, then showUI decides visibility from the type
 * and the application-wide isReal and isDown values. When isReal is 0, only the left area (type 1)
 * or the title (other types) is shown. Otherwise, types 0 and 1 show search with a white or plain
 * download icon, other types show only the title, and a download badge appears while isDown is
 * positive. Clicks on the three areas open the sign-in, download manager and search screens.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.ui.download.DownloadManagerActivity;
import com.cysavia.huosuapp.ui.search.SearchActivity;
import com.cysavia.huosuapp.ui.welfare.SignInActivity;

/**
 * 首页顶部title
 */

public class TitleMainItem extends RelativeLayout {

    /**
     * Read by showUI: 0 and 1 select icon layouts, and any other value selects a title-only
     * layout.
     */
    int type;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    String title;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.main_redpoint)
    ImageView mainRedpoint;
    @BindView(R.id.fl_right)
    RelativeLayout rvDown;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_downnum)
    ImageView ivDownnum;
    @BindView(R.id.rv_search)
    RelativeLayout rvSearch;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    Context context;

    public TitleMainItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public TitleMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public TitleMainItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_common_main, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 根据类型设置图标
     */
    public void setType(int type, String str) {
        // Nothing changes from the inflated defaults until this is called. The badge reflects
        // application state only as of the latest call.
        this.type = type;
        this.title = str;
        showUI();
    }

    private void showUI() {

        // The cast assumes getInstance returns the HsApplication subclass.
        HsApplication application = (HsApplication) HsApplication.getInstance();
        if (application.getIsReal() == 0) {
            // 显示 title
            if (type == 1) {
                // In this branch rvDown's visibility is not touched for type 1.
                flLeft.setVisibility(VISIBLE);
                rvSearch.setVisibility(INVISIBLE);
                ivDown.setVisibility(INVISIBLE);
                tvTitleName.setVisibility(INVISIBLE);
            } else {
                rvSearch.setVisibility(INVISIBLE);
                ivDown.setVisibility(INVISIBLE);
                flLeft.setVisibility(INVISIBLE);
                rvDown.setVisibility(INVISIBLE);
                tvTitleName.setVisibility(VISIBLE);
            }
            // 设置标题
            tvTitleName.setText(title);
        } else {
            // 显示图标
            if (type == 0) {
                // Types 0 and 1 only set visibility to VISIBLE for search, so views hidden by an
                // earlier call with another type stay hidden.
                rvSearch.setVisibility(VISIBLE);
                ivDown.setImageDrawable(getResources().getDrawable(R.mipmap.download_white));
                tvTitleName.setVisibility(INVISIBLE);
            } else if (type == 1) {
                rvSearch.setVisibility(VISIBLE);
                ivDown.setImageDrawable(getResources().getDrawable(R.mipmap.download));
                tvTitleName.setVisibility(INVISIBLE);
            } else {
                rvSearch.setVisibility(INVISIBLE);
                ivDown.setVisibility(INVISIBLE);
                flLeft.setVisibility(INVISIBLE);
                rvDown.setVisibility(INVISIBLE);
                // The red icon is set even though ivDown has just been hidden.
                ivDown.setImageDrawable(getResources().getDrawable(R.mipmap.download_red));
                tvTitleName.setVisibility(VISIBLE);
            }
            // 设置标题
            tvTitleName.setText(title);
            // The download badge is updated only when isReal is nonzero. Any positive count shows
            // it, for example 3 pending downloads.
            if (application.getIsDown() > 0)
                ivDownnum.setVisibility(VISIBLE);
            else
                ivDownnum.setVisibility(INVISIBLE);
        }
    }

    @OnClick({R.id.fl_left, R.id.fl_right, R.id.rv_search})
    public void onClick(View view) {
        // The fl_right id belongs to the rvDown field, which is the download area.
        switch (view.getId()) {
            case R.id.fl_left:
                SignInActivity.start(context);
                break;
            case R.id.fl_right:
                DownloadManagerActivity.start(context);

                break;
            case R.id.rv_search:
                SearchActivity.start(context);
                break;
        }
    }

}
