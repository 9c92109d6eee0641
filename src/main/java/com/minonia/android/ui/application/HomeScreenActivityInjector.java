/*
 * Fills a HomeScreenActivity with its dependencies, all taken from one application-wide component.
 * The constructor takes a few providers from that component once and wraps them into a
 * restore-task factory provider, which the injector keeps for its whole lifetime. Each call to
 * inject casts its argument and asks the component for every other dependency. It then writes them
 * into the activity in rough groups: the RootActivityMembersInjector helpers, then
 * BaseActivityMembersInjector, then LauncherActivityMembersInjector, then
 * MainMenuActivityMembersInjector, and last the activity's own fields, with some direct field
 * writes mixed in. The injector keeps no per-activity data, so one instance can serve repeated
 * injections.
 */
package com.minonia.android.ui.application;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.schedulers.SchedulerFactory;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.AppFeature;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.uxrefreshia.capsyl.HomeScreenActivity;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.networkmanager.reachability.Reachability;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.PackageNameHelper;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.android.widget.ToastFactory;

import dagger.android.AndroidInjector;

/**
 * Implements Dagger's AndroidInjector contract, so inject receives a plain Object, and the only
 * type check is the cast inside inject.
 */
final class HomeScreenActivityInjector implements AndroidInjector {
    /**
     * Supplies every provider used during injection; it is set once in the constructor and never
     * replaced.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and reused by every inject call; it is not final, but nothing
     * shown here assigns it anywhere else.
     */
    private ApplicationInstanceProvider restoreTaskProvider;

    /**
     * Must finish before inject runs, because it creates restoreTaskProvider and inject uses that
     * field without a null check.
     */
    HomeScreenActivityInjector(ApplicationComponentImpl applicationComponent) {
        this.component = applicationComponent;
        // These values are passed to RestoreTaskFactory as provider objects; the constructor
        // itself calls get on none of them.
        dagger.internal.Provider logProvider = ApplicationComponentImpl.getLogProvider(applicationComponent);
        // Created directly rather than fetched from the component, unlike the other constructor
        // arguments.
        DispatcherProviderFactory dispatcherProvider = DispatcherProviderFactory.create();
        dagger.internal.Provider delegateBinding = ApplicationComponentImpl.getDelegateBinding(applicationComponent);
        dagger.internal.Provider preferencesProvider = ApplicationComponentImpl.getPreferencesProvider(applicationComponent);
        dagger.internal.Provider notificationProvider = ApplicationComponentImpl.getNotificationProvider(applicationComponent);
        dagger.internal.Provider dbProviderOf = ApplicationComponentImpl.dbProviderOf(applicationComponent);
        ApplicationInstanceProvider appDependencies = ApplicationComponentImpl.getAppDependencies(applicationComponent);
        // The arguments are positional: log, dispatcher, delegate binding, preferences,
        // notification, database, app dependencies, then the component's description. Swapping two
        // providers of the same raw type would still compile. provideFactory wraps the factory
        // into the ApplicationInstanceProvider that inject later resolves.
        this.restoreTaskProvider = RestoreTaskFactoryDelegate.provideFactory(new RestoreTaskFactory(logProvider, dispatcherProvider, delegateBinding, preferencesProvider, notificationProvider, dbProviderOf, appDependencies, ApplicationComponentImpl.getDescription(applicationComponent)));
    }

