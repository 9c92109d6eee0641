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
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivityMembersInjector;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.sync.SyncFeature;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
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
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.concurrent.ThreadFactory;

/**
 * Field injector for FoldersAndFilesSelectionActivity. The setters walk the activity's class
 * chain: root activity, base activity, launcher activity, then the activity's own members.
 */
final class FoldersAndFilesSelectionActivityInjector implements dagger.android.AndroidInjector {
    private final AppComponent component;

    FoldersAndFilesSelectionActivityInjector(AppComponent component) {
        this.component = component;
    }

    /**
     * The target must be a FoldersAndFilesSelectionActivity; anything else throws
     * ClassCastException before any field is assigned.
     */
    @Override
    public final void inject(Object target) {
        FoldersAndFilesSelectionActivity activity = (FoldersAndFilesSelectionActivity)target;
        activity.log = (Logger2)AppComponent.getLogProvider(this.component).get();
        activity.mApiConfigManager = (AppConfig)AppComponent.getConfigurationBinding(this.component).get();
        activity.notificationManager = (NotificationManager)AppComponent.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = (ActivityRuntimeState)AppComponent.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = (AnalyticsService)AppComponent.getAnalyticsProvider(this.component).get();
        activity.campaignService = (DeepLinkHandler)AppComponent.getCampaignServiceProvider(this.component).get();
        activity.analyticsSessionManager = (LegacyActivityHook)AppComponent.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = (CloudAppNabUtil)AppComponent.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = (ErrorDisplayer.Factory)AppComponent.getErrorDisplayerFactoryProvider(this.component).get();
        // RootActivityMembersInjector setters fill fields declared on the root activity class and
        // must run before subclass setters that may overwrite shared fields.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, (AccountPropertiesManager)AppComponent.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, (SncConfigRequest)AppComponent.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, (Context)AppComponent.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, (LogoutHelper)AppComponent.getLogoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(activity, (IntentFactory)AppComponent.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, (AppInfo)AppComponent.getPackageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, (LocalBroadcastWrapper)AppComponent.getLocalBroadcastManagerProvider(this.component).get());
        // Base activity members start here; direct field writes are interleaved with static
        // setters.
        BaseActivityMembersInjector.injectGroupDescriptionItemManager(activity, (GroupDescriptionItemManager)AppComponent.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = (OfflineModeManager)AppComponent.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, (ReachabilityMonitor)AppComponent.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectNetworkSwitchingDialogs(activity, (NetworkSwitchingDialogs)AppComponent.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)AppComponent.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectWarningFactory(activity, (WarningDialogFactory)AppComponent.getDialogFactoryProvider(this.component).get());
        // Bundles are supplied as a provider, so each lookup can yield a fresh bundle instead of
        // one fixed at injection time.
        BaseActivityMembersInjector.injectBundleProvider(activity, AppComponent.getBundleProvider(this.component));
        activity.dialogFactory = (DialogFactory)AppComponent.getUxDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = (BundleWrapper)AppComponent.getOsWrapperFactory(this.component).get();
        activity.tosManger = (TermsOfService2)AppComponent.getTermsOfServiceProvider(this.component).get();
        activity.intentActivityManager = (MusicNativeIntegration)AppComponent.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, (DataClassUtils)AppComponent.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = (StorageMeterFeature)AppComponent.getStorageInfoUpdateControllerProvider(this.component).get();
        // AnalyticsService is fetched a second time for a separate field from the one set near the
        // top of this method.
        activity.analyticsService = (AnalyticsService)AppComponent.getAnalyticsProvider(this.component).get();
        // A new AuthResponseListenerHolder is built for every injection, so observers registered
        // on it belong to this activity instance only.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, (HowToBackUpSettingObserver)AppComponent.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, (HowToBackUpSettingHelper)AppComponent.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, (NotificationAnalytics)AppComponent.getNotificationAnalyticsProvider(this.component).get());
        // The battery feature and UX capabilities are created through component methods on each
        // injection rather than read from a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, AppComponent.createBatteryFeature(this.component));
        activity.nabUiUtils = (NabUiUtils)AppComponent.getNabUiUtilsProvider(this.component).get();
        activity.featureManagerProvider = AppComponent.getFeatureManagerProvider(this.component);
        activity.permissionManager = (PermissionRequestManager)AppComponent.getPermissionRequestManagerProvider(this.component).get();
        activity.activityLauncher = (ActivityLauncher)AppComponent.getOrientationProvider(this.component).get();
        activity.preferenceManager = (PreferenceManager)AppComponent.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, AppComponent.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, AppComponent.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, (SdkVersion)AppComponent.getBuildWrapperFactory(this.component).get());
        // Launcher activity members start here. The toast factory is later set again through the
        // selection activity's own setter, on that class's field.
        LauncherActivityMembersInjector.injectToastFactory(activity, (ToastMaker)AppComponent.getToastFactoryProvider(this.component).get());
        activity.mPreferencesEndPoint = (PreferencesApi)AppComponent.getPreferencesProvider(this.component).get();
        activity.mVaultSyncManager = (VaultSyncManager)AppComponent.getVaultSyncManagerProvider(this.component).get();
        LauncherActivityMembersInjector.injectIntentsBuilder(activity, (StorageUpgradeIntentProvider)AppComponent.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.injectNoDimensionImageScanner(activity, (SyncFeature)AppComponent.getSyncFeatureProvider(this.component).get());
        // The injected ThreadFactory decides how any threads the launcher code creates are made.
        LauncherActivityMembersInjector.injectThreadFactory(activity, (ThreadFactory)AppComponent.getThreadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.injectPrivateFolderManagerApi(activity, (PrivateFolderNavigator)AppComponent.getPrivateFolderProvider(this.component).get());
        // AppConfig is injected again into the launcher layer's field, in addition to
        // mApiConfigManager set earlier from the same binding.
        LauncherActivityMembersInjector.injectApiConfigManager(activity, (AppConfig)AppComponent.getConfigurationBinding(this.component).get());
        LauncherActivityMembersInjector.injectIntentBuilder(activity, (DescriptionIntentFactory)AppComponent.getDescriptionVisitorUtil(this.component).get());
        activity.intentFactory = (IntentFactory)AppComponent.getContentResolverProvider(this.component).get();
        LauncherActivityMembersInjector.injectPlaceholderHelper(activity, (ResourceFormatter)AppComponent.getPlaceholderHelperProvider(this.component).get());
        LauncherActivityMembersInjector.injectFontUtil(activity, (TypefaceLoader)AppComponent.getUtilProvider(this.component).get());
        // A new TabTitleInflater is created on each injection rather than resolved from the
        // component.
        LauncherActivityMembersInjector.injectTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = (AuthTokenStorage)AppComponent.getUtilityProvider2(this.component).get();
        LauncherActivityMembersInjector.injectShareResultReporter(activity, (MemoriesPwaListener)AppComponent.getOnlineProvider(this.component).get());
        LauncherActivityMembersInjector.injectDataStorage(activity, (DataStorage2)AppComponent.getDataStorageProvider(this.component).get());
        // The selection activity's own members are set last, so these values are the ones present
        // on that class's fields after inject returns.
        FoldersAndFilesSelectionActivityMembersInjector.injectToastFactory(activity, (ToastMaker)AppComponent.getToastFactoryProvider(this.component).get());
        FoldersAndFilesSelectionActivityMembersInjector.injectFragmentMenuHelper(activity, (MenuVisibilityHelper)AppComponent.getUtilProvider2(this.component).get());
        activity.textUtils = (TextWrapper)AppComponent.getTextUtilsProvider(this.component).get();
        FoldersAndFilesSelectionActivityMembersInjector.injectMoveFilesUtil(activity, (MoveFilesHelper)AppComponent.getMoveUtilsProvider(this.component).get());
    }
}
