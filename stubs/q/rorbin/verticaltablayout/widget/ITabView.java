/*
 * Stand-in for the q.rorbin.verticaltablayout library (ITabView), written for this project. It
 * has only the members the app calls.
 */
package q.rorbin.verticaltablayout.widget;

import android.view.Gravity;

/**
 * A tab of a vertical tab layout: a title, an optional icon and an optional number badge, each
 * described by the classes nested here and made with their builders.
 */
public interface ITabView {

    ITabView setBadge(TabBadge badge);

    ITabView setIcon(TabIcon icon);

    ITabView setTitle(TabTitle title);

    /**
     * A number shown at the tab's top end corner; 0 or less shows nothing.
     */
    class TabBadge {
        private final int badgeNumber;
        private final int backgroundColor;

        private TabBadge(Builder builder) {
            this.badgeNumber = builder.badgeNumber;
            this.backgroundColor = builder.backgroundColor;
        }

        public int getBadgeNumber() {
            return badgeNumber;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public static class Builder {
            private int badgeNumber;
            private int backgroundColor = 0xFFE2231A;

            public Builder setBadgeNumber(int badgeNumber) {
                this.badgeNumber = badgeNumber;
                return this;
            }

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public TabBadge build() {
                return new TabBadge(this);
            }
        }
    }

    /**
     * Icon drawn beside the title: one drawable resource while the tab is selected and one
     * while it is not, placed on the side given by a {@link Gravity} value (START, END, TOP or
     * BOTTOM), {@code iconMargin} pixels from the title. A width or height of 0 or less uses the
     * drawable's own size.
     */
    class TabIcon {
        private final int selectedIcon;
        private final int normalIcon;
        private final int iconGravity;
        private final int iconMargin;
        private final int iconWidth;
        private final int iconHeight;

        private TabIcon(Builder builder) {
            this.selectedIcon = builder.selectedIcon;
            this.normalIcon = builder.normalIcon;
            this.iconGravity = builder.iconGravity;
            this.iconMargin = builder.iconMargin;
            this.iconWidth = builder.iconWidth;
            this.iconHeight = builder.iconHeight;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        public int getIconGravity() {
            return iconGravity;
        }

        public int getIconMargin() {
            return iconMargin;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public static class Builder {
            private int selectedIcon;
            private int normalIcon;
            private int iconGravity = Gravity.START;
            private int iconMargin;
            private int iconWidth = -1;
            private int iconHeight = -1;

            public Builder setIcon(int selectIconResId, int normalIconResId) {
                this.selectedIcon = selectIconResId;
                this.normalIcon = normalIconResId;
                return this;
            }

            public Builder setIconGravity(int iconGravity) {
                this.iconGravity = iconGravity;
                return this;
            }

            public Builder setIconMargin(int iconMargin) {
                this.iconMargin = iconMargin;
                return this;
            }

            public Builder setIconSize(int iconWidth, int iconHeight) {
                this.iconWidth = iconWidth;
                this.iconHeight = iconHeight;
                return this;
            }

            public TabIcon build() {
                return new TabIcon(this);
            }
        }
    }

    /**
     * The tab's text and its colour while selected and while not.
     */
    class TabTitle {
        private final String content;
        private final int colorSelected;
        private final int colorNormal;

        private TabTitle(Builder builder) {
            this.content = builder.content;
            this.colorSelected = builder.colorSelected;
            this.colorNormal = builder.colorNormal;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
