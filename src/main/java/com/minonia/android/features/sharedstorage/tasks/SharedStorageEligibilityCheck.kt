/*
 * Checks whether the user is eligible by calling a group eligibility endpoint, then reports the
 * result through a (success, error) callback. isUserEligible checks the lcid, builds the URL on
 * the default dispatcher and queues a Retrofit call. That call's callback handles three cases: a
 * successful status reports true, a 401 starts refreshAccessToken, and any other failure is mapped
 * by getThrowable to an ErrorThrowable. refreshAccessToken calls isUserEligible again with
 * tokenRefreshed set. The completion is invoked only from invokeSuccess and invokeFailure, and
 * both launch it on the main dispatcher.
 */
package com.minonia.android.features.sharedstorage.tasks

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.sharedstorage.SharedValuesProvider
import com.minonia.android.features.sharedstorage.di.SharedStorageProvider
import com.minonia.android.features.sharedstorage.network.ErrorThrowable
import com.minonia.android.features.sharedstorage.network.GasServerErrorThrowable
import com.minonia.android.features.sharedstorage.ui.SharedStorageConfig
import com.minonia.android.network.exceptions.OperationException
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.pwalauncher.interfaces.PwaConfigurable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SharedStorageEligibilityCheck(
    private val log: Logger2,
    private val gasApiProvider: SharedStorageProvider,
    private val authorization: SharedValuesProvider,
    private val pwaConfigurable: PwaConfigurable,
    contextPool: DispatcherProvider,
) : CoroutineScope {

    /**
     * This is the scope's own context, so a plain launch, as in isUserEligible, runs on the
     * provider's default dispatcher.
     */
    private val coroutineDispatcher = contextPool.getDefaultDispatcher()
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher

    /**
     * Used only to deliver completions, so callers get results on the main dispatcher whatever
     * thread the Retrofit callback arrives on.
     */
    private val launchContext = contextPool.getMainDispatcher()

    /**
     * Outside callers leave tokenRefreshed false. refreshAccessToken passes true, so a second 401
     * fails instead of refreshing again.
     */
    fun isUserEligible(
        sharedStorageModel: SharedStorageConfig?,
        completion: (success: Boolean, error: Throwable?) -> Unit,
        tokenRefreshed: Boolean = false,
    ) {
        log.debug(TAG, "isUserEligible(), sharedStorageSncModel: %s",
            sharedStorageModel
        )

        val lcidString = pwaConfigurable.getLcid()
        // Without an lcid the path can't be built, so the check fails at once with a 404 error and
        // sends no request.
        if (lcidString.isNullOrBlank()) {
            log.debug(TAG, "isUserEligible(), skipped - lcid is null or blank")
            invokeFailure(completion, GasServerErrorThrowable(HTTP_RESPONSE_STATUS_CODE_NOT_FOUND))
            return
        }

        launch {
            val api = gasApiProvider.get()
            // Adds a trailing slash so the path joins cleanly. For example, ".../svc" becomes
            // ".../svc/", and the request goes to ".../svc/api/group/<lcid>/eligibility/owner".
            val eligibilityUrl =
                sharedStorageModel?.getSharedStorageSnc()?.getEligibilityUrl().appendToUrlEndSlashIfNeeded()
            val response = api.fetchWithHeaders(
                "${eligibilityUrl}api/group/$lcidString/eligibility/owner",
                authorization.getValues()
            )
            // enqueue runs the call asynchronously. The coroutine ends here, and the result
            // arrives only through the callback.
            response.enqueue(getEligibilityCallback(sharedStorageModel, completion, tokenRefreshed))
        }
    }

    /**
     * Leaves null values and values that already end in a slash unchanged, so a slash is never
     * doubled.
     */
    private fun String?.appendToUrlEndSlashIfNeeded(): String? =
        if (this != null && !endsWith("/")) "$this/" else this

    /**
     * Keeps the original config and completion so that a 401 can restart the whole check with
     * them.
     */
    private fun getEligibilityCallback(
        sharedStorageModel: SharedStorageConfig?,
        completion: (success: Boolean, error: Throwable?) -> Unit,
        tokenRefreshed: Boolean,
    ): Callback<ResponseBody> {
        return object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Called when no HTTP response was obtained. getThrowable classifies the exception
                // into an OperationException code or one of the local 6xx codes.
                log.error(TAG, "getEligibilityCallback().onFailure(), %s", t, call)
                val errorThrowable = getThrowable(t)
                invokeFailure(completion, errorThrowable)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                log.debug(TAG, "getEligibilityCallback().onResponse(%s, %s)", call, response)
                log.debug(
                    TAG, "getEligibilityCallback().onResponse(): %d:%s, isSuccessful: %b",
                    response.code(), response.message(), response.isSuccessful
                )
                // Any successful status counts as eligible, and the body is never read.
                when (response.isSuccessful) {
                    true -> {
                        invokeSuccess(completion)
                    }

                    false -> {
                        val errorThrowable =
                            GasServerErrorThrowable(response)
                        log.error(TAG, "getEligibilityCallback() errorThrowable, %s", errorThrowable)
                        // A 401 triggers one token refresh and then a full re-check. If the
                        // re-check also returns 401, the check fails like any other error.
                        when (errorThrowable.errorCode) {
                            HTTP_RESPONSE_STATUS_CODE_UNAUTHORIZED -> {
                                if (tokenRefreshed) {
                                    // getThrowable re-maps the server error, so the completion
                                    // receives a new ErrorThrowable built from its cause and
                                    // message, not this object.
                                    invokeFailure(completion, getThrowable(errorThrowable))
                                } else {
                                    refreshAccessToken(sharedStorageModel, completion)
                                }
                            }

                            else -> {
                                invokeFailure(completion, getThrowable(errorThrowable))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every branch builds a new error object, and a null input maps to 666.
     */
    private fun getThrowable(throwable: Throwable?) : ErrorThrowable {
        log.error(TAG, "getThrowable()", throwable)
        return when (throwable) {
            is Throwable -> {
                val error = throwable.cause
                // An OperationException cause keeps its code and wraps the original throwable.
                // Otherwise the message decides the code.
                when (throwable.cause) {
                    is OperationException -> ErrorThrowable((error as OperationException).code, throwable)
                    else -> {
                        when {
                            // The timeout test runs first, so a message that contains both
                            // "timeout" and "ConnectionRetryCount" yields 600.
                            throwable.message?.contains("timeout", ignoreCase = true) == true -> {
                                GasServerErrorThrowable(GAS_NETWORK_TIMEOUT_ERROR_CODE)
                            }
                            throwable.message?.contains("ConnectionRetryCount", ignoreCase = true) == true -> {
                                GasServerErrorThrowable(GAS_NETWORK_CONNECTION_RETRY_COUNT_ERROR_CODE)
                            }
                            else -> {
                                GasServerErrorThrowable(GAS_NETWORK_GENERIC_FETCH_ERROR_CODE)
                            }
                        }
                    }
                }
            }
            else -> GasServerErrorThrowable(GAS_NETWORK_GENERIC_FETCH_ERROR_CODE)
        }
    }

    // Repeats the eligibility check once a fresh access token has been obtained.
    private fun refreshAccessToken(
        sharedStorageModel: SharedStorageConfig?,
        completion: (success: Boolean, error: Throwable?) -> Unit
    ) {
        pwaConfigurable.fetchAccessToken { token: String?, error: Throwable? ->
            when {
                // A refresh counts only if the token is non-empty and there is no error. An empty
                // token with a null error fails with 666 through getThrowable(null).
                token?.length?.let { it > 0 } == true && error == null -> {
                    isUserEligible(sharedStorageModel, completion, true)
                }
                else -> {
                    invokeFailure(completion, getThrowable(error))
                }
            }
        }
    }

    private fun invokeFailure(
        completion: (success: Boolean, error: Throwable?) -> Unit,
        throwable: ErrorThrowable
    ) {
        log.error(TAG, "invokeFailure()", throwable)
        // Always delivered on the main dispatcher with success set to false, including the early
        // exit when the lcid is blank.
        launch(launchContext) { completion(false, throwable) }
    }

    private fun invokeSuccess(completion: (success: Boolean, error: Throwable?) -> Unit) {
        log.debug(TAG, "invokeSuccess()")
        // Success always carries a null error.
        launch(launchContext) { completion(true, null) }
    }

    private companion object {
        private const val TAG = "SharedStorageEligibilityCheck"
        private const val HTTP_RESPONSE_STATUS_CODE_UNAUTHORIZED = 401
        private const val HTTP_RESPONSE_STATUS_CODE_NOT_FOUND = 404
        /**
         * 600, 601 and 666 are local codes that getThrowable produces. Unlike 401 and 404, they
         * are not HTTP statuses.
         */
        private const val GAS_NETWORK_TIMEOUT_ERROR_CODE = 600
        private const val GAS_NETWORK_CONNECTION_RETRY_COUNT_ERROR_CODE = 601
        private const val GAS_NETWORK_GENERIC_FETCH_ERROR_CODE = 666
    }
}
