/*
 * Stand-in for the ShareSDK library (cn.sharesdk), written for this project: the share and
 * third-party sign-in service is not part of this build. It has only the members the app calls.
 */
package cn.sharesdk.framework;

/**
 * A share and sign-in platform, got by name from {@link ShareSDK#getPlatform(String)}. The
 * service behind it is not there, so every action ends at once by calling the listener's
 * onError with an {@link UnsupportedOperationException} that says so.
 */
public abstract class Platform {

    /** Share type of a link to a web page, with title, text, image and URL. */
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform() {
    }

    /**
     * The platform's NAME, as passed to {@link ShareSDK#getPlatform(String)}.
     */
    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports {@link #ACTION_SHARE} failed: nothing can be shared here.
     */
    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    /**
     * Reports {@link #ACTION_AUTHORIZING} failed: nobody can sign in here.
     */
    public void authorize() {
        reportUnavailable(ACTION_AUTHORIZING);
    }

    /**
     * Reports {@link #ACTION_USER_INFOR} failed: no user's data can be had here.
     */
    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFOR);
    }

    private void reportUnavailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new UnsupportedOperationException(
                    getName() + " 不可用：此版本没有分享与第三方登录服务"));
        }
    }

    /**
     * What to share: text, title, image and links, and the share type.
     */
    public static class ShareParams {
        private String text;
        private String title;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
