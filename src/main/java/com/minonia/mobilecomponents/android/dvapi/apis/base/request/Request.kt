/*
 * Base for typed API calls: subclasses supply the method, path, headers, body and success
 * conversion, while this class settles errors. handleError sends local errors to an overridable
 * default. It sends network errors to the strategy registered for their status code, or else to an
 * overridable fallback. Error bodies are parsed as XML Errors into a DvError, or else become an
 * UnknownNetworkError.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request

import com.minonia.android.network.utils.NetworkUtils
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.Body
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.base.NetworkErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.ErrorResolution
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.errors.data.RequestPreResult
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl.DvException
import com.minonia.mobilecomponents.android.dvapi.helpers.XmlResponseBodyConverter
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Errors
import okhttp3.ResponseBody

@Suppress("UnnecessaryAbstractClass")
abstract class Request<T> {

    companion object {
        /**
         * Built on first use and shared by all Request instances, so the XML mapper is created
         * once.
         */
        private val xmlResponseConverter: XmlResponseBodyConverter by lazy {
            XmlResponseBodyConverter(NetworkUtils.getXmlMapper())
        }
    }

    abstract val type: Type
    abstract val urlPath: String
    open val headers: Map<String, String> = LinkedHashMap()
    abstract val body: Body

    /**
     * Each request has its own map from status code to strategy, and addNetworkErrorStrategy keeps
     * it to one strategy per code.
     */
    private val networkErrorStrategies: MutableMap<Int, NetworkErrorStrategy> = mutableMapOf()

    internal val xmlResponseBodyConverter: XmlResponseBodyConverter
        get() = xmlResponseConverter

    /**
     * Any Error subtype other than LocalError or NetworkError throws IllegalArgumentException.
     */
    fun handleError(error: RequestPreResult.Error, attempt: Int): ErrorResolution = when (error) {
        is RequestPreResult.LocalError -> handleLocalError(error, attempt)
        is RequestPreResult.NetworkError -> handleNetworkError(error, attempt)
        else -> throw IllegalArgumentException()
    }

    protected open fun handleLocalError(error: RequestPreResult.LocalError, attempt: Int): ErrorResolution =
        ErrorResolution.ReturnLocalError(error.exception)

    /**
     * A 503 error with a 503 strategy registered gets that strategy's resolution, which is given
     * the attempt count; with none registered, the fallback decides without the attempt.
     */
    private fun handleNetworkError(networkError: RequestPreResult.NetworkError, attempt: Int): ErrorResolution =
        networkErrorStrategies[networkError.code]?.handleError(networkError, attempt)
            ?: handleNetworkErrorFallback(networkError)

    protected open fun handleNetworkErrorFallback(error: RequestPreResult.NetworkError): ErrorResolution =
        ErrorResolution.ReturnNetworkError(error.code, error.exception)

    fun addNetworkErrorStrategy(networkErrorStrategy: NetworkErrorStrategy) {
        val key = networkErrorStrategy.networkErrorCode
        // A second strategy for the same code is rejected rather than replacing the first.
        if (networkErrorStrategies.containsKey(key)) {
            throw IllegalArgumentException(
                "There's an existing network error strategy handling the error code: '$key' -> ${networkErrorStrategies[key]}"
            )
        }
        networkErrorStrategies[key] = networkErrorStrategy
    }

    open fun convertNetworkErrorResponse(statusCode: Int, response: ResponseBody?): RequestPreResult.NetworkError {
        // With no body, the result carries the status code and getDefaultErrorMessage.
        response ?: return RequestPreResult.UnknownNetworkError(statusCode, getDefaultErrorMessage())
        // The body can be read only once, so its text is kept, rewrapped for the converter and
        // reused if conversion fails.
        val bodyText = response.string()
        // Any exception from XML conversion or from the code's toInt becomes an
        // UnknownNetworkError holding the raw text and the cause.
        return try {
            val errors = xmlResponseBodyConverter.convert(
                ResponseBody.create(response.contentType(), bodyText),
                Errors::class.java
            )
            RequestPreResult.DvError(
                statusCode,
                DvException(
                    errors.code.toInt(),
                    errors.message
                )
            )
        } catch (e: Exception) {
            RequestPreResult.UnknownNetworkError(statusCode, bodyText, e)
        }
    }

    abstract fun convertResponse(statusCode: Int, response: ResponseBody): T
    protected open fun getDefaultErrorMessage(): String = "Unknown Error"

    enum class Type {
        GET, POST
    }
}
