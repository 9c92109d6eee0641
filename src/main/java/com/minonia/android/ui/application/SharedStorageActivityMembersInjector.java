package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;

import java.util.concurrent.ThreadFactory;

import dagger.android.AndroidInjector;

/**
 * Members injector for SharedStorageActivity. Each call to inject fills every injectable field of
 * one activity instance from the application component, covering the fields the activity inherits
 * as well as its own.
 */
final class SharedStorageActivityMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    SharedStorageActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException if anything other than a SharedStorageActivity is
        // passed. The injector is only ever meant to be bound to that one type.
        SharedStorageActivity sharedStorageActivity = (SharedStorageActivity) obj;
        // Reading the component into a local once keeps every provider lookup below on the same
        // component instance.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // Each provider lookup ends in get(). Whether the value is a shared instance or a new one
        // depends on how the component binds that provider, not on this injector.
        sharedStorageActivity.log = (com.minonia.android.util.Logger) ApplicationComponentImpl
                .logProvider(applicationComponentImpl).get();
        sharedStorageActivity.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl
                .getConfigurationBinding(applicationComponentImpl).get();
        sharedStorageActivity.notificationManager = (NotificationManager) ApplicationComponentImpl
                .getNotificationProvider(applicationComponentImpl).get();
        sharedStorageActivity.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) ApplicationComponentImpl
                .getActivityRuntimeStateProvider(applicationComponentImpl).get();
        sharedStorageActivity.analytics = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl
                .getAnalyticsProvider(applicationComponentImpl).get();
        sharedStorageActivity.campaignService = (com.minonia.android.analytics.api.CampaignService) ApplicationComponentImpl
                .getAnalyticsApiFactory(applicationComponentImpl).get();
        sharedStorageActivity.analyticsSessionManager = (com.minonia.android.analytics.api.AnalyticsSessionManager) ApplicationComponentImpl
                .getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        sharedStorageActivity.mNabUtil = (CloudAppNabUtil) ApplicationComponentImpl
                .getNabUtilProvider(applicationComponentImpl).get();
        sharedStorageActivity.errorDisplayerFactory = (ErrorDisplayer.Factory) ApplicationComponentImpl
                .getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // Inherited fields that are not visible from this package are set through the parent
        // class's injector helpers instead of by direct assignment. Moving a field between the two
        // styles has to follow its visibility.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(
                sharedStorageActivity,
                (AccountPropertiesManager) ApplicationComponentImpl
                        .getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(
                sharedStorageActivity,
                (SncConfigRequest) ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl)
                        .get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(sharedStorageActivity,
                (Context) ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(
                sharedStorageActivity,
                (com.minonia.android.features.logout.LogoutHelper) ApplicationComponentImpl
                        .getLogOutHelperProvider(applicationComponentImpl).get());
        // The IntentFactory is taken from getContentResolverProvider. The same provider fills the
        // intentFactory field further down, so the two stay consistent only while both read from
        // this one provider.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(
                sharedStorageActivity,
                (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl
                        .getContentResolverProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getPackageNameHelperProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(
                sharedStorageActivity,
                (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) ApplicationComponentImpl
                        .getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager) ApplicationComponentImpl
                        .getDescriptionProvider(applicationComponentImpl).get());
        sharedStorageActivity.mOfflineModeManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager) ApplicationComponentImpl
                .getOfflineModeManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(
                sharedStorageActivity,
                (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) ApplicationComponentImpl
                        .getReachabilityProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(
                sharedStorageActivity,
                (NetworkSwitchingDialogs) ApplicationComponentImpl
                        .getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        sharedStorageActivity.mBaseActivityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) ApplicationComponentImpl
                .getActivityProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory) ApplicationComponentImpl
                        .getDialogFactoryProvider(applicationComponentImpl).get());
        // The bundle provider itself is passed in, not a value from get(). The activity decides
        // when to obtain a bundle.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(
                sharedStorageActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        sharedStorageActivity.dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) ApplicationComponentImpl
                .getCommonDialogFactoryProvider(applicationComponentImpl).get();
        sharedStorageActivity.mBundleFactory = ApplicationComponentImpl
                .getOsWrapperFactory(applicationComponentImpl).get();
        sharedStorageActivity.tosManger = (com.minonia.android.tos.TermsOfService2) ApplicationComponentImpl
                .getTosManagerProvider(applicationComponentImpl).get();
        sharedStorageActivity.intentActivityManager = (com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager) ApplicationComponentImpl
                .getIntentActivityManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(
                sharedStorageActivity,
                (DataClassUtils) ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        sharedStorageActivity.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) ApplicationComponentImpl
                .getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        // analytics and analyticsService both come from getAnalyticsProvider. The two fields refer
        // to the same binding, so changing that binding changes both.
        sharedStorageActivity.analyticsService = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl
                .getAnalyticsProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is built for every activity instance rather than taken
        // from the component, so instances never share it.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(
                sharedStorageActivity,
                new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(
                sharedStorageActivity,
                (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) ApplicationComponentImpl
                        .getBackupObserverProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(
                sharedStorageActivity,
                (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) ApplicationComponentImpl
                        .getBackupSettingModelProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(
                sharedStorageActivity,
                (com.minonia.android.notification.NotificationAnalytics) ApplicationComponentImpl
                        .getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // createBatteryFeature and createUxCapabilities are called on every injection. Each
        // activity gets whatever those methods build at that moment.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(
                sharedStorageActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        sharedStorageActivity.nabUiUtils = (NabUiUtils) ApplicationComponentImpl
                .getNabUiUtilsProvider(applicationComponentImpl).get();
        // Like sharedStorageServiceProvider below, this stores the provider rather than a resolved
        // value, so the activity resolves it later, when it calls get().
        sharedStorageActivity.featureManagerProvider = ApplicationComponentImpl
                .getFeatureManagerProvider(applicationComponentImpl);
        sharedStorageActivity.permissionManager = (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ApplicationComponentImpl
                .getPermissionManagerProvider(applicationComponentImpl).get();
        sharedStorageActivity.activityLauncher = (ActivityLauncher) ApplicationComponentImpl
                .getOrientationProvider(applicationComponentImpl).get();
        sharedStorageActivity.preferenceManager = (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl
                .getPreferenceManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                sharedStorageActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                sharedStorageActivity,
                ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(sharedStorageActivity,
                (com.minonia.mockable.android.os.SdkVersion) ApplicationComponentImpl
                        .getBuildWrapperFactory(applicationComponentImpl).get());
        // The LauncherActivity-level fields are filled after the Root and Base levels. This
        // follows the class hierarchy from the top down, so a later level can overwrite a field
        // that an earlier level also sets.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setToastFactory(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getToastFactoryProvider(applicationComponentImpl).get());
        sharedStorageActivity.mPreferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint) ApplicationComponentImpl
                .getPreferencesProvider(applicationComponentImpl).get();
        sharedStorageActivity.mVaultSyncManager = (com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager) ApplicationComponentImpl
                .getSyncDvUtilFactory(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentsBuilder(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider) ApplicationComponentImpl
                        .getPhotoProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setNoDimensionImageScanner(
                sharedStorageActivity,
                (com.minonia.android.features.sync.NoDimensionImageScanner) ApplicationComponentImpl
                        .getSyncFeatureProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setThreadFactory(
                sharedStorageActivity,
                (ThreadFactory) ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPrivateFolderManagerApi(
                sharedStorageActivity,
                (com.minonia.android.features.privatefolder.PrivateFolderNavigator) ApplicationComponentImpl
                        .getPrivateFolderProvider(applicationComponentImpl).get());
        // The ApiConfigManager is injected a second time through the launcher-level setter, from
        // the same getConfigurationBinding already used for mApiConfigManager.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setApiConfigManager(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl
                        .getConfigurationBinding(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentBuilder(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory) ApplicationComponentImpl
                        .getDescriptionVisitorUtil(applicationComponentImpl).get());
        sharedStorageActivity.intentFactory = (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl
                .getContentResolverProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPlaceholderHelper(
                sharedStorageActivity,
                (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) ApplicationComponentImpl
                        .getPlaceholderHelperProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setFontUtil(
                sharedStorageActivity,
                (com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader) ApplicationComponentImpl
                        .getUtilProvider(applicationComponentImpl).get());
        // The TabTitleInflater is created directly here for each instance and does not come from the
        // component.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setTabViewUtils(
                sharedStorageActivity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        sharedStorageActivity.authenticationStorage = (com.bridato.syncdrive.android.model.util.AuthTokenStorage) ApplicationComponentImpl
                .getUtilityProvider2(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setShareResultReporter(
                sharedStorageActivity,
                (com.minonia.android.share.api.MemoriesPwaListener) ApplicationComponentImpl
                        .getOnlineProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setDataStorage(
                sharedStorageActivity,
                (com.bridato.syncdrive.android.model.util.DataStorage2) ApplicationComponentImpl
                        .getDataStorageProvider(applicationComponentImpl).get());
        sharedStorageActivity.sharedStorageServiceProvider = ApplicationComponentImpl
                .getSharedStorageServiceProvider(applicationComponentImpl);
        sharedStorageActivity.sharedStorageDialogFactory = (com.minonia.android.features.sharedstorage.SharedStorageDialogs) ApplicationComponentImpl
                .getSharedStorageDialogFactoryProvider(applicationComponentImpl).get();
        sharedStorageActivity.handlerFactory = (com.minonia.mockable.android.os.LooperWrapper) ApplicationComponentImpl
                .getHandlerWrapperFactory(applicationComponentImpl).get();
        sharedStorageActivity.looperUtils = ApplicationComponentImpl
                .getLooperUtilsProvider(applicationComponentImpl).get();
    }
}
