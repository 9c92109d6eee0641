/*
 * Creates, rebuilds or removes notification channel 113, which carries highlights and flashbacks,
 * to match two feature flags, and keeps the parser policy registered exactly while that channel is
 * in use. Each call to registerPlatformNotifiers works out both flags and tears everything down
 * when both are off. Otherwise, if the channel exists, it compares the flags with the booleans
 * saved at the last registration and rebuilds only when one differs. The channel is added, then
 * the policy is registered, then both flags are saved, so the stored values always describe the
 * registration that was last completed.
 */
package com.minonia.android.notification

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.highlights.HighlightsNotificationClickHandler
import com.minonia.android.features.highlights.HighlightsNotificationBuilder
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor
import com.minonia.android.features.notifier.NotifierListener
import com.minonia.android.features.notifier.NotifierHandler
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.storagestring.StorageStringProvider
import com.minonia.android.notification.cloud.CloudNotificationActions
import com.minonia.android.notification.cloud.NotificationIntentFactory
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Provider

/**
 * Passes nearly every dependency on to BaseNotificationRegistrar; only the notifier handler, the
 * parser policy and externalAuthorityUri are kept as fields for use here.
 */
open class HighlightsNotificationRegistrar(
    context: Context,
    log: Logger2,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    notificationManager: NotificationManager,
    apiConfigManager: SncConfigManager,
    cloudAppApiConfigManager: AppConfig,
    featureFlag: FeatureFlagsBase,
    cloudNotificationBuildHelper: NotificationIntentFactory,
    pushNotificationBuildHelper: com.minonia.android.notification.NotificationIntentFactory,
    cloudNotificationActionHelper: CloudNotificationActions,
    analyticsService: AnalyticsService,
    activityLauncher: ActivityLauncher,
    preferencesEndPoint: PreferencesApi,
    preferenceManager: PreferenceManager,
    placeholderHelper: ResourceFormatter,
    notifierHandlerProvider: dagger.internal.Provider<NotifierHandler>,
    bundleFactory: BundleWrapper,
    featureManagerProvider: Provider<FeatureConfig>,
    storageString: StorageStringProvider,
    build: SdkVersion,
    private val wlNotifierHandler: NotifierHandler,
    private val highlightsAndFlashbacksNotificationParserPolicy: HighlightsAndFlashbacksNotificationProcessor,
    appFeature: FeatureGate,
    private val externalAuthorityUri: String,
    syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
) : BaseNotificationRegistrar(
    context,
    log,
    intentFactory,
    pendingIntentFactory,
    notificationManager,
    cloudAppApiConfigManager,
    featureFlag,
    cloudNotificationBuildHelper,
    pushNotificationBuildHelper,
    cloudNotificationActionHelper,
    analyticsService,
    activityLauncher,
    preferencesEndPoint,
    placeholderHelper,
    notifierHandlerProvider,
    bundleFactory,
    featureManagerProvider,
    storageString,
    build,
    appFeature,
    syncConfigurationPrefHelper,
) {

    companion object {
        private val TAG = HighlightsNotificationRegistrar::class.simpleName
    }

    override fun registerPlatformNotifiers() {
        // Highlights need both the server highlights check and the "highlightsNotification"
        // feature, while flashbacks need only "serverFlashbacks", so the two flags can differ in
        // either direction.
        val isHighlightsNotificationsEnabled =
            featureManagerProvider.get().isServerHighlightsEnabled() && featureManagerProvider.get()
                .isFeatureEnabled("highlightsNotification")
        val isFlashbacksNotificationsEnabled =
            featureManagerProvider.get().isFeatureEnabled("serverFlashbacks")
        log.debug(
            TAG,
            "registerStoriesOrHighlights: isHighlightsNotificationsEnabled=" + isHighlightsNotificationsEnabled + ", isFlashbacksNotificationsEnabled=" + isFlashbacksNotificationsEnabled,
            *arrayOfNulls(0),
        )
        // 113 is the notification type used for highlights and flashbacks
        if (!isHighlightsNotificationsEnabled && !isFlashbacksNotificationsEnabled) {
            // With both features off, the channel and policy are removed and the method returns
            // before writing preferences, so the saved booleans still hold the last registered
            // values.
            notificationManager.removeChannel(113)
            wlNotifierHandler.unregisterParserPolicy(highlightsAndFlashbacksNotificationParserPolicy)
            return
        }
        val highlightsNotificationChannelInfo =
            notificationManager.getChannel(113)
        // An existing channel is kept only when both saved booleans equal the current flags. For
        // example, saved true/false against current true/true means flashbacks changed, so the
        // channel is rebuilt.
        if (highlightsNotificationChannelInfo != null) {
            val prevHighlightsNotificationRegistrationState =
                preferencesEndPoint.getBoolean2("HIGHLIGHT_NOTIFICATION_REGISTRATION")
            val prevFlashbacksNotificationRegistrationState =
                preferencesEndPoint.getBoolean2("FLASHBACK_NOTIFICATION_REGISTRATION")
            if (prevHighlightsNotificationRegistrationState == isHighlightsNotificationsEnabled &&
                prevFlashbacksNotificationRegistrationState == isFlashbacksNotificationsEnabled
            ) {
                return
            }
            // Removing before re-adding means the channel and the policy are each registered once,
            // carrying the new flag values.
            notificationManager.removeChannel(113)
            wlNotifierHandler.unregisterParserPolicy(highlightsAndFlashbacksNotificationParserPolicy)
        }
        // The builder gets externalAuthorityUri and the push notification intent helper; both come
        // from this registrar's constructor.
        val builder = HighlightsNotificationBuilder(
            log,
            context,
            intentFactory,
            pendingIntentFactory,
            build,
            externalAuthorityUri,
            pushNotificationBuildHelper,
            bundleFactory,
        )
        // The click handler takes a NotifierHandler from the provider at registration time, which
        // is separate from the injected wlNotifierHandler used for parser policies.
        notificationManager.addChannel(
            113, builder, HighlightsNotificationClickHandler(context, notifierHandlerProvider.get()),
        )
        wlNotifierHandler.registerParserPolicy(highlightsAndFlashbacksNotificationParserPolicy)
        // Saved only after the channel and policy are registered, so the next call compares
        // against what is actually in place.
        preferencesEndPoint.putBoolean("HIGHLIGHT_NOTIFICATION_REGISTRATION", isHighlightsNotificationsEnabled)
        preferencesEndPoint.putBoolean("FLASHBACK_NOTIFICATION_REGISTRATION", isFlashbacksNotificationsEnabled)
    }

}
