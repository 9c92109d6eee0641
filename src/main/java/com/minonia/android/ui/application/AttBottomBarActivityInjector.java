/*
 * Fills the injectable members of an AttBottomBarActivity from one shared
 * ApplicationComponentImpl. The constructor keeps the component and builds one
 * restore-notification provider from the component's own providers. Each inject call then casts
 * the incoming object and writes its members in one pass. Some members are written directly;
 * others go through static helpers of the RootActivity, BaseActivity, LauncherActivity and
 * MainMenuActivity members injectors, in that grouped order, followed by the activity's own
 * fields. Most values come from a provider's get() at injection time, a few providers are handed
 * over unresolved, and a few objects are created new on each call.
 */
package com.minonia.android.ui.application;

import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.passcodeprompt.AttBottomBarActivity;

/** Injects the members of {@link AttBottomBarActivity} from the application component. */
final class AttBottomBarActivityInjector implements dagger.android.AndroidInjector {

    /**
     * Set once by the constructor and passed to every static ApplicationComponentImpl getter in
     * this class. It is the only source of dependencies apart from the few objects this class
     * constructs itself.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and read on every inject call to supply the restore
     * notification task factory. Its declared type is ApplicationInstanceProvider, so the value it
     * returns is cast before being handed to the main-menu helper.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider restoreNotificationProvider;

    /**
     * Runs the component's provider getters once, here, rather than on every injection. The
     * restore provider it builds is then reused for the lifetime of this injector.
     */
    AttBottomBarActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
        // RestoreTaskFactory receives seven provider objects taken from the component rather than
        // values from get(), so none of those dependencies is resolved at construction.
        // DispatcherProviderFactory.create() is the only argument built directly here. The
        // delegate wraps the finished factory into the provider kept in the field.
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
     * Writes every dependency in a single pass, with each value resolved at the moment of the
     * call. If any cast or get() throws part way, the members before that point are set and the
     * rest stay unassigned. The object is not rolled back.
     */
    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException for any instance that is not an AttBottomBarActivity,
        // before any member is written. A wrongly routed call therefore leaves the object
        // untouched.
        AttBottomBarActivity activity = (AttBottomBarActivity) instance;
        activity.log = ApplicationComponentImpl.getLogProvider(component).get();
        // The same configuration binding is read again later for the launcher-level
        // setApiConfigManager helper, through a separate get() call.
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsProvider(component).get();
        // The provider's result is cast to DeepLinkHandler before assignment. If the bound value
        // had another type, injection would stop here with a ClassCastException and every later
        // member would stay unset.
        activity.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        // Same pattern as the campaign service above: the session manager provider's value is cast
        // to LegacyActivityHook, and a mismatched type aborts the rest of the pass.
        activity.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // RootActivity-level members are set through that class's static members-injector helpers
        // rather than by direct field writes. The activity reference and the resolved value are
        // passed in each call.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogOutHelperProvider(component).get());
        // The intent factory for the root helper comes from the content-resolver provider. The
        // same provider is read again near the end of the launcher group for the activity's own
        // intentFactory field.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // BaseActivity-level helpers start here. They are interleaved with direct writes for
        // members the activity exposes itself.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Unlike its neighbours, the bundle provider is passed without calling get(). The activity
        // receives the provider and resolves a value only when it asks for one.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        ((com.bridato.syncdrive.android.ui.gui.activities.BaseActivity) activity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // The analytics provider already filled the analytics field above. Here a second get()
        // fills analyticsService.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(component).get();
        // A new AuthResponseListenerHolder is constructed on every injection, so each activity
        // receives its own instance rather than one held by the component.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // The battery analytics value comes from a component factory method called directly, not
        // from a provider's get(). The other create... and direct component calls further down
        // follow the same pattern.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // The feature manager provider itself is stored, unresolved. Later, cloudAppFeatureManager
        // receives a resolved value from the same provider.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        // activityLauncher is filled from the orientation provider. The main-menu
        // injectActivityLauncher helper and the settings deep-link handler read that provider
        // again.
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        // The storage meter fragment provider is passed without get(), so fragment creation is
        // left to the activity.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // LauncherActivity-level setters begin here, again mixed with direct field writes on the
        // activity.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastMakerProvider(component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(component).get());
        // A new TabTitleInflater is created per injection instead of being taken from the
        // component.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setTabViewUtils(activity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(component).get());
        // MainMenuActivity-level helpers fill the remaining inherited members, each from a
        // component provider or component method resolved at this moment.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSyncUtils(activity, ApplicationComponentImpl.getSyncUtilsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, ApplicationComponentImpl.getSharedBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(component).get());
        // usageModel is a direct component call that returns the value itself, so no get() follows
        // it.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectUsageHelper(activity, ApplicationComponentImpl.usageModel(component));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, ApplicationComponentImpl.getLogOutTaskFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, ApplicationComponentImpl.baInstalledHelperProviderOf(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectRatingManager(activity, ApplicationComponentImpl.getRatingManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAuthenticationManager(activity, ApplicationComponentImpl.getAppBinding(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectNabUiUtils(activity, ApplicationComponentImpl.getNabUiUtilsProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectActivityLauncher(activity, ApplicationComponentImpl.getOrientationProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBundleFactory(activity, ApplicationComponentImpl.getOsWrapperFactory(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectConfigManager(activity, ApplicationComponentImpl.getConfigManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHuxManager(activity, ApplicationComponentImpl.getHuxManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, ApplicationComponentImpl.getRemoteProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, ApplicationComponentImpl.getDeepLinkHandlerFactory(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectSearchManager(activity, ApplicationComponentImpl.getSearchMenuControllerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, ApplicationComponentImpl.getPolicyProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHandlerFactory(activity, ApplicationComponentImpl.getHandlerWrapperFactory(component).get());
        // The scan path analytics manager also comes from a direct component method rather than a
        // provider.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, ApplicationComponentImpl.getScanPathAnalyticsManager(component));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectHibernationHelper(activity, ApplicationComponentImpl.getHibernationHelperProvider(component).get());
        // The provider built in the constructor is resolved here, and its result is cast to
        // RestoreNotificationTask.Factory, the type the helper takes. The same provider object is
        // reused on every inject call of this injector.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (com.minonia.android.features.restore.RestoreNotificationTask.Factory) restoreNotificationProvider.get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, ApplicationComponentImpl.getFeatureProvider2(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, ApplicationComponentImpl.getMainMenuSearchHandlerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectPermissionHandler(activity, ApplicationComponentImpl.getUserPermission(component).get());
        // The common service provider is read here for the capability manager. It is read again
        // below for the activity's own capabilityManager field.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectCapabilityManager(activity, ApplicationComponentImpl.getCommonServiceProvider(component).get());
        // BatteryOptimizationAnalytics is constructed here on each injection. It receives three
        // values resolved now, the battery feature from a direct component call, and the feature
        // manager provider unresolved.
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new com.minonia.android.features.battery.BatteryOptimizationAnalytics(ApplicationComponentImpl.getLogProvider(component).get(), ApplicationComponentImpl.getAnalyticsProvider(component).get(), ApplicationComponentImpl.getPreferenceStoreProvider(component).get(), ApplicationComponentImpl.getBatteryFeature2(component), ApplicationComponentImpl.getFeatureManagerProvider(component)));
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectLoggingHelper(activity, ApplicationComponentImpl.getLoggingHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, ApplicationComponentImpl.getAtpProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, ApplicationComponentImpl.getAnalyticsBackupHealthNotificationProvider(component).get());
        // From here on, the remaining members are written directly as activity fields, mostly from
        // provider get() calls.
        activity.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(component).get();
        activity.filesFactory = ApplicationComponentImpl.getFilesFactoryProvider(component).get();
        activity.intentBuilder = ApplicationComponentImpl.getDescriptionVisitorUtil(component).get();
        // The recents factory is produced by a direct component method rather than through a
        // provider.
        activity.recentsFactory = ApplicationComponentImpl.createHomeScreenModule(component);
        activity.backupStatusViewModelFactory = ApplicationComponentImpl.lifecycleViewModelFactoryProviderOf(component).get();
        activity.cloudForLifeRoutable = ApplicationComponentImpl.getCommandProvider(component).get();
        activity.flashbackViewModelFactory = ApplicationComponentImpl.getViewModelFactory3(component).get();
        activity.homeScreenViewModelFactory = ApplicationComponentImpl.getLifecycleFactory(component).get();
        // The API config manager provider's value is cast to SncConfigManager. A different bound
        // type would abort the pass here.
        activity.apiConfigManager = (com.bridato.syncdrive.android.model.configuration.SncConfigManager) ApplicationComponentImpl.getApiConfigManagerProvider(component).get();
        activity.cloudNotificationServices = ApplicationComponentImpl.getCategoryProvider(component).get();
        activity.capabilityManager = ApplicationComponentImpl.getCommonServiceProvider(component).get();
        // TopBarStateImpl is created fresh for each injection, so each injected activity starts
        // with its own top bar state object.
        activity.topAppBarData = new com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl();
        activity.typeRecognized = ApplicationComponentImpl.getTypeRecognizedProvider(component).get();
        // CapsylUtil is likewise constructed here per injection rather than obtained from the
        // component.
        activity.detailViewUtilityImpl = new com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil();
        // This resolved feature manager comes from the same provider that was stored unresolved in
        // featureManagerProvider earlier.
        activity.cloudAppFeatureManager = ApplicationComponentImpl.getFeatureManagerProvider(component).get();
        activity.mainViewModelFactory = ApplicationComponentImpl.getViewModelFactory(component).get();
        activity.messageCenterViewModelFactory = ApplicationComponentImpl.getViewModelFactory2(component).get();
        activity.moreViewModelFactory = ApplicationComponentImpl.getMoreViewModelFactoryProvider(component).get();
        activity.navHostControllerFactory = ApplicationComponentImpl.getCapsylMenuProvider(component).get();
        // The preferences provider already filled mPreferencesEndPoint. Here its value is cast to
        // PreferencesApi for a second field, and a mismatched type throws before the last members
        // are set.
        activity.preferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.topBarActionCapabilitiesHelper = ApplicationComponentImpl.getTopBarActionCapabilitiesHelperProvider(component).get();
        // The document scanner field gets its value from a direct component method, as do the play
        // story and files analytics fields after it.
        activity.documentScanner = ApplicationComponentImpl.createLruCache(component);
        activity.playStoryUtil = ApplicationComponentImpl.getStoryFeature(component);
        activity.filesAnalytics = ApplicationComponentImpl.createFilesScreenModel(component);
        // The capability helper for photos and videos is resolved from the screen provider at
        // injection time like the fields around it.
        activity.photosAndVideosCapabilityHelper = ApplicationComponentImpl.getCapsylScreenProvider(component).get();
        // SettingsDeepLinkHandler is built per injection. It gets a resolved log and action sheet,
        // but the orientation and settings deep-link providers are passed unresolved, so those two
        // are read only when the handler uses them.
        activity.settingsMoreCogDeepLinkHandler = new com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsDeepLinkHandler(ApplicationComponentImpl.getLogProvider(component).get(), ApplicationComponentImpl.getActionSheetProvider(component).get(), ApplicationComponentImpl.getOrientationProvider(component), ApplicationComponentImpl.getSettingsDeepLinkProvider(component));
        // The passcode prompt provider supplies the final member. A failure anywhere earlier in
        // the pass leaves this field unassigned along with every member between the failure and
        // here.
        activity.attDeviceSecurityManager = ApplicationComponentImpl.getPasscodePromptProvider(component).get();
    }
}
