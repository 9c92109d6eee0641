/*
 * Fills each dependency field of a SplashLogoActivity from the application component, in four
 * layers applied in order: root-level values, base-level values, launcher-level values set through
 * LauncherActivityMembersInjector, and splash-specific values set through the activities-package
 * SplashLogoActivityMembersInjector. Most values come from a component provider accessor followed
 * by get(); a few come from component methods that return the value directly, a few are new
 * objects built right here, and the feature manager is kept as an unresolved provider. The
 * component, stored once at construction, is the only state.
 */
package com.minonia.android.ui.application;

import android.os.Handler;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.schedulers.SchedulerFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.BundleFactory;

import dagger.android.AndroidInjector;

/**
 * Implements AndroidInjector for SplashLogoActivity and holds nothing per activity, so one
 * instance can serve repeated injections.
 */
final class SplashLogoActivityMembersInjector implements AndroidInjector<SplashLogoActivity> {
    /**
     * Source of every binding; final, and only read after construction.
     */
    private final ApplicationComponentImpl component;

    SplashLogoActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(SplashLogoActivity splashLogoActivity) {
        // Cast because this accessor's provider does not yield a Logger2 statically; a binding of
        // another type throws ClassCastException here, before any later field is set.
        splashLogoActivity.log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        // appConfigProvider is read here and again for the launcher-level API config setter;
        // whether both receive one object depends on that provider's scope.
        splashLogoActivity.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        splashLogoActivity.notificationManager = ApplicationComponentImpl.notificationManagerProvider(this.component).get();
        splashLogoActivity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        // analyticsServiceProvider also feeds analyticsService below, so the same scope question
        // applies to those two fields.
        splashLogoActivity.analytics = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        splashLogoActivity.campaignService = ApplicationComponentImpl.campaignServiceProvider(this.component).get();
        splashLogoActivity.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        splashLogoActivity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(this.component).get();
        splashLogoActivity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        // Root-level dependencies start here, passed with the activity to
        // RootActivityMembersInjector's static setters.
        RootActivityMembersInjector.injectAccountPropertiesManager(splashLogoActivity, ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(splashLogoActivity, ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(splashLogoActivity, ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(splashLogoActivity, ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(splashLogoActivity, ApplicationComponentImpl.intentFactoryProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(splashLogoActivity, ApplicationComponentImpl.appInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(splashLogoActivity, ApplicationComponentImpl.localBroadcastWrapperProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(splashLogoActivity, ApplicationComponentImpl.groupDescriptionItemManagerProvider(this.component).get());
        splashLogoActivity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(splashLogoActivity, ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(splashLogoActivity, ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        splashLogoActivity.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(splashLogoActivity, ApplicationComponentImpl.warningDialogFactoryProvider(this.component).get());
        // No get(): activityHelper returns the value itself; createBatteryFeature,
        // createUxCapabilities and orientationManager below do the same.
        BaseActivityMembersInjector.injectMBundleProvider(splashLogoActivity, ApplicationComponentImpl.activityHelper(this.component));
        splashLogoActivity.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(this.component).get();
        splashLogoActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        splashLogoActivity.tosManger = ApplicationComponentImpl.tosManagerProvider(this.component).get();
        splashLogoActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(splashLogoActivity, ApplicationComponentImpl.dataClassUtilsProvider(this.component).get());
        splashLogoActivity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        splashLogoActivity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder on each inject call, so no other activity shares it.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(splashLogoActivity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(splashLogoActivity, ApplicationComponentImpl.backupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(splashLogoActivity, ApplicationComponentImpl.backupInfoFactoryProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(splashLogoActivity, ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(splashLogoActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        splashLogoActivity.nabUiUtils = ApplicationComponentImpl.nabUiUtilsProvider(this.component).get();
        // Stored as a provider without get(), so the feature manager is not fetched during
        // injection but whenever the activity calls get().
        splashLogoActivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        splashLogoActivity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        splashLogoActivity.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(this.component).get();
        splashLogoActivity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(splashLogoActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(splashLogoActivity, ApplicationComponentImpl.orientationManager(this.component));
        BaseActivityMembersInjector.injectBuild(splashLogoActivity, ApplicationComponentImpl.osWrapperProvider(this.component).get());
        // Launcher-level dependencies start here, after every root and base field has been filled.
        LauncherActivityMembersInjector.setToastFactory(splashLogoActivity, ApplicationComponentImpl.toastFactoryProvider(this.component).get());
        splashLogoActivity.mPreferencesEndPoint = ApplicationComponentImpl.preferencesEndPointProvider(this.component).get();
        splashLogoActivity.mVaultSyncManager = ApplicationComponentImpl.vaultSyncManagerProvider(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(splashLogoActivity, ApplicationComponentImpl.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(splashLogoActivity, ApplicationComponentImpl.syncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(splashLogoActivity, ApplicationComponentImpl.threadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(splashLogoActivity, ApplicationComponentImpl.privateFolderFeatureManagerProvider(this.component).get());
        LauncherActivityMembersInjector.setApiConfigManager(splashLogoActivity, ApplicationComponentImpl.appConfigProvider(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(splashLogoActivity, ApplicationComponentImpl.descriptionIntentFactoryProvider(this.component).get());
        // intentFactoryProvider is read a second time: the root setter above took one value, and
        // this assigns the intentFactory field directly from another get().
        splashLogoActivity.intentFactory = ApplicationComponentImpl.intentFactoryProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(splashLogoActivity, ApplicationComponentImpl.uxUtilProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(splashLogoActivity, ApplicationComponentImpl.uxHelperProvider(this.component).get());
        // A new TabTitleInflater per inject call; it does not come from the component, so each
        // activity has its own.
        LauncherActivityMembersInjector.setTabViewUtils(splashLogoActivity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        splashLogoActivity.authenticationStorage = ApplicationComponentImpl.authenticationStorageProvider(this.component).get();
        // The launcher's data storage, whose ready flag the splash screen sets on its first start.
        splashLogoActivity.dataStorage = ApplicationComponentImpl.dataStorageProvider(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(splashLogoActivity, ApplicationComponentImpl.shareServiceProvider(this.component).get());
        LauncherActivityMembersInjector.setModelUtils(splashLogoActivity, ApplicationComponentImpl.appUtilsProvider(this.component).get());
        // Splash-specific setters start here, fully qualified because this class shares the simple
        // name SplashLogoActivityMembersInjector. The no-argument Handler binds to the Looper of
        // the thread running inject, so inject must run on a thread that has a Looper, such as the
        // main thread, or this constructor throws.
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setHandler(splashLogoActivity, new Handler());
        // preferenceManagerProvider is read again after the base-level preferenceManager
        // assignment; this value goes to the splash-level setter.
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setPreferenceManager(splashLogoActivity, ApplicationComponentImpl.preferenceManagerProvider(this.component).get());
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setAppFeedbackManager(splashLogoActivity, ApplicationComponentImpl.appFeedbackManagerProvider(this.component).get());
        // Last step of inject; if any earlier get() or cast throws, this and every other later
        // field stay unset.
        com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivityMembersInjector.setSipAnalytics(splashLogoActivity, ApplicationComponentImpl.analyticsHelperProvider(this.component).get());
    }
}
