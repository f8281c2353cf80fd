/*
 * Makes image URLs from the server absolute and adds optional w and h query parameters sized in
 * device pixels.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class ImageUrlUtils {

    /**
     * The image url asking for width x height dp in pixels. A side of -1 is left to the server.
     * Null or empty urls give null, which Picasso shows as the placeholder.
     */
    public static String getImageUrl(Context context, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        StringBuilder builder = new StringBuilder(formatUrl(url));
        // The check is on the original URL; if it already has a query, the new parameters are
        // joined to it with &.
        char separator = url.contains("?") ? '&' : '?';
        if (width != -1) {
            // The size is dp times density, truncated: 50 dp at density 2.75 gives w=137.
            builder.append(separator).append("w=").append((int) (width * density));
            // Once w has been added, any h must be joined with &.
            separator = '&';
        }
        if (height != -1) {
            builder.append(separator).append("h=").append((int) (height * density));
        }
        return builder.toString();
    }

    /**
     * Gives a url without a scheme the http scheme.
     */
    public static String formatUrl(String url) {
        return Uri.parse(url).getScheme() != null ? url : "http://" + url;
    }
}
