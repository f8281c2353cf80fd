/*
 * Decides whether a WebView loads a URL itself or passes it to another app.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlRouter {

    /**
     * http and https stay in the WebView (false). Any other scheme is handed to the system (true).
     */
    public static boolean handleUrl(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the URL, it is only logged and still reported as handled, so
            // the WebView does not try to load it.
            LogUtil.log("no app for " + url);
        }
        return true;
    }
}
