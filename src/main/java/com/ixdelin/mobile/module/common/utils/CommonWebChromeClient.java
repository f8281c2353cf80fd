/*
 * Connects a WebView's file-input request to a picker activity started from the fragment, keeping
 * at most one pending page callback. The host must forward its results to onActivityResult so the
 * page gets the picked file or null.
 */
package com.ixdelin.mobile.module.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens the page's file chooser from the fragment and hands the picked files back to the page.
 */
public class CommonWebChromeClient extends WebChromeClient {

    public static final int REQUEST_FILE_CHOOSER = 0x77;

    private Fragment fragment;
    private ValueCallback<Uri[]> filePathCallback;

    public CommonWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier unanswered request is answered with null before being replaced.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the callback is dropped and false reports that no
            // chooser was shown.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // Only the single URI from getData is passed on; a cancelled or empty result gives the
        // page null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Clearing it makes any later result with this request code be ignored.
        filePathCallback = null;
    }
}
