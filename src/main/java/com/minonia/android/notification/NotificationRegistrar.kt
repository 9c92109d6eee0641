/*
 * Concrete registrar that forwards every constructor argument unchanged to
 * HighlightsNotificationRegistrar and changes only how the cloud channel 100 is built. Its
 * registerCloudNotifier override puts a SetupCompleteNotificationBuilder on that channel, which
 * handles the setup-complete ids itself and leaves every other id to CloudNotificationProvider. It
 * also reads a feature flag to configure the receiver. Which other channels exist, and when they
 * are refreshed, is inherited.
 */
package com.minonia.android.notification

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationProcessor
import com.minonia.android.features.notifier.NotifierHandler
import com.minonia.android.features.storagestring.StorageStringProvider
import com.minonia.android.notification.cloud.CloudNotificationActions
import com.minonia.android.notification.cloud.CloudNotificationReceiver
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

/** Adds Channels and Notifiers to NotificationManager */
class NotificationRegistrar(
        context: Context,
        log: Logger2,
        intentFactory: IntentFactory,
        pendingIntentFactory: AppWrapper,
        notificationManager: NotificationManager,
        apiConfigManager: SncConfigManager,
        cloudAppApiConfigManager: AppConfig,
        featureFlag: FeatureFlagsBase,
        cloudNotificationBuildHelper: com.minonia.android.notification.cloud.NotificationIntentFactory,
        pushNotificationBuildHelper: NotificationIntentFactory,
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
        wlNotifierHandler: NotifierHandler,
        highlightNotificationParserPolicy: HighlightsAndFlashbacksNotificationProcessor,
        appFeature: FeatureGate,
        externalAuthorityUri: String,
        syncConfigurationPrefHelper: SyncConfigurationPrefHelper
) : HighlightsNotificationRegistrar(
        context,
        log,
        intentFactory,
        pendingIntentFactory,
        notificationManager,
        apiConfigManager,
        cloudAppApiConfigManager,
        featureFlag,
        cloudNotificationBuildHelper,
        pushNotificationBuildHelper,
        cloudNotificationActionHelper,
        analyticsService,
        activityLauncher,
        preferencesEndPoint,
        preferenceManager,
        placeholderHelper,
        notifierHandlerProvider,
        bundleFactory,
        featureManagerProvider,
        storageString,
        build,
        wlNotifierHandler,
        highlightNotificationParserPolicy,
        appFeature,
        externalAuthorityUri,
        syncConfigurationPrefHelper) {

    // Keeps the build constructor parameter as a property, because a plain constructor parameter
    // cannot be read inside registerCloudNotifier.
    private val sdkVersion = build
    // Replaces the inherited cloud registration; wherever registerCloudNotifier is called on this
    // instance, this version runs and adds channel 100.
    override fun registerCloudNotifier() {
        val context = context
        val intentFactory = intentFactory
        val pendingIntentFactory = pendingIntentFactory
        val cloudNotificationBuildHelper = cloudNotificationBuildHelper
        val pushNotificationBuildHelper = pushNotificationBuildHelper
        val featureFlag = featureFlag
        val activityLauncher = activityLauncher
        val placeholderHelper = placeholderHelper
        val storageString = storageString
        val build = sdkVersion
        val appFeature = appFeature
        // Takes the same arguments in the same order as its parent class
        // CloudNotificationProvider, so it can forward them unchanged.
        val setupCompleteCloudNotifier = SetupCompleteNotificationBuilder(context,
                featureFlag,
                activityLauncher,
                appFeature,
                storageString,
                pushNotificationBuildHelper,
                cloudNotificationBuildHelper,
                placeholderHelper,
                pendingIntentFactory,
                intentFactory,
                build)
        // The flag is read once, at registration time, and passed into the receiver as a plain
        // Boolean. A later change to ottAppComplianceEnabled has no effect on this receiver until
        // registerCloudNotifier runs again and builds a new one.
        val ottAppComplianceEnabled = featureManagerProvider.get().isFeatureEnabled("ottAppComplianceEnabled")
        val cloudNotificationActionHelper = cloudNotificationActionHelper

        // A new builder and receiver are created on each call; the receiver gets the shared action
        // helper plus the flag read above.
        val cloudNotificationReceiver = CloudNotificationReceiver(context,
            cloudNotificationActionHelper, ottAppComplianceEnabled)
        // Uses channel id 100, the same id the base registrar gives its cloud channel, so the
        // setup-complete builder serves that id here.
        notificationManager.addChannel(100, setupCompleteCloudNotifier,
                cloudNotificationReceiver)
    }

}
