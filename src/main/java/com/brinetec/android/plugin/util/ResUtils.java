/*
 * Resolves resources by name at run time through Resources.getIdentifier, in the context's own
 * package. inflateLayout and findView both build on getResourceId.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Looks the plugin's resources up by name in the package of the app that holds it, so that the
 * plugin needs no R class of its own.
 */
public final class ResUtils {

    private ResUtils() {
    }

    /**
     * The id of the resource name of the given type ("id", "layout", "drawable", ...), 0 when the
     * app has none of that name.
     */
    public static int getResourceId(Context context, String name, String type) {
        // The package is the context's own, so the plugin's resources must be merged into the app
        // under these exact names.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Inflates the layout of that name, without a parent.
     */
    public static View inflateLayout(Context context, String layoutName) {
        // With a null root, the layout_ attributes of the layout's top view are not turned into
        // LayoutParams; the caller attaches and sizes the view.
        return LayoutInflater.from(context).inflate(getResourceId(context, layoutName, "layout"), null);
    }

    /**
     * The view of root whose id has that name, null when there is none.
     */
    public static View findView(View root, Context context, String viewName) {
        return root.findViewById(getResourceId(context, viewName, "id"));
    }
}
