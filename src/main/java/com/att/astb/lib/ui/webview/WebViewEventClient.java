package com.att.astb.lib.ui.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web screen's progress while a page loads and hands the sign-in redirect (the
 * authorization code in its query) to the screen instead of loading it.
 */
final class WebViewEventClient extends WebViewClient {

    private static final String REDIRECT_URI = "com.example.mkapp://code";

    private final WebViewProcessActivity activity;

    WebViewEventClient(WebViewProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgressDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgressDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(REDIRECT_URI)) {
            activity.handleAuthCallback(url, "?");
            return true;
        }
        return false;
    }
}
