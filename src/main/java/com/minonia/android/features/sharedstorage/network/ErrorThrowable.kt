package com.minonia.android.features.sharedstorage.network

/**
 * Base exception including the error code when exception is generated
 *
 * @property errorCode the error code
 * @param cause a previously generated throwable
 */
open class ErrorThrowable(val errorCode: Int, cause: Throwable? = null)
    : Throwable("Code: $errorCode", cause) {

    /**
     * The message always reads "Code: " followed by the error code, for example "Code: 404".
     */
    companion object {
        /**
         * Any HTTP code not listed in GasServerErrorThrowable maps to this value.
         */
        const val UNKNOWN_ERROR = 666
    }
}
