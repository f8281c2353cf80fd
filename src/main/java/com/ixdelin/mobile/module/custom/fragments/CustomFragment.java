/*
 * Shows a module's web page in a WebView. The host supplies content, title, module name and a
 * hide-bar flag as arguments, and onCreateView builds the toolbar and WebView. The inflated view
 * is kept in a static per-module map of soft references, so a later instance with the same module
 * name can reuse it along with its loaded page. Page URLs pass through buildUrl to gain app and
 * session query pairs, link clicks go to UrlRouter, and activity results are forwarded to the
 * chrome client.
 */
package com.ixdelin.mobile.module.custom.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixdelin.mobile.module.common.utils.CommonWebChromeClient;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.LogUtil;
import com.ixdelin.mobile.module.common.utils.UrlRouter;
import com.ixdelin.mobile.module.common.utils.UserSessionManager;
import com.ixdelin.mobile.module.custom.R;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CustomFragment extends Fragment {

    private String title;
    private String content;
    private WebView webView;
    private Context context;

    private View rootView;

    private CommonWebChromeClient chromeClient;

    /**
     * Keyed by module name and shared by all instances; soft references let the system reclaim a
     * cached view under memory pressure, after which onCreateView inflates a fresh one.
     */
    private static HashMap<String, SoftReference<View>> fragmentCache;

    private String moduleName;
    private boolean hideBar;

    /**
     * 在url后面加入app id
     */
    private String buildUrl(String url) {
        // Blank pages and URLs that already carry the app-id pair come back unchanged, so a URL
        // that was built once is not extended a second time.
        if (url.equals("about:blank") || url.contains("maxleap_appid")) {
            return url;
        } else {
            if (url.contains("?")) {
                url = url.concat("&maxleap_appid=").concat(context.getString(R.string.app_id));
            } else {
                url = url.concat("?maxleap_appid=").concat(context.getString(R.string.app_id));
            }
            String userId = UserSessionManager.getInstance().getUserId(context);
            // User id and session token are added only when a user id is stored for this context.
            if (userId != null) {
                url = url.concat("&maxleap_userid=").concat(userId).concat("&maxleap_sessiontoken=").concat(UserSessionManager.getInstance().getSessionToken(context));
            }
            url = url.concat("&platform=Android");
            return url;
        }
    }

    /**
     * 设置chrome client
     */
    private void setupChromeClient() {
        chromeClient = new CommonWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * 初始化webview
     */
    private void initWebView(View view) {
        FrameLayout webContainer = (FrameLayout) view.findViewById(R.id.webview_container);
        // The progress bar sits centred over the WebView in the same container, and the client
        // below toggles it as each page starts and finishes.
        final ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressBar.setLayoutParams(lp);
        webView = new WebView(context);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webContainer.addView(webView);
        webContainer.addView(progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning UrlRouter's result lets it claim a link; when it returns false the
                // WebView loads the link itself.
                return UrlRouter.handleUrl(context, url);
            }
        });
        progressBar.setVisibility(View.VISIBLE);

        // Non-empty content is treated as a URL. Otherwise an asset named after the module plus
        // .html is loaded, and if none exists or listing the assets throws, the R.string.empty
        // resource is shown as inline HTML.
        if (!TextUtils.isEmpty(content)) {
            webView.loadUrl(ImageUrlUtils.formatUrl(buildUrl(content)));
        } else {
            try {
                // Lists only the root of the assets folder, so the module page must sit there.
                String[] assets = getResources().getAssets().list("");
                List<String> stringList = Arrays.asList(assets);
                if (stringList.contains(moduleName + ".html")) {
                    webView.loadUrl(buildUrl("file:///android_asset/" + moduleName + ".html"));
                } else {
                    String data = context.getResources().getString(R.string.empty);
                    webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                }
            } catch (Exception e) {
                String data = context.getResources().getString(R.string.empty);
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
            }
        }
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.log("event.getAction() : " + event.getAction());
                // Back steps through the WebView's history while there is any; returning false
                // otherwise lets the key reach the activity as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理向下的事件，防止收到两次消息
                    WebView webLoader = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webLoader.canGoBack()) {
                                webLoader.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

        setupChromeClient();
    }

    private void initToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        if (hideBar) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the chrome client created in setupChromeClient.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static map is created lazily by the first instance and then shared.
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            title = bundle.getString("title");
            moduleName = bundle.getString("module");
            // A cached view for this module whose referent is still alive is reused, keeping its
            // WebView and loaded page.
            if (fragmentCache.get(moduleName) != null) {
                rootView = fragmentCache.get(moduleName).get();
            }
            hideBar = bundle.getBoolean("is_hide_bar");
        }

        // A fresh view is inflated when nothing was cached or the soft reference was cleared; the
        // stale entry is dropped first so that the new view gets stored below.
        if (rootView == null) {
            if (fragmentCache.containsKey(moduleName)) {
                fragmentCache.remove(moduleName);
            }
            rootView = inflater.inflate(R.layout.mcustom_fragment_custom, container, false);
            initToolbar(rootView);
            initWebView(rootView);
        }
        // A reused view may still be attached to an earlier container, and Android rejects adding
        // a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The view is stored only when the key is absent, so a reused entry keeps its existing
        // reference.
        if (!fragmentCache.containsKey(moduleName))
            fragmentCache.put(moduleName, new SoftReference<>(rootView));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
        // Dropping the entry here means the next fragment for this module after a destroy inflates
        // and loads its page anew.
        fragmentCache.remove(moduleName);
    }
}
