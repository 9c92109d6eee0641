package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.appfeedback.RatingManager;
import com.bridato.syncdrive.android.ui.application.InjectionProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.BaInstalledHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.applogs.ClientLogHolder;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.deeplinks.DeepLinkHelper;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.logout.LogoutTaskFactory;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfService2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.android.AndroidInjector;

import java.util.concurrent.ThreadFactory;

/**
 * Injects the dependencies of {@link MainMenuActivity} from the application component.
 */
final class MainMenuActivityInjector implements AndroidInjector {
    /**
     * Application-wide graph that every dependency below is read from; set once in the constructor
     * and never replaced.
     */
    private final AppComponent component;
    /**
     * Built once per injector, so each injected MainMenuActivity gets its restore notification
     * factory from this same provider rather than a fresh wiring.
     */
    private InjectionProvider restoreNotificationTaskProvider;

    /**
     * Assembles the restore notification task factory eagerly from providers of the component; the
     * providers are passed unresolved, so no dependency is fetched here.
     */
    MainMenuActivityInjector(AppComponent appComponent) {
        this.component = appComponent;
        // DispatcherProviderFactory.create() is the only input not taken from the component, so
        // coroutine dispatchers for restore tasks come from that factory and not from the graph.
        this.restoreNotificationTaskProvider = RestoreTaskFactoryDelegate.provideFactory(new RestoreTaskFactory(AppComponent.getLogProvider(this.component), DispatcherProviderFactory.create(), AppComponent.getDelegatedProvider(this.component), AppComponent.getPreferencesProvider(this.component), AppComponent.getNotificationProvider(this.component), AppComponent.getDbProviderOf(this.component), AppComponent.getAppDependencies(this.component), AppComponent.getDescription(this.component)));
    }

