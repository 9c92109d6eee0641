package com.minonia.mobilecomponents.android.playlist

/**
 * Result of a playlist request: the returned object on success, the error on failure, or a
 * cancellation.
 */
interface Callback<T> {

    fun onSuccess(responseObject: T?)

    fun onFailure(error: Throwable)

    fun onCancel()
}
