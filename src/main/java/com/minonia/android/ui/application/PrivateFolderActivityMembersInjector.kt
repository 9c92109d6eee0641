/*
 * Fills the dependency fields of a PrivateFolderActivity when inject is called, taking each value
 * from ApplicationComponentImpl's providers and factory methods. Fields are written in groups:
 * first through RootActivityMembersInjector and BaseActivityMembersInjector, then through
 * LauncherActivityMembersInjector, and last the private-folder ones, with direct field assignments
 * mixed in among the groups. The object to fill is the inject argument. The activity given to the
 * constructor is used only as the view of the private folder presenter. Each inject call does all
 * its work in one pass and keeps no state beyond the two constructor values.
 */
package com.minonia.android.ui.application

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.DataStorage2
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.DeepLinkHandler
import com.minonia.android.analytics.api.LegacyActivityHook
import com.minonia.android.features.AppFeature
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.logout.LogoutHelper
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.features.sync.NoDimensionImageScanner
import com.minonia.android.notification.NotificationAnalytics
import com.minonia.android.notification.NotificationManager
import com.minonia.android.privatefolder.util.PrivateFolderCameraLauncher
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.share.api.MemoriesPwaListener
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.tos.TermsOfServiceManager
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.cloudforlifeapi.CloudForLifeApi
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.widget.ToastMaker
import dagger.android.AndroidInjector
import java.util.concurrent.ThreadFactory

/**
 * The activity passed here, not the argument to inject, is the one handed to the private folder
 * presenter below. The component is the only source of every other dependency.
 */
