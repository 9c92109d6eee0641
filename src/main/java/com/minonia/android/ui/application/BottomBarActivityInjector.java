package com.minonia.android.ui.application;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification;
import com.bridato.syncdrive.android.ui.appfeedback.RatingManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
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
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.EmptyCapsylModule;
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsDeepLinkHandler;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.BaseNotificationRegistrar;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfService2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester;
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.concurrent.ThreadFactory;

import dagger.android.AndroidInjector;

/**
 * Fills a BottomBarActivity's fields from the application component. The activity inherits members
 * from Root, Base, Launcher and MainMenu activity levels, and the fields are set in roughly that
 * order.
 */
final class BottomBarActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and reused for every inject call, so each activity served by
     * this injector shares the same factory provider.
     */
    private ApplicationInstanceProvider restoreNotificationProvider;

    /**
     * The restore notification factory is assembled here from component bindings instead of being
     * looked up on each injection.
     */
    BottomBarActivityInjector(ApplicationComponentImpl applicationcomponentimpl) {
        component = applicationcomponentimpl;
        // Builds the provider of the restore notification task factory from the component's bindings.
        dagger.internal.Provider loggerProvider = ApplicationComponentImpl.getLoggerProvider(component);
        // A new DispatcherProviderFactory is created here and not taken from the component.
        DispatcherProviderFactory dispatcherproviderfactory = DispatcherProviderFactory.create();
        dagger.internal.Provider restoreBinding = ApplicationComponentImpl.getRestoreTaskBinding(component);
        dagger.internal.Provider preferencesProvider = ApplicationComponentImpl.getPreferencesProvider(component);
        dagger.internal.Provider notificationProvider = ApplicationComponentImpl.getNotificationProvider(component);
        dagger.internal.Provider dbProvider = ApplicationComponentImpl.dbProviderOf(component);
        ApplicationInstanceProvider applicationinstanceprovider = ApplicationComponentImpl.getAppDependencies(component);
        SwitchingProvider switchingprovider = ApplicationComponentImpl.getDescription(component);
        // Only the provider is built at this point; RestoreTaskFactory receives its dependencies
        // as providers, so no value is resolved until get() is called during inject.
        restoreNotificationProvider = RestoreTaskFactoryDelegate.provideFactory(new RestoreTaskFactory(loggerProvider, dispatcherproviderfactory, restoreBinding, preferencesProvider, notificationProvider, dbProvider, applicationinstanceprovider, switchingprovider));
    }

    /**
     * The cast fails with a ClassCastException if anything other than a BottomBarActivity is
     * passed in.
     */
    @Override
    public final void inject(Object instance) {
        BottomBarActivity activity = (BottomBarActivity)instance;
        // Members declared on the root activity level come first.
        activity.log = (Logger2)ApplicationComponentImpl.getLoggerProvider(component).get();
        activity.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = (NotificationManager)ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = (ActivityRuntimeState)ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        activity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        activity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        activity.mNabUtil = (CloudAppNabUtil)ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        activity.errorDisplayerFactory = (ErrorDisplayer.Factory)ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // RootActivity members that are not plain field writes go through its generated injector.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, (AccountPropertiesManager)ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, (SncConfigRequest)ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(activity, (Context)ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, (LogoutHelper)ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        RootActivityMembersInjector.injectIntentFactory(activity, (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, (AppInfo)ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        // BaseActivity members start here. Direct field writes and injector calls are mixed,
        // depending on how each member is declared.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, (GroupDescriptionItemManager)ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = (OfflineModeManager)ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(activity, (ReachabilityMonitor)ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, (NetworkSwitchingDialogs)ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, (WarningDialogFactory)ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // The bundle member receives the provider rather than one resolved value.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = (DialogFactory)ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        ((BaseActivity)activity).mBundleFactory = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = (TermsOfService2)ApplicationComponentImpl.getTermsOfServiceProvider(component).get();
        activity.intentActivityManager = (MusicNativeIntegration)ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, (DataClassUtils)ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = (StorageMeterFeature)ApplicationComponentImpl.getStorageMeterFeatureProvider(component).get();
        // The analytics service binding is read again for the base class field, separate from the
        // root-level analytics field set above.
        activity.analyticsService = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is created for each injection, so no two activities
        // share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, (HowToBackUpSettingObserver)ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, (HowToBackUpSettingHelper)ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, (NotificationAnalytics)ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // These factory methods on the component are called on every injection, so their results
        // are created per activity unless the component caches them.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // The provider itself is stored, so the activity decides when to resolve the feature
        // manager.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = (PermissionRequestManager)ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        activity.activityLauncher = (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = (PreferenceManager)ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(activity, (SdkVersion)ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Launcher-level members start here.
        LauncherActivityMembersInjector.setToastFactory(activity, (ToastMaker)ApplicationComponentImpl.getToastMakerProvider(component).get());
        activity.mPreferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint)ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = (VaultSyncManager)ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, (StorageUpgradeIntentProvider)ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, (NoDimensionImageScanner)ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, (ThreadFactory)ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, (PrivateFolderNavigator)ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        LauncherActivityMembersInjector.setApiConfigManager(activity, (AppConfig)ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, (DescriptionIntentFactory)ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, (ResourceFormatter)ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, (TypefaceLoader)ApplicationComponentImpl.getUtilProvider(component).get());
        // A new TabTitleInflater is created per activity and not taken from the component.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = (AuthTokenStorage)ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, (MemoriesPwaListener)ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, (DataStorage2)ApplicationComponentImpl.getDataStorageProvider(component).get());
        // MainMenu-level members start here.
        MainMenuActivityMembersInjector.injectSyncUtils(activity, (BackupSyncTask)ApplicationComponentImpl.getBackupSyncTaskProvider(component).get());
        MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, (BackUpController)ApplicationComponentImpl.getSharedBinding(component).get());
        MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, (SyncSettingsManager)ApplicationComponentImpl.getSyncSettingsManagerProvider(component).get());
        // usageModel is a component factory call made on each injection.
        MainMenuActivityMembersInjector.injectUsageHelper(activity, ApplicationComponentImpl.usageModel(component));
        MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, (LogoutTask.LogoutTaskFactory)ApplicationComponentImpl.getLogoutTaskFactoryProvider(component).get());
        MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, (BaInstalledHelper)ApplicationComponentImpl.baInstalledHelperProviderOf(component).get());
        MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, (NabSyncServiceHandlerFactory)ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(component).get());
        MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, (AppFeedbackManager)ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
        MainMenuActivityMembersInjector.injectRatingManager(activity, (RatingManager)ApplicationComponentImpl.getRatingManagerProvider(component).get());
        MainMenuActivityMembersInjector.injectAuthenticationManager(activity, (AtpAuthSession)ApplicationComponentImpl.getAppBinding(component).get());
        MainMenuActivityMembersInjector.injectNabUiUtils(activity, (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        MainMenuActivityMembersInjector.injectActivityLauncher(activity, (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(component).get());
        MainMenuActivityMembersInjector.injectBundleFactory(activity, (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(component).get());
        MainMenuActivityMembersInjector.injectConfigManager(activity, (ConfigManager)ApplicationComponentImpl.getAppFeedbackConfigProvider(component).get());
        MainMenuActivityMembersInjector.injectHuxManager(activity, (HybridHuxSupport)ApplicationComponentImpl.getHybridHuxSupportProvider(component).get());
        // Three FeatureGate members come from three different bindings; they are not
        // interchangeable, so a new gate must be wired to its own binding.
        MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, (FeatureGate)ApplicationComponentImpl.getRemoteProvider(component).get());
        MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, (DeepLinkHelper)ApplicationComponentImpl.getDeepLinkHandlerFactory(component).get());
        MainMenuActivityMembersInjector.injectSearchManager(activity, (SearchMenuController)ApplicationComponentImpl.getSearchMenuControllerProvider(component).get());
        MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, (FeatureGate)ApplicationComponentImpl.getPolicyProvider(component).get());
        MainMenuActivityMembersInjector.injectHandlerFactory(activity, (LooperWrapper)ApplicationComponentImpl.getHandlerWrapperFactory(component).get());
        MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, ApplicationComponentImpl.getScanPathAnalyticsManager(component));
        MainMenuActivityMembersInjector.injectHibernationHelper(activity, (HibernationManager)ApplicationComponentImpl.getHibernationManagerProvider(component).get());
        // Resolved through the provider built in the constructor, not through the component.
        MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (RestoreNotificationTask.Factory)restoreNotificationProvider.get());
        MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, (FeatureGate)ApplicationComponentImpl.getFeatureProvider2(component).get());
        MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, (MessagePresenter)ApplicationComponentImpl.getMessagePresenterProvider(component).get());
        MainMenuActivityMembersInjector.injectPermissionHandler(activity, (UserPermissionRequester)ApplicationComponentImpl.getUserPermission(component).get());
        MainMenuActivityMembersInjector.injectCapabilityManager(activity, (CapabilityRegistry)ApplicationComponentImpl.getCommonServiceProvider(component).get());
        // A new BatteryOptimizationAnalytics is built on each injection. The logger, analytics and
        // preference store are resolved now, while the last two arguments are passed as providers.
        MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new BatteryOptimizationAnalytics((Logger2)ApplicationComponentImpl.getLoggerProvider(component).get(), (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(component).get(), (PreferenceStore)ApplicationComponentImpl.getPreferenceStoreProvider(component).get(), ApplicationComponentImpl.getBatteryFeature2(component), ApplicationComponentImpl.getFeatureManagerProvider(component)));
        MainMenuActivityMembersInjector.injectLoggingHelper(activity, (ClientLogHolder)ApplicationComponentImpl.getClientLogHolderProvider(component).get());
        MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, (AuthenticationAnalytics)ApplicationComponentImpl.getAtpProvider(component).get());
        MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, (AnalyticsBackupHealthNotification)ApplicationComponentImpl.getAnalyticsBackupHealthNotificationProvider(component).get());
        // The remaining members are declared on BottomBarActivity itself.
        activity.localFileDao = (ThumbnailRepository)ApplicationComponentImpl.getThumbnailProvider2(component).get();
        activity.filesFactory = (ThumbnailViewCreator)ApplicationComponentImpl.getThumbnailViewCreatorProvider(component).get();
        activity.intentBuilder = (DescriptionIntentFactory)ApplicationComponentImpl.getDescriptionVisitorUtil(component).get();
        activity.recentsFactory = ApplicationComponentImpl.createHomeScreenModule(component);
        // Several distinct ViewModelProvider.Factory members follow, each from its own binding.
        // Swapping the bindings would give a screen the wrong view model factory without any
        // compile error.
        activity.backupStatusViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.lifecycleViewModelFactoryProviderOf(component).get();
        activity.cloudForLifeRoutable = (CloudForLifeApi)ApplicationComponentImpl.getCommandProvider(component).get();
        activity.flashbackViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.getViewModelFactory3(component).get();
        activity.homeScreenViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.getLifecycleFactory(component).get();
        activity.apiConfigManager = (SncConfigManager)ApplicationComponentImpl.getSncConfigManagerProvider(component).get();
        activity.cloudNotificationServices = (BaseNotificationRegistrar)ApplicationComponentImpl.getCategoryProvider(component).get();
        activity.capabilityManager = (CapabilityRegistry)ApplicationComponentImpl.getCommonServiceProvider(component).get();
        // TopBarStateImpl and CapsylUtil are created new for each activity.
        activity.topAppBarData = new TopBarStateImpl();
        activity.typeRecognized = (MimeTypeMapper)ApplicationComponentImpl.getMimeTypeMapperProvider(component).get();
        activity.detailViewUtilityImpl = new CapsylUtil();
        // The feature manager is resolved here as a FeatureConfig value, while
        // featureManagerProvider above holds the provider of that same binding.
        activity.cloudAppFeatureManager = (FeatureConfig)ApplicationComponentImpl.getFeatureManagerProvider(component).get();
        activity.mainViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.getViewModelFactory(component).get();
        activity.messageCenterViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.getViewModelFactory2(component).get();
        activity.moreViewModelFactory = (ViewModelProvider.Factory)ApplicationComponentImpl.getMoreViewModelFactoryProvider(component).get();
        activity.navHostControllerFactory = (EmptyCapsylModule)ApplicationComponentImpl.getCapsylMenuProvider(component).get();
        activity.preferencesEndPoint = (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.topBarActionCapabilitiesHelper = (TopBarCapabilityManager)ApplicationComponentImpl.getTopBarCapabilityManagerProvider(component).get();
        activity.documentScanner = ApplicationComponentImpl.createLruCache(component);
        activity.playStoryUtil = ApplicationComponentImpl.getStoryFeature(component);
        activity.filesAnalytics = ApplicationComponentImpl.createFilesScreenModel(component);
        activity.photosAndVideosCapabilityHelper = (PhotosAndVideosCapabilityHelper)ApplicationComponentImpl.getCapsylScreenProvider(component).get();
        // The handler receives the logger and action sheet as resolved values, but the orientation
        // and settings bindings as providers that are resolved later.
        activity.settingsMoreCogDeepLinkHandler = new SettingsDeepLinkHandler((Logger2)ApplicationComponentImpl.getLoggerProvider(component).get(), (ActionSheetModel)ApplicationComponentImpl.getActionSheetProvider(component).get(), ApplicationComponentImpl.getOrientationProvider(component), ApplicationComponentImpl.getSettingsMoreCogProvider(component));
    }
}
