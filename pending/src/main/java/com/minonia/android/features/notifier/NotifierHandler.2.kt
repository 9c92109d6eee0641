package com.minonia.android.features.notifier

import com.att.personalcloud.R
import com.bridato.syncdrive.android.feature.notifier.NotificationFilter
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider
import com.minonia.android.analytics.api.AnalyticsEventTagger
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.util.Logger2

/**
 * Offers each incoming payload to the registered filters first; a payload no filter accepts is
 * logged to analytics.
 */
class NotifierHandler(
    private val featureManagerProvider: javax.inject.Provider<BaseFeatureConfig>,
    private val log: Logger2,
    notifierRegister: NotifierRegister,
    firebaseMessagingUtils: FirebaseMessagingDispatcher,
    private val highlightsAndFlashbacksNotificationParserPolicy: HighlightsAndFlashbacksNotificationProcessor,
    notifierUrlProvider: ApplicationStringProvider,
    private val analyticsService: AnalyticsService,
    contextPool: DispatcherProvider,
) : BaseNotifier<RegistrationResponseModel>(
    log,
    notifierRegister,
    firebaseMessagingUtils,
    notifierUrlProvider,
    contextPool,
) {
    companion object {
        private val TAG = NotifierHandler::class.simpleName
    }

    /**
     * Insertion-ordered set: filters are tried in the order they were added, and adding the same
     * filter twice has no effect.
     */
    private val parsePolicies = LinkedHashSet<NotificationFilter>()

    /**
     * Hiding drops every filter, including the highlights filter that onError adds.
     */
    override fun onHide() {
        log.d("b", "clearParsePolicies")
        parsePolicies.clear()
    }

    override fun onError() {
        addPolicy(highlightsAndFlashbacksNotificationParserPolicy)
    }

    override fun isNotifierEnabled(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("notifier")
    }

    override fun handleNotificationPayload(payload: String) {
        log.d(TAG, "onMessageReceived - payload=$payload")
        // The first filter that returns true consumes the payload, and the later filters never see
        // it.
        for (policy in parsePolicies) {
            if (policy.parse(payload)) {
                return
            }
        }

        val payloadItems = kotlin.text.g.p(payload)
        // Always ten attributes: a payload with fewer items fills the rest with "N/A", and items
        // past the tenth are dropped.
        val items = Array(10) { index ->
            AnalyticsEventTagger.PAYLOAD_ATTRIBUTE_KEYS[index] to
                (if (index in payloadItems.indices) payloadItems[index] else "N/A")
        }.toMap()

        analyticsService.logEventWithAttributes(R.string.event_unknown_notification_payload, items)
    }

    fun addPolicy(notificationParserPolicy: NotificationFilter) {
        parsePolicies.add(notificationParserPolicy)
    }

    fun removePolicy(notificationParserPolicy: NotificationFilter) {
        parsePolicies.remove(notificationParserPolicy)
    }
}
