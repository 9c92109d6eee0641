/*
 * Models a request's outcome before it is typed. A success holds a status code and an untyped
 * value. Errors split into local failures and network failures, and network failures carry a code.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.NetworkException
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl.DvException

sealed class RequestPreResult {

    class Success(
        val code: Int,
        val value: Any?
    ) : RequestPreResult()

    /**
     * Protected constructors mean only the nested subclasses can be instantiated.
     */
    open class Error protected constructor() : RequestPreResult()

    class LocalError(
        val exception: Exception
    ) : Error()

    open class NetworkError protected constructor(
        val code: Int,
        open val exception: NetworkException
    ) : Error()

    /**
     * Wraps the message and optional cause in a plain NetworkException.
     */
    class UnknownNetworkError(
        code: Int,
        message: String,
        e: Exception? = null
    ) : NetworkError(code, NetworkException(message, e))

    class DvError(
        code: Int,
        override val exception: DvException
    ) : NetworkError(code, exception)
}
