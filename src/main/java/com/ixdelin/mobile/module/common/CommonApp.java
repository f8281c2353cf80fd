/*
 * Saves the application context in a static field when the process starts, so static helpers can
 * reach resources. getContext returns null until onCreate has run.
 */
package com.ixdelin.mobile.module.common;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for code that has none at hand.
 */
public class CommonApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