    /**
     * Fills every injectable member of a MainMenuActivity, walking the class chain from the root
     * activity members through base activity and launcher activity to the main menu activity's own
     * members.
     */
    @Override
    public final void inject(Object obj) {
        // Throws ClassCastException if handed anything other than a MainMenuActivity; the
        // framework only routes that activity type here.
        MainMenuActivity activity = (MainMenuActivity) obj;
        // Each get() is a fresh lookup; whether it returns a shared instance or a new one is
        // decided by the component's binding, not by this class.
        activity.log = (Logger2) AppComponent.getLogProvider(this.component).get();
        activity.mApiConfigManager = (AppConfig) AppComponent.getConfigurationBinding(this.component).get();
        activity.notificationManager = (NotificationManager) AppComponent.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = (ActivityRuntimeState) AppComponent.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(this.component).get();
        // The campaign handler is read from the analytics API factory binding, not a provider
        // named after the field; keep that pairing if the binding names change.
        activity.campaignService = (DeepLinkHandler) AppComponent.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = (LegacyActivityHook) AppComponent.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = (CloudAppNabUtil) AppComponent.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = (ErrorDisplayer.Factory) AppComponent.getErrorDisplayerFactoryProvider(this.component).get();
        // Root activity members that are not reachable as plain fields are set through the
        // generated static injector methods instead of direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, (AccountPropertiesManager) AppComponent.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, (SncConfigRequest) AppComponent.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, (Context) AppComponent.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, (LogoutHelper) AppComponent.getLogoutHelperProvider(this.component).get());
        // The intent factory comes from the binding named for the content resolver; the same
        // binding feeds the activity's own intentFactory field further down.
        RootActivityMembersInjector.injectIntentFactory(activity, (IntentFactory) AppComponent.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, (AppInfo) AppComponent.getAppInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, (LocalBroadcastWrapper) AppComponent.getLocalBroadcastProvider(this.component).get());
        BaseActivityMembersInjector.injectGroupDescriptionItemManager(activity, (GroupDescriptionItemManager) AppComponent.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = (OfflineModeManager) AppComponent.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, (ReachabilityMonitor) AppComponent.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectNetworkSwitchingDialogs(activity, (NetworkSwitchingDialogs) AppComponent.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectWarningFactory(activity, (WarningDialogFactory) AppComponent.getDialogFactoryProvider(this.component).get());
        // Passed as a provider rather than a resolved value, so the activity fetches bundles
        // lazily each time it asks.
        BaseActivityMembersInjector.injectBundleProvider(activity, AppComponent.getBundleProvider(this.component));
        activity.dialogFactory = (DialogFactory) AppComponent.getCommonDialogFactoryProvider(this.component).get();
        ((BaseActivity) activity).mBundleFactory = (BundleWrapper) AppComponent.getOsWrapperFactory(this.component).get();
        activity.tosManger = (TermsOfService2) AppComponent.getTosManagerProvider(this.component).get();
        activity.intentActivityManager = (MusicNativeIntegration) AppComponent.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, (DataClassUtils) AppComponent.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = (StorageMeterFeature) AppComponent.getStorageInfoUpdateControllerProvider(this.component).get();
        // Same binding as the analytics field set earlier; the two fields receive separately
        // looked-up values.
        activity.analyticsService = (AnalyticsService) AppComponent.getAnalyticsServiceProvider(this.component).get();
        // A new listener holder per activity instance, so app mode change listeners never cross
        // between activities.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, (HowToBackUpSettingObserver) AppComponent.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, (HowToBackUpSettingHelper) AppComponent.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, (NotificationAnalytics) AppComponent.getNotificationAnalyticsProvider(this.component).get());
        // Built by the component on each call rather than fetched from a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, AppComponent.createBatteryFeature(this.component));
        activity.nabUiUtils = (NabUiUtils) AppComponent.getNabUiUtilsProvider(this.component).get();
        // Stored as a provider so feature flags are read when used, not frozen at injection time.
        activity.featureManagerProvider = AppComponent.getFeatureManagerProvider(this.component);
        activity.permissionManager = (PermissionRequestManager) AppComponent.getPermissionManagerProvider(this.component).get();
        // The launcher is read from the binding named for orientation; the main menu's own
        // launcher member below reads it again.
        activity.activityLauncher = (ActivityLauncher) AppComponent.getOrientationProvider(this.component).get();
        activity.preferenceManager = (PreferenceManager) AppComponent.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, AppComponent.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, AppComponent.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, (SdkVersion) AppComponent.getBuildWrapperFactory(this.component).get());
        // From here the launcher activity's members are set; these must run after the base class
        // members, which they may rely on once the activity starts.
        LauncherActivityMembersInjector.setToastFactory(activity, (ToastMaker) AppComponent.getToastFactoryProvider(this.component).get());
        activity.mPreferencesEndPoint = (PreferencesApi) AppComponent.getPreferencesProvider(this.component).get();
        activity.mVaultSyncManager = (VaultSyncManager) AppComponent.getSyncDvUtilFactory(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, (StorageUpgradeIntentProvider) AppComponent.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, (NoDimensionImageScanner) AppComponent.getSyncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, (ThreadFactory) AppComponent.getThreadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, (PrivateFolderNavigator) AppComponent.getPrivateFolderProvider(this.component).get());
        // Configuration is injected a second time into the launcher level through the same binding
        // used for mApiConfigManager.
        LauncherActivityMembersInjector.setApiConfigManager(activity, (AppConfig) AppComponent.getConfigurationBinding(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, (DescriptionIntentFactory) AppComponent.getDescriptionVisitorUtil(this.component).get());
        activity.intentFactory = (IntentFactory) AppComponent.getContentResolverProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, (ResourceFormatter) AppComponent.getPlaceholderHelperProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, (TypefaceLoader) AppComponent.getUtilProvider(this.component).get());
        // Fresh inflater per activity, not shared through the graph.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = (AuthTokenStorage) AppComponent.getUtilityProvider2(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, (MemoriesPwaListener) AppComponent.getOnlineProvider(this.component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, (DataStorage2) AppComponent.getDataStorageProvider(this.component).get());
        // Main menu activity members; last in order so they overwrite nothing set by the
        // superclass levels.
        MainMenuActivityMembersInjector.injectSyncUtils(activity, (BackupSyncTask) AppComponent.getSyncUtilsProvider(this.component).get());
        MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, (BackUpController) AppComponent.getSharedBinding(this.component).get());
        MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, (SyncSettingsManager) AppComponent.getSyncConfigurationPrefHelperProvider(this.component).get());
        MainMenuActivityMembersInjector.injectUsageHelper(activity, AppComponent.usageModel(this.component));
        MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, (LogoutTaskFactory) AppComponent.getLogoutTaskFactoryProvider(this.component).get());
        MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, (BaInstalledHelper) AppComponent.baInstalledHelperProviderOf(this.component).get());
        MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, (NabSyncServiceHandlerFactory) AppComponent.getNabSyncServiceHandlerFactoryProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, (AppFeedbackManager) AppComponent.getAppFeedbackManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectRatingManager(activity, (RatingManager) AppComponent.getRatingManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAuthenticationManager(activity, (AtpAuthSession) AppComponent.getAppBinding(this.component).get());
        // Repeats the NabUiUtils and launcher lookups already stored on base fields, because the
        // main menu class keeps its own references.
        MainMenuActivityMembersInjector.injectNabUiUtils(activity, (NabUiUtils) AppComponent.getNabUiUtilsProvider(this.component).get());
        MainMenuActivityMembersInjector.injectActivityLauncher(activity, (ActivityLauncher) AppComponent.getOrientationProvider(this.component).get());
        MainMenuActivityMembersInjector.injectBundleFactory(activity, (BundleWrapper) AppComponent.getOsWrapperFactory(this.component).get());
        MainMenuActivityMembersInjector.injectConfigManager(activity, (ConfigManager) AppComponent.getAppFeedbackConfigProvider(this.component).get());
        MainMenuActivityMembersInjector.injectHuxManager(activity, (HybridHuxSupport) AppComponent.getHuxManagerProvider(this.component).get());
        // Several members share the FeatureGate type, so each gate is told apart only by its
        // binding: remote here, policy and a second feature provider below.
        MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, (FeatureGate) AppComponent.getRemoteProvider(this.component).get());
        MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, (DeepLinkHelper) AppComponent.getDeepLinkHandlerFactory(this.component).get());
        MainMenuActivityMembersInjector.injectSearchManager(activity, (SearchMenuController) AppComponent.getSearchManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, (FeatureGate) AppComponent.getPolicyProvider(this.component).get());
        MainMenuActivityMembersInjector.injectHandlerFactory(activity, (LooperWrapper) AppComponent.getHandlerWrapperFactory(this.component).get());
        MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, AppComponent.getScanPathAnalyticsManager(this.component));
        MainMenuActivityMembersInjector.injectHibernationHelper(activity, (HibernationManager) AppComponent.getHibernationHelperProvider(this.component).get());
        // Uses the provider built in the constructor instead of a component binding.
        MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (RestoreNotificationTask.Factory) this.restoreNotificationTaskProvider.get());
        MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, (FeatureGate) AppComponent.getFeatureProvider2(this.component).get());
        MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, (MessagePresenter) AppComponent.getMainMenuSearchHandlerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectPermissionHandler(activity, (UserPermissionRequester) AppComponent.getUserPermission(this.component).get());
        MainMenuActivityMembersInjector.injectCapabilityManager(activity, (CapabilityRegistry) AppComponent.getCommonServiceProvider(this.component).get());
        // Assembled per injection from five component dependencies, so each activity receives its
        // own battery optimization analytics object.
        MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new BatteryOptimizationAnalytics((Logger2) AppComponent.getLogProvider(this.component).get(), (AnalyticsService) AppComponent.getAnalyticsServiceProvider(this.component).get(), (PreferenceStore) AppComponent.getPreferenceStoreProvider(this.component).get(), AppComponent.getBatteryFeature2(this.component), AppComponent.getFeatureManagerProvider(this.component)));
        MainMenuActivityMembersInjector.injectLoggingHelper(activity, (ClientLogHolder) AppComponent.getLoggingHelperProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, (AuthenticationAnalytics) AppComponent.getAtpProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, (AnalyticsBackupHealthNotification) AppComponent.getBackupHealthNotificationProvider(this.component).get());
    }
}
