/*
 * Keeps the upgrade WebView's navigation and load errors under the control of
 * StorageUpdateWebFragment and its presenter.
 */
package com.minonia.android.features.storage.view

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class StorageWebViewClient(private val fragment: StorageUpdateWebFragment) : WebViewClient() {

    /**
     * On a main-frame load error the spinner and the WebView are hidden and the presenter shows its error
     * dialog.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request passes this test, so it is handled like a main-frame error; subresource
        // errors are ignored.
        if (request?.isForMainFrame == false) return
        fragment.hideProgressBar()
        view?.visibility = View.GONE
        fragment.storageManagementPresentable.showErrorDialog()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if(request == null){
            return false
        }
        val url = request.url.toString()
        // Skipped when packageName is null; a URL that starts with it and contains
        // close_current_view closes the page through onBackPressed instead of loading.
        fragment.storageManagementPresentable.packageName?.let { packageName ->
            if (url.startsWith(packageName) && url.contains("close_current_view")) {
                fragment.storageManagementPresentable.onBackPressed()
                return true
            }
        }
        // Every other URL goes back through loadUpgradePage, so the network check and spinner
        // apply; returning true stops the WebView from loading it itself.
        fragment.loadUpgradePage(url)
        return true
    }
}
