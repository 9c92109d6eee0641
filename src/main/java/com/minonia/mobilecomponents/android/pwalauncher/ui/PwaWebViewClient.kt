/*
 * A WebViewClient for the web app. It logs page events, reinstalls the page-to-app bridge on every
 * page start and serves thumbnail images for a custom URL scheme. shouldInterceptRequest lets
 * every request through unless it is a GET on the "pwa-interface" scheme. For the "thumbnail" host
 * it checks four query parameters and asks the host listener for the image stream. Every failure
 * on that scheme gets an error response, never a normal load.
 */
package com.minonia.mobilecomponents.android.pwalauncher.ui

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

private const val TAG = "c"

internal class PwaWebViewClient(private val pwaPresenter: PwaPresenter) : WebViewClient() {

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        pwaPresenter.log.b(TAG, "onPageFinished(%s)", url)
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        pwaPresenter.log.b(TAG, "onPageStarted(%s)", url)

        // Each page load starts without window.notifyProvider, so notifyWeb installs it again on
        // every start.
        pwaPresenter.notifyWeb()
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        pwaPresenter.log.d(
            TAG, "onReceivedError(), url: %s, errorCode: %d, errorDescription: %s",
            request?.url, error?.errorCode, error?.description
        )
    }

    /**
     * The platform calls this off the main thread, so getThumbnail runs there too. Returning null
     * lets the WebView load the request normally.
     */
    override fun shouldInterceptRequest(view: WebView,
                                        request: WebResourceRequest): WebResourceResponse? {
        pwaPresenter.log.b(TAG, "shouldInterceptRequest(%s)", request.url)

        if ("GET" != request.method) {
            return null
        }

        val url = request.url ?: return null

        if (url.scheme != "pwa-interface") {
            return null
        }

        return when (url.host) {
            "thumbnail" -> {
                // The parameters are checked in order, and the first missing one names the 400
                // response. For example, a URL with only checksum, contentToken and mimeType gets
                // "Missing thumbnailType".
                val checksum = url.getQueryParameter("checksum") ?: return PwaPresenter.createResponse(null, 400, "Missing checksum", null)
                val contentToken = url.getQueryParameter("contentToken") ?: return PwaPresenter.createResponse(null, 400, "Missing contentToken", null)
                val mimeType = url.getQueryParameter("mimeType") ?: return PwaPresenter.createResponse(null, 400, "Missing mimeType", null)
                val thumbnailType = url.getQueryParameter("thumbnailType") ?: return PwaPresenter.createResponse(null, 400, "Missing thumbnailType", null)

                if (pwaPresenter.pwaView != null) {
                    try {
                        val resourceResponse = PwaView.pwaViewListener.getThumbnail(checksum, contentToken, mimeType, thumbnailType)
                        // The stream is always labelled image/png with status 200, whatever
                        // mimeType was requested.
                        PwaPresenter.createResponse("image/png", 200, "OK", resourceResponse)
                    } catch (e: Throwable) {
                        // Any throwable, not only IO errors, becomes a 500 response carrying its
                        // message.
                        PwaPresenter.createResponse(null, 500, "Failed to get image (${e.message})", null)
                    }
                } else {
                    // pwaView becomes null once the fragment's onDestroy has cleared it from the
                    // presenter.
                    PwaPresenter.createResponse(null, 500, "PWA View not set", null)
                }
            }
            else -> PwaPresenter.createResponse(null, 400, "Unsupported host: ${url.host}", null)
        }

    }
}
