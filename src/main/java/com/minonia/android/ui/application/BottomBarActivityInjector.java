/*
 * Fills a BottomBarActivity's dependency fields from the bindings that ApplicationComponentImpl
 * exposes through static accessors. The constructor builds one provider for the restore
 * notification task factory and keeps it for the injector's lifetime. inject then casts the passed
 * object, calls get on each accessor's provider, and writes the result either into a field or into
 * the members injector setter that owns it. The state shared between calls is only the component
 * reference and that restore provider, and both are set before inject can run.
 */
package com.minonia.android.ui.application;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsDeepLinkHandler;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;

import dagger.android.AndroidInjector;

/**
 * Implements the raw AndroidInjector type, so inject receives a plain Object and narrows it itself
 * with a cast instead of relying on a type parameter.
 */
final class BottomBarActivityInjector implements AndroidInjector {
    /**
     * Source of every binding read in inject through ApplicationComponentImpl's static accessors;
     * it is final and never replaced after construction.
     */
    private final ApplicationComponentImpl component;
    /**
     * Set once in the constructor and read in inject to obtain the restore notification task
     * factory; because it is built here rather than fetched from the component, each injector
     * instance holds its own provider.
     */
    private ApplicationInstanceProvider restoreNotificationProvider;

    /**
     * Gathers the restore factory's inputs up front; get is called on none of them here, so they
     * stay unresolved providers when they are handed to the factory.
     */
    BottomBarActivityInjector(ApplicationComponentImpl applicationcomponentimpl) {
        component = applicationcomponentimpl;
        // Builds the provider of the restore notification task factory from the component's bindings.
        dagger.internal.Provider loggerProvider = ApplicationComponentImpl.getLoggerProvider(component);
        // A fresh DispatcherProviderFactory is created here instead of being taken from the
        // component, so it belongs to this injector alone.
        DispatcherProviderFactory dispatcherproviderfactory = DispatcherProviderFactory.create();
        dagger.internal.Provider restoreBinding = ApplicationComponentImpl.getRestoreTaskBinding(component);
        dagger.internal.Provider preferencesProvider = ApplicationComponentImpl.getPreferencesProvider(component);
        dagger.internal.Provider notificationProvider = ApplicationComponentImpl.getNotificationProvider(component);
        dagger.internal.Provider dbProvider = ApplicationComponentImpl.dbProviderOf(component);
        ApplicationInstanceProvider applicationinstanceprovider = ApplicationComponentImpl.getAppDependencies(component);
        SwitchingProvider switchingprovider = ApplicationComponentImpl.getDescription(component);
        // RestoreTaskFactory receives its eight inputs by position, so their order must follow its
        // constructor's parameters. provideFactory wraps the factory into the provider that inject
        // calls later.
        restoreNotificationProvider = RestoreTaskFactoryDelegate.provideFactory(new RestoreTaskFactory(loggerProvider, dispatcherproviderfactory, restoreBinding, preferencesProvider, notificationProvider, dbProvider, applicationinstanceprovider, switchingprovider));
    }

