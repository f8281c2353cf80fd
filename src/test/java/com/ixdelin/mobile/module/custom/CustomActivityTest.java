/*
 * Starts CustomActivity with a module, a title, a content address and a flag that hides the
 * toolbar. It then checks the page address it loads, how its WebView treats back keys, links and
 * file choosers, and what survives a recreate. The start helper sets up the activity, idles the
 * main looper, then takes the WebView placed as the first child of webview_container. Session
 * values come from the user_session preferences and must be written before start.
 */
package com.ixdelin.mobile.module.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixdelin.mobile.module.custom.activities.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    private ActivityController<CustomActivity> controller;
    private CustomActivity activity;
    private WebView webView;

    private void start(String module, String content, boolean hideBar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("module", module).putExtra("title", "帮助").putExtra("content", content).putExtra("is_hide_bar", hideBar);
        controller = Robolectric.buildActivity(CustomActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = (WebView) ((FrameLayout) activity.findViewById(R.id.webview_container)).getChildAt(0);
    }

    private Toolbar toolbar() {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    @Test
    public void showsContentWithSessionAndHandlesBackLinksAndUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).edit()
                .putString("user_id", "u1").putString("session_token", "t1").commit();
        start("help", "www.example.com/help?lang=zh", false);
        assertEquals("帮助", toolbar().getTitle());
        assertEquals(View.VISIBLE, toolbar().getVisibility());
        assertEquals("http://www.example.com/help?lang=zh&maxleap_appid=ixdelin-mobile&maxleap_userid=u1&maxleap_sessiontoken=t1&platform=Android",
                shadowOf(webView).getLastLoadedUrl());

        ShadowWebView shadowWebView = shadowOf(webView);
        // Setting canGoBack to true gives the page a history, the case in which the back key is
        // consumed and goBack runs once.
        shadowWebView.setCanGoBack(true);
        // WebView hands key events to its provider, which Robolectric leaves out: call the page's key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWebView.getGoBackInvocations());

        // An https link stays in the WebView and returns false, while tel: is handed out as an
        // ACTION_VIEW intent and returns true.
        assertFalse(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/next"));
        assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());

        // After a recreate the title must come back on the support action bar, and the toolbar's
        // navigation ImageButton must finish the activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals("帮助", activity.getSupportActionBar().getTitle());
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            if (toolbar().getChildAt(i) instanceof ImageButton) {
                toolbar().getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutUrlHiddenBarAndEmptyPage() {
        start("news", "localhost/page", true);
        // When logged out, only the app id and platform are added, opening the query with ?
        // because the address had none.
        assertEquals("http://localhost/page?maxleap_appid=ixdelin-mobile&platform=Android", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, toolbar().getVisibility());

        // Null content loads the empty-page string through loadDataWithBaseURL instead of a URL.
        start("none", null, false);
        assertEquals(activity.getString(R.string.empty), shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void fileChooserAnswersFromResult() {
        start("files", "localhost/page", false);
        // A one-element array lets the callback lambda store the chosen Uris, since a lambda can
        // only capture effectively final locals.
        final Uri[][] chosen = new Uri[1][];
        // FileChooserParams is abstract, so the test supplies its own, whose createIntent gives an
        // image GET_CONTENT intent.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, params));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri picked = Uri.parse("content://media/1");
        // Answering RESULT_OK with a data Uri must reach the callback as a one-element array
        // holding that Uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }
}
