/*
 * Fills the dependency fields of a ConnectionsViewPager activity for Dagger's AndroidInjector,
 * using the ApplicationComponentImpl supplied at construction. inject takes each dependency from a
 * component provider or factory method and writes it either directly or through the static setters
 * of RootActivityMembersInjector, BaseActivityMembersInjector and LauncherActivityMembersInjector.
 * Those setter groups run in that order. Unlike the ArtistViewPager injector, it has no
 * class-specific step and ends after the launcher-level setters. Nothing but the component is kept
 * between calls.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

// Fills the injected fields of a ConnectionsViewPager from the application component.
final class ConnectionsViewPagerMembersInjector implements AndroidInjector
{
    /**
     * Holds every provider and factory read by inject; it is set once and reused for each activity
     * filled.
     */
    private final ApplicationComponentImpl component;

    /**
     * Keeps the reference only; building the injector resolves nothing.
     */
    ConnectionsViewPagerMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        component = applicationComponentImpl;
    }

    /**
     * Writes every field in one sequential pass. A failure in any provider's get stops the pass
     * and leaves the earlier fields already assigned.
     */
    @Override
    public final void inject(Object obj) {
        // A ClassCastException here means inject was called with an object that is not a
        // ConnectionsViewPager, and no field has been touched yet.
        ConnectionsViewPager connectionsviewpager = (ConnectionsViewPager)obj;
        ApplicationComponentImpl applicationcomponentimpl = component;
        connectionsviewpager.log = ApplicationComponentImpl.logProvider(applicationcomponentimpl).get();
        connectionsviewpager.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationcomponentimpl).get();
        connectionsviewpager.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationcomponentimpl).get();
        connectionsviewpager.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationcomponentimpl).get();
        connectionsviewpager.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationcomponentimpl).get();
        // The cast narrows the analytics API factory's result to DeepLinkHandler. A different
        // runtime type fails at this line.
        connectionsviewpager.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(applicationcomponentimpl).get();
        connectionsviewpager.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(applicationcomponentimpl).get();
        connectionsviewpager.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationcomponentimpl).get();
        connectionsviewpager.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationcomponentimpl).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(connectionsviewpager, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(connectionsviewpager, ApplicationComponentImpl.getSncConfigRequestProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectContext(connectionsviewpager, ApplicationComponentImpl.getContextProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectLogOutHelper(connectionsviewpager, ApplicationComponentImpl.getLogoutHelperProvider(applicationcomponentimpl).get());
        // This get of the content resolver provider is repeated for the intentFactory field
        // further down. The two share an object only if the provider returns one.
        RootActivityMembersInjector.injectIntentFactory(connectionsviewpager, ApplicationComponentImpl.getContentResolverProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(connectionsviewpager, ApplicationComponentImpl.getAppInfoProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(connectionsviewpager, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(connectionsviewpager, ApplicationComponentImpl.getDescriptionProvider(applicationcomponentimpl).get());
        connectionsviewpager.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectReachability(connectionsviewpager, ApplicationComponentImpl.getReachabilityProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(connectionsviewpager, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationcomponentimpl).get());
        connectionsviewpager.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(connectionsviewpager, ApplicationComponentImpl.getDialogFactoryProvider(applicationcomponentimpl).get());
        // The provider object itself is injected instead of its value, so the activity decides
        // when to call get. The feature manager and storage meter fragment providers below are
        // passed the same way.
        BaseActivityMembersInjector.injectMBundleProvider(connectionsviewpager, ApplicationComponentImpl.getBundleProvider(applicationcomponentimpl));
        connectionsviewpager.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationcomponentimpl).get();
        connectionsviewpager.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationcomponentimpl).get();
        connectionsviewpager.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(applicationcomponentimpl).get();
        connectionsviewpager.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(connectionsviewpager, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationcomponentimpl).get());
        connectionsviewpager.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationcomponentimpl).get();
        // Second read of the analytics service provider, after the one for analytics above.
        // Sharing between the two fields depends on that provider.
        connectionsviewpager.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationcomponentimpl).get();
        // A fresh AuthResponseListenerHolder per inject call; it is not taken from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(connectionsviewpager, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(connectionsviewpager, ApplicationComponentImpl.getBackupObserverProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(connectionsviewpager, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(connectionsviewpager, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationcomponentimpl).get());
        // Battery analytics comes from a component factory method called directly rather than
        // through a provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(connectionsviewpager, ApplicationComponentImpl.createBatteryFeature(applicationcomponentimpl));
        connectionsviewpager.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationcomponentimpl).get();
        connectionsviewpager.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationcomponentimpl);
        connectionsviewpager.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(applicationcomponentimpl).get();
        connectionsviewpager.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationcomponentimpl).get();
        connectionsviewpager.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(connectionsviewpager, ApplicationComponentImpl.createUxCapabilities(applicationcomponentimpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(connectionsviewpager, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationcomponentimpl));
        BaseActivityMembersInjector.injectBuild(connectionsviewpager, ApplicationComponentImpl.getBuildWrapperFactory(applicationcomponentimpl).get());
        // Launcher-level setters from LauncherActivityMembersInjector start here.
        LauncherActivityMembersInjector.setToastFactory(connectionsviewpager, ApplicationComponentImpl.getToastMakerProvider(applicationcomponentimpl).get());
        // Written without a cast, unlike the ArtistViewPager injector, so the assignment targets
        // the mPreferencesEndPoint that ConnectionsViewPager's own type exposes.
        connectionsviewpager.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationcomponentimpl).get();
        connectionsviewpager.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(connectionsviewpager, ApplicationComponentImpl.getPhotoProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(connectionsviewpager, ApplicationComponentImpl.getSyncFeatureProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setThreadFactory(connectionsviewpager, ApplicationComponentImpl.getThreadFactoryProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(connectionsviewpager, ApplicationComponentImpl.getPrivateFolderProvider(applicationcomponentimpl).get());
        // The configuration binding is read again here after mApiConfigManager, so the launcher's
        // copy comes from a separate get.
        LauncherActivityMembersInjector.setApiConfigManager(connectionsviewpager, ApplicationComponentImpl.getConfigurationBinding(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(connectionsviewpager, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationcomponentimpl).get());
        connectionsviewpager.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(connectionsviewpager, ApplicationComponentImpl.getResourceFormatterProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setFontUtil(connectionsviewpager, ApplicationComponentImpl.getUtilProvider(applicationcomponentimpl).get());
        // TabTitleInflater is constructed anew per call instead of coming from the component.
        LauncherActivityMembersInjector.setTabViewUtils(connectionsviewpager, new TabTitleInflater());
        connectionsviewpager.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(connectionsviewpager, ApplicationComponentImpl.getOnlineProvider(applicationcomponentimpl).get());
        // This is the final write, so once inject returns normally every field this injector
        // covers has been set.
        LauncherActivityMembersInjector.setDataStorage(connectionsviewpager, ApplicationComponentImpl.getDataStorageProvider(applicationcomponentimpl).get());
    }
}
