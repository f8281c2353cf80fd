/*
 * Sends debug messages to Logcat under one fixed tag for the whole app.
 */
package com.ixdelin.mobile.module.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ixdelin";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
