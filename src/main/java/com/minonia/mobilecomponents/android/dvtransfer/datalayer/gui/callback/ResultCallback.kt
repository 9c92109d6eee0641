package com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback

/**
 * Receives the outcome of an asynchronous transfer step: a result on success, or the exception on
 * failure. onError answers whether the error was handled.
 */
interface ResultCallback<T> {
    fun onSuccess(result: T?)

    fun onError(exception: Exception?): Boolean
}
