/*
 * Fills the dependency fields of a FoldersAndFilesSelectionActivity from the application component
 * when the Android injection framework hands over the instance. Each dependency is read through a
 * static accessor on ApplicationComponentImpl that takes this injector's component. It is then
 * either assigned to a field directly or passed to a static helper on RootActivityMembersInjector,
 * BaseActivityMembersInjector, LauncherActivityMembersInjector or
 * FoldersAndFilesSelectionActivityMembersInjector. Most accessors return a provider whose get() is
 * called on the spot, while a few providers are stored unresolved for the activity to use later.
 * The injector keeps no state beyond the component reference, so one instance can serve repeated
 * inject calls.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivityMembersInjector;
import com.minonia.android.tos.TermsOfServiceManager;

import java.util.concurrent.ThreadFactory;

/**
 * Each inject call looks every dependency up again from the component instead of caching it here,
 * so what one activity receives depends on how each binding is scoped in the component.
 */
final class FoldersAndFilesSelectionActivityInjector implements dagger.android.AndroidInjector {
    /**
     * Set once in the constructor and never reassigned; it is the source of every value written in
     * inject except the two objects built with new.
     */
    private final ApplicationComponentImpl component;

    FoldersAndFilesSelectionActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object target) {
        // The cast throws ClassCastException for any other target type before a single field is
        // touched, so a wrong binding fails without leaving a half-injected activity.
        FoldersAndFilesSelectionActivity activity = (FoldersAndFilesSelectionActivity)target;
        activity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        activity.campaignService = ApplicationComponentImpl.getCampaignServiceProvider(this.component).get();
        // The provider's result is cast to LegacyActivityHook, so the binding behind this accessor
        // must yield that type; otherwise injection stops here with a ClassCastException and every
        // field below stays unset.
        activity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Members reached through the Root and Base helper classes are written by their static
        // methods, with plain field assignments interleaved for fields that are set directly.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(this.component).get());
        // The intent factory here comes from getContentResolverProvider, the same accessor that
        // later fills activity.intentFactory directly.
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getPackageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The provider itself is handed over without calling get, so the activity decides when to
        // resolve it instead of receiving a value now.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // analyticsService uses getAnalyticsProvider, the same accessor as the analytics field
        // above, so both fields receive whatever that binding returns from two separate get calls.
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(this.component).get();
        // A fresh AuthResponseListenerHolder is built on every inject call rather than drawn from
        // the component, so each injected activity gets its own instance.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // createBatteryFeature, and createUxCapabilities below, are component methods called
        // directly with no provider step, and their results go straight to the helper.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Stored as the provider, not its value, so feature checks the activity makes later
        // resolve through the provider at that time.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionRequestManagerProvider(this.component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // The toast factory is set here through LauncherActivityMembersInjector and again near the
        // end through FoldersAndFilesSelectionActivityMembersInjector, both times from
        // getToastFactoryProvider.
        LauncherActivityMembersInjector.setToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        activity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(this.component).get();
        activity.mVaultSyncManager = ApplicationComponentImpl.getVaultSyncManagerProvider(this.component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(activity, ApplicationComponentImpl.getPhotoProvider(this.component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(activity, ApplicationComponentImpl.getSyncFeatureProvider(this.component).get());
        LauncherActivityMembersInjector.setThreadFactory(activity, ApplicationComponentImpl.getThreadFactoryProvider(this.component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(activity, ApplicationComponentImpl.getPrivateFolderProvider(this.component).get());
        LauncherActivityMembersInjector.setApiConfigManager(activity, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        LauncherActivityMembersInjector.setIntentBuilder(activity, ApplicationComponentImpl.getDescriptionVisitorUtil(this.component).get());
        activity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(this.component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(activity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        LauncherActivityMembersInjector.setFontUtil(activity, ApplicationComponentImpl.getUtilProvider(this.component).get());
        // TabTitleInflater is constructed per injection, like the listener holder above, rather
        // than taken from the component.
        LauncherActivityMembersInjector.setTabViewUtils(activity, new TabTitleInflater());
        activity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        LauncherActivityMembersInjector.setShareResultReporter(activity, ApplicationComponentImpl.getOnlineProvider(this.component).get());
        LauncherActivityMembersInjector.setDataStorage(activity, ApplicationComponentImpl.getDataStorageProvider(this.component).get());
        // The activity-specific helpers run last, after the Root, Base and Launcher helpers have
        // written their members, together with the direct textUtils assignment.
        FoldersAndFilesSelectionActivityMembersInjector.injectToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        FoldersAndFilesSelectionActivityMembersInjector.injectFragmentMenuHelper(activity, ApplicationComponentImpl.getUtilProvider2(this.component).get());
        activity.textUtils = ApplicationComponentImpl.getTextUtilsProvider(this.component).get();
        FoldersAndFilesSelectionActivityMembersInjector.injectMoveFilesUtil(activity, ApplicationComponentImpl.getMoveUtilsProvider(this.component).get());
    }
}