    @Override
    public final void inject(Object instance) {
        BottomBarActivity activity = (BottomBarActivity)instance;
        // Each binding is resolved with get at the moment of injection. Whether two get calls on
        // one accessor return the same object depends on how that provider is scoped, which this
        // class does not decide.
        activity.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        activity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        activity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        activity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // The calls are grouped by the members injector that owns each field:
        // RootActivityMembersInjector first, then BaseActivityMembersInjector,
        // LauncherActivityMembersInjector and MainMenuActivityMembersInjector, with direct field
        // writes interleaved between them.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // This value comes from the content resolver accessor; further down, the activity's
        // intentFactory field is also written from the same accessor through a separate get call.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the provider from getBundleProvider itself rather than a resolved value, so the
        // bundle is produced only when something later calls get on it.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        ((BaseActivity)activity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(component).get();
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is built on every injection instead of coming from the
        // component, so two activities never share one through this path.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // Accessors named create..., such as this one, return their result directly and need no
        // get call, unlike the provider accessors around them.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the feature manager provider itself. Further down, cloudAppFeatureManager
        // receives a resolved feature manager from the same accessor, so the activity holds both a
        // deferred form and a resolved form.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // LauncherActivityMembersInjector setters start here, mixed with direct writes such as
        // mPreferencesEndPoint and mVaultSyncManager.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastMakerProvider(component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(component).get());
        // TabTitleInflater is constructed with new on each injection, as TopBarStateImpl and
        // CapsylUtil are further down, so these objects are never shared between activities.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(component).get());
        // The MainMenuActivityMembersInjector setters follow. Several of them take bindings
        // already injected above (nab UI utils, the orientation accessor, the bundle factory), and
        // each one is resolved again with its own get call.
        MainMenuActivityMembersInjector.injectSyncUtils(activity, ApplicationComponentImpl.getBackupSyncTaskProvider(component).get());
        MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, ApplicationComponentImpl.getSharedBinding(component).get());
        MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, ApplicationComponentImpl.getSyncSettingsManagerProvider(component).get());
        MainMenuActivityMembersInjector.injectUsageHelper(activity, ApplicationComponentImpl.usageModel(component));
        MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, ApplicationComponentImpl.getLogoutTaskFactoryProvider(component).get());
        MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, ApplicationComponentImpl.baInstalledHelperProviderOf(component).get());
        MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(component).get());
        MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
        MainMenuActivityMembersInjector.injectRatingManager(activity, ApplicationComponentImpl.getRatingManagerProvider(component).get());
        MainMenuActivityMembersInjector.injectAuthenticationManager(activity, ApplicationComponentImpl.getAppBinding(component).get());
        MainMenuActivityMembersInjector.injectNabUiUtils(activity, ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        MainMenuActivityMembersInjector.injectActivityLauncher(activity, ApplicationComponentImpl.getOrientationProvider(component).get());
        MainMenuActivityMembersInjector.injectBundleFactory(activity, ApplicationComponentImpl.getOsWrapperFactory(component).get());
        MainMenuActivityMembersInjector.injectConfigManager(activity, ApplicationComponentImpl.getAppFeedbackConfigProvider(component).get());
        MainMenuActivityMembersInjector.injectHuxManager(activity, ApplicationComponentImpl.getHybridHuxSupportProvider(component).get());
        MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, ApplicationComponentImpl.getRemoteProvider(component).get());
        MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, ApplicationComponentImpl.getDeepLinkHandlerFactory(component).get());
        MainMenuActivityMembersInjector.injectSearchManager(activity, ApplicationComponentImpl.getSearchMenuControllerProvider(component).get());
        MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, ApplicationComponentImpl.getPolicyProvider(component).get());
        MainMenuActivityMembersInjector.injectHandlerFactory(activity, ApplicationComponentImpl.getHandlerWrapperFactory(component).get());
        MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, ApplicationComponentImpl.getScanPathAnalyticsManager(component));
        MainMenuActivityMembersInjector.injectHibernationHelper(activity, ApplicationComponentImpl.getHibernationManagerProvider(component).get());
        // Reads the provider built in the constructor; its value is cast to
        // RestoreNotificationTask.Factory to fit the setter's parameter type.
        MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (RestoreNotificationTask.Factory)restoreNotificationProvider.get());
        MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, ApplicationComponentImpl.getFeatureProvider2(component).get());
        MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, ApplicationComponentImpl.getMessagePresenterProvider(component).get());
        MainMenuActivityMembersInjector.injectPermissionHandler(activity, ApplicationComponentImpl.getUserPermission(component).get());
        MainMenuActivityMembersInjector.injectCapabilityManager(activity, ApplicationComponentImpl.getCommonServiceProvider(component).get());
        // BatteryOptimizationAnalytics is assembled here from the resolved logger, analytics
        // service and preference store, the battery feature accessor's result, and the feature
        // manager provider itself. Each injection therefore gets its own analytics object.
        MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new BatteryOptimizationAnalytics(ApplicationComponentImpl.getLoggerProvider(component).get(), ApplicationComponentImpl.getAnalyticsServiceProvider(component).get(), ApplicationComponentImpl.getPreferenceStoreProvider(component).get(), ApplicationComponentImpl.getBatteryFeature2(component), ApplicationComponentImpl.getFeatureManagerProvider(component)));
        MainMenuActivityMembersInjector.injectLoggingHelper(activity, ApplicationComponentImpl.getClientLogHolderProvider(component).get());
        MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, ApplicationComponentImpl.getAtpProvider(component).get());
        MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, ApplicationComponentImpl.getAnalyticsBackupHealthNotificationProvider(component).get());
        // The remaining assignments come after every members injector call above and fill fields
        // written directly on the activity, several of them from accessors already used earlier.
        activity.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(component).get();
        activity.filesFactory = ApplicationComponentImpl.getThumbnailViewCreatorProvider(component).get();
        activity.intentBuilder = ApplicationComponentImpl.getDescriptionVisitorUtil(component).get();
        activity.recentsFactory = ApplicationComponentImpl.createHomeScreenModule(component);
        activity.backupStatusViewModelFactory = ApplicationComponentImpl.lifecycleViewModelFactoryProviderOf(component).get();
        activity.cloudForLifeRoutable = ApplicationComponentImpl.getCommandProvider(component).get();
        activity.flashbackViewModelFactory = ApplicationComponentImpl.getViewModelFactory3(component).get();
        activity.homeScreenViewModelFactory = ApplicationComponentImpl.getLifecycleFactory(component).get();
        activity.apiConfigManager = ApplicationComponentImpl.getSncConfigManagerProvider(component).get();
        activity.cloudNotificationServices = ApplicationComponentImpl.getCategoryProvider(component).get();
        activity.capabilityManager = ApplicationComponentImpl.getCommonServiceProvider(component).get();
        activity.topAppBarData = new TopBarStateImpl();
        activity.typeRecognized = ApplicationComponentImpl.getMimeTypeMapperProvider(component).get();
        activity.detailViewUtilityImpl = new CapsylUtil();
        activity.cloudAppFeatureManager = ApplicationComponentImpl.getFeatureManagerProvider(component).get();
        activity.mainViewModelFactory = ApplicationComponentImpl.getViewModelFactory(component).get();
        activity.messageCenterViewModelFactory = ApplicationComponentImpl.getViewModelFactory2(component).get();
        activity.moreViewModelFactory = ApplicationComponentImpl.getMoreViewModelFactoryProvider(component).get();
        activity.navHostControllerFactory = ApplicationComponentImpl.getCapsylMenuProvider(component).get();
        // The preferences value is cast to PreferencesApi to fit this field. mPreferencesEndPoint
        // above takes the same accessor's value without a cast.
        activity.preferencesEndPoint = (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.topBarActionCapabilitiesHelper = ApplicationComponentImpl.getTopBarCapabilityManagerProvider(component).get();
        activity.documentScanner = ApplicationComponentImpl.createLruCache(component);
        activity.playStoryUtil = ApplicationComponentImpl.getStoryFeature(component);
        activity.filesAnalytics = ApplicationComponentImpl.createFilesScreenModel(component);
        activity.photosAndVideosCapabilityHelper = ApplicationComponentImpl.getCapsylScreenProvider(component).get();
        // SettingsDeepLinkHandler receives the logger and action sheet as resolved values, but the
        // orientation and settings-more-cog bindings as providers, so those two are resolved only
        // if the handler calls get on them.
        activity.settingsMoreCogDeepLinkHandler = new SettingsDeepLinkHandler(ApplicationComponentImpl.getLoggerProvider(component).get(), ApplicationComponentImpl.getActionSheetProvider(component).get(), ApplicationComponentImpl.getOrientationProvider(component), ApplicationComponentImpl.getSettingsMoreCogProvider(component));
    }
}
