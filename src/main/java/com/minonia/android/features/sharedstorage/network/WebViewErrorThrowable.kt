package com.minonia.android.features.sharedstorage.network

/**
 * An exception generated when the webview fails to load a page
 */
class WebViewErrorThrowable(errorCode: Int, cause: Throwable? = null) : ErrorThrowable(errorCode, cause)
