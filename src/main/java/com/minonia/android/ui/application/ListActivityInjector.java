/*
 * Fills every dependency of a ListActivity from the application component in one pass. Most values
 * come from a component provider via get at the moment of injection; a few providers are stored
 * unresolved, two objects come from component create methods, and two are built here with new.
 * Fields are written either directly or through static setters on RootActivityMembersInjector,
 * BaseActivityMembersInjector, LauncherActivityMembersInjector and finally
 * ListActivityMembersInjector. Steps run strictly in order, so if any get or cast throws, the
 * fields after it stay unset.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

/**
 * Holds no per-activity state, so one instance can inject any number of ListActivity objects;
 * every call asks the providers again.
 */
final class ListActivityInjector implements dagger.android.AndroidInjector
{
    private final ApplicationComponentImpl daggerComponent;
    
    ListActivityInjector(final ApplicationComponentImpl daggerComponent) {
        this.daggerComponent = daggerComponent;
    }
    
    @Override
    public final void inject(final Object o) {
        // The cast rejects any other object with ClassCastException before a single field is
        // written.
        final ListActivity listActivity = (ListActivity)o;
        listActivity.log = ApplicationComponentImpl.getLogProvider(this.daggerComponent).get();
        // The configuration binding is asked twice, here and again for setApiConfigManager further
        // down; the two get calls are separate, so whether both fields hold one object depends on
        // how that provider is scoped.
        listActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.daggerComponent).get();
        listActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.daggerComponent).get();
        listActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.daggerComponent).get();
        // analytics and analyticsService further down both come from the analytics service
        // provider, each through its own get call.
        listActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.daggerComponent).get();
        // The provider results are cast to DeepLinkHandler and LegacyActivityHook; if the bound
        // object is not of that type the cast throws and injection stops here.
        listActivity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(this.daggerComponent).get();
        listActivity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.daggerComponent).get();
        listActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.daggerComponent).get();
        listActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.daggerComponent).get();
        // The RootActivityMembersInjector setters start here; the intent factory slot is filled
        // from the content resolver provider, which also supplies the intentFactory field later.
        RootActivityMembersInjector.injectAccountPropertiesManager(listActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectSncConfigRequest(listActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectContext(listActivity, ApplicationComponentImpl.getContextProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectLogOutHelper(listActivity, ApplicationComponentImpl.getLogoutHelperProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectIntentFactory(listActivity, ApplicationComponentImpl.getContentResolverProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectPackageNameHelper(listActivity, ApplicationComponentImpl.getAppInfoProvider(this.daggerComponent).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(listActivity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(this.daggerComponent).get());
        // BaseActivityMembersInjector setters are interleaved with direct field writes; no step
        // reads a field set earlier, so their relative order carries no data dependency.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(listActivity, ApplicationComponentImpl.getDescriptionProvider(this.daggerComponent).get());
        listActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.daggerComponent).get();
        BaseActivityMembersInjector.injectReachability(listActivity, ApplicationComponentImpl.getReachabilityProvider(this.daggerComponent).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(listActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.daggerComponent).get());
        listActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.daggerComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(listActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.daggerComponent).get());
        // The bundle provider is passed itself rather than a value from it, as are the feature
        // manager and storage meter fragment providers below.
        BaseActivityMembersInjector.injectMBundleProvider(listActivity, ApplicationComponentImpl.getBundleProvider(this.daggerComponent));
        listActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.daggerComponent).get();
        listActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.daggerComponent).get();
        listActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(this.daggerComponent).get();
        listActivity.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(this.daggerComponent).get();
        BaseActivityMembersInjector.injectDataClassUtils(listActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.daggerComponent).get());
        listActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(this.daggerComponent).get();
        listActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.daggerComponent).get();
        // A new AuthResponseListenerHolder is created per injection, so no two activities share
        // it.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(listActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(listActivity, ApplicationComponentImpl.getBackupObserverProvider(this.daggerComponent).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(listActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.daggerComponent).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(listActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.daggerComponent).get());
        // createBatteryFeature, like createUxCapabilities below, is invoked on each injection
        // instead of going through a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(listActivity, ApplicationComponentImpl.createBatteryFeature(this.daggerComponent));
        listActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.daggerComponent).get();
        listActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.daggerComponent);
        listActivity.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(this.daggerComponent).get();
        listActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.daggerComponent).get();
        listActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.daggerComponent).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(listActivity, ApplicationComponentImpl.createUxCapabilities(this.daggerComponent));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(listActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.daggerComponent));
        BaseActivityMembersInjector.injectBuild(listActivity, ApplicationComponentImpl.getBuildWrapperFactory(this.daggerComponent).get());
        // The LauncherActivityMembersInjector setters begin here, mixed with direct writes such as
        // mPreferencesEndPoint and mVaultSyncManager.
        LauncherActivityMembersInjector.setToastFactory(listActivity, ApplicationComponentImpl.getToastMakerProvider(this.daggerComponent).get());
        listActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.daggerComponent).get();
        listActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(this.daggerComponent).get();
        LauncherActivityMembersInjector.setIntentsBuilder(listActivity, ApplicationComponentImpl.getPhotoProvider(this.daggerComponent).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(listActivity, ApplicationComponentImpl.getSyncFeatureProvider(this.daggerComponent).get());
        LauncherActivityMembersInjector.setThreadFactory(listActivity, ApplicationComponentImpl.getThreadFactoryProvider(this.daggerComponent).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(listActivity, ApplicationComponentImpl.getPrivateFolderProvider(this.daggerComponent).get());
        // Second request to the configuration binding, matching mApiConfigManager set at the
        // start.
        LauncherActivityMembersInjector.setApiConfigManager(listActivity, ApplicationComponentImpl.getConfigurationBinding(this.daggerComponent).get());
        LauncherActivityMembersInjector.setIntentBuilder(listActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(this.daggerComponent).get());
        // Same content resolver provider as injectIntentFactory above, here written straight to
        // the field.
        listActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.daggerComponent).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(listActivity, ApplicationComponentImpl.getResourceFormatterProvider(this.daggerComponent).get());
        LauncherActivityMembersInjector.setFontUtil(listActivity, ApplicationComponentImpl.getUtilProvider(this.daggerComponent).get());
        // A fresh TabTitleInflater per activity, built with its no-argument constructor.
        LauncherActivityMembersInjector.setTabViewUtils(listActivity, new TabTitleInflater());
        listActivity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.daggerComponent).get();
        LauncherActivityMembersInjector.setShareResultReporter(listActivity, ApplicationComponentImpl.getOnlineProvider(this.daggerComponent).get());
        LauncherActivityMembersInjector.setDataStorage(listActivity, ApplicationComponentImpl.getDataStorageProvider(this.daggerComponent).get());
        // ListActivityMembersInjector runs last and takes a second get from the OS wrapper
        // factory, which also filled mBundleFactory earlier.
        ListActivityMembersInjector.setBundleFactory(listActivity, ApplicationComponentImpl.getOsWrapperFactory(this.daggerComponent).get());
    }
}
