/*
 * Fills the dependency fields of a StorageManagementActivity when inject is called, taking every
 * value from ApplicationComponentImpl. The first part repeats the root and base activity sequence
 * from PrivateFolderActivityMembersInjector, with the same order and the same providers. A change
 * to one of those lists is not carried over to the other. After that sequence, the method builds a
 * storage management presenter around a new StorageUsageModel and the activity passed to the
 * constructor, then sets three UI helpers. Nothing is kept between calls except the component and
 * that activity.
 */
package com.minonia.android.ui.application

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.SessionTimer
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.DeepLinkHandler
import com.minonia.android.analytics.api.LegacyActivityHook
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.logout.LogoutHelper
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.features.storage.model.StorageUsageModel
import com.minonia.android.features.storage.presenter.StorageManagementPresenter
import com.minonia.android.features.storage.view.StorageManagementActivity
import com.minonia.android.notification.NotificationAnalytics
import com.minonia.android.notification.NotificationManager
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.tos.TermsOfServiceManager
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.text.TextWrapper
import dagger.android.AndroidInjector

/**
 * The activity passed here, rather than the inject argument, becomes the presenter's view below.
 * The component supplies everything else.
 */
internal class StorageManagementActivityMembersInjector(private val component: ApplicationComponentImpl, module: androidx.compose.animation.core.n, private val storageManagementActivity: StorageManagementActivity) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        // Casting the Any? argument fails with an exception for null or any other type, before any
        // field is assigned.
        val result = instance as StorageManagementActivity
        // Every assignment follows one pattern: a static accessor returns a provider, get() is
        // called, and the result is cast. A ClassCastException stops injection midway and leaves
        // all later fields unset.
        result.log = ApplicationComponentImpl.logProvider(component).get() as Logger2
        // This AppConfig provider is requested again as a StorageUsageModel argument below.
        result.mApiConfigManager = ApplicationComponentImpl.bindConfigurationProvider(component).get() as AppConfig
        result.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get() as NotificationManager
        // ActivityRuntimeState is fetched here and again for the StorageUsageModel below.
        result.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(component).get() as ActivityRuntimeState
        // Two separate get() calls on analyticsServiceProvider fill analytics here and
        // analyticsService further down. Whether they share an object depends on that provider's
        // scope.
        result.analytics = ApplicationComponentImpl.analyticsServiceProvider(component).get() as AnalyticsService
        result.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(component).get() as DeepLinkHandler
        result.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(component).get() as LegacyActivityHook
        result.mNabUtil = ApplicationComponentImpl.cloudAppNabUtilProvider(component).get() as CloudAppNabUtil
        result.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(component).get() as ErrorDisplayer.Factory
        // These fields are written through static setters on RootActivityMembersInjector, which
        // take the activity and the value, rather than by direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(result, ApplicationComponentImpl.accountPropertiesManagerProvider(component).get() as AccountPropertiesManager)
        RootActivityMembersInjector.injectSncConfigRequest(result, ApplicationComponentImpl.sncConfigRequestProvider(component).get() as SncConfigRequest)
        // The Context comes from the component's contextProvider, not from the activity being
        // injected.
        RootActivityMembersInjector.injectContext(result, ApplicationComponentImpl.contextProvider(component).get() as Context)
        RootActivityMembersInjector.injectLogOutHelper(result, ApplicationComponentImpl.logoutHelperProvider(component).get() as LogoutHelper)
        RootActivityMembersInjector.injectIntentFactory(result, ApplicationComponentImpl.contentResolverProvider(component).get() as IntentFactory)
        RootActivityMembersInjector.injectPackageNameHelper(result, ApplicationComponentImpl.appInfoProvider(component).get() as AppInfo)
        RootActivityMembersInjector.injectLocalBroadcastManager(result, ApplicationComponentImpl.localBroadcastWrapperProvider(component).get() as LocalBroadcastWrapper)
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(result, ApplicationComponentImpl.descriptionProvider(component).get() as GroupDescriptionItemManager)
        result.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(component).get() as OfflineModeManager
        BaseActivityMembersInjector.injectReachability(result, ApplicationComponentImpl.reachabilityProvider(component).get() as ReachabilityMonitor)
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(result, ApplicationComponentImpl.networkSwitchingDialogsProvider(component).get() as NetworkSwitchingDialogs)
        result.mBaseActivityUtils = ApplicationComponentImpl.activityProvider(component).get() as ActivityLayoutAndDialogHelper
        // This value is passed without a cast, so its type is whatever getDialogFactoryProvider's
        // get() declares.
        BaseActivityMembersInjector.injectMWarningFactory(result, ApplicationComponentImpl.getDialogFactoryProvider(component).get())
        // This is handed over without get(), as are featureManagerProvider,
        // offlineBannerViewModelFactory and storageMeterFragmentProvider below. Whatever they
        // yield is produced after inject rather than during it.
        BaseActivityMembersInjector.injectMBundleProvider(result, ApplicationComponentImpl.bundleProvider(component))
        result.dialogFactory = ApplicationComponentImpl.commonDialogFactoryProvider(component).get() as DialogFactory
        result.mBundleFactory = ApplicationComponentImpl.osWrapperFactory(component).get() as BundleWrapper
        result.tosManger = ApplicationComponentImpl.termsOfServiceProvider(component).get() as TermsOfServiceManager
        result.intentActivityManager = ApplicationComponentImpl.musicNativeIntegrationProvider(component).get() as MusicNativeIntegration
        BaseActivityMembersInjector.injectDataClassUtils(result, ApplicationComponentImpl.dataClassUtilsProvider(component).get() as DataClassUtils)
        result.storageInfoUpdateController = ApplicationComponentImpl.storageMeterFeatureProvider(component).get() as StorageMeterFeature
        result.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get() as AnalyticsService
        // A new AuthResponseListenerHolder is created on each inject call instead of coming from
        // the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(result, AuthResponseListenerHolder())
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(result, ApplicationComponentImpl.backupObserverProvider(component).get() as HowToBackUpSettingObserver)
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(result, ApplicationComponentImpl.howToBackUpSettingHelperProvider(component).get() as HowToBackUpSettingHelper)
        BaseActivityMembersInjector.injectNotificationAnalytics(result, ApplicationComponentImpl.notificationAnalyticsProvider(component).get() as NotificationAnalytics)
        // createBatteryFeature builds its value from the component directly, with no provider in
        // between.
        BaseActivityMembersInjector.injectBatteryAnalytics(result, ApplicationComponentImpl.createBatteryFeature(component))
        result.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get() as NabUiUtils
        result.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component)
        result.permissionManager = ApplicationComponentImpl.permissionRequestManagerProvider(component).get() as PermissionRequestManager
        result.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get() as ActivityLauncher
        result.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(component).get() as PreferenceManager
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(result, ApplicationComponentImpl.offlineBannerViewModelFactory(component))
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(result, ApplicationComponentImpl.storageMeterFragmentProvider(component))
        BaseActivityMembersInjector.injectBuild(result, ApplicationComponentImpl.buildWrapperFactory(component).get() as SdkVersion)
        // The presenter receives a logger, the constructor's activity and a StorageUsageModel
        // built on the spot from twelve arguments. That model is created anew on every inject call
        // and is not stored on the activity directly. Logger2, AppConfig, ActivityRuntimeState and
        // AppInfo are requested again from providers already used above. usageModel(component) is
        // passed as returned, without get(). The whole expression is evaluated before the
        // assignment, so a failing cast anywhere inside it leaves storageManagementPresentable
        // unset.
        result.storageManagementPresentable = StorageManagementPresenter(ApplicationComponentImpl.logProvider(component).get() as Logger2, storageManagementActivity, StorageUsageModel(ApplicationComponentImpl.logProvider(component).get() as Logger2, ApplicationComponentImpl.appBinding(component).get() as AtpAuthSession, ApplicationComponentImpl.bindConfigurationProvider(component).get() as AppConfig, ApplicationComponentImpl.sessionTimerProvider(component).get() as SessionTimer, ApplicationComponentImpl.activityRuntimeStateProvider(component).get() as ActivityRuntimeState, ApplicationComponentImpl.userAgentBuilderProvider(component).get() as UserAgentBuilder, ApplicationComponentImpl.appInfoProvider(component).get() as AppInfo, ApplicationComponentImpl.dvUserProvider(component).get() as UsageProvider, ApplicationComponentImpl.usageModel(component), ApplicationComponentImpl.textWrapperProvider(component).get() as TextWrapper, ApplicationComponentImpl.localizationProvider(component).get() as LocalizationUrlProvider, ApplicationComponentImpl.getSncManagerProvider(component).get() as SncConfigurationFacade))
        // The last three fields are plain provider lookups with casts. None of them depends on the
        // presenter built above, so their position after it does not affect their values.
        result.fontNames = ApplicationComponentImpl.uxMarkerProvider(component).get() as UxMarker
        result.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(component).get() as ResourceFormatter
        result.customTypefaceSpan = ApplicationComponentImpl.folderItemsUxProvider(component).get() as RobotoTypefaceSpan
    }
}