    /**
     * Does every assignment synchronously in one pass. The activity is fully populated only when
     * this returns, so it must complete before activity code reads any of these fields.
     */
    @Override
    public final void inject(Object obj) {
        // Any object that is not a HomeScreenActivity fails here with ClassCastException before
        // any field is written.
        HomeScreenActivity homeScreenActivity = (HomeScreenActivity) obj;
        // Local alias for the component; every lookup below goes through a static accessor on
        // ApplicationComponentImpl that takes this instance.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // Most lines follow one shape: fetch a provider from the component, call get at injection
        // time, and store the result on an activity field.
        homeScreenActivity.log = ApplicationComponentImpl.logProvider(applicationComponentImpl).get();
        homeScreenActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        homeScreenActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        homeScreenActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        homeScreenActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        homeScreenActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        homeScreenActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        homeScreenActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        homeScreenActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // Values that are not written directly are set through static helpers that take the
        // activity and one value. Passing homeScreenActivity compiles only because it is
        // assignable to the type each helper expects.
        RootActivityMembersInjector.injectAccountPropertiesManager(homeScreenActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(homeScreenActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(homeScreenActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(homeScreenActivity, ApplicationComponentImpl.getLogOutHelperProvider(applicationComponentImpl).get());
        // The value from getContentResolverProvider goes into the intent-factory slot here, and
        // the same accessor is read again further down for the activity's own intentFactory field.
        RootActivityMembersInjector.injectIntentFactory(homeScreenActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(homeScreenActivity, ApplicationComponentImpl.getPackageNameHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(homeScreenActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(homeScreenActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        homeScreenActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(homeScreenActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(homeScreenActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        homeScreenActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(homeScreenActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // Passes the bundle provider itself, not the result of get, so no bundle value is resolved
        // at this point.
        BaseActivityMembersInjector.injectMBundleProvider(homeScreenActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        homeScreenActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        ((BaseActivity) homeScreenActivity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        homeScreenActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(applicationComponentImpl).get();
        // The get result is cast to IntentActivityManager. If the binding yields another type,
        // injection stops here with ClassCastException and every later field stays unset.
        homeScreenActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(homeScreenActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        homeScreenActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        // getAnalyticsProvider was already read for the analytics field, and get is called on it
        // again. Whether both fields hold one object depends on how that binding is scoped. The
        // same applies to the other accessors that are read twice, such as the configuration
        // binding, NabUiUtils, the orientation provider and the description visitor.
        homeScreenActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is built on each injection instead of being taken from
        // the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(homeScreenActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(homeScreenActivity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(homeScreenActivity, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(homeScreenActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // createBatteryFeature is called without get, so whatever it returns is passed in as is.
        BaseActivityMembersInjector.injectBatteryAnalytics(homeScreenActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        homeScreenActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // Stores the feature manager provider unresolved. cloudAppFeatureManager at the end
        // receives a resolved instance from the same accessor.
        homeScreenActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        homeScreenActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        homeScreenActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        homeScreenActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        // createUxCapabilities is passed in unchanged as the offline banner view-model factory;
        // the storage meter fragment provider on the next line is also passed without get.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(homeScreenActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(homeScreenActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(homeScreenActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // The launcher helpers are set-prefixed rather than inject-prefixed, but each one still
        // takes the activity and a single value.
        LauncherActivityMembersInjector.setToastFactory(homeScreenActivity, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        homeScreenActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        homeScreenActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(homeScreenActivity, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(homeScreenActivity, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(homeScreenActivity, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(homeScreenActivity, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        // The configuration binding is written a second time through the launcher helper;
        // mApiConfigManager above was filled from the same accessor.
        LauncherActivityMembersInjector.setApiConfigManager(homeScreenActivity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(homeScreenActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        homeScreenActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(homeScreenActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(homeScreenActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // A new TabTitleInflater is created on each injection, with no component lookup.
        LauncherActivityMembersInjector.setTabViewUtils(homeScreenActivity, new TabTitleInflater());
        homeScreenActivity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(homeScreenActivity, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(homeScreenActivity, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
        // The main-menu helpers follow. Several of them repeat values already set above under
        // other names, such as NabUiUtils, the orientation result used as activity launcher, and
        // the bundle factory.
        MainMenuActivityMembersInjector.injectSyncUtils(homeScreenActivity, ApplicationComponentImpl.getSyncUtilsProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectCloudBackUpManager(homeScreenActivity, ApplicationComponentImpl.getSharedBinding(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(homeScreenActivity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(applicationComponentImpl).get());
        // usageModel is called without get, like getScanPathAnalyticsManager further down, and its
        // result is passed straight in.
        MainMenuActivityMembersInjector.injectUsageHelper(homeScreenActivity, ApplicationComponentImpl.usageModel(applicationComponentImpl));
        MainMenuActivityMembersInjector.injectLogOutTaskFactory(homeScreenActivity, ApplicationComponentImpl.getLogOutTaskFactoryProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectBaInstalledHelper(homeScreenActivity, ApplicationComponentImpl.baInstalledHelperProviderOf(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(homeScreenActivity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectAppFeedbackManager(homeScreenActivity, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectRatingManager(homeScreenActivity, ApplicationComponentImpl.getRatingManagerProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectAuthenticationManager(homeScreenActivity, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectNabUiUtils(homeScreenActivity, ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectActivityLauncher(homeScreenActivity, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectBundleFactory(homeScreenActivity, ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectConfigManager(homeScreenActivity, ApplicationComponentImpl.getAppFeedbackConfigProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectHuxManager(homeScreenActivity, ApplicationComponentImpl.getHuxManagerProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(homeScreenActivity, ApplicationComponentImpl.getRemoteProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectDeepLinkingHelper(homeScreenActivity, ApplicationComponentImpl.getDeepLinkHandlerFactory(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectSearchManager(homeScreenActivity, ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(homeScreenActivity, ApplicationComponentImpl.getPolicyProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectHandlerFactory(homeScreenActivity, ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(homeScreenActivity, ApplicationComponentImpl.getScanPathAnalyticsManager(applicationComponentImpl));
        MainMenuActivityMembersInjector.injectHibernationHelper(homeScreenActivity, ApplicationComponentImpl.getHibernationHelperProvider(applicationComponentImpl).get());
        // Resolves the provider built in the constructor. The cast throws ClassCastException if
        // the result is not a RestoreNotificationTask.Factory.
        MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(homeScreenActivity, (RestoreNotificationTask.Factory) this.restoreTaskProvider.get());
        // The get result is cast to FeatureGate. As with the other casts here, a binding of
        // another type stops injection at this line.
        MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(homeScreenActivity, (FeatureGate) ApplicationComponentImpl.getFreeCloudServiceFeatureProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectMainMenuSearchHandler(homeScreenActivity, ApplicationComponentImpl.getMainMenuSearchHandlerProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectPermissionHandler(homeScreenActivity, ApplicationComponentImpl.getUserPermission(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectCapabilityManager(homeScreenActivity, ApplicationComponentImpl.getCommonServiceProvider(applicationComponentImpl).get());
        // A new BatteryOptimizationAnalytics is built on each injection. It receives resolved log,
        // analytics and preference-store values, the battery optimization feature value, and the
        // feature manager provider without calling get on it.
        MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(homeScreenActivity, new BatteryOptimizationAnalytics(ApplicationComponentImpl.logProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getBatteryOptimizationFeature(applicationComponentImpl), ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl)));
        MainMenuActivityMembersInjector.injectLoggingHelper(homeScreenActivity, ApplicationComponentImpl.getLoggingHelperProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(homeScreenActivity, ApplicationComponentImpl.getAtpProvider(applicationComponentImpl).get());
        MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(homeScreenActivity, ApplicationComponentImpl.getBackupHealthAnalyticsProvider(applicationComponentImpl).get());
        // The remaining lines write the activity's own fields directly, after all member-injector
        // helpers have run.
        homeScreenActivity.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(applicationComponentImpl).get();
        homeScreenActivity.filesFactory = ApplicationComponentImpl.getFilesFactoryProvider(applicationComponentImpl).get();
        homeScreenActivity.intentBuilder = ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get();
        // createHomeScreenModule is used as the recents factory and, like the other create
        // accessors, is called without get.
        homeScreenActivity.recentsFactory = ApplicationComponentImpl.createHomeScreenModule(applicationComponentImpl);
        homeScreenActivity.backupStatusViewModelFactory = ApplicationComponentImpl.lifecycleViewModelFactoryProviderOf(applicationComponentImpl).get();
        homeScreenActivity.cloudForLifeRoutable = ApplicationComponentImpl.getCommandProvider(applicationComponentImpl).get();
        homeScreenActivity.flashbackViewModelFactory = ApplicationComponentImpl.getFlashbackViewModelFactoryProvider(applicationComponentImpl).get();
        homeScreenActivity.homeScreenViewModelFactory = ApplicationComponentImpl.getLifecycleFactory(applicationComponentImpl).get();
        homeScreenActivity.apiConfigManager = ApplicationComponentImpl.getApiConfigManagerProvider(applicationComponentImpl).get();
        homeScreenActivity.cloudNotificationServices = ApplicationComponentImpl.getCategoryProvider(applicationComponentImpl).get();
        // Uses the same accessor as the capability manager passed to injectCapabilityManager
        // above; get is called on it again here.
        homeScreenActivity.capabilityManager = ApplicationComponentImpl.getCommonServiceProvider(applicationComponentImpl).get();
        // TopBarStateImpl here and CapsylUtil below are built fresh on each injection, so neither
        // is shared with other activities through the component.
        homeScreenActivity.topAppBarData = new TopBarStateImpl();
        homeScreenActivity.typeRecognized = ApplicationComponentImpl.getTypeRecognizedProvider(applicationComponentImpl).get();
        homeScreenActivity.detailViewUtilityImpl = new CapsylUtil();
        // This is the last write. The feature manager is resolved here, while
        // featureManagerProvider above kept the provider itself.
        homeScreenActivity.cloudAppFeatureManager = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl).get();
    }
}
