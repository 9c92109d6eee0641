/*
 * Fills a PickerGridActivity's dependencies from the shared ApplicationComponentImpl when inject
 * is called with that activity. Direct field assignments are mixed with groups of static helper
 * calls, in this order: RootActivityMembersInjector, BaseActivityMembersInjector,
 * LauncherActivityMembersInjector, GridActivityMembersInjector, and last the PickerGridActivity
 * helper. Most values come from a provider's get at injection time. A few members receive the
 * provider itself, and a few objects are built here with new, so each injected activity gets its
 * own copy of those.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.stories.tasks.GetStoryTask;
import com.minonia.android.tos.TermsOfServiceManager;

/** Injects the application component's dependencies into a PickerGridActivity. */
final class PickerGridActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * The only state: the component every lookup goes through, set once in the constructor and
     * shared by every inject call.
     */
    private final ApplicationComponentImpl component;

    PickerGridActivityMembersInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException if inject is handed anything but a
        // PickerGridActivity, before any member is touched.
        PickerGridActivity activity = ((PickerGridActivity)instance);
        ApplicationComponentImpl component = this.component;
        // Each get runs during inject, so a provider that throws aborts the rest of the method and
        // leaves every later member unset.
        activity.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // The analytics API factory's result is cast to DeepLinkHandler; a result of any other
        // type throws ClassCastException here.
        activity.campaignService = ((DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get());
        activity.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(component).get();
        activity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Root-level members go through RootActivityMembersInjector's static helpers, which take
        // values already resolved on this line.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // The content-resolver provider is asked again below, for intentFactory and for the
        // grid-level intent factory; whether the three results are one object depends on how that
        // provider is bound.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the bundle provider itself rather than a value, so no bundle is resolved at
        // injection time.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        ((BaseActivity)activity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(component).get();
        // The analytics service provider is read a second time here, after it already filled the
        // analytics field.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A fresh AuthResponseListenerHolder is created on each inject call, so activities
        // injected here never share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // createBatteryFeature, and createUxCapabilities further down, are called on the component
        // directly instead of through a provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the feature-manager provider, not a feature manager, so no manager is obtained
        // during injection.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        // Also a provider rather than an instance, like the bundle provider above.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // Launcher-level members start here and use LauncherActivityMembersInjector's setters.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastMakerProvider(component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        // The configuration binding is read again, this time for the launcher-level API config
        // member.
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getResourceFormatterProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(component).get());
        // TabTitleInflater is constructed directly, one per injected activity.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(component).get());
        // Grid-level members start here; getBundleHelper's result is passed as returned, without a
        // get call.
        GridActivityMembersInjector.injectBundleHelper(activity, ApplicationComponentImpl.getBundleHelper(component));
        GridActivityMembersInjector.injectSearchManager(activity, ApplicationComponentImpl.getSearchManagerProvider(component).get());
        GridActivityMembersInjector.injectBundleFactory(activity, ApplicationComponentImpl.getOsWrapperFactory(component).get());
        GridActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        GridActivityMembersInjector.injectStoryVisitorUtil(activity, ApplicationComponentImpl.getStoryDescriptionHelperProvider(component).get());
        GridActivityMembersInjector.injectStoryManager(activity, ApplicationComponentImpl.getStoriesServiceFactory(component).get());
        // The description provider already supplied the group-description manager at the base
        // level and is queried again for the grid's manager.
        GridActivityMembersInjector.injectGdiManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        // The stories-manager provider itself is injected, as with the other provider-valued
        // members.
        GridActivityMembersInjector.injectStoriesManagerProvider(activity, ApplicationComponentImpl.getStoriesManagerProvider(component));
        GridActivityMembersInjector.injectThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        GridActivityMembersInjector.injectLooperUtils(activity, ApplicationComponentImpl.getMessageWrapperProvider(component).get());
        GridActivityMembersInjector.injectHeroImageLoader(activity, ApplicationComponentImpl.getFlashbacksProvider(component).get());
        GridActivityMembersInjector.injectStoryQueryControllerFactory(activity, ApplicationComponentImpl.getStoriesHandler(component).get());
        GridActivityMembersInjector.injectStoriesFeatureFlag(activity, ApplicationComponentImpl.getStoriesFeatureProvider(component).get());
        GridActivityMembersInjector.injectStoryPlayerBuilder(activity, ApplicationComponentImpl.getStoryBuilderProvider(component).get());
        // getPrintServiceUtil's result is passed as returned, without a get call.
        GridActivityMembersInjector.injectPrintServiceCoordinatorUtil(activity, ApplicationComponentImpl.getPrintServiceUtil(component));
        GridActivityMembersInjector.injectDataListHelper(activity, ApplicationComponentImpl.getDescriptionVisitorUtilProvider(component).get());
        GridActivityMembersInjector.injectNewAlbumHelperFactory(activity, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(component).get());
        GridActivityMembersInjector.injectGetStoryDescriptionItemTaskFactory(activity, ApplicationComponentImpl.getStoryLoadTaskFactoryProvider(component).get());
        GridActivityMembersInjector.injectMediaItemListFragmentBuilder(activity, ApplicationComponentImpl.getNotifyProvider(component).get());
        GridActivityMembersInjector.injectStoryActionProviderFactory(activity, ApplicationComponentImpl.getStoriesInterfaces(component).get());
        // GetStoryTask is built here from fresh reads of the stories service and stories handler
        // providers, the same two that fed the story manager and the story query controller
        // factory above.
        GridActivityMembersInjector.injectGetStoryTask(activity, new GetStoryTask(ApplicationComponentImpl.getStoriesServiceFactory(component).get(), ApplicationComponentImpl.getStoriesHandler(component).get()));
        // A new DispatcherProvider per injected activity.
        GridActivityMembersInjector.injectCoroutineContextProvider(activity, new DispatcherProvider());
        // Fully qualified because this class has the same simple name as the activities package's
        // injector; this last call sets the picker-grid member.
        com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivityMembersInjector.injectAppFeedbackManager(activity, ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
    }
}
