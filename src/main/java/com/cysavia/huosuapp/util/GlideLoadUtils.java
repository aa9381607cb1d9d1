/*
 * Holds one shared, stateless instance whose glideAvatarLoad checks the Context and then hands the
 * url to Glide with the avatar's default-image options.
 */
package com.cysavia.huosuapp.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads that are skipped when the Activity they belong to is already finishing or
 * destroyed, as happens when a network answer arrives after the user left the screen.
 */
public class GlideLoadUtils {
    /**
     * Created eagerly when the class loads. It has no fields, so sharing it across threads needs
     * no locking.
     */
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads an avatar url or file path into imageView, showing defaultRes while it loads and when
     * the url is empty or fails. No fade animation, so round image views draw it correctly.
     */
    public void glideAvatarLoad(Context context, String url, ImageView imageView, int defaultRes) {
        // Only an Activity can be finishing or destroyed, so an application or other Context
        // always loads. Glide.with on a destroyed Activity throws IllegalArgumentException, and
        // this return avoids that.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // placeholder covers the load in progress, error covers a failed load, and fallback covers
        // a null url.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
