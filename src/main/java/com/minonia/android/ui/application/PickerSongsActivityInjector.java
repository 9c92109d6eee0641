/*
 * Builds PickerSongsActivity instances' dependencies from the shared ApplicationComponentImpl. The
 * constructor runs once and assembles an AddCollectionToPlayNowTask assisted-factory provider from
 * seven component providers. inject then reads one value per member through the component's static
 * accessors. It either assigns each value to a field or hands it to a static helper named for a
 * group of members. The component reference and that prebuilt provider are the only state the
 * injector keeps between calls.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * One instance can serve any number of activities; inject takes Object and casts it, so any other
 * type throws ClassCastException.
 */
final class PickerSongsActivityInjector implements dagger.android.AndroidInjector {
    /**
     * Every accessor call in inject is given this reference explicitly, since the accessors are
     * static on ApplicationComponentImpl.
     */
    private final ApplicationComponentImpl appComponent;
    /**
     * Built once in the constructor and queried again on every inject call, so all activities
     * injected by this instance draw their task factory from the same provider.
     */
    private ApplicationInstanceProvider assistedFactory;

    /**
     * The constructor calls get() on none of these providers; when their values are produced is
     * left to AddCollectionToPlayNowTaskFactory.
     */
    PickerSongsActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.appComponent = applicationComponentImpl;
        dagger.internal.Provider loggerProvider = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl);
        dagger.internal.Provider helperFactoryProvider = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        // Unlike its neighbours, this accessor yields an ApplicationInstanceProvider rather than a
        // dagger.internal.Provider, and it goes straight into the task factory.
        ApplicationInstanceProvider applicationInstanceProvider = ApplicationComponentImpl.getApplicationInstanceProvider(applicationComponentImpl);
        dagger.internal.Provider playNowTaskProvider = ApplicationComponentImpl.getPlayNowTaskProvider(applicationComponentImpl);
        dagger.internal.Provider playNowTaskBinding = ApplicationComponentImpl.getPlayNowTaskBinding(applicationComponentImpl);
        dagger.internal.Provider playNowTaskDependencyProvider = ApplicationComponentImpl.getPlayNowTaskDependencyProvider(applicationComponentImpl);
        // Same content-resolver accessor that inject later uses for both intent-factory members.
        dagger.internal.Provider provider = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl);
        // Arguments must follow the factory constructor's order: logger, helper factory,
        // application instance, three play-now providers, content resolver. The providers share
        // one raw type, so a swap would still compile but wire the wrong dependency.
        ApplicationInstanceProvider taskFactoryProvider = AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(new AddCollectionToPlayNowTaskFactory(loggerProvider, helperFactoryProvider, applicationInstanceProvider, playNowTaskProvider, playNowTaskBinding, playNowTaskDependencyProvider, provider));
        this.assistedFactory = taskFactoryProvider;
    }

    /**
     * No step reads a value an earlier step wrote, so the sequence has no data dependence. Each
     * get() runs at this moment, so a provider that throws stops injection and leaves the earlier
     * members already set.
     */
    @Override
    public final void inject(Object obj) {
        // A non-PickerSongsActivity argument fails here, before any member is touched.
        PickerSongsActivity pickerSongsActivity = (PickerSongsActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.appComponent;
        pickerSongsActivity.log = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        // setApiConfigManager further down reads this binding again through its own get(), so
        // whether both members share one object depends on how that binding is scoped.
        pickerSongsActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        pickerSongsActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        pickerSongsActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        // analyticsService, set later, is filled from this same accessor through a separate get()
        // call.
        pickerSongsActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // The analytics API factory's result is cast to DeepLinkHandler; any other type throws
        // ClassCastException part-way through injection.
        pickerSongsActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        pickerSongsActivity.analyticsSessionManager = ApplicationComponentImpl.getLegacyActivityHookProvider(applicationComponentImpl).get();
        pickerSongsActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        pickerSongsActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // Each static helper takes this PickerSongsActivity as its target, so the activity must be
        // assignable to every helper's parameter type.
        RootActivityMembersInjector.injectAccountPropertiesManager(pickerSongsActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(pickerSongsActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(pickerSongsActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(pickerSongsActivity, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        // The intentFactory field set later and the play-now task factory built in the constructor
        // use this same accessor.
        RootActivityMembersInjector.injectIntentFactory(pickerSongsActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(pickerSongsActivity, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(pickerSongsActivity, ApplicationComponentImpl.getLocalBroadcastProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(pickerSongsActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        pickerSongsActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(pickerSongsActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(pickerSongsActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        pickerSongsActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(pickerSongsActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // The accessor's result is passed without calling get(), unlike most members here.
        BaseActivityMembersInjector.injectMBundleProvider(pickerSongsActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        pickerSongsActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        pickerSongsActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        pickerSongsActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(applicationComponentImpl).get();
        pickerSongsActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(pickerSongsActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        pickerSongsActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationComponentImpl).get();
        pickerSongsActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // A new holder is constructed on every inject call, so each activity gets its own instance
        // instead of one from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(pickerSongsActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(pickerSongsActivity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(pickerSongsActivity, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(pickerSongsActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // Produced by a component method during this call rather than read through a provider.
        BaseActivityMembersInjector.injectBatteryAnalytics(pickerSongsActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        pickerSongsActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // The provider itself is stored, leaving resolution to whoever calls get() on it later.
        pickerSongsActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        pickerSongsActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        pickerSongsActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        pickerSongsActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(pickerSongsActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        // Also handed over as a provider, without get(), like the bundle provider above.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(pickerSongsActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(pickerSongsActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setToastFactory(pickerSongsActivity, ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl).get());
        pickerSongsActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        pickerSongsActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(pickerSongsActivity, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(pickerSongsActivity, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(pickerSongsActivity, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(pickerSongsActivity, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setApiConfigManager(pickerSongsActivity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(pickerSongsActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        // Second intent-factory member, again from the content-resolver accessor with a fresh
        // get().
        pickerSongsActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(pickerSongsActivity, ApplicationComponentImpl.getResourceFormatterProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(pickerSongsActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // Created directly, one per injected activity.
        LauncherActivityMembersInjector.setTabViewUtils(pickerSongsActivity, new TabTitleInflater());
        pickerSongsActivity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(pickerSongsActivity, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(pickerSongsActivity, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
        AllFilesActivityMembersInjector.injectMFragmentQueryHelper(pickerSongsActivity, ApplicationComponentImpl.getFragmentQueryHelperProvider(applicationComponentImpl).get());
        AllFilesActivityMembersInjector.injectMSearchManager(pickerSongsActivity, ApplicationComponentImpl.getSearchManagerProvider(applicationComponentImpl).get());
        SongsActivityMembersInjector.injectMFragmentMenuHelper(pickerSongsActivity, ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get());
        // Calls get() on the provider built in the constructor and casts the result to the
        // assisted-factory interface, so the activity receives a factory, not a finished task.
        SongsActivityMembersInjector.injectMAddCollectionToPlayNowTaskFactory(pickerSongsActivity, (AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) this.assistedFactory.get());
        PickerSongsActivityMembersInjector.injectAppFeedbackManager(pickerSongsActivity, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
    }
}
