/*
 * Typed result of a request. A success carries a status code and a value of type T, and every
 * error carries an exception.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.response

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.NetworkException

sealed class Response<T> {

    data class Success<T>(
        val code: Int,
        val value: T
    ) : Response<T>()

    open class Error<T> protected constructor(
        @Suppress("PropertyName")
        open val exception: Exception
    ) : Response<T>()

    /**
     * Only network errors keep the status code.
     */
    data class NetworkError<T>(
        val code: Int,
        override val exception: NetworkException
    ) : Error<T>(exception)

    data class LocalError<T>(override val exception: Exception)
        : Error<T>(exception)

}
