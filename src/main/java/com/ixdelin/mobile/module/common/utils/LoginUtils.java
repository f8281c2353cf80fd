/*
 * Shows a one-button alert asking the user to log in; it only informs the user and starts no login
 * flow.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.ixdelin.mobile.module.common.R;

public class LoginUtils {

    /**
     * Tells the user to log in before going on.
     */
    public static void showLoginDialog(Context context) {
        // With a null listener, OK just dismisses the dialog. The context must be able to show a
        // dialog, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(R.string.common_login_first)
                .setPositiveButton(R.string.common_ok, null)
                .show();
    }
}
