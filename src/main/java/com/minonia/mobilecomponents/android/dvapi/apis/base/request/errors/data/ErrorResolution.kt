/*
 * The three outcomes that can be chosen for a failed request: retry after a wait in milliseconds,
 * or return a local or network error.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.NetworkException

sealed class ErrorResolution {
    data class Retry(val waitMillis: Long = 0) : ErrorResolution()
    data class ReturnLocalError(val exception: Exception) : ErrorResolution()
    data class ReturnNetworkError(val code: Int, val exception: NetworkException) : ErrorResolution()
}
