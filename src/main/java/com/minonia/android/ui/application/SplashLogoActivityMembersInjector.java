package com.minonia.android.ui.application;

import android.content.Context;
import android.os.Handler;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.SchedulerFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.CampaignService;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfService2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.android.AndroidInjector;

import java.util.concurrent.ThreadFactory;

/**
 * Fills every injected field of a SplashLogoActivity from the application component. Fields are
 * set in inheritance order: the root activity's, then the base activity's, then the launcher
 * activity's, and the splash screen's own last.
 */
final class SplashLogoActivityMembersInjector implements AndroidInjector<SplashLogoActivity> {
    /**
     * The component that owns every provider read here. It is fixed at construction and shared by
     * every inject call.
     */
    private final ApplicationComponentImpl component;

    /**
     * Holds only the component reference. No provider is resolved until inject runs, so building
     * this injector costs nothing.
     */
    SplashLogoActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Must run before the activity uses any of these fields, since none of them is set anywhere
     * else in this class.
     */
    @Override
    public final void inject(SplashLogoActivity splashLogoActivity) {
        // Each assignment calls get() on its own. An unscoped binding therefore hands the activity
        // a new object on every inject, not one shared with other activities.
        splashLogoActivity.log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        splashLogoActivity.mApiConfigManager = (AppConfig) ApplicationComponentImpl.appConfigProvider(this.component).get();
        splashLogoActivity.notificationManager = (NotificationManager) ApplicationComponentImpl.notificationManagerProvider(this.component).get();
        splashLogoActivity.mActivityRuntimeState = (ActivityRuntimeState) ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        splashLogoActivity.analytics = (AnalyticsService) ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        splashLogoActivity.campaignService = (CampaignService) ApplicationComponentImpl.campaignServiceProvider(this.component).get();
        splashLogoActivity.analyticsSessionManager = (AnalyticsSessionManager) ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        splashLogoActivity.mNabUtil = (CloudAppNabUtil) ApplicationComponentImpl.nabUtilProvider(this.component).get();
        splashLogoActivity.errorDisplayerFactory = (ErrorDisplayer.Factory) ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        // Fields kept private by a superclass are set through that class's static inject helpers
        // rather than assigned directly.
        RootActivityMembersInjector.injectAccountPropertiesManager(splashLogoActivity, (AccountPropertiesManager) ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(splashLogoActivity, (SncConfigRequest) ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(splashLogoActivity, (Context) ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(splashLogoActivity, (LogoutHelper) ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(splashLogoActivity, (IntentFactory) ApplicationComponentImpl.intentFactoryProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(splashLogoActivity, (AppInfo) ApplicationComponentImpl.appInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(splashLogoActivity, (LocalBroadcastWrapper) ApplicationComponentImpl.localBroadcastWrapperProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(splashLogoActivity, (GroupDescriptionItemManager) ApplicationComponentImpl.groupDescriptionItemManagerProvider(this.component).get());
        splashLogoActivity.mOfflineModeManager = (OfflineModeManager) ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(splashLogoActivity, (ReachabilityMonitor) ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(splashLogoActivity, (NetworkSwitchingDialogs) ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        splashLogoActivity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) ApplicationComponentImpl.baseActivityUtilsProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(splashLogoActivity, (WarningDialogFactory) ApplicationComponentImpl.warningDialogFactoryProvider(this.component).get());
        // This helper and the other component calls that take no get() build their value directly.
        // Each inject call gets a fresh object.
        BaseActivityMembersInjector.injectMBundleProvider(splashLogoActivity, ApplicationComponentImpl.activityHelper(this.component));
        splashLogoActivity.dialogFactory = (DialogFactory) ApplicationComponentImpl.dialogFactoryProvider(this.component).get();
        splashLogoActivity.mBundleFactory = (com.minonia.mockable.android.os.BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        splashLogoActivity.tosManger = (TermsOfService2) ApplicationComponentImpl.tosManagerProvider(this.component).get();
        splashLogoActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(splashLogoActivity, (DataClassUtils) ApplicationComponentImpl.dataClassUtilsProvider(this.component).get());
        splashLogoActivity.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        // This fetches the same binding as the analytics field above, but through a second get().
        // The two fields hold one instance only if the binding is scoped.
        splashLogoActivity.analyticsService = (AnalyticsService) ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // Created here with new rather than taken from the component. Every activity instance gets
        // its own helper.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(splashLogoActivity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(splashLogoActivity, (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) ApplicationComponentImpl.backupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(splashLogoActivity, (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) ApplicationComponentImpl.backupInfoFactoryProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(splashLogoActivity, (NotificationAnalytics) ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(splashLogoActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        splashLogoActivity.nabUiUtils = (NabUiUtils) ApplicationComponentImpl.nabUiUtilsProvider(this.component).get();
        // Stores the provider itself, not its value. The feature manager is resolved only when the
        // activity calls get(), so it is not built during injection.
        splashLogoActivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        splashLogoActivity.permissionManager = (PermissionRequestManager) ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        splashLogoActivity.activityLauncher = (ActivityLauncher) ApplicationComponentImpl.activityLauncherProvider(this.component).get();
        splashLogoActivity.preferenceManager = (PreferenceManager) ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(splashLogoActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(splashLogoActivity, ApplicationComponentImpl.orientationManager(this.component));
        BaseActivityMembersInjector.injectBuild(splashLogoActivity, (com.minonia.mockable.android.os.SdkVersion) ApplicationComponentImpl.osWrapperProvider(this.component).get());
        LauncherActivityMembersInjector.setToastFactory(splashLogoActivity, (com.minonia.mockable.android.widget.ToastMaker) ApplicationComponentImpl.toastFactoryProvider(this.component).get());
        // Directly assigned fields and helper calls are mixed in this order. Either way the value
        // reaches the same activity before inject returns.
        splashLogoActivity.mPreferencesEndPoint = (PreferencesEndPoint) ApplicationComponentImpl.preferencesEndPointProvider(this.component).get();
        splashLogoActivity.mVaultSyncManager = (VaultSyncManager) ApplicationComponentImpl.vaultSyncManagerProvider(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(splashLogoActivity, (com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider) ApplicationComponentImpl.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(splashLogoActivity, (NoDimensionImageScanner) ApplicationComponentImpl.syncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(splashLogoActivity, (ThreadFactory) ApplicationComponentImpl.threadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(splashLogoActivity, (com.minonia.android.features.privatefolder.PrivateFolderNavigator) ApplicationComponentImpl.privateFolderFeatureManagerProvider(this.component).get());
        // The same AppConfig binding was already read into mApiConfigManager. This second get()
        // fills the launcher-level field separately.
        LauncherActivityMembersInjector.setApiConfigManager(splashLogoActivity, (AppConfig) ApplicationComponentImpl.appConfigProvider(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(splashLogoActivity, (DescriptionIntentFactory) ApplicationComponentImpl.descriptionIntentFactoryProvider(this.component).get());
        // The intent factory binding is read again here for this subclass field. The root-level
        // copy was injected earlier through RootActivityMembersInjector.
        splashLogoActivity.intentFactory = (IntentFactory) ApplicationComponentImpl.intentFactoryProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(splashLogoActivity, (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) ApplicationComponentImpl.uxUtilProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(splashLogoActivity, (com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader) ApplicationComponentImpl.uxHelperProvider(this.component).get());
        // Built with new on every inject, like FragmentHelper, so it is never shared between
        // activities.
        LauncherActivityMembersInjector.setTabViewUtils(splashLogoActivity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        splashLogoActivity.authenticationStorage = (AuthTokenStorage) ApplicationComponentImpl.authenticationStorageProvider(this.component).get();
        // The launcher's data storage, whose ready flag the splash screen sets on its first start.
        splashLogoActivity.dataStorage = (com.bridato.syncdrive.android.model.util.DataStorage2) ApplicationComponentImpl.dataStorageProvider(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(splashLogoActivity, (com.minonia.android.share.api.MemoriesPwaListener) ApplicationComponentImpl.shareServiceProvider(this.component).get());
        LauncherActivityMembersInjector.setModelUtils(splashLogoActivity, (com.bridato.syncdrive.android.model.util.SessionTimer) ApplicationComponentImpl.appUtilsProvider(this.component).get());
        // The no-argument Handler constructor binds to the calling thread's Looper. It throws if
        // that thread has none, so inject must run on a thread with a Looper, such as the main
        // thread.
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setHandler(splashLogoActivity, new Handler());
        // PreferenceManager was already assigned to the preferenceManager field. This call sets
        // the splash screen's own field from a separate get().
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setPreferenceManager(splashLogoActivity, (PreferenceManager) ApplicationComponentImpl.preferenceManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setAppFeedbackManager(splashLogoActivity, (AppFeedbackManager) ApplicationComponentImpl.appFeedbackManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setSipAnalytics(splashLogoActivity, (AnalyticsTracker) ApplicationComponentImpl.analyticsHelperProvider(this.component).get());
    }
}
