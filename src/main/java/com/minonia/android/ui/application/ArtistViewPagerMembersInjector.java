/*
 * Fills each dependency field of an ArtistViewPager activity when Dagger's AndroidInjector
 * contract calls inject with that activity. The one inject method reads providers and factory
 * methods from the ApplicationComponentImpl given at construction. It either assigns each result
 * straight to a field or passes it to a static setter. The setters come from
 * RootActivityMembersInjector, BaseActivityMembersInjector, LauncherActivityMembersInjector, and
 * finally the activity's own injector in the gui.activities package. The component is the only
 * state kept, so one injector can fill many activity instances.
 */
package com.minonia.android.ui.application;

import android.app.SearchManager;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

// Fills the injected fields of an ArtistViewPager from the application component.
final class ArtistViewPagerMembersInjector implements AndroidInjector
{
    /**
     * Source of every provider and factory used below; it is fixed at construction and shared by
     * every activity this injector fills.
     */
    private final ApplicationComponentImpl component;

    /**
     * Only stores the component; no provider is resolved until inject runs.
     */
    ArtistViewPagerMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        component = applicationComponentImpl;
    }

    /**
     * Resolves and writes about sixty dependencies in one pass. Each call asks the providers
     * again, so whether two activities share an instance depends on each provider's scoping, not
     * on this method.
     */
    @Override
    public final void inject(Object obj) {
        // Passing anything that is not an ArtistViewPager or a subclass throws ClassCastException
        // here, before any field is written.
        ArtistViewPager artistviewpager = (ArtistViewPager)obj;
        ApplicationComponentImpl applicationcomponentimpl = component;
        artistviewpager.log = ApplicationComponentImpl.logProvider(applicationcomponentimpl).get();
        artistviewpager.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationcomponentimpl).get();
        artistviewpager.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationcomponentimpl).get();
        artistviewpager.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationcomponentimpl).get();
        // The analytics service provider is read here and again later for analyticsService. The
        // two fields hold the same object only if that provider returns a shared instance.
        artistviewpager.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationcomponentimpl).get();
        // The factory's result is cast to DeepLinkHandler to fit campaignService. A provider
        // yielding another type would throw ClassCastException partway through, with the earlier
        // fields already set.
        artistviewpager.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(applicationcomponentimpl).get();
        artistviewpager.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(applicationcomponentimpl).get();
        artistviewpager.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationcomponentimpl).get();
        artistviewpager.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationcomponentimpl).get();
        // From here the RootActivityMembersInjector setters fill fields that are reached through
        // that helper rather than by direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(artistviewpager, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(artistviewpager, ApplicationComponentImpl.getSncConfigRequestProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectContext(artistviewpager, ApplicationComponentImpl.getContextProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectLogOutHelper(artistviewpager, ApplicationComponentImpl.getLogoutHelperProvider(applicationcomponentimpl).get());
        // The content resolver provider feeds the Root injector's intent factory here and the
        // intentFactory field further down, through two separate get calls.
        RootActivityMembersInjector.injectIntentFactory(artistviewpager, ApplicationComponentImpl.getContentResolverProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(artistviewpager, ApplicationComponentImpl.getAppInfoProvider(applicationcomponentimpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(artistviewpager, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationcomponentimpl).get());
        // BaseActivityMembersInjector setters start here, mixed with direct assignments of fields
        // this class can reach.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(artistviewpager, ApplicationComponentImpl.getDescriptionProvider(applicationcomponentimpl).get());
        artistviewpager.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectReachability(artistviewpager, ApplicationComponentImpl.getReachabilityProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(artistviewpager, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationcomponentimpl).get());
        artistviewpager.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(artistviewpager, ApplicationComponentImpl.getDialogFactoryProvider(applicationcomponentimpl).get());
        // The bundle provider itself is passed, not its value, so resolving it is left to the
        // activity. The same holds for featureManagerProvider and the storage meter fragment
        // provider below.
        BaseActivityMembersInjector.injectMBundleProvider(artistviewpager, ApplicationComponentImpl.getBundleProvider(applicationcomponentimpl));
        artistviewpager.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationcomponentimpl).get();
        artistviewpager.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationcomponentimpl).get();
        artistviewpager.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(applicationcomponentimpl).get();
        artistviewpager.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(artistviewpager, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationcomponentimpl).get());
        artistviewpager.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationcomponentimpl).get();
        artistviewpager.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationcomponentimpl).get();
        // A new AuthResponseListenerHolder is built on each inject call instead of coming from the
        // component, so no two activity instances share it.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(artistviewpager, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(artistviewpager, ApplicationComponentImpl.getBackupObserverProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(artistviewpager, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(artistviewpager, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationcomponentimpl).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(artistviewpager, ApplicationComponentImpl.createBatteryFeature(applicationcomponentimpl));
        artistviewpager.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationcomponentimpl).get();
        artistviewpager.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationcomponentimpl);
        artistviewpager.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(applicationcomponentimpl).get();
        artistviewpager.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationcomponentimpl).get();
        artistviewpager.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationcomponentimpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(artistviewpager, ApplicationComponentImpl.createUxCapabilities(applicationcomponentimpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(artistviewpager, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationcomponentimpl));
        BaseActivityMembersInjector.injectBuild(artistviewpager, ApplicationComponentImpl.getBuildWrapperFactory(applicationcomponentimpl).get());
        // LauncherActivityMembersInjector setters begin here for the launcher-level fields.
        LauncherActivityMembersInjector.setToastFactory(artistviewpager, ApplicationComponentImpl.getToastMakerProvider(applicationcomponentimpl).get());
        ((AbstractLauncherActivity) (artistviewpager)).mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationcomponentimpl).get();
        artistviewpager.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(artistviewpager, ApplicationComponentImpl.getPhotoProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(artistviewpager, ApplicationComponentImpl.getSyncFeatureProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setThreadFactory(artistviewpager, ApplicationComponentImpl.getThreadFactoryProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(artistviewpager, ApplicationComponentImpl.getPrivateFolderProvider(applicationcomponentimpl).get());
        // The configuration binding was already read for mApiConfigManager; this second get feeds
        // the launcher's setter.
        LauncherActivityMembersInjector.setApiConfigManager(artistviewpager, ApplicationComponentImpl.getConfigurationBinding(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(artistviewpager, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationcomponentimpl).get());
        artistviewpager.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(artistviewpager, ApplicationComponentImpl.getResourceFormatterProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setFontUtil(artistviewpager, ApplicationComponentImpl.getUtilProvider(applicationcomponentimpl).get());
        // Like the listener holder above, a TabTitleInflater is created per inject call rather
        // than taken from the component.
        LauncherActivityMembersInjector.setTabViewUtils(artistviewpager, new TabTitleInflater());
        artistviewpager.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationcomponentimpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(artistviewpager, ApplicationComponentImpl.getOnlineProvider(applicationcomponentimpl).get());
        LauncherActivityMembersInjector.setDataStorage(artistviewpager, ApplicationComponentImpl.getDataStorageProvider(applicationcomponentimpl).get());
        // The last three setters belong to the same-named injector in the gui.activities package.
        // Its simple name clashes with this class, so it is written fully qualified.
        com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPagerMembersInjector.injectMPreferencesEndPoint(artistviewpager, ApplicationComponentImpl.getPreferencesProvider(applicationcomponentimpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPagerMembersInjector.injectMSearchManager(artistviewpager, ApplicationComponentImpl.getSearchManagerProvider(applicationcomponentimpl).get());
        // The util provider is read a second time after setFontUtil, so both setters get whatever
        // that provider returns on each call.
        com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPagerMembersInjector.injectMFontUtil(artistviewpager, ApplicationComponentImpl.getUtilProvider(applicationcomponentimpl).get());
    }
}
