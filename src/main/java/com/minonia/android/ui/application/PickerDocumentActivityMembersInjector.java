/*
 * Copies dependencies from the application component into a PickerDocumentActivity. inject casts
 * the instance, then walks the component's providers in a fixed sequence. That sequence mixes
 * direct field assignment with static helpers of the Root, Base and Launcher activity injectors,
 * and ends with two AllFiles activity helpers. Nearly every value is a provider's get() result; a
 * few are providers passed unresolved or objects created here with new. Apart from the AllFiles
 * step at the end, the sequence is the same as in GridListViewPagerMembersInjector.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * Stateless apart from the component; the same injector can be used for any number of activities.
 */
final class PickerDocumentActivityMembersInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl appComponent;

    PickerDocumentActivityMembersInjector(ApplicationComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // Any instance that is not a PickerDocumentActivity throws ClassCastException here, before
        // any field is set.
        PickerDocumentActivity activity = (PickerDocumentActivity)instance;
        ApplicationComponentImpl component = this.appComponent;
        activity.log = ApplicationComponentImpl.getLogProvider(component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // This value and the next are cast to DeepLinkHandler and LegacyActivityHook; if those
        // providers yield another type, inject throws at this point.
        activity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        activity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // These seven values go through RootActivityMembersInjector's static helpers instead of
        // direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        // The content resolver provider is read again further down for the activity's own
        // intentFactory field.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // From here on, several values are set through BaseActivityMembersInjector's static
        // helpers, interleaved with direct assignments.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Passes the bundle provider itself rather than a value from get(), so bundles are
        // obtained later by the activity.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(component));
        activity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        // Same analytics service provider as the analytics field above, so both fields receive
        // whatever that provider returns.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A fresh AuthResponseListenerHolder per inject call, created here rather than taken from
        // the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // Battery analytics, and the offline banner factory below, come from component methods
        // called directly instead of a provider's get().
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the provider, not a feature manager, so the activity resolves one on demand.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(component));
        // The storage meter fragment provider is also passed unresolved.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // The helpers from here belong to LauncherActivityMembersInjector.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        // Same configuration binding already used for mApiConfigManager.
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(component).get());
        // A new TabTitleInflater is made for each activity injected.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(component).get());
        // The two AllFilesActivityMembersInjector helpers run last, after every launcher-level
        // value is in place, and set the fragment query helper and search manager.
        AllFilesActivityMembersInjector.injectMFragmentQueryHelper(activity, ApplicationComponentImpl.getFragmentQueryHelperProvider(component).get());
        AllFilesActivityMembersInjector.injectMSearchManager(activity, ApplicationComponentImpl.getSearchManagerProvider(component).get());
    }
}
