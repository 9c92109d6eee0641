/*
 * Handles push notifications for the notifier feature. BaseNotifier gates its push callbacks on
 * isNotifierEnabled, starts server registration in a background coroutine, and passes the
 * "notification" extra of incoming messages to handleNotificationPayload. NotifierHandler supplies
 * the feature check and runs each payload through an ordered set of filters, logging an analytics
 * event when none accepts it. BaseNotifier and NotifierRegister refer to each other: construction
 * hands this object to the register as its callback, and the registration work itself runs in the
 * register's retrieveNeededDataAndRegister.
 */
package com.minonia.android.features.notifier

import android.content.Intent
import android.os.Bundle
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher
import com.minonia.android.push.messaging.PushMessageHandler
import com.minonia.android.util.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.att.personalcloud.R
import com.bridato.syncdrive.android.feature.notifier.NotificationFilter
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.analytics.api.AnalyticsEventTagger
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel

abstract class BaseNotifier<T>(
    private val log: Logger2,
    private val notifierRegister: NotifierRegister,
    private val firebaseMessagingUtils: FirebaseMessagingDispatcher,
    private val notifierUrlProvider: ApplicationStringProvider,
    contextPool: DispatcherProvider
) : CoroutineScope, PushMessageHandler, NotifierListener {
    /**
     * The default dispatcher is the whole scope context, with no Job.
     */
    private val defaultDispatcher = contextPool.defaultDispatcher

    /**
     * The scope context is only a dispatcher, so coroutines launched here have no parent Job and
     * nothing cancels them as a group. registrationJob is the only handle kept.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultDispatcher

    /**
     * Handle of the latest registration coroutine. doRegistration checks isActive on it so that a
     * second job is not started while one is still running.
     */
    private var registrationJob: Job? = null

    /**
     * A refreshed token is forwarded to the register only while the feature is enabled. Otherwise
     * the token is dropped.
     */
    override fun onPushToken(newToken: String) {
        log.debug("b", "refreshToken ${isNotifierEnabled()}")
        if (isNotifierEnabled()) {
            notifierRegister.onDeviceTokenRefreshed(newToken)
        }
    }

    override fun onShow() {
        log.debug("b", "notificationDismissed")
    }

    override fun onDismiss() {
        log.debug("b", "registerNotifierNeeded")
        // Dismissal triggers a registration attempt when the feature is enabled. doRegistration
        // decides whether one is actually needed.
        if (isNotifierEnabled()) {
            doRegistration()
        }
    }

    /**
     * return true if the message was correctly handled.
     * False otherwise
     */
    override fun handleMessage(intent: Intent): Boolean {
        // Returns true only when the feature is on and the intent's extras hold a non-null string
        // under KEY_NOTIFICATION. A disabled feature, null or empty extras, or a missing key all
        // give false.
        if (isNotifierEnabled()) {
            val extrasBundle: Bundle? = intent.extras
            if (extrasBundle != null && !extrasBundle.isEmpty) {
                val notification = extrasBundle.getString(KEY_NOTIFICATION)
                if (notification != null) {
                    log.debug("b", "Message data payload notification: $notification")
                    // True is returned once the payload is handed over, whether or not any filter
                    // accepts it.
                    handleNotificationPayload(notification)
                    return true
                } else {
                    log.debug("b", "The notification is coming empty")
                }
            }
        }
        return false
    }

    abstract fun isNotifierEnabled(): Boolean

    abstract fun handleNotificationPayload(payload: String)

    fun onRegistrationSuccessful() {
        log.debug("b", "registrationSuccessfulCallback")
    }

    /**
     * Runs during the base constructor. It registers this object as the register's callback, and
     * adds it as a messaging callback only if registration was already recorded.
     */
    init {
        log.debug("b", "init ${notifierRegister.isRegistered()}")
        notifierRegister.setNotifierCallback(this)
        if (notifierRegister.isRegistered()) {
            firebaseMessagingUtils.addCallback(this)
        }
    }

    @Synchronized
    override fun doRegistration() {
        // The provider's value is cast to String. An empty URL stops registration before any other
        // check.
        if ((notifierUrlProvider.get() as String).isEmpty()) {
            log.warn("b", "Notifier registration failed empty url")
        } else {
            // Registration is skipped when already registered, unless the stored language differs
            // from the current one; in that case it runs again.
            if (notifierRegister.isRegistered() && !notifierRegister.isLanguageChanged()) {
                log.debug("b", "Notifier already registered")
            } else if (registrationJob?.isActive == true) {
                log.debug("b", "Notifier registration in progress")
            } else {
                // The job calls the register's retrieveNeededDataAndRegister on the default
                // dispatcher. That method waits on the messaging token task, so it is kept off the
                // caller's thread.
                registrationJob = launch(defaultDispatcher) {
                    notifierRegister.retrieveNeededDataAndRegister()
                }
            }
        }
    }

    companion object {
        private const val KEY_NOTIFICATION = "notification"
    }
}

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
     * Insertion-ordered filters. handleNotificationPayload tries them in registration order, and
     * adding the same filter twice keeps a single entry.
     */
    private val parsePolicies = LinkedHashSet<NotificationFilter>()

    /**
     * Empties the filter set. Until onError adds the highlights filter back, every payload falls
     * through to the analytics event.
     */
    override fun onHide() {
        log.d("b", "clearParsePolicies")
        parsePolicies.clear()
    }

    override fun onError() {
        // Adding the highlights filter again when it is already present changes nothing, because
        // the set ignores duplicates.
        registerParserPolicy(highlightsAndFlashbacksNotificationParserPolicy)
    }

    override fun isNotifierEnabled(): Boolean {
        // The provider is asked on each call, so the result follows the configuration it currently
        // returns.
        return featureManagerProvider.get().isFeatureEnabled("notifier")
    }

    override fun handleNotificationPayload(payload: String) {
        log.d(TAG, "onMessageReceived - payload=$payload")
        // The first filter whose parse returns true claims the payload and ends handling. Later
        // filters are not tried.
        for (policy in parsePolicies) {
            if (policy.parse(payload)) {
                return
            }
        }

        // An unclaimed payload becomes an analytics event. Its first ten lines map to the first
        // ten PAYLOAD_ATTRIBUTE_KEYS, and missing lines become "N/A". For example, a two-line
        // payload fills keys 0 and 1 and sets keys 2 to 9 to "N/A"; lines past the tenth are
        // dropped.
        val payloadItems = payload.lines()
        val items = Array(10) { index ->
            AnalyticsEventTagger.PAYLOAD_ATTRIBUTE_KEYS[index] to
                (if (index in payloadItems.indices) payloadItems[index] else "N/A")
        }.toMap()

        analyticsService.logEventWithAttributes(R.string.event_unknown_notification_payload, items)
    }

    fun registerParserPolicy(notificationParserPolicy: NotificationFilter) {
        parsePolicies.add(notificationParserPolicy)
    }

    fun unregisterParserPolicy(notificationParserPolicy: NotificationFilter) {
        parsePolicies.remove(notificationParserPolicy)
    }
}
