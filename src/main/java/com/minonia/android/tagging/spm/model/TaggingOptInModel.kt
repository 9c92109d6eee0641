/*
 * Implements TaggingSettingsModel on top of local SPM preferences and a remote SPM client. The
 * Boolean queries and the reset and clear calls read or write SpmPreferences or the config
 * directly. The three request methods share one pattern. Each runs a blocking client call on the
 * default dispatcher and stores a successful non-null body through storeEnrollment. It then
 * delivers onResponse or onFailure on the main dispatcher. A failure reaches the callback as one
 * of four things: an SpmException parsed from the error body, the exception thrown while parsing
 * it, a generic "Unknown error", or a bare IOException when the call itself threw.
 */
package com.minonia.android.tagging.spm.model

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.search.api.manager.SearchManagerCallback
import com.minonia.android.spm.SpmPreferences
import com.minonia.android.spm.SpmRequestClient
import com.minonia.android.spm.api.callback.SpmCallback
import com.minonia.android.spm.api.errors.SpmApiErrors
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.spm.TaggingSpmConfig
import com.minonia.android.tagging.spm.exceptions.SpmException
import com.minonia.android.tagging.spm.presenters.TaggingSettingPresenter
import com.minonia.android.util.Logger2

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Response

internal class TaggingOptInModel(private val log: Logger2,
    private val configuration: TaggingSpmConfig,
    private val spiService: SpmRequestClient,
    private val searchCleanManager: SearchManagerCallback,
    private val contextPool: DispatcherProvider,
    private val optInRepository: SpmPreferences
) : TaggingSettingsModel {

    /**
     * Every coroutine this model starts runs in this one scope, including the hops to the main
     * dispatcher for callbacks.
     */
    val scope = CoroutineScope(contextPool.getDefaultDispatcher())

    private var presenter: TaggingSettingPresenter.Callback? = null

    override fun setPresenter(callback: TaggingSettingPresenter.Callback) {
        presenter = callback
    }

    /**
     * The queries from here to isSearchEnabled return the stored or configured value straight
     * away, with no network call and no caching in this class.
     */
    override fun isOptInShown(): Boolean = configuration.isTaggingAvailable()

    override fun loadSettings() = searchCleanManager.refresh()

    override fun resetSettings() = optInRepository.clearEnrollment()

    override fun isLoaded(): Boolean = optInRepository.isSyncPending()

    override fun clearPreferences() = optInRepository.clearPreferences()

    override fun isOptedOut(): Boolean = optInRepository.isTaggingEnabled()

    override fun isEnrolled(): Boolean = optInRepository.isEligible()

    override  fun isTaggingEnabled(): Boolean = optInRepository.isLabelDetectionEnabled()

    override  fun isSearchEnabled(): Boolean = optInRepository.isEnrolled()

    override fun fetchSettings(callback: SpmCallback<EnrollmentStatusResponse>) {
        log.e(TAG, "enroll($callback)")
        // Only IOException is caught. In that case the callback gets a bare IOException through
        // the null-response branch of sendCallbackResponse.
        scope.launch(contextPool.getDefaultDispatcher()) {
            try {
                val headers = configuration.getHeaders()
                val response = spiService.fetchEnrollment(configuration.userUid, headers)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The status is stored synchronously before the callback is posted, so
                    // preferences already hold it when the callback runs on the main thread.
                    storeEnrollment(body)
                }
                // The raw success flag is passed on, and the body is checked again inside. A 200
                // response with an empty body therefore reaches onFailure: createException finds
                // no error body and returns "Unknown error".
                sendCallbackResponse(response.isSuccessful, callback, response)
            } catch (e: IOException) {
                log.d(TAG, "response is failure : $e")
                sendCallbackResponse(false, callback, null)
            }
        }
    }

    /**
     * The callback is passed to sendCallbackResponse, so it must be an
     * SpmCallback<EnrollmentStatusResponse>.
     */
    override fun withdraw(callback: SpmCallback<EnrollmentStatusResponse>) {
        log.e(TAG, "withdraw($callback)")
        scope.launch(contextPool.getDefaultDispatcher()) {
            try {
                val headers = configuration.getHeaders()
                // This follows the same flow as fetchSettings but uses fetchLabelState, and the
                // IOException is not logged.
                val response = spiService.fetchLabelState(configuration.userUid, headers)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    storeEnrollment(body)
                }
                sendCallbackResponse(response.isSuccessful, callback, response)
            } catch (e: IOException) {
                sendCallbackResponse(false, callback, null)
            }
        }
    }

    override fun updateSettings(callback: SpmCallback<EnrollmentStatusResponse>) {
        log.e(TAG, "retrieveEnrollmentStatus($callback)")
        scope.launch(contextPool.getDefaultDispatcher()) {
            try {
                val headers = configuration.getHeaders()
                val response = spiService.fetchTaggingStatus(configuration.userUid, headers)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The callback is posted here instead of going through sendCallbackResponse.
                    // The outcome matches that helper when a response exists.
                    storeEnrollment(body)
                    scope.launch(contextPool.getMainDispatcher()) { callback.onResponse(body) }
                } else {
                    scope.launch(contextPool.getMainDispatcher()) { callback.onFailure(createException(response)) }
                }
            } catch (e: IOException) {
                log.d(TAG, "response is failure : $e")
                sendCallbackResponse(false, callback, null)
            }
        }
    }

    /**
     * There are three outcomes. A success with a body calls onResponse. A response without both
     * calls onFailure with createException. A null response, meaning the request threw, calls
     * onFailure with a new IOException.
     */
    private fun sendCallbackResponse(isSuccess: Boolean, callback: SpmCallback<EnrollmentStatusResponse>, response: Response<EnrollmentStatusResponse>?) {
        scope.launch(contextPool.getMainDispatcher()) {
            if (response != null) {
                val body = response.body()
                if (isSuccess && body != null) {
                    callback.onResponse(body)
                } else {
                    callback.onFailure(createException(response))
                }
            } else {
                callback.onFailure(IOException())
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun createException(response: Response<*>): Exception {
        // If errorBody is null, the result is "Unknown error". Otherwise string() reads the body
        // and it is parsed as SpmApiErrors JSON. For example, a 404 with a JSON body yields
        // SpmException(404, message, parsed error). Any exception thrown during parsing is
        // returned as the result rather than rethrown.
        return response.errorBody()?.run {
            try {
                val error = configuration.getGson().fromJson(string(), SpmApiErrors::class.java)
                SpmException(response.code(), response.message(), error)
            } catch (e: Exception) {
                e
            }
        } ?: Exception("Unknown error")
    }

    fun storeEnrollment(status: EnrollmentStatusResponse) {
        // The status is saved before resetPreferences runs, and both finish before any callback is
        // scheduled.
        optInRepository.saveEnrollment(status)
        optInRepository.resetPreferences()
    }

    companion object {
        private const val TAG = "TaggingOptInModel"
    }

}
