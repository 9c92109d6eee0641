/*
 * Shows a web page whose title and URL come from the fragment arguments, with a progress overlay
 * while pages load. Link taps are filtered: https links for which mApiConfigManager.isPdfUrl
 * returns false load in place, and anything else goes to another app through a VIEW intent. A back
 * key press walks the web view history before falling through, the close button finishes the
 * activity, and the web view is destroyed together with the fragment's view.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView;

public class WebViewFragment extends BaseInjectableFragment implements View.OnClickListener, View.OnKeyListener {
    public static final int DEFAULT_VALUE = 0;
    protected ViewGroup webViewRoot;
    protected RelativeLayout progressBarContainer;
    protected SecureWebView webView;
    protected String title;
    protected String url;

    /**
     * Returns true only when the key is back and the web view has history to go back to. Otherwise
     * it returns false, so the key continues to the activity.
     */
    public final boolean handleBackKey(int keyCode) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("web_view_title");
            url = bundle.getString("web_view_url");
        }
        mLog.debug("o2", "onCreate(), title %s, URL: %s", title, url);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and no page loads.
        if (container == null) {
            return null;
        }
        View viewLayout = inflater.inflate(R.layout.upgrade, null);
        webViewRoot = viewLayout.findViewById(R.id.webViewRoot);
        progressBarContainer = viewLayout.findViewById(R.id.progressBarContainer);
        ImageButton closeButton = viewLayout.findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        webView = (SecureWebView) viewLayout.findViewById(R.id.upgrade_webview);
        // DOM storage stays at the WebView default (off) unless this feature flag is enabled.
        if (featureManagerProvider.get().isFeatureEnabled("domStorageWebViewEnabled")) {
            webView.getSettings().setDomStorageEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page, including a failed one, hides the overlay that
                // onPageStarted showed.
                progressBarContainer.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBarContainer.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are only logged, and hiding the progress overlay is left to
                // onPageFinished.
                mLog.debug("o2", "onReceivedError(), errorCode: %d, description: %s, failingUrl: %s", error.getErrorCode(), error.getDescription(), request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation, so a request without a URL goes nowhere.
                if ((request == null) || (request.getUrl() == null)) {
                    return true;
                }
                String rawUrl = request.getUrl().toString();
                if (rawUrl == null) {
                    return true;
                }
                // https links that are not external stay in the web view, everything else goes to another app
                if (rawUrl.startsWith("https:") && !mApiConfigManager.isPdfUrl(rawUrl, featureManagerProvider.get().isFeatureEnabled("enable_url_file_check"))) {
                    // The URL is loaded manually and true is returned, so the navigation stays in
                    // this web view.
                    view.loadUrl(rawUrl);
                } else {
                    // For example, an http or mailto link goes here, as does an https URL for
                    // which isPdfUrl returns true.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(rawUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        mLog.error("o2", "Exception in shouldOverrideUrlLoading()", e);
                        // Returning false lets the web view try to load the URL itself when no app
                        // can handle it.
                        return false;
                    }
                }
                return true;
            }
        });
        webView.setOnKeyListener(this);

        WebSettings webSettings = webView.getSettings();
        // Zoom is enabled with the built-in pinch gestures but without the on-screen zoom buttons.
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // If url is null because no arguments were given, that null is what gets passed here.
        webView.loadUrl(url);

        return viewLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Child views are removed and the web view is destroyed before the reference is
            // cleared, and the root is emptied so the destroyed view is not left attached to it.
            webView.removeAllViews();
            webView.destroy();
            webViewRoot.removeAllViews();
            webView = null;
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so the matching key-up returns false.
        return (event.getAction() == KeyEvent.ACTION_DOWN) && handleBackKey(keyCode);

    }
}
