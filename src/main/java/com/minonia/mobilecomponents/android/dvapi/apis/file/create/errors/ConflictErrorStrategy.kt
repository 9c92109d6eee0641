package com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.base.NetworkErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult

/**
 * Handles HTTP 409 responses, retrying only while the repository reports a write already in
 * progress.
 */
internal class ConflictErrorStrategy(
    private val maxRetriesAllowed: Int,
    private val timeIntervalBetweenRetriesMillis: Long,
) : NetworkErrorStrategy() {

    override val networkErrorCode = 409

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
            DV_ERROR_REPOSITORY_WRITE_IN_PROCESS -> {
                // retryCount is zero-based, so with maxRetriesAllowed 3 the attempts at counts 0,
                // 1 and 2 retry and count 3 gives up; zero or less never retries.
                if (retryCount < maxRetriesAllowed) {
                    // retry before the max attempts for the given DV error
                    ErrorResolution.Retry((timeIntervalBetweenRetriesMillis * (retryCount + 1)))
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
        private const val DV_ERROR_REPOSITORY_WRITE_IN_PROCESS = 2301
    }
}
