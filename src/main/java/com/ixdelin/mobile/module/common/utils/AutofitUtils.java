/*
 * Gives any TextView the Autofit library's text sizing through one static call.
 */
package com.ixdelin.mobile.module.common.utils;

import android.widget.TextView;

import me.grantland.widget.AutofitHelper;

public class AutofitUtils {

    /**
     * Shrinks the text size so that the text fits the view's width.
     */
    public static void autofit(TextView textView) {
        AutofitHelper.create(textView);
    }
}
