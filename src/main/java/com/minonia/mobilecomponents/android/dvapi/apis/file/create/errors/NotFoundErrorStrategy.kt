package com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.base.NetworkErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult

/**
 * Handles HTTP 404 responses, retrying only for DV error 2100 after running the caller-supplied
 * recovery action.
 */
internal class NotFoundErrorStrategy(
    private val maxRetriesAllowed: Int,
    private val actionForDvError2100: () -> Unit,
) : NetworkErrorStrategy() {

    override val networkErrorCode = 404

    override fun handleError(error: RequestPreResult.NetworkError, retryCount: Int): ErrorResolution {
        return when (error) {
            // DV specific errors
            is RequestPreResult.DvError -> handleDvError(error, retryCount)
            // return the network error for all other cases
            else -> ErrorResolution.ReturnNetworkError(error.code, error.exception)
        }
    }

    private fun handleDvError(
        error: RequestPreResult.DvError,
        retryCount: Int,
    ): ErrorResolution {
        return when (error.exception.dvErrorCode) {
            DV_ERROR_REPOSITORY_NOT_FOUND -> {
                if (retryCount < maxRetriesAllowed) {
                    // retry before the max attempts for the given DV error
                    actionForDvError2100()
                    // No delay is passed here, unlike the 409 strategy, so the retry uses Retry's
                    // default.
                    ErrorResolution.Retry()
                } else {
                    // return the network error after the max retries for the given DV error
                    ErrorResolution.ReturnNetworkError(error.code, error.exception)
                }
            }
            // return the network error for all other DV error codes
            else -> ErrorResolution.ReturnNetworkError(error.code, error.exception)
        }
    }

    companion object {
        private const val DV_ERROR_REPOSITORY_NOT_FOUND = 2100
    }
}
