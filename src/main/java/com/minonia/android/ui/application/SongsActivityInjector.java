/*
 * Fills the dependency fields of a SongsActivity when Dagger passes it to this AndroidInjector.
 * The constructor composes, once per injector, a provider for the assisted factory that creates
 * AddCollectionToPlayNowTask objects, using seven component providers. inject casts the target and
 * reads every other dependency from the shared ApplicationComponentImpl. Values are stored through
 * direct field writes and through the Root, Base, Launcher, AllFiles and Songs helper groups, in
 * that order. The play-now task factory is set last.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;

import dagger.android.AndroidInjector;

final class SongsActivityInjector implements AndroidInjector {
    /**
     * Source of every provider this injector reads; assigned once and not changed afterwards.
     */
    private final ApplicationComponentImpl component;
    /**
     * Holds the provider of the play-now task factory made in the constructor. inject reads it
     * only in its final call. Because it is typed as ApplicationInstanceProvider, its get() result
     * has to be cast there.
     */
    private ApplicationInstanceProvider taskFactory;

    /**
     * Composes the task factory provider before any activity is injected, so inject does no wiring
     * of its own.
     */
    SongsActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // The seven providers reach AddCollectionToPlayNowTaskFactory by position, so their order
        // must follow that constructor's parameters. createProvider then wraps the factory so the
        // task factory is obtained through get().
        this.taskFactory = AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(new AddCollectionToPlayNowTaskFactory(ApplicationComponentImpl.getLogProvider(applicationComponentImpl), ApplicationComponentImpl.providePlayNowStore(applicationComponentImpl), ApplicationComponentImpl.getPlayNowProvider(applicationComponentImpl), ApplicationComponentImpl.getPlaylistProvider(applicationComponentImpl), ApplicationComponentImpl.getMusicServiceBinding(applicationComponentImpl), ApplicationComponentImpl.getTaskExecutorProvider(applicationComponentImpl), ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl)));
    }

    /**
     * Takes the activity as Object per the AndroidInjector interface. A non-SongsActivity argument
     * fails the cast with ClassCastException before any field is written.
     */
    @Override
    public final void inject(Object object) {
        SongsActivity songsActivity = (SongsActivity) object;
        // Short alias; every accessor below is static and takes the component explicitly.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        songsActivity.log = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        songsActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        songsActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        songsActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        // The analytics provider is read twice, here and for analyticsService. Each read is a
        // separate get(), and whether both fields share one object is up to that provider.
        songsActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        songsActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        songsActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        songsActivity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationComponentImpl).get();
        songsActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(songsActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(songsActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(songsActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(songsActivity, ApplicationComponentImpl.getLogOutHelperProvider(applicationComponentImpl).get());
        // The content-resolver provider is read again for the intentFactory field in the launcher
        // group, with its own get() call.
        RootActivityMembersInjector.injectIntentFactory(songsActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(songsActivity, ApplicationComponentImpl.getPackageNameHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(songsActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(songsActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        songsActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(songsActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(songsActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        songsActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(songsActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // This helper, featureManagerProvider and the storage meter fragment provider receive the
        // provider itself. That leaves the activity to call get() when it needs a value, and as
        // often as it needs.
        BaseActivityMembersInjector.injectMBundleProvider(songsActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        songsActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        songsActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        songsActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(applicationComponentImpl).get();
        songsActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(songsActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        songsActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        songsActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        // Constructed with new on every injection, so each activity gets its own observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(songsActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(songsActivity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(songsActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(songsActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // A component method called directly instead of a provider's get(); createUxCapabilities
        // below is used the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(songsActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        songsActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        songsActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        songsActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        songsActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        songsActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(songsActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(songsActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(songsActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setToastFactory(songsActivity, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        songsActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        songsActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(songsActivity, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(songsActivity, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(songsActivity, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(songsActivity, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        // Second read of getConfigurationBinding, after mApiConfigManager at the top; this value
        // goes to the launcher-level setter.
        LauncherActivityMembersInjector.setApiConfigManager(songsActivity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(songsActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        songsActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(songsActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(songsActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // Also created fresh per injection rather than taken from the component.
        LauncherActivityMembersInjector.setTabViewUtils(songsActivity, new TabTitleInflater());
        songsActivity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(songsActivity, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(songsActivity, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
        // After the launcher group, two AllFiles helpers set the query helper and search manager.
        // The Songs helpers then set the menu helper and the task factory.
        AllFilesActivityMembersInjector.injectMFragmentQueryHelper(songsActivity, ApplicationComponentImpl.getFragmentQueryHelperProvider(applicationComponentImpl).get());
        AllFilesActivityMembersInjector.injectMSearchManager(songsActivity, ApplicationComponentImpl.getSearchManagerProvider(applicationComponentImpl).get());
        SongsActivityMembersInjector.injectMFragmentMenuHelper(songsActivity, ApplicationComponentImpl.getFragmentMenuHelperProvider(applicationComponentImpl).get());
        // The only read of the constructor-built provider. The result is cast to the assisted
        // factory interface the Songs helper expects, so a value of any other type would throw
        // ClassCastException here, after every earlier field is already set.
        SongsActivityMembersInjector.injectMAddCollectionToPlayNowTaskFactory(songsActivity, (AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) this.taskFactory.get());
    }
}
