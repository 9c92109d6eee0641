/*
 * Fills the dependency fields of an AllFilesActivity from the application component. The component
 * is captured once at construction, and inject then takes each dependency from a static accessor
 * on ApplicationComponentImpl. Each value is either written straight to an activity field or
 * handed to a static helper, grouped as root, base, launcher and all-files helpers. Most accessors
 * return a provider whose get() runs during injection, while a few pass the provider itself or a
 * value built in place. All writes happen in one pass over an already constructed activity.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;

/**
 * Implements the raw AndroidInjector, so the framework can hand it any object; the cast in inject
 * is the only type check.
 */
final class AllFilesActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Shared application graph that every accessor call in inject reads from; it is set once in
     * the constructor and never reassigned.
     */
    private final com.minonia.android.ui.application.ApplicationComponentImpl component;

    /**
     * Package-private, so only code in this package, which also holds ApplicationComponentImpl and
     * its static accessors, can create it.
     */
    AllFilesActivityMembersInjector(com.minonia.android.ui.application.ApplicationComponentImpl component) {
        super();
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Unchecked downcast: anything other than an AllFilesActivity throws ClassCastException
        // before any field is touched. A null instance passes the cast but fails with
        // NullPointerException at the first assignment below.
        AllFilesActivity activity = (AllFilesActivity) instance;
        // Root-level dependencies come first. Each get() resolves its dependency at this moment,
        // so the activity holds a value rather than a lazy handle.
        activity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        activity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Fields not assigned directly are set through RootActivityMembersInjector's static
        // helpers, which take the activity and the already resolved value.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());
        // The content-resolver provider feeds the intent factory here and again at the launcher
        // stage, so its get() runs twice in one injection.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getPackageNameHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Only the provider object is passed, not a resolved value, so the activity resolves the
        // bundle itself whenever it calls get().
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // Same analytics provider as the analytics field above, called a second time. Whether both
        // fields hold one instance depends on that provider's scope.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        // Built with new rather than taken from the component, so each injected activity gets its
        // own holder that no other activity shares.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // createBatteryFeature returns its value directly, with no provider and no get() call.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // The feature manager goes in as a provider, so the activity looks it up later instead of
        // at injection time.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // Launcher-level dependencies follow, mostly written through
        // LauncherActivityMembersInjector setters.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(this.component).get());
        // The configuration binding is resolved again for the launcher setter, separately from the
        // mApiConfigManager field set at the start.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(this.component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(this.component).get());
        // The tab title inflater is also constructed in place, so each injection gets a fresh one.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(this.component).get());
        // The final step uses the all-files helper from the activities package, which shares this
        // class's simple name; the fully qualified name keeps the two apart.
        com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivityMembersInjector.injectMFragmentQueryHelper(activity, ApplicationComponentImpl.getFragmentQueryHelperProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivityMembersInjector.injectMSearchManager(activity, ApplicationComponentImpl.getSearchManagerProvider(this.component).get());
    }
}
