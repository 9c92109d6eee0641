/*
 * Fills the dependency fields of an AuthErrorDialogActivity from the application-wide component.
 * inject casts the incoming object, then asks the component for one provider per dependency
 * through its static accessors. It either assigns the provider's result straight to a field or
 * passes it to static helpers on the Root, Base and Launcher activity injectors and on the
 * activity package's own injector. The injectors run in that order, ending with the
 * activity-specific ones. The component reference is the only state, and it is fixed at
 * construction.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AuthErrorDialogActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;

import dagger.android.AndroidInjector;

/**
 * Holds no per-activity state, so one instance can inject any number of activities built from the
 * same component.
 */
final class AuthErrorDialogActivityMembersInjector implements AndroidInjector {
    /**
     * Every lookup in inject goes through this reference. It is final, so all injections by this
     * instance draw from the same component.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores the component as given, without checks. Anything wrong with it only shows up when
     * inject first calls an accessor.
     */
    AuthErrorDialogActivityMembersInjector(ApplicationComponentImpl component2) {
        this.component = component2;
    }

    /**
     * The parameter is typed Object because the AndroidInjector interface is used raw here, so the
     * type check happens at run time in the cast below.
     */
    @Override
    public final void inject(Object obj) {
        // A non-activity argument throws ClassCastException here. A null argument passes the cast
        // and then fails with NullPointerException on the first field write.
        AuthErrorDialogActivity authErrorDialogActivity = (AuthErrorDialogActivity) obj;
        // Each get() runs at injection time, once per call. Whether repeated calls return the same
        // instance depends on the provider's scope, which is set in the component.
        authErrorDialogActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        // The same configuration provider is read again for setApiConfigManager further down, so
        // the activity receives it twice, once by direct field and once by setter.
        authErrorDialogActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        authErrorDialogActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        authErrorDialogActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        // The analytics provider is queried again for analyticsService further down. Each field
        // gets its own get() result.
        authErrorDialogActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        authErrorDialogActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        authErrorDialogActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        authErrorDialogActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        authErrorDialogActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // From here to the BaseActivity helpers, values go through static inject methods rather
        // than direct field writes, which lets those helpers set fields the current package cannot
        // reach directly.
        RootActivityMembersInjector.injectAccountPropertiesManager(authErrorDialogActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(authErrorDialogActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(authErrorDialogActivity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(authErrorDialogActivity, ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());
        // The content resolver provider feeds the intent factory here and again for the
        // intentFactory field further down.
        RootActivityMembersInjector.injectIntentFactory(authErrorDialogActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(authErrorDialogActivity, ApplicationComponentImpl.getPackageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(authErrorDialogActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(authErrorDialogActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        authErrorDialogActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(authErrorDialogActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(authErrorDialogActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        authErrorDialogActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(authErrorDialogActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Passes the provider itself, not a get() result, so the activity decides when, and how
        // often, to obtain a value.
        BaseActivityMembersInjector.injectMBundleProvider(authErrorDialogActivity, ApplicationComponentImpl.getBundleProvider(this.component));
        ((BaseActivity) authErrorDialogActivity).dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        authErrorDialogActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        authErrorDialogActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        authErrorDialogActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(authErrorDialogActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        authErrorDialogActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        authErrorDialogActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        // Built with new rather than taken from the component, so each injected activity gets its
        // own holder instance.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(authErrorDialogActivity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(authErrorDialogActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(authErrorDialogActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(authErrorDialogActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // The component's result is passed on without calling get(), so the activity receives
        // whatever object that call returns directly.
        BaseActivityMembersInjector.injectBatteryAnalytics(authErrorDialogActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        authErrorDialogActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Another provider passed through unresolved, like the bundle provider above. The activity
        // must call get() itself before use.
        authErrorDialogActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        authErrorDialogActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        authErrorDialogActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        authErrorDialogActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        // As with the battery value, this is the direct return of a component call, with no
        // provider in between.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(authErrorDialogActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        // The storage meter fragment provider is handed over unresolved, so a fresh lookup happens
        // each time the activity asks it.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(authErrorDialogActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(authErrorDialogActivity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // From here on, the LauncherActivity helpers set the remaining dependencies.
        LauncherActivityMembersInjector.setToastFactory(authErrorDialogActivity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        authErrorDialogActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
        authErrorDialogActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(authErrorDialogActivity, ApplicationComponentImpl.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(authErrorDialogActivity, ApplicationComponentImpl.getSyncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(authErrorDialogActivity, ApplicationComponentImpl.getThreadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(authErrorDialogActivity, ApplicationComponentImpl.getPrivateFolderProvider(this.component).get());
        // Second request to the configuration provider; see the mApiConfigManager assignment
        // above.
        LauncherActivityMembersInjector.setApiConfigManager(authErrorDialogActivity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(authErrorDialogActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(this.component).get());
        authErrorDialogActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(authErrorDialogActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(authErrorDialogActivity, ApplicationComponentImpl.getUtilProvider(this.component).get());
        // A new TabTitleInflater is constructed per activity.
        LauncherActivityMembersInjector.setTabViewUtils(authErrorDialogActivity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        // Reads through a second utility accessor, distinct from the font utility provider used
        // just above.
        authErrorDialogActivity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(authErrorDialogActivity, ApplicationComponentImpl.getOnlineProvider(this.component).get());
        LauncherActivityMembersInjector.setDataStorage(authErrorDialogActivity, ApplicationComponentImpl.getDataStorageProvider(this.component).get());
        // Activity-specific injection runs last, after every superclass helper. The placeholder
        // helper is requested here a second time, with its own get() call.
        com.bridato.syncdrive.android.ui.gui.activities.AuthErrorDialogActivityMembersInjector.injectPlaceholderHelper(authErrorDialogActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        // The common dialog factory provider is read again after the BaseActivity dialogFactory
        // write above. If both writes land on the same field, this later one decides the final
        // value.
        com.bridato.syncdrive.android.ui.gui.activities.AuthErrorDialogActivityMembersInjector.injectDialogFactory(authErrorDialogActivity, ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get());
    }
}
