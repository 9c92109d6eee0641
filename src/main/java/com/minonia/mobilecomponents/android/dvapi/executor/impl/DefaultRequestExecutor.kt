/*
 * Runs a Request synchronously over OkHttp and maps the outcome to a typed Response, retrying when
 * the request's own error handler asks for it. execute builds one OkHttp request from the URL
 * path, the headers and, for POST, the body, and doExecute resends that same object on every
 * attempt. Each send goes through runRequest, which turns the HTTP result or any thrown exception
 * into a RequestPreResult. Failures go to Request.handleError with the attempt number, and its
 * ErrorResolution decides whether to sleep and resend or to return an error, under a global retry
 * cap.
 */
package com.minonia.mobilecomponents.android.dvapi.executor.impl

import com.minonia.android.network.utils.NetworkLogger
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.Request
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.Response
import com.minonia.mobilecomponents.android.dvapi.executor.RequestExecutor
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConnectivity

class DefaultRequestExecutor<T> (
    request: Request<T>,
    private val connectivity: DvConnectivity,
    private val logger: NetworkLogger
) : RequestExecutor<T>(request) {

    companion object {
        private val LOG_TAG: String = DefaultRequestExecutor::class.java.simpleName

        /**
         * Attempts are numbered from 0 and retries are granted only while attempt is below 5, so a
         * request is sent at most six times.
         */
        private const val GLOBAL_MAX_AMOUNT_OF_RETRIES = 5
        /**
         * Matches runs of two or more slashes not preceded by a colon, so the scheme's double
         * slash survives while joins like "api//files" collapse.
         */
        private val sequentialSlashRegex = Regex("(?<!:)\\/{2,}")
    }

    private val okHttpClient by lazy { connectivity.dvOkHttpClient }

    override fun execute(): Response<T> {
        val okHttpRequest = buildOkhttpRequest()
        return doExecute(okHttpRequest, attempt = 0)
    }

    internal open fun createOkHttpRequestBuilder(): okhttp3.Request.Builder = okhttp3.Request.Builder()

    internal open fun threadSleep(millis: Long) = Thread.sleep(millis)

    private fun addHeaders(builder: okhttp3.Request.Builder): okhttp3.Request.Builder {
        request.headers.forEach { header ->
            builder.addHeader(header.key, header.value)
        }

        return builder
    }

    private fun buildOkhttpRequest(): okhttp3.Request {
        val okhttpRequestBuilder: okhttp3.Request.Builder = createOkHttpRequestBuilder()
            .url(getUrl(request.urlPath))
        // Only POST sets a method and body; every other type keeps the builder's default GET.
        if (request.type == Request.Type.POST) {
            okhttpRequestBuilder.method("POST", request.body.get())
        }

        return addHeaders(okhttpRequestBuilder)
            .build()
    }

    private fun buildResponse(okHttpResponse: okhttp3.Response): RequestPreResult {
        val code = okHttpResponse.code
        return if (okHttpResponse.isSuccessful) {
            RequestPreResult.Success(
                code,
                request.convertResponse(code, okHttpResponse.body!!)
            )
        } else {
            // Non-2xx responses go to the request's converter with the possibly null body, and
            // that converter builds the error PreResult itself.
            request.convertNetworkErrorResponse(code, okHttpResponse.body)
        }
    }

    private fun convertErrorResolutionToResponseError(errorResolution: ErrorResolution): Response.Error<T> {
        return when (errorResolution) {
            is ErrorResolution.ReturnNetworkError -> {
                Response.NetworkError(errorResolution.code, errorResolution.exception)
            }
            is ErrorResolution.ReturnLocalError -> {
                Response.LocalError<T>(errorResolution.exception)
            }
            // Retry is not a valid state for error resolution, handled earlier
            else -> throw IllegalArgumentException()
        }
    }

    private fun convertPreErrorToResponseError(errorResolution: RequestPreResult.Error): Response.Error<T> {
        return when (errorResolution) {
            is RequestPreResult.LocalError -> {
                Response.LocalError(errorResolution.exception)
            }
            is RequestPreResult.NetworkError -> {
                Response.NetworkError(errorResolution.code, errorResolution.exception)
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun createSuccessResponse(preResult: RequestPreResult.Success) =
        Response.Success(
            preResult.code,
            preResult.value as T
        )

    /**
     * The parameter shadows the request property; this.request below is the domain Request, whose
     * handleError sees the attempt number.
     */
    private fun doExecute(request: okhttp3.Request, attempt: Int = 0): Response<T> {
        val preResult = runRequest(request)
        if (preResult is RequestPreResult.Success) {
            return createSuccessResponse(preResult)
        }
        // preResult is error here
        preResult as RequestPreResult.Error
        val errorResolution = this.request.handleError(preResult, attempt)

        if (errorResolution is ErrorResolution.Retry) {
            return if (hasNotReachedGlobalMaxRetries(attempt)) {
                waitBeforeRetryingIfNeeded(errorResolution.waitMillis)
                return doExecute(request, attempt + 1)
            } else {
                // When the cap is hit, the last failure itself becomes the result and
                // handleError's resolution is ignored.
                convertPreErrorToResponseError(preResult)
            }
        }

        return convertErrorResolutionToResponseError(errorResolution)
    }

    private fun getUrl(urlPath: String) = "${connectivity.apiBaseUrl}/$urlPath"
        .replace(sequentialSlashRegex, "/")

    private fun hasNotReachedGlobalMaxRetries(retryCallsCount: Int): Boolean = retryCallsCount < GLOBAL_MAX_AMOUNT_OF_RETRIES

    private fun runRequest(okHttpRequest: okhttp3.Request): RequestPreResult {
        var internalExecOkHttpResponse: okhttp3.Response? = null
        return try {
            okHttpClient.newCall(okHttpRequest).execute()
                .apply {
                    internalExecOkHttpResponse = this
                }.run { buildResponse(this) }
        } catch (ex: Exception) {
            logger.logError(LOG_TAG, "Exception when making request", ex)
            RequestPreResult.LocalError(ex)
        } finally {
            // The response is closed only after buildResponse returns, so converters must read the
            // body fully before they return.
            internalExecOkHttpResponse?.close()
        }
    }

    private fun waitBeforeRetryingIfNeeded(delay: Long) {
        if (delay > 0) threadSleep(delay)
    }
}
