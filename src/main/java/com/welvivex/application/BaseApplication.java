/*
 * Application base that publishes itself in a static field for code that has no Context.
 */
package com.welvivex.application;

import android.app.Application;

/**
 * Base of the app's Application: keeps the running instance so code without a Context at hand
 * can reach one.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * The running application, set in onCreate; null before the application has been created.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so code run during it already sees the instance. It stays for
        // the life of the process.
        instance = this;
        super.onCreate();
    }
}
