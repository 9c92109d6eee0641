/*
 * Fills the injectable members of a SharedStorageActivity from the application component in a
 * single inject call. Some values are written straight to fields and others go through static
 * helpers from RootActivityMembersInjector, BaseActivityMembersInjector and
 * LauncherActivityMembersInjector, roughly in that order. The activity's own shared storage
 * members come last. Most values are resolved at once with get() on a component provider, but a
 * few members receive a provider or factory as returned, and a few objects are created new per
 * call.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity;

import dagger.android.AndroidInjector;

final class SharedStorageActivityMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    SharedStorageActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // A wrong type throws ClassCastException before any member is set. If a later provider
        // get() throws, the members written before it stay set and the rest stay unset, since
        // nothing here rolls back.
        SharedStorageActivity sharedStorageActivity = (SharedStorageActivity) obj;
        // Kept in a local so every static accessor of ApplicationComponentImpl below is given the
        // same component instance.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // log and the other plain field writes require those activity members to be accessible
        // from this package.
        sharedStorageActivity.log = ApplicationComponentImpl
                .logProvider(applicationComponentImpl).get();
        // getConfigurationBinding is read again for setApiConfigManager further down. Each read
        // calls get() separately, so whether both members hold one object depends on how that
        // provider is scoped.
        sharedStorageActivity.mApiConfigManager = ApplicationComponentImpl
                .getConfigurationBinding(applicationComponentImpl).get();
        sharedStorageActivity.notificationManager = ApplicationComponentImpl
                .getNotificationProvider(applicationComponentImpl).get();
        sharedStorageActivity.mActivityRuntimeState = ApplicationComponentImpl
                .getActivityRuntimeStateProvider(applicationComponentImpl).get();
        // The analytics provider is read a second time for analyticsService below, with its own
        // get() call.
        sharedStorageActivity.analytics = ApplicationComponentImpl
                .getAnalyticsProvider(applicationComponentImpl).get();
        // campaignService is filled from the analytics API factory's value, a different source
        // from the analytics provider just above.
        sharedStorageActivity.campaignService = ApplicationComponentImpl
                .getAnalyticsApiFactory(applicationComponentImpl).get();
        sharedStorageActivity.analyticsSessionManager = ApplicationComponentImpl
                .getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        sharedStorageActivity.mNabUtil = ApplicationComponentImpl
                .getNabUtilProvider(applicationComponentImpl).get();
        sharedStorageActivity.errorDisplayerFactory = ApplicationComponentImpl
                .getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // From here to the LocalBroadcastManager call, members are set through static
        // RootActivityMembersInjector helpers, each taking the activity and one resolved value.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(
                sharedStorageActivity,
                ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl)
                        .get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(sharedStorageActivity,
                ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getLogOutHelperProvider(applicationComponentImpl).get());
        // injectIntentFactory receives the content resolver provider's value, and the same
        // provider is read again for the intentFactory field further down.
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getContentResolverProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getPackageNameHelperProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        // The BaseActivityMembersInjector helpers start here and are mixed with direct field
        // writes such as mOfflineModeManager and mBaseActivityUtils.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMGroupDescriptionItemManager(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getDescriptionProvider(applicationComponentImpl).get());
        // mOfflineModeManager is written directly, even though the neighbouring members go through
        // Base helpers.
        sharedStorageActivity.mOfflineModeManager = ApplicationComponentImpl
                .getOfflineModeManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectReachability(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getReachabilityProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        sharedStorageActivity.mBaseActivityUtils = ApplicationComponentImpl
                .getActivityProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMWarningFactory(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getDialogFactoryProvider(applicationComponentImpl).get());
        // The bundle provider result is passed as returned, with no get() call, unlike most values
        // here.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectMBundleProvider(
                sharedStorageActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        // dialogFactory comes from the common dialog factory provider, separate from the dialog
        // factory passed to injectMWarningFactory just above.
        sharedStorageActivity.dialogFactory = ApplicationComponentImpl
                .getCommonDialogFactoryProvider(applicationComponentImpl).get();
        // mBundleFactory is filled from the OS wrapper factory, not from the bundle provider
        // passed two steps earlier.
        sharedStorageActivity.mBundleFactory = ApplicationComponentImpl
                .getOsWrapperFactory(applicationComponentImpl).get();
        sharedStorageActivity.tosManger = ApplicationComponentImpl
                .getTosManagerProvider(applicationComponentImpl).get();
        // The value is cast to IntentActivityManager, so a provider returning another type throws
        // ClassCastException at this point.
        sharedStorageActivity.intentActivityManager = (com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager) ApplicationComponentImpl
                .getIntentActivityManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectDataClassUtils(
                sharedStorageActivity,
                ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        sharedStorageActivity.storageInfoUpdateController = ApplicationComponentImpl
                .getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        sharedStorageActivity.analyticsService = ApplicationComponentImpl
                .getAnalyticsProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is created on each inject call instead of coming from
        // the component, so no two activity instances share one.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOnAppModeChangedObservable(
                sharedStorageActivity,
                new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        // The how-to-backup profile and helper come from two different providers: the backup
        // observer and the backup setting model.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingProfile(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getBackupObserverProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectHowToBackUpSettingHelper(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getBackupSettingModelProvider(applicationComponentImpl).get());
        // Notification analytics uses its own provider, separate from the analytics values set
        // earlier.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectNotificationAnalytics(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // createBatteryFeature is called once per injection, and its result is handed over
        // directly without a provider get().
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBatteryAnalytics(
                sharedStorageActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        sharedStorageActivity.nabUiUtils = ApplicationComponentImpl
                .getNabUiUtilsProvider(applicationComponentImpl).get();
        // The feature manager provider itself is stored, not its value, so the activity reads the
        // feature manager only when it later calls get() on it.
        sharedStorageActivity.featureManagerProvider = ApplicationComponentImpl
                .getFeatureManagerProvider(applicationComponentImpl);
        sharedStorageActivity.permissionManager = ApplicationComponentImpl
                .getPermissionManagerProvider(applicationComponentImpl).get();
        // activityLauncher is filled from the orientation provider's value.
        sharedStorageActivity.activityLauncher = ApplicationComponentImpl
                .getOrientationProvider(applicationComponentImpl).get();
        sharedStorageActivity.preferenceManager = ApplicationComponentImpl
                .getPreferenceManagerProvider(applicationComponentImpl).get();
        // createUxCapabilities here and getStorageMeterFragmentProvider just below are also passed
        // as returned, with no get().
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(
                sharedStorageActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                sharedStorageActivity,
                ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        // injectBuild is the last BaseActivityMembersInjector helper; the
        // LauncherActivityMembersInjector setters follow.
        com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector.injectBuild(sharedStorageActivity,
                ApplicationComponentImpl
                        .getBuildWrapperFactory(applicationComponentImpl).get());
        // The Launcher setters begin here, interleaved with direct writes to mPreferencesEndPoint,
        // mVaultSyncManager, intentFactory and authenticationStorage.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setToastFactory(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getToastFactoryProvider(applicationComponentImpl).get());
        sharedStorageActivity.mPreferencesEndPoint = ApplicationComponentImpl
                .getPreferencesProvider(applicationComponentImpl).get();
        sharedStorageActivity.mVaultSyncManager = ApplicationComponentImpl
                .getSyncDvUtilFactory(applicationComponentImpl).get();
        // setIntentsBuilder takes the photo provider's value, while setIntentBuilder further down
        // takes the description visitor util; the two setter names differ by one letter.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentsBuilder(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getPhotoProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setNoDimensionImageScanner(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getSyncFeatureProvider(applicationComponentImpl).get());
        // The thread factory value is taken once here, so the activity keeps whatever get()
        // returned at injection time.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setThreadFactory(
                sharedStorageActivity,
                ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPrivateFolderManagerApi(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getPrivateFolderProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setApiConfigManager(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getConfigurationBinding(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setIntentBuilder(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getDescriptionVisitorUtil(applicationComponentImpl).get());
        sharedStorageActivity.intentFactory = ApplicationComponentImpl
                .getContentResolverProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setPlaceholderHelper(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getPlaceholderHelperProvider(applicationComponentImpl).get());
        // setFontUtil takes the value of getUtilProvider, a different accessor from
        // getUtilityProvider2, which fills authenticationStorage below.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setFontUtil(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getUtilProvider(applicationComponentImpl).get());
        // The TabTitleInflater is created directly here for each instance and does not come from the
        // component.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setTabViewUtils(
                sharedStorageActivity, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        sharedStorageActivity.authenticationStorage = ApplicationComponentImpl
                .getUtilityProvider2(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setShareResultReporter(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getOnlineProvider(applicationComponentImpl).get());
        // setDataStorage is the last Launcher setter; the remaining writes set the activity's own
        // shared storage members.
        com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector.setDataStorage(
                sharedStorageActivity,
                ApplicationComponentImpl
                        .getDataStorageProvider(applicationComponentImpl).get());
        // As with the feature manager, the shared storage service provider is stored as a
        // provider, which leaves the call to get() to the activity.
        sharedStorageActivity.sharedStorageServiceProvider = ApplicationComponentImpl
                .getSharedStorageServiceProvider(applicationComponentImpl);
        // The shared storage dialog factory is resolved now, while the service itself stays behind
        // the provider stored just above.
        sharedStorageActivity.sharedStorageDialogFactory = ApplicationComponentImpl
                .getSharedStorageDialogFactoryProvider(applicationComponentImpl).get();
        sharedStorageActivity.handlerFactory = ApplicationComponentImpl
                .getHandlerWrapperFactory(applicationComponentImpl).get();
        sharedStorageActivity.looperUtils = ApplicationComponentImpl
                .getLooperUtilsProvider(applicationComponentImpl).get();
    }
}
