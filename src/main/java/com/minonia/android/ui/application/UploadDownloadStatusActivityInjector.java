/*
 * Fills the dependency members of an UploadDownloadStatusActivity from a shared
 * ApplicationComponentImpl through the AndroidInjector contract. inject casts the instance,
 * assigns the RootActivity and BaseActivity members in the same sequence
 * SplashConnectingActivityInjector uses, then sets the upload and download status members through
 * UploadDownloadStatusActivityMembersInjector. Most values are resolved right away with get(); the
 * cancel-all tasks, the download helper and a few base members are handed over as providers so the
 * activity resolves them later. Only the component reference is kept, so one injector can serve
 * many activity instances.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

final class UploadDownloadStatusActivityInjector implements AndroidInjector<Object> {
  private final ApplicationComponentImpl component;

  UploadDownloadStatusActivityInjector(ApplicationComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast throws ClassCastException for anything that is not an UploadDownloadStatusActivity
    // or subclass, so this injector must only be bound to that activity type.
    UploadDownloadStatusActivity arg = (UploadDownloadStatusActivity)instance;
    ApplicationComponentImpl component = this.component;
    // Lookups run one after another with no exception handling; a provider that throws ends
    // injection there and leaves all later members unset.
    arg.log = ApplicationComponentImpl.loggerProvider(component).get();
    arg.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(component).get();
    arg.notificationManager = ApplicationComponentImpl.notificationManagerProvider(component).get();
    arg.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(component).get();
    // The same analyticsServiceProvider also fills analyticsService below, through a second get()
    // call; whether both fields share one instance depends on the provider's scope.
    arg.analytics = ApplicationComponentImpl.analyticsServiceProvider(component).get();
    arg.campaignService = ApplicationComponentImpl.deepLinkHandlerProvider(component).get();
    arg.analyticsSessionManager = ApplicationComponentImpl.legacyActivityHookProvider(component).get();
    arg.mNabUtil = ApplicationComponentImpl.cloudAppNabUtilProvider(component).get();
    arg.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(component).get();
    RootActivityMembersInjector.injectAccountPropertiesManager(arg, ApplicationComponentImpl.accountPropertiesManagerProvider(component).get());
    RootActivityMembersInjector.injectSncConfigRequest(arg, ApplicationComponentImpl.sncConfigRequestProvider(component).get());
    RootActivityMembersInjector.injectContext(arg, ApplicationComponentImpl.contextProvider(component).get());
    RootActivityMembersInjector.injectLogOutHelper(arg, ApplicationComponentImpl.logoutHelperProvider(component).get());
    RootActivityMembersInjector.injectIntentFactory(arg, ApplicationComponentImpl.intentFactoryProvider(component).get());
    RootActivityMembersInjector.injectPackageNameHelper(arg, ApplicationComponentImpl.appInfoProvider(component).get());
    RootActivityMembersInjector.injectLocalBroadcastManager(arg, ApplicationComponentImpl.localBroadcastWrapperProvider(component).get());
    BaseActivityMembersInjector.injectMGroupDescriptionItemManager(arg, ApplicationComponentImpl.groupDescriptionItemManagerProvider(component).get());
    arg.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(component).get();
    BaseActivityMembersInjector.injectReachability(arg, ApplicationComponentImpl.reachabilityMonitorProvider(component).get());
    BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(arg, ApplicationComponentImpl.networkSwitchingDialogsProvider(component).get());
    arg.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(component).get();
    BaseActivityMembersInjector.injectMWarningFactory(arg, ApplicationComponentImpl.warningDialogFactoryProvider(component).get());
    // Receives the provider rather than a resolved bundle, so the bundle is created when the
    // activity asks for it.
    BaseActivityMembersInjector.injectMBundleProvider(arg, ApplicationComponentImpl.bundleProvider(component));
    arg.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(component).get();
    arg.mBundleFactory = ApplicationComponentImpl.bundleWrapperProvider(component).get();
    arg.tosManger = ApplicationComponentImpl.termsOfServiceProvider(component).get();
    arg.intentActivityManager = ApplicationComponentImpl.musicNativeIntegrationProvider(component).get();
    BaseActivityMembersInjector.injectDataClassUtils(arg, ApplicationComponentImpl.dataClassUtilsProvider(component).get());
    arg.storageInfoUpdateController = ApplicationComponentImpl.storageMeterFeatureProvider(component).get();
    arg.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get();
    // A new AuthResponseListenerHolder is constructed per injection instead of being taken from
    // the component.
    BaseActivityMembersInjector.injectOnAppModeChangedObservable(arg, new AuthResponseListenerHolder());
    BaseActivityMembersInjector.injectHowToBackUpSettingProfile(arg, ApplicationComponentImpl.howToBackUpSettingObserverProvider(component).get());
    BaseActivityMembersInjector.injectHowToBackUpSettingHelper(arg, ApplicationComponentImpl.howToBackUpSettingHelperProvider(component).get());
    BaseActivityMembersInjector.injectNotificationAnalytics(arg, ApplicationComponentImpl.notificationAnalyticsProvider(component).get());
    // Another provider handed over unresolved, so battery analytics are obtained on demand.
    BaseActivityMembersInjector.injectBatteryAnalytics(arg, ApplicationComponentImpl.batteryAnalyticsProvider(component));
    arg.nabUiUtils = ApplicationComponentImpl.nabUiUtilsProvider(component).get();
    // Assigned directly with no BaseActivity cast, so it sets whichever featureManagerProvider
    // field is visible through UploadDownloadStatusActivity.
    arg.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
    arg.permissionManager = ApplicationComponentImpl.permissionRequestManagerProvider(component).get();
    arg.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(component).get();
    arg.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(component).get();
    // These two are also providers, letting the activity build the offline banner view model
    // factory and the storage meter fragment only when needed.
    BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(arg, ApplicationComponentImpl.offlineBannerViewModelFactoryProvider(component));
    BaseActivityMembersInjector.injectStorageMeterFragmentProvider(arg, ApplicationComponentImpl.storageMeterFragmentProvider(component));
    BaseActivityMembersInjector.injectBuild(arg, ApplicationComponentImpl.sdkVersionProvider(component).get());
    // Upload and download status members start here, after all inherited members are in place.
    UploadDownloadStatusActivityMembersInjector.injectDownloadDescriptionItemHolder(arg, ApplicationComponentImpl.downloadDescriptionItemHolderProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectDownloadQueue(arg, ApplicationComponentImpl.downloadQueueProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectUploadManagerFactory(arg, ApplicationComponentImpl.uploadTaskProviderProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectUploadStatusUiUpdater(arg, ApplicationComponentImpl.uploadStatusUiUpdaterProvider(component).get());
    // Both cancel-all tasks are given as providers, so the activity can obtain a task when a
    // cancel is requested rather than holding one from injection time.
    UploadDownloadStatusActivityMembersInjector.injectCancelAllUploadTaskProvider(arg, ApplicationComponentImpl.cancelAllUploadTaskProvider(component));
    UploadDownloadStatusActivityMembersInjector.injectCancelAllDownloadTaskProvider(arg, ApplicationComponentImpl.cancelAllDownloadTaskProvider(component));
    UploadDownloadStatusActivityMembersInjector.injectUploadStatusActivityUtils(arg, ApplicationComponentImpl.wifiPausedStatusTextProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectDownloadStatusActivityUtils(arg, ApplicationComponentImpl.pausedTransferMessageProviderProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectAuthenticationManager(arg, ApplicationComponentImpl.atpAuthSessionProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectPackageSignatureHelper(arg, ApplicationComponentImpl.storedBytesMatcherProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectConverter(arg, ApplicationComponentImpl.formatUtilsProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectMessageLooperThread(arg, ApplicationComponentImpl.messageLooperThreadProvider(component).get());
    // The download helper is likewise passed as a provider and resolved by the activity on its own
    // calls to get().
    UploadDownloadStatusActivityMembersInjector.injectDownloadHelper(arg, ApplicationComponentImpl.downloadHelperProvider(component));
    UploadDownloadStatusActivityMembersInjector.injectRestoreTaskListener(arg, ApplicationComponentImpl.restoreTaskListenerProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectToastFactory(arg, ApplicationComponentImpl.toastMakerProvider(component).get());
    UploadDownloadStatusActivityMembersInjector.injectIntentStrings(arg, ApplicationComponentImpl.namedValuesProvider(component).get());
    // Last member set; once this returns, every member this injector handles has been assigned.
    UploadDownloadStatusActivityMembersInjector.injectAppFeedbackManager(arg, ApplicationComponentImpl.appFeedbackManagerProvider(component).get());
  }
}
