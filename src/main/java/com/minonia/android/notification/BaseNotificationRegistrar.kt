/*
 * Registers notification channels on a NotificationManager, each as an integer id paired with a
 * builder and an action handler. registerAllNotifiers is the full startup path: it initializes the
 * manager, adds the cloud channel through the overridable registerCloudNotifier, reconciles the
 * toggle-driven channels, then adds channels 114, 115 and 116. refreshOptionalChannels adds or
 * removes channels 101 and 104 to match the current FeatureConfig, then calls the subclass hook
 * registerPlatformNotifiers. As an SncConfigManager listener, onConfigChanged reruns only that
 * refresh, so the fixed channels are set up only by registerAllNotifiers.
 */
package com.minonia.android.notification

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.flashbacks.notification.FlashbackNotificationActionHandler
import com.minonia.android.features.flashbacks.notification.FlashbackNotificationBuilder
import com.minonia.android.features.notifier.NotifierHandler
import com.minonia.android.features.storagestring.StorageStringProvider
import com.minonia.android.notification.MessageCenter.MessageCenterNotification
import com.minonia.android.notification.MessageCenter.MessageCenterNotificationBuilder
import com.minonia.android.notification.appawareness.AppAwarenessNotification
import com.minonia.android.notification.appawareness.AppAwarenessNotificationBuilder
import com.minonia.android.notification.cloud.CloudNotificationActions
import com.minonia.android.notification.cloud.CloudNotificationProvider
import com.minonia.android.notification.cloud.CloudNotificationReceiver
import com.minonia.android.notification.systemalert.SystemAlertNotification
import com.minonia.android.notification.systemalert.SystemAlertNotification2
import com.minonia.android.notification.systemalert.SystemAlertSystemNotification
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

/**
 * Keeps the shared dependencies as internal properties so subclasses can reuse them when they
 * build their own builders and handlers; appFeature alone is protected instead.
 */
