package com.att.astb.lib.ui.webview;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the web sign-in screen.
 */
final class WebChromeEventClient extends WebChromeClient {

    private final WebViewProcessActivity activity;

    WebChromeEventClient(WebViewProcessActivity activity) {
        this.activity = activity;
    }
}
