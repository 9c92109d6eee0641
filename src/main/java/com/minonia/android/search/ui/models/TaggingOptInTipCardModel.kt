/*
 * Tracks whether the user is enrolled in tagging and whether label detection is on, starting from
 * stored preferences and refreshing enrollment from a remote service. retrieveEnrollmentStatus and
 * enroll run the network call on the I/O dispatcher inside a scope the model owns. They then
 * switch to the main dispatcher to have the tip-card view model update. optedIn is written by
 * these coroutines and by setOptedIn, and the tip card reads it through getShouldShowOptIn. The
 * internal getters expose the collaborators to code in the same module.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.search.api.configurations.SearchRequestConfiguration
import com.minonia.android.search.ui.viewmodels.TaggingOptInTipCardViewModel
import com.minonia.android.spm.SpmPreferences
import com.minonia.android.spm.SpmRequestClient
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaggingOptInTipCardModel(
    val log: Logger2,
    private val searchSpmConfigurations: SearchRequestConfiguration,
    private val serviceProfileManagerService: SpmRequestClient,
    private val dispatchers: DispatcherProvider,
    private val optInRepository: SpmPreferences,
    private val analyticsService: AnalyticsService
) {

    private var optedIn: Boolean
    private var labelDetectionEnabled: Boolean

    private val scope: CoroutineScope = CoroutineScope(dispatchers.defaultDispatcher)

    private var tipCardViewModel: TaggingOptInTipCardViewModel? = null

    val isOptedIn: Boolean
        get() = optedIn

    val isLabelDetectionEnabled: Boolean
        get() = labelDetectionEnabled

    init {
        // Both flags start from stored preferences; later changes stay in memory only, except that
        // enroll also clears the opted-out preference.
        optedIn = optInRepository.isEnrolled
        labelDetectionEnabled = optInRepository.isTaggingEnabled
        log.b("n", "readPref $optedIn")
    }

    fun setOptedIn(isOptedIn: Boolean) {
        optedIn = isOptedIn
    }

    fun setLabelDetectionEnabled(enabled: Boolean) {
        labelDetectionEnabled = enabled
    }

    fun setTipCardViewModel(viewModel: TaggingOptInTipCardViewModel?) {
        tipCardViewModel = viewModel
    }

    internal fun getTipCardViewModel(): TaggingOptInTipCardViewModel? = tipCardViewModel

    internal fun getServiceProfileManagerService(): SpmRequestClient = serviceProfileManagerService

    internal fun getSearchSpmConfigurations(): SearchRequestConfiguration = searchSpmConfigurations

    internal fun getOptInRepository(): SpmPreferences = optInRepository

    internal fun getAnalyticsService(): AnalyticsService = analyticsService

    internal fun getScope(): CoroutineScope = scope

    internal fun getDispatchers(): DispatcherProvider = dispatchers

    fun retrieveEnrollmentStatus() {
        // The remote status is fetched only once the withdrawal timeout has passed. A missing
        // response body counts as not enrolled, and the tip card is updated only when the value
        // changes.
        if (optInRepository.isWithdrawalExpired(searchSpmConfigurations.getTimeoutMillis())) {
            scope.launch(dispatchers.defaultDispatcher) {
                val isEnrolled = withContext(dispatchers.ioDispatcher) {
                    serviceProfileManagerService.fetchTaggingStatus(searchSpmConfigurations.getUserUid(), searchSpmConfigurations.getHeaders()).body()?.isEnrolled() == true
                }
                if (isEnrolled != optedIn) {
                    optedIn = isEnrolled
                    withContext(dispatchers.mainDispatcher) {
                        tipCardViewModel?.updateTipCard()
                    }
                }
            }
        } else if (!getShouldShowOptIn()) {
            tipCardViewModel?.updateTipCard()
        }
    }

    fun getShouldShowOptIn(): Boolean {
        // True when already opted in or not eligible; for example, a user who is not opted in and
        // not eligible gives true.
        return optedIn || !optInRepository.isEligible
    }

    fun enroll() {
        scope.launch(dispatchers.defaultDispatcher) {
            val enrolled = withContext(dispatchers.ioDispatcher) {
                serviceProfileManagerService.fetchEnrollment(searchSpmConfigurations.getUserUid(), searchSpmConfigurations.getHeaders()).isSuccessful
            }
            // Only a successful response stores the opt-in and sends analytics; the tip card is
            // refreshed in both cases.
            if (enrolled) {
                optInRepository.setOptedOut(false)
                optedIn = true
                sendOptInAnalytics()
            }
            withContext(dispatchers.mainDispatcher) {
                tipCardViewModel?.updateTipCard()
            }
        }
    }

    internal fun sendOptInAnalytics() {
        // Records the current label-detection flag along with the accepted opt-in.
        analyticsService.setCustomDimension("labelDetectionEnabled", labelDetectionEnabled.toString())
        analyticsService.setCustomDimension("Tag/Search - Opt-In", "Accepted")
    }
}
