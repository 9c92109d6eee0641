/*
 * Shows a web page in Compose for the account deletion screen. It does this by wrapping a
 * SecureWebView in an AndroidView. The view's tag stores the URL it last loaded, and the update
 * block checks that tag, so a recomposition with the same URL does no network work. Key events on
 * the page go to the hosting MyAccountWebViewFragment.
 */
package com.minonia.android.myaccount.view

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import javax.inject.Provider

class DeleteMyAccountComposable {
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun DeleteMyAccountScreen(url: String?, fragment: MyAccountWebViewFragment, featureManagerProvider: Provider<FeatureConfig>) {
        // The factory runs once per view; update runs on every recomposition, so the URL is
        // reloaded only when it differs from the one last loaded.
        AndroidView(
            factory = { context ->
                val secureWebView = SecureWebView(context)
                secureWebView.applySecureSettings()
                if (featureManagerProvider.get().isFeatureEnabled("domStorageWebViewEnabled")) {
                    // DOM storage is off unless the feature flag is set, whatever
                    // applySecureSettings left in place.
                    secureWebView.settings.domStorageEnabled = true
                }
                secureWebView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                secureWebView.setWebViewClient(WebViewClient())
                secureWebView.setOnKeyListener(fragment)
                if (url != null) {
                    // With a null url the view stays blank and has no tag, so the first non-null
                    // url is loaded later by update.
                    secureWebView.loadUrl(url)
                    secureWebView.tag = url
                }
                secureWebView
            },
            update = { secureWebView ->
                if (url != null && secureWebView.tag != url) {
                    secureWebView.loadUrl(url)
                    secureWebView.tag = url
                }
            }
        )
    }
}
