/*
 * Loads pictures for the PictureSelector image picker through Glide. createGlideEngine hands out
 * one shared engine. Each load method shapes the request for its screen: a whole picture, a GIF, a
 * small album cover or a grid cell. The preview that comes with a long-image view decodes to a
 * Bitmap first, because the choice between the plain view and the long view depends on the decoded
 * width and height.
 */
package com.cysavia.huosuapp.viewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, done with Glide: album covers and grid cells are small
 * centre-cropped thumbnails, the preview shows the whole picture, and a very long picture is
 * shown in the selector's scalable long-image view instead of the plain one.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Set once in createGlideEngine, under the class lock, and never cleared.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The one engine, made on first use.
     */
    public static synchronized GlideEngine createGlideEngine() {
        // synchronized makes the null check and the assignment one step, so two threads calling at
        // once still get the same object.
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * The preview of a picture.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview of a picture that may be very long: it goes to longImageView when its shape is
     * that of a long picture, to imageView otherwise. The callback is told when loading starts
     * and ends.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // CustomViewTarget ties the request to imageView, so a new load into that view cancels
        // this one, even when the picture ended up in longImageView.
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                super.onResourceLoading(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The callback is told first, in both branches below.
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Without a long-image view the plain view is always used; otherwise MediaUtils
                // decides from the bitmap's width and height.
                boolean longImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImage) {
                    // Each branch sets the visibility of both views, so a view reused for a
                    // different picture does not keep the other branch's state.
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // cachedBitmap hands over the bitmap that is already decoded; the start state
                    // given has scale 0, centre (0, 0) and orientation 0.
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Same as the five-argument form, with no loading callback.
        loadImage(context, url, imageView, longImageView, null);
    }

    /**
     * The preview of a GIF.
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * The cover of an album in the album list.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override asks for 180 by 180 and sizeMultiplier halves that, so a cover is decoded at
        // about 90 by 90 pixels and cropped to fill.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f)
                .into(imageView);
    }

    /**
     * A cell of the picture grid.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Cells are decoded at 200 by 200 and centre-cropped, so a tall or wide photo shows only
        // its middle square.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
