/*
 * Shows a start-screen picture kept from an earlier server answer, and stores a new one for a
 * later start. The static updateSplashData writes the picture's address into a private
 * SharedPreferences file and preloads it into Glide. The view reads the address back through
 * getKeptImage when it is built, so a new picture appears only on a following start.
 */
package com.cysavia.huosuapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.welvivex.application.BaseApplication;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.bean.SplashBean;

/**
 * The start screen's picture. The open-app answer brings it (updateSplashData keeps it for the
 * next start); the view shows the kept one, or stays empty when there is none.
 */
public class SplashView extends AppCompatImageView {

    /**
     * The file name and key are the only link between updateSplashData and getKeptImage; renaming
     * either loses the kept picture once.
     */
    private static final String PREFS_NAME = "splash_view";
    private static final String KEY_IMAGE = "image";

    public SplashView(Context context) {
        super(context);
        showSplash();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSplash();
    }

    private void showSplash() {
        // The crop fills the whole view and cuts the edges of a picture whose shape differs from
        // it.
        setScaleType(ScaleType.CENTER_CROP);
        String image = getKeptImage(getContext());
        // A null or empty address starts no load, so the view stays without an image.
        if (!TextUtils.isEmpty(image)) {
            GlideDisplay.dispalyWithNoFade(this, image);
        }
    }

    /**
     * Keeps the picture of the answer for the next start and fetches it into Glide's cache now,
     * so that it shows at once then; a splash without a picture removes the kept one. The
     * activity may be null (a fragment already detached): the application is used instead.
     */
    public static void updateSplashData(Activity activity, SplashBean.DataBean splash) {
        // The application context outlives any activity, so the preferences and the preload are
        // not tied to a screen that may close.
        Context context = activity == null ? BaseApplication.getInstance() : activity.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (splash == null || TextUtils.isEmpty(splash.getImage())) {
            editor.remove(KEY_IMAGE);
        } else {
            editor.putString(KEY_IMAGE, splash.getImage());
            Glide.with(context).load(splash.getImage()).preload();
        }
        // apply() writes to disk in the background; a read right after still sees the new value.
        editor.apply();
    }

    /**
     * The kept picture's address, or null.
     */
    public static String getKeptImage(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_IMAGE, null);
    }
}
