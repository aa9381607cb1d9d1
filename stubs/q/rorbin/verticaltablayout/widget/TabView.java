/*
 * Stand-in for the q.rorbin.verticaltablayout library (TabView), written for this project. It
 * has only the members the app calls.
 */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One tab of a {@code VerticalTabLayout}: a centred title with an optional icon beside it and a
 * number badge in the top end corner. Checking the tab switches title colour and icon to their
 * selected forms and adds the checked and selected states to its background.
 */
public class TabView extends FrameLayout implements ITabView, Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final TextView titleView;
    private final TextView badgeView;
    private TabTitle tabTitle = new TabTitle.Builder().build();
    private TabIcon tabIcon;
    private int iconWidth;
    private int iconHeight;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextColor(0xFFFFFFFF);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        int badgePadding = dp(4);
        badgeView.setPadding(badgePadding, 0, badgePadding, 0);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, dp(4), dp(4), 0);
        addView(badgeView, badgeParams);
        updateTitle();
    }

    @Override
    public TabView setBadge(TabBadge badge) {
        if (badge == null || badge.getBadgeNumber() <= 0) {
            badgeView.setVisibility(GONE);
            return this;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(badge.getBackgroundColor());
        background.setCornerRadius(dp(8));
        badgeView.setBackground(background);
        badgeView.setMinWidth(dp(16));
        badgeView.setText(String.valueOf(badge.getBadgeNumber()));
        badgeView.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public TabView setIcon(TabIcon icon) {
        tabIcon = icon;
        if (icon != null) {
            // A side given no size takes the larger of the two drawables' own sizes, so the title
            // keeps its place when the tab switches icons.
            Drawable selected = loadDrawable(icon.getSelectedIcon());
            Drawable normal = loadDrawable(icon.getNormalIcon());
            iconWidth = icon.getIconWidth() > 0 ? icon.getIconWidth()
                    : Math.max(intrinsicWidth(selected), intrinsicWidth(normal));
            iconHeight = icon.getIconHeight() > 0 ? icon.getIconHeight()
                    : Math.max(intrinsicHeight(selected), intrinsicHeight(normal));
        }
        updateIcon();
        return this;
    }

    @Override
    public TabView setTitle(TabTitle title) {
        if (title != null) {
            tabTitle = title;
        }
        updateTitle();
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setSelected(checked);
        refreshDrawableState();
        updateTitle();
        updateIcon();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    private void updateTitle() {
        titleView.setText(tabTitle.getContent());
        titleView.setTextColor(checked ? tabTitle.getColorSelected() : tabTitle.getColorNormal());
    }

    private void updateIcon() {
        if (tabIcon == null) {
            titleView.setCompoundDrawablesRelative(null, null, null, null);
            return;
        }
        Drawable drawable = loadDrawable(checked ? tabIcon.getSelectedIcon() : tabIcon.getNormalIcon());
        if (drawable != null) {
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        }
        switch (tabIcon.getIconGravity()) {
            case Gravity.TOP:
                titleView.setCompoundDrawablesRelative(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                titleView.setCompoundDrawablesRelative(null, null, null, drawable);
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                titleView.setCompoundDrawablesRelative(null, null, drawable, null);
                break;
            default:
                titleView.setCompoundDrawablesRelative(drawable, null, null, null);
                break;
        }
        titleView.setCompoundDrawablePadding(tabIcon.getIconMargin());
    }

    private Drawable loadDrawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    private static int intrinsicWidth(Drawable drawable) {
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
    }

    private static int intrinsicHeight(Drawable drawable) {
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
