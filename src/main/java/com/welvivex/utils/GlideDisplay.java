/*
 * Static Glide helpers that load a URL into an ImageView in three styles: with a grey placeholder
 * and a fade, with the placeholder but no fade, or with a fade and no placeholder.
 */
package com.welvivex.utils;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads network images into image views with Glide.
 */
public final class GlideDisplay {

    /**
     * Light grey shown while an image loads and when it fails.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private GlideDisplay() {
    }

    /**
     * Loads the image with a grey placeholder and fades it in.
     */
    public static void display(ImageView imageView, String url) {
        // Glide.with(imageView) ties the load to the lifecycle of the view's screen. into()
        // replaces any earlier load into the same view, so a recycled view does not end up with an
        // older request's image.
        Glide.with(imageView)
                .load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Loads the image with a grey placeholder and shows it at once, without fading; for large
     * covers, where a fade would flash when the view is rebound.
     */
    public static void dispalyWithNoFade(ImageView imageView, String url) {
        // Same as display without the transition, so the image appears as soon as it is decoded.
        Glide.with(imageView)
                .load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .into(imageView);
    }

    /**
     * Loads the image without a placeholder or error image, fading it in; the view shows its own
     * background until the image arrives.
     */
    public static void displayDefaulNoPlaceHolder(ImageView imageView, String url) {
        // A failed load leaves no error image, so the view keeps showing its background.
        Glide.with(imageView)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
