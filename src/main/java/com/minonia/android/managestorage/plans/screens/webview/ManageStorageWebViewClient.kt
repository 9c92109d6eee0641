/*
 * Decides where links followed inside the manage-storage web view open. https URLs are loaded back
 * into the same view, and other schemes go to an ACTION_VIEW intent only while the fragment's
 * setupModeHelper reports setup as incomplete.
 */
package com.minonia.android.managestorage.plans.screens.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ManageStorageWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (request == null) return false

        val url = request.url?.toString() ?: return false
        // https links stay inside the web view, any other link is handed to an external app
        if (url.startsWith("https:")) {
            view?.loadUrl(url)
            return true
        }

        var handled = true
        try {
            // Once setup is complete, a non-https link is consumed and returns true without
            // anything being opened.
            if (fragment.setupModeHelper.isSetupComplete) {
                handled = true
            } else {
                fragment.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                handled = true
            }
        } catch (e: ActivityNotFoundException) {
            fragment.log.d(TAG, "ActivityNotFoundException: %s", e.message)
            // Returning false when no app can take the intent lets the WebView try to load the URL
            // itself.
            handled = false
        }
        return handled
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }
}
