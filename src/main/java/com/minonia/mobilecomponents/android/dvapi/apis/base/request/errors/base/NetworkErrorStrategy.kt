package com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.base

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult

/**
 * Decides what a request does with a network error of one HTTP status code: retry, or return the
 * error. A request holds at most one strategy per code; a null resolution falls through to the
 * request's fallback.
 */
abstract class NetworkErrorStrategy {

    abstract val networkErrorCode: Int

    abstract fun handleError(error: RequestPreResult.NetworkError, retryCount: Int): ErrorResolution?
}
