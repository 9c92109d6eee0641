/*
 * Fills a OneTouchUploadActivity's dependencies from the application component in one inject call.
 * Most values are fetched with get on component providers. A first group is written straight into
 * fields and a second goes through RootActivityMembersInjector. The rest goes through
 * OneTouchUploadActivityMembersInjector, and two providers are handed over unresolved.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;

import dagger.android.AndroidInjector;

final class OneTouchUploadActivityInjector implements AndroidInjector {
    /**
     * The only state this injector holds. Every inject call reads all of its providers from this
     * one component.
     */
    private final ApplicationComponentImpl component;

    OneTouchUploadActivityInjector(ApplicationComponentImpl component2) {
        this.component = component2;
    }

    @Override
    public final void inject(Object instance) {
        // An instance of any other type throws ClassCastException here, before any field is
        // written. A null instance passes the cast and then fails with NullPointerException on the
        // first field write below.
        OneTouchUploadActivity activity = (OneTouchUploadActivity) instance;
        ApplicationComponentImpl appComponent = this.component;
        // These first nine values are written straight into the activity's fields, each from its
        // provider's get call.
        activity.log = ApplicationComponentImpl.logProvider(appComponent).get();
        activity.mApiConfigManager = ApplicationComponentImpl.apiConfigManagerProvider(appComponent).get();
        activity.notificationManager = ApplicationComponentImpl.notificationManagerProvider(appComponent).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(appComponent).get();
        activity.analytics = ApplicationComponentImpl.analyticsServiceProvider(appComponent).get();
        activity.campaignService = ApplicationComponentImpl.campaignServiceProvider(appComponent).get();
        activity.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(appComponent).get();
        activity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(appComponent).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(appComponent).get();
        // This group of seven root-activity members matches the one in
        // UiPreferencesActivityInjector. A change to the shared root set has to be made in both
        // injectors.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.accountPropertiesManagerProvider(appComponent).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.sncConfigRequestProvider(appComponent).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.contextProvider(appComponent).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.logoutHelperProvider(appComponent).get());
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.intentFactoryProvider(appComponent).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.appInfoProvider(appComponent).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.localBroadcastWrapperProvider(appComponent).get());
        // From here on, the members are specific to this activity and go through its own static
        // injector methods.
        OneTouchUploadActivityMembersInjector.injectMDataStorage(activity, ApplicationComponentImpl.dataStorageProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMPreferenceManager(activity, ApplicationComponentImpl.preferenceManagerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMAuthenticationStorage(activity, ApplicationComponentImpl.authTokenStorageProvider(appComponent).get());
        // The provider's result is cast to PreferencesApi. A binding of another type throws
        // ClassCastException at this point, after all earlier fields are set, and leaves the
        // activity partly injected.
        OneTouchUploadActivityMembersInjector.injectMPreferencesEndPoint(activity, (PreferencesApi) ApplicationComponentImpl.preferencesApiProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMNabUiUtils(activity, ApplicationComponentImpl.nabUiUtilsProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMIntentActivityManager(activity, ApplicationComponentImpl.nativeIntegrationProvider(appComponent).get());
        // assetScannerUtil is a direct component call with no get, so the component hands back the
        // value itself rather than a provider.
        OneTouchUploadActivityMembersInjector.injectAssetScannerUtil(activity, ApplicationComponentImpl.assetScannerUtil(appComponent));
        OneTouchUploadActivityMembersInjector.injectMLocalDetailDescriptionFactory(activity, ApplicationComponentImpl.localDetailDescriptionFactoryProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMToastFactory(activity, ApplicationComponentImpl.toastMakerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectUploadFileActionHelper(activity, ApplicationComponentImpl.cloudAppUploadActionProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectAppFeedbackManager(activity, ApplicationComponentImpl.appFeedbackManagerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMBaseActivityUtils(activity, ApplicationComponentImpl.baseActivityUtilsProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMNabSyncServiceHandlerFactory(activity, ApplicationComponentImpl.nabSyncServiceHandlerFactoryProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectTermsOfServicesManager(activity, ApplicationComponentImpl.termsOfServiceManagerProvider(appComponent).get());
        // This provider and the one on the next line are passed without calling get. The activity
        // receives the provider and obtains the value only when it calls get itself.
        OneTouchUploadActivityMembersInjector.injectFeatureManagerProvider(activity, ApplicationComponentImpl.featureManagerProvider(appComponent));
        OneTouchUploadActivityMembersInjector.injectSyncConfigurationPrefHelperProvider(activity, ApplicationComponentImpl.syncConfigurationPrefHelperProvider(appComponent));
        OneTouchUploadActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.reachabilityProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectAppUpdateHandler(activity, ApplicationComponentImpl.appUpdateHandlerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectDescriptionItemBuilder(activity, ApplicationComponentImpl.cursorDescriptionBuilderProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectScreenshotsIdentifier(activity, ApplicationComponentImpl.screenshotClassifierProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectScanPathAlbumSourceIdentifier(activity, ApplicationComponentImpl.scanPathSourceTaggerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMediaStoreHelper(activity, ApplicationComponentImpl.mediaStoreHelperProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectMFileController(activity, ApplicationComponentImpl.fileControllerProvider(appComponent).get());
        OneTouchUploadActivityMembersInjector.injectDialogFactory(activity, ApplicationComponentImpl.dialogFactoryProvider(appComponent).get());
        // intentFactoryProvider is queried a second time, after its use in the root group above.
        // The field written here holds whatever this later get returns, and whether that is the
        // same object as before depends on how the provider is scoped.
        activity.intentFactory = ApplicationComponentImpl.intentFactoryProvider(appComponent).get();
    }
}
