/*
 * Watches the WebView on the storage selection screen and takes over all navigation. Each callback
 * works on the owning fragment, hiding the parent activity's progress dialog first. A main-frame
 * HTTP error sets a flag that stops onPageFinished from reporting the plans page as loaded. Link
 * taps are either scanned for a see-details marker, when the configuration is active, or reopened
 * in the flow's own web view with cookies cleared.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView

/**
 * WebViewClient for the WebView embedded in the Choose Cloud Storage screen.
 * The purpose is to track what URLs the user attempted to load.
 */
class StorageSelectionWebViewClient(
    private val fragment: StorageSelectionFragment
) : WebViewClient() {
    /**
     * Set only on a main-frame HTTP error and never reset, so every later onPageFinished on this
     * client skips onPlansPageLoaded and finishPageLoad.
     */
    private var hasHttpError = false

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.run {
            getParentActivity()?.hideProgressDialog()
            if (!hasHttpError) {
                onPlansPageLoaded(
                    manageStorageConfiguration.identifier,
                    manageStorageConfiguration.title
                )
                finishPageLoad()
            }
            log.debug("StorageSelectionFragment", "onPageFinished() $url")
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // Errors for subresources such as images or scripts are passed to the default handling and
        // do not count as a failed plans load.
        if (!request.isForMainFrame) {
            super.onReceivedHttpError(view, request, errorResponse)
            return
        }
        fragment.run {
            getParentActivity()?.hideProgressDialog()
            super.onReceivedHttpError(view, request, errorResponse)
            log.debug(
                "StorageSelectionFragment",
                "onReceivedHttpError()  status = ${errorResponse.statusCode}, ${errorResponse.reasonPhrase}"
            )
            // After setup is complete the flow is skipped; during setup a retrieve-failed dialog
            // is shown instead.
            when (setupModeHelper.isSetupComplete()) {
                true -> getParentActivity()?.skipFlow()
                false -> showRetrievePlansFailedDialog()
            }
            hasHttpError = true
        }
    }

    /**
     * Returns true on every path, so the WebView never loads a clicked url itself; this code
     * decides what happens.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        fragment.run {
            getParentActivity()?.hideProgressDialog()
            // A null request makes this the string "null", which matches neither branch's url
            // check.
            val url = request?.url.toString()
            val urlMonitor = arrayOf<Any>(url)
            log.debug("StorageSelectionFragment", "shouldOverrideUrlLoading(), url: %s", *urlMonitor)

            val myActivity = activity
            if (myActivity !is StorageSelectionFlowView) {
                return@shouldOverrideUrlLoading true
            }
            if (manageStorageConfiguration.isActive) {
                // Only localhost API urls are inspected. For example, a url ending in
                // ?seeDetailsClicked marks see-details on the presenter, and any other url is
                // ignored.
                if (url.startsWith("http://localhost:8080/api", false)) {
                    val parsedUrl = Uri.parse(url)
                    val check =
                        parsedUrl.queryParameterNames.contains("seeDetailsClicked")
                    if (check) {
                        presenter.setSeeDetailsClicked(true)
                    }
                }
            } else {
                // When the configuration is inactive, the url opens in the flow's web view under
                // the terms title and all cookies are removed and flushed.
                getParentActivity()?.loadWebView(
                    url,
                    getString(R.string.manage_storage_terms_and_conditions_title)
                )
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
                // onLinkOpened runs only when the extra is false; a missing parent activity gives
                // null here and skips it.
                if (getParentActivity()?.unlimitedUpsellExtra == false) {
                    presenter.onLinkOpened()
                }
            }
            return@shouldOverrideUrlLoading true // false = webView proceeds to load url
        }
    }
}
