package com.cysavia.huosuapp.ui.tiktok;

/**
 * Callbacks from the paging layout manager, reporting when its first page is ready, when a page
 * leaves and when a page settles.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放视图
     * @param isNext 滚动方向
     * @param position 数据下标
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中视图
     * @param position 数据下标
     * @param isBottom 是否滚动到底部
     */
    void onPageSelected(int position, boolean isBottom);

}
