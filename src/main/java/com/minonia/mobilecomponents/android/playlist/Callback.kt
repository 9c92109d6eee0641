package com.minonia.mobilecomponents.android.playlist

/**
 * Result of a playlist request: the returned object on success, the error on failure, or a
 * cancellation. It is the completion that PlaylistService's calls take: a completion with an
 * error reports onFailure, any other reports onSuccess with the result.
 */
interface Callback<T> : (T?, Throwable?) -> Unit {

    fun onSuccess(responseObject: T?)

    fun onFailure(error: Throwable)

    fun onCancel()

    override fun invoke(responseObject: T?, error: Throwable?) {
        if (error != null) {
            onFailure(error)
        } else {
            onSuccess(responseObject)
        }
    }
}
