/*
 * Fills the dependency fields of a MainMenuActivity from an ApplicationComponentImpl, following
 * Dagger's AndroidInjector contract of one inject call per instance. The constructor stores the
 * component and builds, once, a provider of restore notification task factories whose inputs are
 * providers taken from that component. Each inject call casts its argument, then assigns values
 * either directly to fields or through static helper injectors, grouped as root, base, launcher
 * and main menu members. Both fields are shared by every inject call made through one injector, so
 * every activity it injects draws its restore factory from the same provider.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.battery.BatteryOptimizationAnalytics;
import com.minonia.android.features.restore.RestoreNotificationTask;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.android.features.restore.RestoreTaskFactoryDelegate;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * Injects the dependencies of {@link MainMenuActivity} from the application component.
 */
final class MainMenuActivityInjector implements AndroidInjector {
    /**
     * Passed as the argument to the static ApplicationComponentImpl accessors that supply most
     * injected values; those accessors are not called on it as methods.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and reused by each inject call; its get() result is cast to
     * RestoreNotificationTask.Factory when injected.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider restoreNotificationTaskProvider;

    MainMenuActivityInjector(ApplicationComponentImpl appComponent) {
        this.component = appComponent;
        // RestoreTaskFactory receives provider objects rather than resolved instances, since none
        // of these arguments calls get(), so resolving the log, preferences, notification and
        // other dependencies is left to that factory; DispatcherProviderFactory.create() is the
        // only argument not taken from the component.
        this.restoreNotificationTaskProvider = RestoreTaskFactoryDelegate.provideFactory(new RestoreTaskFactory(ApplicationComponentImpl.getLogProvider(this.component), DispatcherProviderFactory.create(), ApplicationComponentImpl.getRestoreBindingProvider(this.component), ApplicationComponentImpl.getPreferencesProvider(this.component), ApplicationComponentImpl.getNotificationProvider(this.component), ApplicationComponentImpl.getDbProviderOf(this.component), ApplicationComponentImpl.getAppDependencies(this.component), ApplicationComponentImpl.getDescription(this.component)));
    }

    @Override
    public final void inject(Object obj) {
        // The cast comes before any assignment, so handing this injector anything other than a
        // MainMenuActivity throws ClassCastException and leaves the object untouched.
        MainMenuActivity activity = (MainMenuActivity) obj;
        // Each get() call asks its provider anew; whether two injected activities end up sharing
        // an instance depends on how that provider is scoped, not on this method.
        activity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // The provider's result is cast to the field type; a binding of another type fails here
        // with ClassCastException, and the LegacyActivityHook cast on the next line behaves the
        // same way.
        activity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Root-level members are set through RootActivityMembersInjector; the
        // getContentResolverProvider source used for injectIntentFactory is fetched again later
        // for the activity's own intentFactory field.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastProvider(this.component).get());
        // Base-level members start here, mixing BaseActivityMembersInjector calls with direct
        // field writes.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The bundle provider is handed over without get(), so resolving it is left to the
        // receiving code; the feature manager and storage meter fragment providers below are
        // passed the same way.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        ((BaseActivity) activity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // The analytics service provider is queried a second time for this separate field; the
        // first query filled analytics near the top of the method.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // A fresh AuthResponseListenerHolder is constructed for each injected activity, so this
        // object is never shared between two activities injected here.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // createBatteryFeature is called without a following get(), so its result goes straight
        // from the component helper to the setter; createUxCapabilities further down is used the
        // same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        // getOrientationProvider feeds activityLauncher here and is fetched again for
        // injectActivityLauncher in the main menu group, so both receive values from the same
        // provider.
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // Launcher-level members begin here, set partly by LauncherActivityMembersInjector setters
        // and partly by direct field writes.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(this.component).get());
        // The configuration binding already filled mApiConfigManager near the top; this second
        // fetch feeds the launcher-level setter.
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(this.component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(this.component).get());
        // TabTitleInflater is constructed here rather than taken from the component, so each
        // injected activity gets its own instance.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(this.component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(this.component).get());
        // Main menu members start here; several sources used earlier, such as the NAB UI utils,
        // orientation and OS wrapper providers, are fetched again for these setters.
        MainMenuActivityMembersInjector.injectSyncUtils(activity, ApplicationComponentImpl.getSyncUtilsProvider(this.component).get());
        MainMenuActivityMembersInjector.injectCloudBackUpManager(activity, ApplicationComponentImpl.getSharedBinding(this.component).get());
        MainMenuActivityMembersInjector.injectSyncConfigurationPrefHelper(activity, ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());
        MainMenuActivityMembersInjector.injectUsageHelper(activity, ApplicationComponentImpl.usageModel(this.component));
        MainMenuActivityMembersInjector.injectLogOutTaskFactory(activity, ApplicationComponentImpl.getLogoutTaskFactoryProvider(this.component).get());
        MainMenuActivityMembersInjector.injectBaInstalledHelper(activity, ApplicationComponentImpl.baInstalledHelperProviderOf(this.component).get());
        MainMenuActivityMembersInjector.injectNabSyncServiceHandlerFactory(activity, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAppFeedbackManager(activity, ApplicationComponentImpl.getAppFeedbackManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectRatingManager(activity, ApplicationComponentImpl.getRatingManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAuthenticationManager(activity, ApplicationComponentImpl.getAppBinding(this.component).get());
        MainMenuActivityMembersInjector.injectNabUiUtils(activity, ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());
        MainMenuActivityMembersInjector.injectActivityLauncher(activity, ApplicationComponentImpl.getOrientationProvider(this.component).get());
        MainMenuActivityMembersInjector.injectBundleFactory(activity, ApplicationComponentImpl.getOsWrapperFactory(this.component).get());
        MainMenuActivityMembersInjector.injectConfigManager(activity, ApplicationComponentImpl.getAppFeedbackConfigProvider(this.component).get());
        MainMenuActivityMembersInjector.injectHuxManager(activity, ApplicationComponentImpl.getHuxManagerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectMergeAccountsAppFeature(activity, ApplicationComponentImpl.getRemoteProvider(this.component).get());
        MainMenuActivityMembersInjector.injectDeepLinkingHelper(activity, ApplicationComponentImpl.getDeepLinkHandlerFactory(this.component).get());
        MainMenuActivityMembersInjector.injectSearchManager(activity, ApplicationComponentImpl.getSearchMenuControllerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectCollectEmailNicknameAppFeature(activity, ApplicationComponentImpl.getPolicyProvider(this.component).get());
        MainMenuActivityMembersInjector.injectHandlerFactory(activity, ApplicationComponentImpl.getHandlerWrapperFactory(this.component).get());
        // getScanPathAnalyticsManager is passed exactly as returned, with no get() call, unlike
        // the provider lookups around it.
        MainMenuActivityMembersInjector.injectScanPathAnalyticsManager(activity, ApplicationComponentImpl.getScanPathAnalyticsManager(this.component));
        MainMenuActivityMembersInjector.injectHibernationHelper(activity, ApplicationComponentImpl.getHibernationHelperProvider(this.component).get());
        // Draws from the provider built in the constructor instead of a component accessor,
        // narrowing its result to RestoreNotificationTask.Factory.
        MainMenuActivityMembersInjector.injectRestoreNotificationTaskFactory(activity, (RestoreNotificationTask.Factory) this.restoreNotificationTaskProvider.get());
        MainMenuActivityMembersInjector.injectFreeCloudServiceFeature(activity, ApplicationComponentImpl.getFeatureProvider2(this.component).get());
        MainMenuActivityMembersInjector.injectMainMenuSearchHandler(activity, ApplicationComponentImpl.getMainMenuSearchHandlerProvider(this.component).get());
        MainMenuActivityMembersInjector.injectPermissionHandler(activity, ApplicationComponentImpl.getUserPermission(this.component).get());
        MainMenuActivityMembersInjector.injectCapabilityManager(activity, ApplicationComponentImpl.getCommonServiceProvider(this.component).get());
        // A new BatteryOptimizationAnalytics is built on each injection: the log, analytics
        // service and preference store are resolved now, while the second battery feature value
        // and the feature manager provider are passed as returned.
        MainMenuActivityMembersInjector.injectBatteryOptimizationAnalytics(activity, new BatteryOptimizationAnalytics(ApplicationComponentImpl.getLogProvider(this.component).get(), ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get(), ApplicationComponentImpl.getPreferenceStoreProvider(this.component).get(), ApplicationComponentImpl.getBatteryFeature2(this.component), ApplicationComponentImpl.getFeatureManagerProvider(this.component)));
        MainMenuActivityMembersInjector.injectLoggingHelper(activity, ApplicationComponentImpl.getLoggingHelperProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAtpAuthAnalyticsEvent(activity, ApplicationComponentImpl.getAtpProvider(this.component).get());
        MainMenuActivityMembersInjector.injectAnalyticsBackupHealthNotification(activity, ApplicationComponentImpl.getBackupHealthNotificationProvider(this.component).get());
    }
}
