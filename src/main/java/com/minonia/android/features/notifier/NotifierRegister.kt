/*
 * Registers the device's Firebase messaging token with the remote notification service and records
 * the outcome in preferences. Entry points get a sender id and a token from the Firebase app
 * options, the messaging token task or the caller. They pass these to registerUser, which builds
 * an FCM request with locale and notification categories when fcmNotificationEnabled is on, and an
 * older GCM request otherwise, then sends it from a coroutine. The stored language and the
 * registered flag live in preferences; a mismatch in language makes BaseNotifier register again.
 */
package com.minonia.android.features.notifier

import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher
import com.minonia.android.remotenotificationapi.NotifierRegistrationClient
import com.minonia.android.remotenotificationapi.model.NotificationCategoryIdentifier
import com.minonia.android.remotenotificationapi.model.NotificationCategoryModel
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModel
import com.minonia.android.remotenotificationapi.model.RegistrationCreateModelFcm
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.util.Logger2
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotifierRegister(
    private val androidSystemInfo: AndroidSystemInfo,
    private val client: UserAgentBuilder,
    private val log: Logger2,
    private val remoteNotificationService: NotifierRegistrationClient<RegistrationResponseModel>,
    private val preferencesEndPoint: PreferencesApi,
    private val firebaseMessagingUtils: FirebaseMessagingDispatcher,
    private val notifierCallbackFactory: NotifierFactory<RegistrationResponseModel>,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val provideLanguageRegion: DescriptionProviderFactory,
    private val notifierHandlerActionsProvider: dagger.internal.Provider<NotifierListener>,
    contextPool: DispatcherProvider,
) : CoroutineScope {

    /**
     * Set by BaseNotifier's init. While it is null, markRegistered only updates the flag.
     */
    private var notifierCallback: BaseNotifier<*>? = null

    private val dispatcher: CoroutineDispatcher = contextPool.defaultDispatcher

    /**
     * The scope has a dispatcher and no Job, so each launch below starts an independent coroutine
     * that nothing here cancels.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * Builds and sends one registration request; every caller has already checked that senderId is
     * not empty. The response goes to a callback that notifierCallbackFactory builds around this
     * register.
     */
    private fun registerUser(senderId: String, deviceToken: String) {
        if (
            featureManagerProvider.get().isFeatureEnabled(FCM_NOTIFICATION_ENABLED)
        ) {
            // The FCM request carries the device locale and four category-to-channel pairs.
            val request = RegistrationCreateModelFcm(
                registrationId = deviceToken,
                deviceInfo = client.userAgent,
                projectId = senderId,
                deviceLocale = provideLanguageRegion.get() as String?,
                deviceId = androidSystemInfo.getProperty(KEY_DEVICE_ID),
                notificationCategory = listOf(
                    NotificationCategoryModel(
                        NotificationCategoryIdentifier.HF_DEFAULT,
                        NOTIFIER_HF_CATEGORY_DEFAULT_ID
                    ),
                    NotificationCategoryModel(
                        NotificationCategoryIdentifier.CRITICAL_SYSTEM_ALERTS,
                        NOTIFIER_HF_CATEGORY_IMPORTANT_ID
                    ),
                    NotificationCategoryModel(
                        NotificationCategoryIdentifier.SYSTEM_ALERTS,
                        NOTIFIER_HF_CATEGORY_MEDIUM_ID
                    ),
                    NotificationCategoryModel(
                        NotificationCategoryIdentifier.APP_AWARENESS,
                        NOTIFIER_HF_CATEGORY_LOW_ID
                    )
                )
            )

            // The network call runs in a new coroutine, so registerUser returns without waiting
            // for it.
            launch(dispatcher) {
                log.debug(
                    "d", "register launch I'm working in thread ${Thread.currentThread().name}"
                )
                remoteNotificationService.register(request, notifierCallbackFactory.create(this@NotifierRegister))
            }
        } else {
            // The older request uses positional fields with the fixed category CATEGORY_ID and no
            // locale or channel list.
            val request = RegistrationCreateModel(
                senderId,
                deviceToken,
                androidSystemInfo.getProperty(KEY_DEVICE_ID),
                client.userAgent,
                CATEGORY_ID
            )

            launch(dispatcher) {
                log.debug(
                    "d", "register launch I'm working in thread ${Thread.currentThread().name}"
                )
                remoteNotificationService.registerGcm(request, notifierCallbackFactory.create(this@NotifierRegister))
            }
        }
    }

    /**
     * Goes through the handler's doRegistration via the provider, so the URL, already-registered
     * and in-progress checks all still apply.
     */
    fun registerIfLanguageChanged() {
        if (isLanguageChanged()) {
            notifierHandlerActionsProvider.get().doRegistration()
        }
    }

    /**
     * Order matters here. The language is compared against the previously stored value first, and
     * only then is the current language stored; reversing the two would compare the current
     * language with itself.
     */
    fun onAppStart() {
        registerIfLanguageChanged()

        if (featureManagerProvider.get().isFeatureEnabled(FCM_NOTIFICATION_ENABLED)) {
            storeLanguage()
        }
    }

    /**
     * Clearing the flag lets the next doRegistration register again even when the language is
     * unchanged.
     */
    fun resetRegistrationFlag() {
        preferencesEndPoint.putBoolean(KEY_NOTIFICATIONS_REGISTERED, false)
    }

    /**
     * Always false unless fcmNotificationEnabled is on. If no language was stored yet, the current
     * language is used as the default, so a first check reports no change.
     */
    fun isLanguageChanged(): Boolean {

        if (featureManagerProvider.get().isFeatureEnabled(FCM_NOTIFICATION_ENABLED)) {
            val storedLanguage = preferencesEndPoint.getStringOrDefault(STORED_LANGUAGE, provideLanguageRegion.get() as String)
            val currentLanguage = provideLanguageRegion.get()

            if (storedLanguage != currentLanguage) {
                return true
            }
        }
        return false
    }

    /**
     * Read from preferences on every call. BaseNotifier uses it in init and in doRegistration.
     */
    fun isRegistered() = preferencesEndPoint.getBoolean2(KEY_NOTIFICATIONS_REGISTERED)

    /**
     * The flag is set before the callback is notified, so isRegistered() is already true when the
     * callback runs.
     */
    fun markRegistered() {
        preferencesEndPoint.putBoolean(KEY_NOTIFICATIONS_REGISTERED, true)
        notifierCallback?.onRegistrationSuccessful()
    }

    /**
     * The sender id comes from the Firebase app options, and a null id becomes empty, which skips
     * registration. Any exception, such as having no initialized Firebase app, is logged and
     * swallowed.
     */
    fun onDeviceTokenRefreshed(deviceToken: String) {
        log.debug("d", "refreshToken")
        try {
            val senderId = FirebaseApp.getInstance().options.gcmSenderId ?: ""
            log.debug("d", "refreshToken senderId: $senderId")
            if (senderId.isNotEmpty()) {
                registerUser(senderId, deviceToken)
            }
        } catch (e: Exception) {
            log.error("d", "refreshToken got exception when getting sender id giving up", e)
        }
    }

    /**
     * Tasks.await blocks the calling thread until the messaging token is ready. A null token or an
     * empty senderId skips registration, and failures are logged and swallowed.
     */
    fun registerForNewSender(senderId: String) {
        log.debug("d", "registerForNewSender senderId: $senderId")
        try {
            val task: Task<String> = FirebaseMessaging.getInstance().token
            Tasks.await(task)
            val token = task.result
            if (token != null) {
                if (senderId.isNotEmpty()) {
                    registerUser(senderId, token)
                }
            }
        } catch (e: Exception) {
            log.error("d", "registerForNewSender failed", e)
        }
    }

    /**
     * Runs in BaseNotifier's registration coroutine. It blocks on the token task and then reads
     * the sender id; a failure at either step is logged and ends the attempt without a retry.
     */
    fun retrieveNeededDataAndRegister() {
        try {
            val task: Task<String> = FirebaseMessaging.getInstance().token
            Tasks.await(task)
            val token = task.result
            if (token != null) {
                val senderId = FirebaseApp.getInstance().options.gcmSenderId ?: ""
                log.debug("d", "retrieveNeededDataAndRegister senderId: $senderId")
                if (senderId.isNotEmpty()) {
                    registerUser(senderId, token)
                }
            }
        } catch (e: Exception) {
            log.error("d", "retrieveNeededDataAndRegister got exception when getting Firebase info, giving up", e)
        }
    }

    /**
     * Saves the current language, cast to String, so later isLanguageChanged calls compare against
     * it.
     */
    fun storeLanguage() {
        preferencesEndPoint.putString(STORED_LANGUAGE, provideLanguageRegion.get() as String)
    }

    fun setNotifierCallback(callback: BaseNotifier<*>) {
        this.notifierCallback = callback
    }

    companion object {
        private const val TOKEN_TYPE_FCM = 32
        private const val CATEGORY_ID = "0"
        private const val KEY_DEVICE_ID = "device_id"
        private const val STORED_LANGUAGE = "storedLanguage"
        /**
         * Preference key for the registered flag. isRegistered reads it, and markRegistered and
         * resetRegistrationFlag write it.
         */
        private const val KEY_NOTIFICATIONS_REGISTERED = "NOTIFICATIONS_REGISTERED"
        private const val FCM_NOTIFICATION_ENABLED = "fcmNotificationEnabled"
        /**
         * Channel ids sent with the FCM request, one for each notification category.
         */
        private const val NOTIFIER_HF_CATEGORY_DEFAULT_ID = "hf_default"
        private const val NOTIFIER_HF_CATEGORY_IMPORTANT_ID = "critical_channel_id"
        private const val NOTIFIER_HF_CATEGORY_MEDIUM_ID = "system_channel_id"
        private const val NOTIFIER_HF_CATEGORY_LOW_ID = "app_awareness"
    }
}
