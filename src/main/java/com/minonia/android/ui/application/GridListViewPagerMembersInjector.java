/*
 * Copies dependencies from the application component into a GridListViewPager. Each inject call
 * casts the instance, then for nearly every field asks a component provider for a value with get()
 * and stores it. Values are stored either by direct assignment or through static helpers of the
 * Root, Base and Launcher activity injectors. A few fields receive a provider itself, or an object
 * built right here with new, instead of a get() result. The injector holds no state except the
 * component given at construction, so one injector can serve any number of pagers.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * Implements AndroidInjector for one target type; the caller passes a plain Object and inject does
 * all the work.
 */
final class GridListViewPagerMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Source of every provider used below; it is set once and read on each inject call.
     */
    private final ApplicationComponentImpl appComponent;

    GridListViewPagerMembersInjector(ApplicationComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // Any other type throws ClassCastException here, so this injector only works for
        // GridListViewPager instances.
        GridListViewPager pager = (GridListViewPager)instance;
        ApplicationComponentImpl component = this.appComponent;
        pager.log = ApplicationComponentImpl.getLogProvider(component).get();
        pager.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        pager.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        pager.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        pager.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // This value and the next are cast to DeepLinkHandler and LegacyActivityHook; an object of
        // another type from those providers throws ClassCastException during inject.
        pager.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        pager.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        pager.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
        pager.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // These seven values are set through RootActivityMembersInjector's static helpers rather
        // than by direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(pager, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(pager, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(pager, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(pager, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // The same content resolver provider is read again further down to fill the pager's
        // intentFactory field.
        RootActivityMembersInjector.injectIntentFactory(pager, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(pager, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(pager, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(pager, ApplicationComponentImpl.getDescriptionProvider(component).get());
        pager.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(pager, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(pager, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        pager.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(pager, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Unlike the neighbouring calls, the bundle provider is passed itself, without get(), so
        // the pager can obtain bundles later.
        BaseActivityMembersInjector.injectMBundleProvider(pager, ApplicationComponentImpl.getBundleProvider(component));
        pager.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        pager.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        pager.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        pager.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(pager, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        pager.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // Filled from the same analytics service provider as the analytics field above.
        pager.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is created on every inject call instead of coming from
        // the component, so no two pagers share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(pager, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(pager, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(pager, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(pager, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // Battery analytics here, and the offline banner factory further down, come from component
        // methods called directly, not from a provider's get().
        BaseActivityMembersInjector.injectBatteryAnalytics(pager, ApplicationComponentImpl.createBatteryFeature(component));
        pager.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // The provider itself is stored, not a feature manager, so the pager resolves one only
        // when it asks.
        pager.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        pager.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        pager.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        pager.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(pager, ApplicationComponentImpl.createUxCapabilities(component));
        // The storage meter fragment provider is likewise handed over unresolved.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(pager, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(pager, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // The remaining helpers belong to LauncherActivityMembersInjector.
        LauncherActivityMembersInjector.setToastFactory(pager, ApplicationComponentImpl.getToastFactoryProvider(component).get());
        pager.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        pager.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(pager, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(pager, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(pager, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(pager, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        // Reuses the configuration binding already assigned to mApiConfigManager.
        LauncherActivityMembersInjector.setApiConfigManager(pager, ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(pager, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        pager.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(pager, ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(pager, ApplicationComponentImpl.getUtilProvider(component).get());
        // A new TabTitleInflater per inject call, built here instead of fetched from the
        // component.
        LauncherActivityMembersInjector.setTabViewUtils(pager, new TabTitleInflater());
        pager.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(pager, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(pager, ApplicationComponentImpl.getDataStorageProvider(component).get());
    }
}