internal class PrivateFolderActivityMembersInjector(private val component: ApplicationComponentImpl, module: ImageEditorUtils, private val privateFolderActivity: PrivateFolderActivity) : AndroidInjector<Any> {
    override fun inject(instance: Any?) {
        // The Any? argument is cast first, so null or any other type fails with an exception
        // before any field is written.
        val result = instance as PrivateFolderActivity
        // Each line calls a static accessor on ApplicationComponentImpl to get a provider, calls
        // get() on it and casts the result to the field's type. A provider that returns another
        // type throws ClassCastException at that line: fields set before it stay set and the rest
        // stay unset.
        result.log = ApplicationComponentImpl.logProvider(component).get() as Logger2
        result.mApiConfigManager = ApplicationComponentImpl.bindConfigurationProvider(component).get() as AppConfig
        result.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get() as NotificationManager
        result.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(component).get() as ActivityRuntimeState
        // analyticsServiceProvider is read again further down for analyticsService. Each get() is
        // a separate request, so whether both fields hold one object depends on how that provider
        // is scoped.
        result.analytics = ApplicationComponentImpl.analyticsServiceProvider(component).get() as AnalyticsService
        result.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(component).get() as DeepLinkHandler
        result.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(component).get() as LegacyActivityHook
        result.mNabUtil = ApplicationComponentImpl.cloudAppNabUtilProvider(component).get() as CloudAppNabUtil
        result.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(component).get() as ErrorDisplayer.Factory
        // Static setters on RootActivityMembersInjector take the activity and the value. The
        // IntentFactory and AppInfo fetched in this group are fetched again later, for
        // intentFactory and for the camera launcher.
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
        // get() is declared to return.
        BaseActivityMembersInjector.injectMWarningFactory(result, ApplicationComponentImpl.getDialogFactoryProvider(component).get())
        // bundleProvider(component) is passed as returned, with no get() call.
        // featureManagerProvider, offlineBannerViewModelFactory and storageMeterFragmentProvider
        // are passed the same way below, so whatever they produce is obtained by the activity
        // later rather than during inject.
        BaseActivityMembersInjector.injectMBundleProvider(result, ApplicationComponentImpl.bundleProvider(component))
        result.dialogFactory = ApplicationComponentImpl.commonDialogFactoryProvider(component).get() as DialogFactory
        result.mBundleFactory = ApplicationComponentImpl.osWrapperFactory(component).get() as BundleWrapper
        result.tosManger = ApplicationComponentImpl.termsOfServiceProvider(component).get() as TermsOfServiceManager
        result.intentActivityManager = ApplicationComponentImpl.musicNativeIntegrationProvider(component).get() as MusicNativeIntegration
        BaseActivityMembersInjector.injectDataClassUtils(result, ApplicationComponentImpl.dataClassUtilsProvider(component).get() as DataClassUtils)
        result.storageInfoUpdateController = ApplicationComponentImpl.storageMeterFeatureProvider(component).get() as StorageMeterFeature
        result.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get() as AnalyticsService
        // A new AuthResponseListenerHolder is constructed on every inject call instead of coming
        // from the component, so each injected activity gets its own holder.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(result, AuthResponseListenerHolder())
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(result, ApplicationComponentImpl.backupObserverProvider(component).get() as HowToBackUpSettingObserver)
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(result, ApplicationComponentImpl.howToBackUpSettingHelperProvider(component).get() as HowToBackUpSettingHelper)
        BaseActivityMembersInjector.injectNotificationAnalytics(result, ApplicationComponentImpl.notificationAnalyticsProvider(component).get() as NotificationAnalytics)
        // createBatteryFeature builds its value from the component with no provider in between.
        // createPrivateFolderAnalytics and createPrivateFolderService below are used the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(result, ApplicationComponentImpl.createBatteryFeature(component))
        result.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get() as NabUiUtils
        result.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component)
        result.permissionManager = ApplicationComponentImpl.permissionRequestManagerProvider(component).get() as PermissionRequestManager
        result.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get() as ActivityLauncher
        result.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(component).get() as PreferenceManager
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(result, ApplicationComponentImpl.offlineBannerViewModelFactory(component))
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(result, ApplicationComponentImpl.storageMeterFragmentProvider(component))
        BaseActivityMembersInjector.injectBuild(result, ApplicationComponentImpl.buildWrapperFactory(component).get() as SdkVersion)
        // From here the LauncherActivityMembersInjector setters fill their fields. ToastMaker,
        // AppConfig, IntentFactory and ResourceFormatter each also come from the same provider as
        // a field set directly elsewhere in this method, so changing one of those bindings changes
        // both fields.
        LauncherActivityMembersInjector.setToastFactory(result, ApplicationComponentImpl.toastMakerProvider(component).get() as ToastMaker)
        // PreferencesEndPoint is written with its full package because it is not among the
        // imports.
        result.mPreferencesEndPoint = ApplicationComponentImpl.preferencesProvider(component).get() as com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
        result.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get() as VaultSyncManager
        LauncherActivityMembersInjector.setIntentsBuilder(result, ApplicationComponentImpl.photoProvider(component).get() as StorageUpgradeIntentProvider)
        LauncherActivityMembersInjector.setNoDimensionImageScanner(result, ApplicationComponentImpl.syncFeatureProvider(component).get() as NoDimensionImageScanner)
        LauncherActivityMembersInjector.setThreadFactory(result, ApplicationComponentImpl.threadFactoryProvider(component).get() as ThreadFactory)
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(result, ApplicationComponentImpl.privateFolderProvider(component).get() as PrivateFolderNavigator)
        // This is the second AppConfig request to bindConfigurationProvider in this method; the
        // first filled mApiConfigManager at the top.
        LauncherActivityMembersInjector.setApiConfigManager(result, ApplicationComponentImpl.bindConfigurationProvider(component).get() as AppConfig)
        LauncherActivityMembersInjector.setIntentBuilder(result, ApplicationComponentImpl.descriptionVisitorUtil(component).get() as DescriptionIntentFactory)
        // contentResolverProvider was already used for injectIntentFactory in the root group. Here
        // its value goes straight to the intentFactory field.
        result.intentFactory = ApplicationComponentImpl.contentResolverProvider(component).get() as IntentFactory
        LauncherActivityMembersInjector.setPlaceholderHelper(result, ApplicationComponentImpl.resourceFormatterProvider(component).get() as ResourceFormatter)
        LauncherActivityMembersInjector.setFontUtil(result, ApplicationComponentImpl.utilProvider(component).get() as TypefaceLoader)
        // TabTitleInflater is constructed here on each call, not obtained from the component.
        LauncherActivityMembersInjector.setTabViewUtils(result, TabTitleInflater())
        result.authenticationStorage = ApplicationComponentImpl.utilityProvider(component).get() as AuthTokenStorage
        LauncherActivityMembersInjector.setShareResultReporter(result, ApplicationComponentImpl.onlineProvider(component).get() as MemoriesPwaListener)
        LauncherActivityMembersInjector.setDataStorage(result, ApplicationComponentImpl.dataStorageProvider(component).get() as DataStorage2)
        result.uploadFileActionHelper = ApplicationComponentImpl.uploadActionProvider(component).get() as BaseUploadAction
        // The presenter is built from the component's PrivateFolderModel and the activity stored
        // at construction, not from result. If those two differ, the presenter's view is not the
        // object whose fields are filled here.
        result.privateFolderPresenter = ModelViewPresenter(ApplicationComponentImpl.privateFolderModelProvider(component).get() as PrivateFolderModel, privateFolderActivity)
        // The camera launcher is assembled here from a PermissionRequestManager and an AppInfo.
        // They come from the same providers that fed permissionManager and injectPackageNameHelper
        // above.
        result.cameraHelper = PrivateFolderCameraLauncher(ApplicationComponentImpl.permissionRequestManagerProvider(component).get() as PermissionRequestManager, ApplicationComponentImpl.appInfoProvider(component).get() as AppInfo)
        // toastMakerProvider is read a second time; its first value went through setToastFactory.
        result.toastFactory = ApplicationComponentImpl.toastMakerProvider(component).get() as ToastMaker
        result.privateFolderAnalytics = ApplicationComponentImpl.createPrivateFolderAnalytics(component)
        result.privateFolderManager = ApplicationComponentImpl.createPrivateFolderService(component)
        result.cloudForLifeRouter = ApplicationComponentImpl.commandProvider(component).get() as CloudForLifeApi
        result.privateFolderDropOffRateAnalytics = ApplicationComponentImpl.dropOffRateAnalyticsProvider(component).get() as PrivateFolderDropOffRateAnalytics
        result.privateFolderAuthSession = ApplicationComponentImpl.privateFolderAuthSessionProvider(component).get() as PrivateFolderAuthSession
        result.appLaunchEventHelper = ApplicationComponentImpl.analyticsProvider(component).get() as AppLifecycleTracker
        // resourceFormatterProvider is read a second time; its first value went through
        // setPlaceholderHelper.
        result.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(component).get() as ResourceFormatter
        // FeatureGate is named with its full package. It is fetched last, so if its cast fails,
        // every earlier field has already been written.
        result.appFeature = ApplicationComponentImpl.appFeatureProvider(component).get() as com.minonia.android.features.FeatureGate
    }
}
