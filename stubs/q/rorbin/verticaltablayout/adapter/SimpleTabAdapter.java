/*
 * Stand-in for the q.rorbin.verticaltablayout library (SimpleTabAdapter), written for this
 * project. It has only the members the app calls.
 */
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Describes the tabs of a {@code VerticalTabLayout}. Only the count is required; a tab whose
 * badge, icon or title is null shows none, and a background of 0 leaves the tab without one.
 */
public abstract class SimpleTabAdapter {

    public abstract int getCount();

    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    public ITabView.TabTitle getTitle(int position) {
        return null;
    }

    /**
     * Drawable resource of the tab's background; it may react to the checked or selected state.
     */
    public int getBackground(int position) {
        return 0;
    }
}
