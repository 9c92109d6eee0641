package com.minonia.android.ui.application;

import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.passcodeprompt.AttBottomBarActivity;

/** Injects the members of {@link AttBottomBarActivity} from the application component. */
final class AttBottomBarActivityInjector implements dagger.android.AndroidInjector {

    /**
     * Held for the life of this injector; every provider lookup in inject goes through this
     * component, so one injector always fills activities from the same application graph.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and reused by every inject call, unlike the other
     * dependencies, which are looked up from the component on each call. Every activity injected
     * by this instance therefore draws its restore notification task factory from this one
     * provider.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider restoreNotificationProvider;

    /**
     * The component must be non-null. The constructor already dereferences it through the static
     * accessors while building the restore provider, so a null component fails here rather than at
     * inject time.
     */
    AttBottomBarActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
        // The restore task factory is assembled from eight component-supplied dependencies plus a
        // fresh dispatcher provider. Changing the argument order or count here must match the
        // RestoreTaskFactory constructor exactly, since the arguments are passed positionally.
        this.restoreNotificationProvider = RestoreTaskFactoryDelegate.provideFactory(
                new RestoreTaskFactory(
                        ApplicationComponentImpl.getLogProvider(component),
                        DispatcherProviderFactory.create(),
                        ApplicationComponentImpl.getRestoreBindingProvider(component),
                        ApplicationComponentImpl.getPreferencesProvider(component),
                        ApplicationComponentImpl.getNotificationProvider(component),
                        ApplicationComponentImpl.dbProviderOf(component),
                        ApplicationComponentImpl.getAppDependencies(component),
                        ApplicationComponentImpl.getDescription(component)));
    }

    /**
     * Fills the fields and injector-method targets of an AttBottomBarActivity in a fixed sequence:
     * root activity members first, then base activity members, then launcher, then main menu, and
     * finally the activity's own fields. This mirrors the class hierarchy from the most general
     * type to the most specific.
     */
    @Override
    public final void inject(Object instance) {
        // The unchecked cast means any instance that is not an AttBottomBarActivity throws
        // ClassCastException before any field is touched. A null instance passes the cast and then
        // fails with NullPointerException on the first field assignment.
        AttBottomBarActivity activity = (AttBottomBarActivity) instance;
        // Each get() call asks the component's provider for an instance. Whether it returns a
        // shared or a new object depends on that provider's scoping, so two fields filled from the
        // same provider are not guaranteed to hold the same object.
        activity.log = (com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get();
        // The same configuration binding is read again later for setApiConfigManager. Both reads
        // must stay pointed at the same provider, or the two views of the configuration on this
        // activity could differ.
        activity.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = (com.minonia.android.notification.NotificationManager) ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsProvider(component).get();
        activity.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        activity.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        activity.mNabUtil = (com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil) ApplicationComponentImpl.getNabUtilProvider(component).get();
        activity.errorDisplayerFactory = (com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer.Factory) ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // From here the RootActivity-level members are set through its members injector instead of
        // direct field writes. The static injector methods can reach fields this class cannot
        // assign directly.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(activity, (com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager) ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(activity, (com.minonia.android.snc.SncConfigRequest) ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(activity, (android.content.Context) ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(activity, (com.minonia.android.features.logout.LogoutHelper) ApplicationComponentImpl.getLogOutHelperProvider(component).get());
        // The IntentFactory comes from the provider named for a content resolver, and the same
        // provider fills activity.intentFactory further down. Keep both in step if the binding
        // changes.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(activity, (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(activity, (com.minonia.android.util.AppInfo) ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(activity, (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // Base activity members start here and are interleaved with direct field writes. The
        // relative order only matters if an injector method reads another member, which this code
        // does not show.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, (com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager) ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager) ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(activity, (com.minonia.android.networkmanager.reachability.ReachabilityMonitor) ApplicationComponentImpl.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, (com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs) ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) ApplicationComponentImpl.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(activity, (com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory) ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the provider itself, not a value from it, so the activity can request bundles
        // lazily, once per use.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = (com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory) ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        ((com.bridato.syncdrive.android.ui.gui.activities.BaseActivity) activity).mBundleFactory = (com.minonia.mockable.android.os.BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = (com.minonia.android.tos.TermsOfService2) ApplicationComponentImpl.getTosManagerProvider(component).get();
        activity.intentActivityManager = (com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration) ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(activity, (com.bridato.syncdrive.android.ui.nab.model.DataClassUtils) ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = (com.minonia.android.features.storage.StorageMeterFeature) ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // Fills a second analytics field from the same provider used for activity.analytics above.
        activity.analyticsService = (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsProvider(component).get();
        // A new holder is created per inject call, so each activity instance gets its own
        // observable rather than a shared one.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, (com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver) ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, (com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper) ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(activity, (com.minonia.android.notification.NotificationAnalytics) ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // createBatteryFeature builds a value on each call instead of fetching one from a
        // provider.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = (com.bridato.syncdrive.android.ui.nab.util.NabUiUtils) ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the provider rather than a resolved instance. The same provider is resolved
        // eagerly for cloudAppFeatureManager and passed whole into BatteryOptimizationAnalytics.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        activity.activityLauncher = (com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(activity, (com.minonia.mockable.android.os.SdkVersion) ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Launcher activity members start here, set through its members injector's setter-style
        // methods.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setToastFactory(activity, (com.minonia.mockable.android.widget.ToastMaker) ApplicationComponentImpl.getToastMakerProvider(component).get());
        activity.mPreferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint) ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = (com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentsBuilder(activity, (com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider) ApplicationComponentImpl.getPhotoProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, (com.minonia.android.features.sync.NoDimensionImageScanner) ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setThreadFactory(activity, (java.util.concurrent.ThreadFactory) ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, (com.minonia.android.features.privatefolder.PrivateFolderNavigator) ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setApiConfigManager(activity, (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl.getConfigurationBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentBuilder(activity, (com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory) ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl.getContentResolverProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPlaceholderHelper(activity, (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setFontUtil(activity, (com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader) ApplicationComponentImpl.getUtilProvider(component).get());
        // A fresh inflater per activity; it is not obtained from the component.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setTabViewUtils(activity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        activity.authenticationStorage = (com.bridato.syncdrive.android.model.util.AuthTokenStorage) ApplicationComponentImpl.getUtilityProvider2(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setShareResultReporter(activity, (com.minonia.android.share.api.MemoriesPwaListener) ApplicationComponentImpl.getOnlineProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setDataStorage(activity, (com.bridato.syncdrive.android.model.util.DataStorage2) ApplicationComponentImpl.getDataStorageProvider(component).get());
        // Main menu activity members start here. Several of them reuse providers already read
        // above (nab UI utils, activity launcher, bundle wrapper), so each activity ends up with
        // more than one reference obtained from the same provider.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSyncUtils(activity, (com.bridato.syncdrive.android.model.util.sync.BackupSyncTask) ApplicationComponentImpl.getSyncUtilsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, (com.minonia.android.features.backup.BackUpController) ApplicationComponentImpl.getSharedBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, (com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager) ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectUsageHelper(activity, ApplicationComponentImpl.usageModel(component));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, (com.minonia.android.features.logout.LogoutTask.LogoutTaskFactory) ApplicationComponentImpl.getLogOutTaskFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, (com.bridato.syncdrive.android.ui.util.BaInstalledHelper) ApplicationComponentImpl.baInstalledHelperProviderOf(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, (com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory) ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, (com.minonia.android.features.appfeedback.AppFeedbackManager) ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectRatingManager(activity, (com.bridato.syncdrive.android.ui.appfeedback.RatingManager) ApplicationComponentImpl.getRatingManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAuthenticationManager(activity, (com.minonia.android.authentication.atp.AtpAuthSession) ApplicationComponentImpl.getAppBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectNabUiUtils(activity, (com.bridato.syncdrive.android.ui.nab.util.NabUiUtils) ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectActivityLauncher(activity, (com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBundleFactory(activity, (com.minonia.mockable.android.os.BundleWrapper) ApplicationComponentImpl.getOsWrapperFactory(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectConfigManager(activity, (com.minonia.android.features.appfeedback.config.ConfigManager) ApplicationComponentImpl.getConfigManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHuxManager(activity, (com.minonia.android.hybridhux.HybridHuxSupport) ApplicationComponentImpl.getHuxManagerProvider(component).get());
        // Three separate feature gates are injected from three different providers. Swapping any
        // two of them would cast cleanly and still gate the wrong feature.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, (com.minonia.android.features.FeatureGate) ApplicationComponentImpl.getRemoteProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, (com.minonia.android.features.deeplinks.DeepLinkHelper) ApplicationComponentImpl.getDeepLinkHandlerFactory(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSearchManager(activity, (com.minonia.android.features.search.SearchMenuController) ApplicationComponentImpl.getSearchMenuControllerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, (com.minonia.android.features.FeatureGate) ApplicationComponentImpl.getPolicyProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHandlerFactory(activity, (com.minonia.mockable.android.os.LooperWrapper) ApplicationComponentImpl.getHandlerWrapperFactory(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, ApplicationComponentImpl.getScanPathAnalyticsManager(component));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHibernationHelper(activity, (com.minonia.android.features.hibernation.HibernationManager) ApplicationComponentImpl.getHibernationHelperProvider(component).get());
        // Uses the factory provider cached by the constructor instead of asking the component.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (com.minonia.android.features.restore.RestoreNotificationTask.Factory) restoreNotificationProvider.get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, (com.minonia.android.features.FeatureGate) ApplicationComponentImpl.getFeatureProvider2(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, (com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter) ApplicationComponentImpl.getMainMenuSearchHandlerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectPermissionHandler(activity, (com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester) ApplicationComponentImpl.getUserPermission(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCapabilityManager(activity, (com.minonia.mobilecomponents.android.common.service.CapabilityRegistry) ApplicationComponentImpl.getCommonServiceProvider(component).get());
        // Analytics are constructed inline from five component dependencies. Logger, analytics and
        // preference store are resolved now, while the battery feature and feature manager
        // provider are passed as they come.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new com.minonia.android.features.battery.BatteryOptimizationAnalytics((com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get(), (com.minonia.android.analytics.api.AnalyticsService) ApplicationComponentImpl.getAnalyticsProvider(component).get(), (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore) ApplicationComponentImpl.getPreferenceStoreProvider(component).get(), ApplicationComponentImpl.getBatteryFeature2(component), ApplicationComponentImpl.getFeatureManagerProvider(component)));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectLoggingHelper(activity, (com.minonia.android.applogs.ClientLogHolder) ApplicationComponentImpl.getLoggingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, (com.minonia.android.authentication.atp.AuthenticationAnalytics) ApplicationComponentImpl.getAtpProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, (com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification) ApplicationComponentImpl.getAnalyticsBackupHealthNotificationProvider(component).get());
        // Fields declared on AttBottomBarActivity itself start here, after every superclass member
        // is in place.
        activity.localFileDao = (com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository) ApplicationComponentImpl.getThumbnailProvider2(component).get();
        activity.filesFactory = (com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator) ApplicationComponentImpl.getFilesFactoryProvider(component).get();
        activity.intentBuilder = (com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory) ApplicationComponentImpl.getDescriptionVisitorUtil(component).get();
        activity.recentsFactory = ApplicationComponentImpl.createHomeScreenModule(component);
        activity.backupStatusViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.lifecycleViewModelFactoryProviderOf(component).get();
        activity.cloudForLifeRoutable = (com.minonia.cloudforlifeapi.CloudForLifeApi) ApplicationComponentImpl.getCommandProvider(component).get();
        activity.flashbackViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getViewModelFactory3(component).get();
        activity.homeScreenViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getLifecycleFactory(component).get();
        activity.apiConfigManager = (com.bridato.syncdrive.android.model.configuration.SncConfigManager) ApplicationComponentImpl.getApiConfigManagerProvider(component).get();
        activity.cloudNotificationServices = (com.minonia.android.notification.BaseNotificationRegistrar) ApplicationComponentImpl.getCategoryProvider(component).get();
        activity.capabilityManager = (com.minonia.mobilecomponents.android.common.service.CapabilityRegistry) ApplicationComponentImpl.getCommonServiceProvider(component).get();
        // A new top bar state per activity, so top bar changes in one activity instance do not
        // reach another.
        activity.topAppBarData = new com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl();
        activity.typeRecognized = (com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper) ApplicationComponentImpl.getTypeRecognizedProvider(component).get();
        // A new utility instance is created for each activity.
        activity.detailViewUtilityImpl = new com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil();
        activity.cloudAppFeatureManager = (com.bridato.syncdrive.android.model.configuration.FeatureConfig) ApplicationComponentImpl.getFeatureManagerProvider(component).get();
        activity.mainViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getViewModelFactory(component).get();
        activity.messageCenterViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getViewModelFactory2(component).get();
        activity.moreViewModelFactory = (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getMoreViewModelFactoryProvider(component).get();
        activity.navHostControllerFactory = (com.minonia.android.features.uxrefreshia.capsyl.EmptyCapsylModule) ApplicationComponentImpl.getCapsylMenuProvider(component).get();
        activity.preferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.topBarActionCapabilitiesHelper = (com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager) ApplicationComponentImpl.getTopBarActionCapabilitiesHelperProvider(component).get();
        // createLruCache is called per inject, so each activity receives its own instance instead
        // of a provider-scoped one.
        activity.documentScanner = ApplicationComponentImpl.createLruCache(component);
        activity.playStoryUtil = ApplicationComponentImpl.getStoryFeature(component);
        activity.filesAnalytics = ApplicationComponentImpl.createFilesScreenModel(component);
        activity.photosAndVideosCapabilityHelper = (com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper) ApplicationComponentImpl.getCapsylScreenProvider(component).get();
        // The deep link handler gets a resolved logger and action sheet model, plus two providers
        // that it resolves only when it needs them. The orientation provider is the same one
        // already resolved for the activity launcher fields.
        activity.settingsMoreCogDeepLinkHandler = new com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsDeepLinkHandler((com.minonia.android.util.Logger2) ApplicationComponentImpl.getLogProvider(component).get(), (com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel) ApplicationComponentImpl.getActionSheetProvider(component).get(), ApplicationComponentImpl.getOrientationProvider(component), ApplicationComponentImpl.getSettingsDeepLinkProvider(component));
        activity.attDeviceSecurityManager = (com.minonia.android.passcodeprompt.DeviceSecurityPromptManager) ApplicationComponentImpl.getPasscodePromptProvider(component).get();
    }
}
