/*
 * Resolves HTTP 400 responses during file creation by always returning the network error with its
 * original code and exception, so retryCount never leads to a retry.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.base.NetworkErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult

internal class BadRequestErrorStrategy(
    private val maxRetriesAllowed: Int,
) : NetworkErrorStrategy() {

    /**
     * Status code this strategy handles.
     */
    override val networkErrorCode = 400

    override fun handleError(error: RequestPreResult.NetworkError, retryCount: Int): ErrorResolution {
        return when (error) {
            // DV specific errors
            is RequestPreResult.DvError -> handleDvError(error)
            // return the network error for all other cases
            else -> ErrorResolution.ReturnNetworkError(error.code, error.exception)
        }
    }

    /**
     * DV errors get no branching on their DV error code here, so every DV error ends in the same
     * ReturnNetworkError as a plain network error.
     */
    private fun handleDvError(error: RequestPreResult.DvError): ErrorResolution {
        return ErrorResolution.ReturnNetworkError(error.code, error.exception)
    }
}