abstract class BaseNotificationRegistrar(
        internal val context: Context,
        internal val log: Logger2,
        internal val intentFactory: IntentFactory,
        internal val pendingIntentFactory: AppWrapper,
        internal val notificationManager: NotificationManager,
        internal val cloudAppApiConfigManager: AppConfig,
        internal val featureFlag: FeatureFlagsBase,
        internal val cloudNotificationBuildHelper: com.minonia.android.notification.cloud.NotificationIntentFactory,
        internal val pushNotificationBuildHelper: NotificationIntentFactory,
        internal val cloudNotificationActionHelper: CloudNotificationActions,
        internal val analyticsService: AnalyticsService,
        internal val activityLauncher: ActivityLauncher,
        internal val preferencesEndPoint: PreferencesApi,
        internal val placeholderHelper: ResourceFormatter,
        internal val notifierHandlerProvider: dagger.internal.Provider<NotifierHandler>,
        internal val bundleFactory: BundleWrapper,
        internal val featureManagerProvider: Provider<FeatureConfig>,
        internal val storageString: StorageStringProvider,
        internal val build: SdkVersion,
        protected val appFeature: FeatureGate,
        internal val syncConfigurationPrefHelper: SyncConfigurationPrefHelper
) : SncConfigManager.ConfigChangeListener {

    /** Adds or removes the channels that depend on feature toggles. */
    internal fun refreshOptionalChannels() {
        // Resolved through the provider on every call instead of being stored in a field, so each
        // refresh reads whatever the provider returns at that moment.
        val featureConfig = featureManagerProvider.get()
        val flashbackFlags = featureConfig.isFlashBackEnabled()
        // flashback channel
        val existingFlashbackChannel = notificationManager.getChannel(101)
        // Reconciles channel 101 with the toggle. If it is enabled and missing, the channel is
        // added; if it is disabled and present, it is removed; the other two cases leave it alone.
        // Repeated calls therefore never add it twice. For example, a true toggle with
        // getChannel(101) returning null sets the flag, and the block below adds the channel.
        var shouldAddFlashbackChannel = false
        if (flashbackFlags && existingFlashbackChannel == null) {
            shouldAddFlashbackChannel = true
        } else if (!flashbackFlags && existingFlashbackChannel != null) {
            notificationManager.removeChannel(101)
        }

        if (shouldAddFlashbackChannel) {
            val sdkVersion = build
            val featureManager = featureManagerProvider
            val context = context
            val intentFactory = intentFactory
            val pendingIntentFactory = pendingIntentFactory
            val pushNotificationBuildHelper = pushNotificationBuildHelper
            // The builder receives the provider itself, not the featureConfig value read above.
            val builder = FlashbackNotificationBuilder(
                    context,
                    intentFactory,
                    pendingIntentFactory,
                    pushNotificationBuildHelper,
                    sdkVersion,
                    featureManager
            )

            val analyticsService = analyticsService
            val handler = FlashbackNotificationActionHandler(context, analyticsService)
            notificationManager.addChannel(
                    101,
                    builder,
                    handler
            )
        }

        // Runs on every refresh, including each config change, so subclass implementations are
        // called many times over the registrar's life.
        registerPlatformNotifiers()
        // Channel 104 is reconciled after the platform notifiers and reads FeatureConfig again
        // through the provider.
        refreshMessageCenterChannel()
    }

    private fun refreshMessageCenterChannel() {
        val featureConfig = featureManagerProvider.get()
        val localyticsInboxToggle = featureConfig.isLocalyticsInboxEnabled()
        // message center channel
        val existingLocalyticeInboxChannel = notificationManager.getChannel(104)
        // Same reconciliation as channel 101. With the inbox toggle on, the channel is added only
        // when getChannel(104) returned null; with it off, it is never added and any existing
        // channel is removed.
        val shouldAddInboxChannel: Boolean
        if (localyticsInboxToggle) {
            shouldAddInboxChannel = existingLocalyticeInboxChannel == null
        } else {
            shouldAddInboxChannel = false
            if (existingLocalyticeInboxChannel != null) {
                notificationManager.removeChannel(104)
            }
        }

        if (shouldAddInboxChannel) {
            val preferencesEndPoint = preferencesEndPoint
            val sdkVersion = build
            val context = context
            val intentFactory = intentFactory
            val pendingIntentFactory = pendingIntentFactory
            val builderCenterBuilder = MessageCenterNotificationBuilder(context,
                    intentFactory, pendingIntentFactory, preferencesEndPoint, sdkVersion)

            val handler = MessageCenterNotification(context)
            notificationManager.addChannel(
                    104,
                    builderCenterBuilder,
                    handler
            )
        }
    }

    /**
     * Sets up every channel in a fixed order: initialize runs before any addChannel call, and the
     * cloud channel 100 is added before the optional and fixed channels.
     */
    fun registerAllNotifiers() {
        val log = log
        val notificationManager = notificationManager
        try {
            // A SecurityException from initialize is logged and swallowed, so every channel below
            // is still registered even when initialization failed.
            notificationManager.initialize()
        } catch (e: SecurityException) {
            log.error("i", "SecurityException:", e)
        }
        registerCloudNotifier()

        refreshOptionalChannels()

        val prefHelper = syncConfigurationPrefHelper
        val appConfig = cloudAppApiConfigManager
        val context = context
        val intentFactory = intentFactory
        val pendingIntentFactory = pendingIntentFactory
        val build = build
        val pushNotificationBuildHelper = pushNotificationBuildHelper
        val placeholderHelper = placeholderHelper
        val activityLauncher = activityLauncher
        // SystemAlert Notifier
        val systemAlertBuilder = SystemAlertNotification(
                context,
                intentFactory,
                pendingIntentFactory,
                build,
                log,
                pushNotificationBuildHelper,
                placeholderHelper,
                activityLauncher,
                prefHelper,
                appConfig
        )
        // Channel 114 uses the same handler type as the message center channel 104.
        val systemAlertHandler = MessageCenterNotification(context)
        notificationManager.addChannel(
                114,
                systemAlertBuilder,
                systemAlertHandler
        )

        // Channels 114, 115 and 116 are added without the getChannel check used for 101 and 104,
        // and onConfigChanged never touches them.
        notificationManager.addChannel(
                115,
                SystemAlertSystemNotification(context, intentFactory, pendingIntentFactory, build, log, pushNotificationBuildHelper),
                SystemAlertNotification2(context)
        )

        notificationManager.addChannel(
                116,
                AppAwarenessNotificationBuilder(context, intentFactory, pendingIntentFactory, build, log, pushNotificationBuildHelper),
                AppAwarenessNotification(context)
        )
    }

    /**
     * Open so a subclass can put a different builder or receiver on channel 100;
     * registerAllNotifiers calls whichever version the instance has.
     */
    internal open fun registerCloudNotifier() {
        val storageString = storageString
        val placeholderHelper = placeholderHelper
        val context = context
        val intentFactory = intentFactory
        val pendingIntentFactory = pendingIntentFactory
        val cloudNotificationBuildHelper = cloudNotificationBuildHelper
        val pushNotificationBuildHelper = pushNotificationBuildHelper
        val featureFlag = featureFlag
        val activityLauncher = activityLauncher
        val build = build
        val appFeature = appFeature
        val cloudNotifier = CloudNotificationProvider(
                context,
                featureFlag,
                activityLauncher,
                appFeature,
                storageString,
                pushNotificationBuildHelper,
                cloudNotificationBuildHelper,
                placeholderHelper,
                pendingIntentFactory,
                intentFactory,
                build
        )
        val cloudNotificationActionHelper = cloudNotificationActionHelper

        // Here the receiver's last argument is always false, whereas NotificationRegistrar's
        // override derives it from a feature flag.
        val cloudNotificationReceiver = CloudNotificationReceiver(
                context,
                cloudNotificationActionHelper,
                false)
        notificationManager.addChannel(
                100,
                cloudNotifier,
                cloudNotificationReceiver
        )
    }


    /**
     * Called from every refreshOptionalChannels run, both at startup and on each config change,
     * and by the home screen when its config updates.
     */
    abstract fun registerPlatformNotifiers()

    /**
     * Final so subclasses cannot skip the refresh. A config change only reconciles channels 101
     * and 104 and reruns registerPlatformNotifiers, never the cloud or fixed channels.
     */
    final override fun onConfigChanged() {
        refreshOptionalChannels()
    }
}
