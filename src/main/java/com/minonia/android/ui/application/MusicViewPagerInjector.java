/*
 * Sets the injectable members of a MusicViewPager activity from the ApplicationComponentImpl. It
 * keeps no state but the component reference, so constructing it resolves nothing and inject can
 * run once per new activity instance. inject fills the members of each class layer the activity
 * inherits, writing some fields directly and routing others through the static helpers of
 * RootActivityMembersInjector, BaseActivityMembersInjector and LauncherActivityMembersInjector.
 * The fields written directly must be public, since MusicViewPager lives in another package;
 * making one of them less visible would break this class at compile time.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.os.BundleFactory;

/**
 * Unlike the error dialog injector, this one builds no providers of its own; every value comes
 * from the component's accessors or is created inline.
 */
final class MusicViewPagerInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl component;

    MusicViewPagerInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Every dependency is resolved with get at the time of the call, so each activity receives
     * what the component's providers return at that moment.
     */
    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException if the injector is given anything other than a
        // MusicViewPager, and in that case no field is set.
        MusicViewPager musicViewPager = (MusicViewPager) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // The direct field writes that start here need no helper because the fields are publicly
        // reachable; the helper calls below handle members that are set through their injector
        // methods.
        musicViewPager.log = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        musicViewPager.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        musicViewPager.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        musicViewPager.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        musicViewPager.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        musicViewPager.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        musicViewPager.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        musicViewPager.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationComponentImpl).get();
        musicViewPager.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // Members handled by RootActivityMembersInjector, the root activity layer.
        RootActivityMembersInjector.injectAccountPropertiesManager(musicViewPager, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(musicViewPager, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(musicViewPager, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(musicViewPager, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectIntentFactory(musicViewPager, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(musicViewPager, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(musicViewPager, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        // Members handled by BaseActivityMembersInjector begin here, interleaved with direct
        // writes to fields of the same layer.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(musicViewPager, ApplicationComponentImpl.getGroupDescriptionItemManagerProvider(applicationComponentImpl).get());
        musicViewPager.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(musicViewPager, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(musicViewPager, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        musicViewPager.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(musicViewPager, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // The component returns this helper as a value, not a provider, so no get call is made;
        // the battery, offline banner and storage meter entries below work the same way.
        BaseActivityMembersInjector.injectMBundleProvider(musicViewPager, ApplicationComponentImpl.getBaseActivityHelper(applicationComponentImpl));
        musicViewPager.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        musicViewPager.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        musicViewPager.tosManger = ApplicationComponentImpl.getTermsOfServicesManagerProvider(applicationComponentImpl).get();
        musicViewPager.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(musicViewPager, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        musicViewPager.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        // The analytics service provider was already read for the analytics field above; this
        // second get fills a separate field.
        musicViewPager.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is created on each injection, so every activity
        // observes through its own holder rather than a shared one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(musicViewPager, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(musicViewPager, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(musicViewPager, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(musicViewPager, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(musicViewPager, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        musicViewPager.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // The provider itself is stored, so the activity resolves the feature manager lazily with
        // its own get calls.
        musicViewPager.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        musicViewPager.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        musicViewPager.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        musicViewPager.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(musicViewPager, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(musicViewPager, ApplicationComponentImpl.getBaseActivityDependencyProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(musicViewPager, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // Members handled by LauncherActivityMembersInjector's setter helpers begin here, still
        // interleaved with direct field writes.
        LauncherActivityMembersInjector.setToastFactory(musicViewPager, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        musicViewPager.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        musicViewPager.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(musicViewPager, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(musicViewPager, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(musicViewPager, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(musicViewPager, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        // The configuration binding was already read for mApiConfigManager; this separate get
        // fills the launcher layer's own field.
        LauncherActivityMembersInjector.setApiConfigManager(musicViewPager, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(musicViewPager, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        musicViewPager.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(musicViewPager, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(musicViewPager, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // A new TabTitleInflater per injection, not obtained from the component, so each activity
        // has its own instance.
        LauncherActivityMembersInjector.setTabViewUtils(musicViewPager, new TabTitleInflater());
        musicViewPager.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(musicViewPager, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(musicViewPager, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
    }
}
