package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfService2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.concurrent.ThreadFactory;

/**
 * Fills every injected field of a GridListViewPager, including those declared by its root, base
 * and launcher activity superclasses.
 */
final class GridListViewPagerMembersInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl appComponent;

    GridListViewPagerMembersInjector(ApplicationComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException if the instance is not a GridListViewPager.
        GridListViewPager pager = (GridListViewPager)instance;
        ApplicationComponentImpl component = this.appComponent;
        // Fields the pager declares or can reach directly are assigned in place; superclass fields
        // that are not reachable go through the static helpers of their declaring class's
        // injector.
        pager.log = (Logger2)ApplicationComponentImpl.getLogProvider(component).get();
        pager.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(component).get();
        pager.notificationManager = (NotificationManager)ApplicationComponentImpl.getNotificationProvider(component).get();
        pager.mActivityRuntimeState = (ActivityRuntimeState)ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        pager.analytics = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // The deep-link handler comes from the analytics API factory, so it shares whatever scope
        // that provider gives.
        pager.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        pager.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        pager.mNabUtil = (CloudAppNabUtil)ApplicationComponentImpl.getNabUtilProvider(component).get();
        pager.errorDisplayerFactory = (ErrorDisplayer.Factory)ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Root activity members come first, then base activity members, then launcher members,
        // following the class chain from superclass down.
        RootActivityMembersInjector.injectAccountPropertiesManager(pager, (AccountPropertiesManager)ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(pager, (SncConfigRequest)ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(pager, (Context)ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(pager, (LogoutHelper)ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        RootActivityMembersInjector.injectIntentFactory(pager, (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(pager, (AppInfo)ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(pager, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(pager, (GroupDescriptionItemManager)ApplicationComponentImpl.getDescriptionProvider(component).get());
        pager.mOfflineModeManager = (OfflineModeManager)ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(pager, (ReachabilityMonitor)ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(pager, (NetworkSwitchingDialogs)ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        pager.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(pager, (WarningDialogFactory)ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // The bundle provider itself is handed over, not one instance, so the pager can fetch
        // bundles when it needs them.
        BaseActivityMembersInjector.injectMBundleProvider(pager, ApplicationComponentImpl.getBundleProvider(component));
        pager.dialogFactory = (DialogFactory)ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        pager.mBundleFactory = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(component).get();
        pager.tosManger = (TermsOfService2)ApplicationComponentImpl.getTosManagerProvider(component).get();
        pager.intentActivityManager = (MusicNativeIntegration)ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(pager, (DataClassUtils)ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        pager.storageInfoUpdateController = (StorageMeterFeature)ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // The analytics service is read a second time for another field; both get the same object
        // only if the provider is scoped.
        pager.analyticsService = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A fresh holder per inject means each pager has its own observable for app-mode changes,
        // not shared with other activities.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(pager, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(pager, (HowToBackUpSettingObserver)ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(pager, (HowToBackUpSettingHelper)ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(pager, (NotificationAnalytics)ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // The battery feature is created by the component on each call rather than taken from a
        // provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(pager, ApplicationComponentImpl.createBatteryFeature(component));
        pager.nabUiUtils = (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stored as a provider so the feature manager is resolved on demand, not at injection
        // time.
        pager.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        pager.permissionManager = (PermissionRequestManager)ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        pager.activityLauncher = (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(component).get();
        pager.preferenceManager = (PreferenceManager)ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        // The offline banner factory is built anew per inject by the component.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(pager, ApplicationComponentImpl.createUxCapabilities(component));
        // Passed as a provider so the storage meter fragment is created only when asked for.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(pager, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(pager, (SdkVersion)ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        LauncherActivityMembersInjector.setToastFactory(pager, (ToastMaker)ApplicationComponentImpl.getToastFactoryProvider(component).get());
        pager.mPreferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint)ApplicationComponentImpl.getPreferencesProvider(component).get();
        pager.mVaultSyncManager = (VaultSyncManager)ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(pager, (StorageUpgradeIntentProvider)ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(pager, (NoDimensionImageScanner)ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(pager, (ThreadFactory)ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(pager, (PrivateFolderNavigator)ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        // The config is injected again into the launcher-level field from the same binding used
        // for mApiConfigManager.
        LauncherActivityMembersInjector.setApiConfigManager(pager, (AppConfig)ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(pager, (DescriptionIntentFactory)ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        // The intent factory is set here as well as through the root injector; both come from the
        // same provider.
        pager.intentFactory = (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(pager, (ResourceFormatter)ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(pager, (TypefaceLoader)ApplicationComponentImpl.getUtilProvider(component).get());
        // A fresh tab title inflater per pager, not taken from the graph.
        LauncherActivityMembersInjector.setTabViewUtils(pager, new TabTitleInflater());
        pager.authenticationStorage = (AuthTokenStorage)ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(pager, (MemoriesPwaListener)ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(pager, (DataStorage2)ApplicationComponentImpl.getDataStorageProvider(component).get());
    }
}
