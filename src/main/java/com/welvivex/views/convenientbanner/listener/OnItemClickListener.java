package com.welvivex.views.convenientbanner.listener;

/**
 * Told when a banner page is clicked.
 */
public interface OnItemClickListener {

    /**
     * @param position index of the clicked page's item in the list given to the banner
     */
    void onItemClick(int position);
}
