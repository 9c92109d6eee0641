package com.dorrira.MyDroidLib.webview;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Map;

/**
 * Drives a {@link WebViewProcesser} web flow: what to load and how, and the callback when the
 * flow reaches the return url.
 */
public interface WebViewProcessListener {

    String getBrowserTitle();

    String getUrl();

    Map<String, String> getParameters();

    HttpRequestMethodType getRequestMethod();

    Map<String, String> getHttpHeaders();

    String getReturnUrl();

    void setUpWebview(WebView webView);

    /**
     * Called with the page url once the flow reached the return url (the page is finished by then).
     */
    void onWebViewProcess(Activity activity, String url);
}
