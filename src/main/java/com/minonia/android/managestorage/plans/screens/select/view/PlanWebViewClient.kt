/*
 * Watches the pricing page in the fragment's web view: a finished page or an HTTP error only
 * dismisses the progress dialog and logs, while every navigation is caught and handed to the
 * presenter as a URL string. Because shouldOverrideUrlLoading returns true, the web view itself
 * never follows a link.
 */
package com.minonia.android.managestorage.plans.screens.select.view

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class PlanWebViewClient(val fragment: SelectPlanFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.log.d("SelectPlanFragment", "onPageFinished() $url")
        fragment.hideProgressDialog()
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // This callback also fires for failing subresources, so any failed request on the page
        // hides the dialog.
        super.onReceivedHttpError(view, request, errorResponse)
        fragment.hideProgressDialog()
        fragment.log.d("SelectPlanFragment", """onReceivedHttpError()  status = ${errorResponse.statusCode}, ${errorResponse.reasonPhrase}""")
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        fragment.hideProgressDialog()
        fragment.log.d("SelectPlanFragment", "shouldOverrideUrlLoading(), url: ${request.url}")
        val url = request.url.toString()
        fragment.presenter.handleUrl(url)
        return true
    }
}
