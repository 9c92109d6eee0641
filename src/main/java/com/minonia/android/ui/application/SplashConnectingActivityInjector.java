/*
 * Fills the dependency members of a SplashConnectingActivity from one shared
 * ApplicationComponentImpl, through the AndroidInjector contract so callers can pass any Object.
 * The single inject method casts the instance, then assigns members group by group: the
 * RootActivity helper calls, the BaseActivity ones, the LauncherActivity ones, and finally the
 * splash-specific setters. Most members get an object resolved at once through a component
 * provider's get(); a few get the provider itself, which the activity resolves later on its own.
 * The class keeps only the component reference, so each call to inject repeats every lookup.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * Holds no per-call state, so one injector instance can fill any number of
 * SplashConnectingActivity instances.
 */
final class SplashConnectingActivityInjector implements AndroidInjector<Object> {
  private final ApplicationComponentImpl component;

  SplashConnectingActivityInjector(ApplicationComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast throws ClassCastException for any object that is not a SplashConnectingActivity or
    // subclass, so this injector must only be registered for that activity type.
    SplashConnectingActivity arg = (SplashConnectingActivity)instance;
    ApplicationComponentImpl component = this.component;
    // Each get() runs in turn and nothing here catches, so if one provider throws, inject stops at
    // that point and every later member stays unset.
    arg.log = ApplicationComponentImpl.loggerProvider(component).get();
    arg.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(component).get();
    arg.notificationManager = ApplicationComponentImpl.notificationManagerProvider(component).get();
    arg.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(component).get();
    // analyticsServiceProvider is queried again further down for analyticsService, so both fields
    // come from the same provider through separate get() calls; whether they hold one instance
    // depends on that provider's scope.
    arg.analytics = ApplicationComponentImpl.analyticsServiceProvider(component).get();
    arg.campaignService = ApplicationComponentImpl.deepLinkHandlerProvider(component).get();
    arg.analyticsSessionManager = ApplicationComponentImpl.legacyActivityHookProvider(component).get();
    arg.mNabUtil = ApplicationComponentImpl.cloudAppNabUtilProvider(component).get();
    arg.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(component).get();
    // RootActivityMembersInjector helpers take the activity and the already resolved value.
    RootActivityMembersInjector.injectAccountPropertiesManager(arg, ApplicationComponentImpl.accountPropertiesManagerProvider(component).get());
    RootActivityMembersInjector.injectSncConfigRequest(arg, ApplicationComponentImpl.sncConfigRequestProvider(component).get());
    RootActivityMembersInjector.injectContext(arg, ApplicationComponentImpl.contextProvider(component).get());
    RootActivityMembersInjector.injectLogOutHelper(arg, ApplicationComponentImpl.logoutHelperProvider(component).get());
    RootActivityMembersInjector.injectIntentFactory(arg, ApplicationComponentImpl.intentFactoryProvider(component).get());
    RootActivityMembersInjector.injectPackageNameHelper(arg, ApplicationComponentImpl.appInfoProvider(component).get());
    RootActivityMembersInjector.injectLocalBroadcastManager(arg, ApplicationComponentImpl.localBroadcastWrapperProvider(component).get());
    BaseActivityMembersInjector.injectMGroupDescriptionItemManager(arg, ApplicationComponentImpl.groupDescriptionItemManagerProvider(component).get());
    arg.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(component).get();
    BaseActivityMembersInjector.injectReachability(arg, ApplicationComponentImpl.reachabilityMonitorProvider(component).get());
    BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(arg, ApplicationComponentImpl.networkSwitchingDialogsProvider(component).get());
    arg.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(component).get();
    BaseActivityMembersInjector.injectMWarningFactory(arg, ApplicationComponentImpl.warningDialogFactoryProvider(component).get());
    // The provider itself is passed, not its get() result, so the bundle is only produced when the
    // activity asks for it.
    BaseActivityMembersInjector.injectMBundleProvider(arg, ApplicationComponentImpl.bundleProvider(component));
    arg.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(component).get();
    arg.mBundleFactory = ApplicationComponentImpl.bundleWrapperProvider(component).get();
    arg.tosManger = ApplicationComponentImpl.termsOfServiceProvider(component).get();
    arg.intentActivityManager = ApplicationComponentImpl.musicNativeIntegrationProvider(component).get();
    BaseActivityMembersInjector.injectDataClassUtils(arg, ApplicationComponentImpl.dataClassUtilsProvider(component).get());
    arg.storageInfoUpdateController = ApplicationComponentImpl.storageMeterFeatureProvider(component).get();
    arg.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(component).get();
    // Built with new on every inject call rather than taken from the component, so each activity
    // gets its own holder.
    BaseActivityMembersInjector.injectOnAppModeChangedObservable(arg, new AuthResponseListenerHolder());
    BaseActivityMembersInjector.injectHowToBackUpSettingProfile(arg, ApplicationComponentImpl.howToBackUpSettingObserverProvider(component).get());
    BaseActivityMembersInjector.injectHowToBackUpSettingHelper(arg, ApplicationComponentImpl.howToBackUpSettingHelperProvider(component).get());
    BaseActivityMembersInjector.injectNotificationAnalytics(arg, ApplicationComponentImpl.notificationAnalyticsProvider(component).get());
    // Passed as a provider, like the bundle one above, so battery analytics are resolved on demand
    // by the activity.
    BaseActivityMembersInjector.injectBatteryAnalytics(arg, ApplicationComponentImpl.batteryAnalyticsProvider(component));
    arg.nabUiUtils = ApplicationComponentImpl.nabUiUtilsProvider(component).get();
    // BaseActivity's own field, hidden here by the activity's featureManagerProvider
    ((BaseActivity)arg).featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(component);
    arg.permissionManager = ApplicationComponentImpl.permissionRequestManagerProvider(component).get();
    arg.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(component).get();
    arg.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(component).get();
    // These two also receive providers, letting the activity create the view model factory and the
    // storage meter fragment when it needs them.
    BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(arg, ApplicationComponentImpl.offlineBannerViewModelFactoryProvider(component));
    BaseActivityMembersInjector.injectStorageMeterFragmentProvider(arg, ApplicationComponentImpl.storageMeterFragmentProvider(component));
    BaseActivityMembersInjector.injectBuild(arg, ApplicationComponentImpl.sdkVersionProvider(component).get());
    LauncherActivityMembersInjector.setToastFactory(arg, ApplicationComponentImpl.toastMakerProvider(component).get());
    // The preferences API object is downcast to PreferencesEndPoint; if the component yields any
    // other PreferencesApi implementation the cast throws ClassCastException and the remaining
    // members are left unset.
    arg.mPreferencesEndPoint = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint)ApplicationComponentImpl.preferencesApiProvider(component).get();
    arg.mVaultSyncManager = ApplicationComponentImpl.vaultSyncManagerProvider(component).get();
    LauncherActivityMembersInjector.setIntentsBuilder(arg, ApplicationComponentImpl.storageUpgradeIntentProviderProvider(component).get());
    LauncherActivityMembersInjector.setNoDimensionImageScanner(arg, ApplicationComponentImpl.syncFeatureProvider(component).get());
    LauncherActivityMembersInjector.setThreadFactory(arg, ApplicationComponentImpl.threadFactoryProvider(component).get());
    LauncherActivityMembersInjector.setPrivateFolderManagerApi(arg, ApplicationComponentImpl.privateFolderNavigatorProvider(component).get());
    // appConfigProvider already supplied mApiConfigManager; it is queried again here for the
    // launcher's own api config member.
    LauncherActivityMembersInjector.setApiConfigManager(arg, ApplicationComponentImpl.appConfigProvider(component).get());
    LauncherActivityMembersInjector.setIntentBuilder(arg, ApplicationComponentImpl.descriptionIntentFactoryProvider(component).get());
    arg.intentFactory = ApplicationComponentImpl.intentFactoryProvider(component).get();
    LauncherActivityMembersInjector.setPlaceholderHelper(arg, ApplicationComponentImpl.resourceFormatterProvider(component).get());
    LauncherActivityMembersInjector.setFontUtil(arg, ApplicationComponentImpl.typefaceLoaderProvider(component).get());
    // Like the listener holder, a fresh TabTitleInflater is created per injection instead of
    // coming from the component.
    LauncherActivityMembersInjector.setTabViewUtils(arg, new TabTitleInflater());
    // authTokenStorageProvider is used again by setAuthenticationStorage in the splash group, so
    // two members are filled from the same provider.
    arg.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(component).get();
    LauncherActivityMembersInjector.setShareResultReporter(arg, ApplicationComponentImpl.memoriesPwaListenerProvider(component).get());
    LauncherActivityMembersInjector.setDataStorage(arg, ApplicationComponentImpl.dataStorageProvider(component).get());
    // Splash-specific members come last, after every inherited member above has been assigned.
    SplashConnectingActivityMembersInjector.setUserEndPoint(arg, ApplicationComponentImpl.cancelableEndpointProvider(component).get());
    SplashConnectingActivityMembersInjector.setIntentActivityManager(arg, ApplicationComponentImpl.nativeIntegrationProvider(component).get());
    SplashConnectingActivityMembersInjector.setStorage(arg, ApplicationComponentImpl.storageManagerProvider(component).get());
    SplashConnectingActivityMembersInjector.setAuthenticationStorage(arg, ApplicationComponentImpl.authTokenStorageProvider(component).get());
    SplashConnectingActivityMembersInjector.setResources(arg, ApplicationComponentImpl.resourcesProvider(component).get());
    SplashConnectingActivityMembersInjector.setMainMenuAppFeature(arg, ApplicationComponentImpl.featureGateProvider(component).get());
    // Sets the activity's own featureManagerProvider, separate from the BaseActivity field
    // assigned earlier; the raw Provider cast skips the generic type check, so what
    // splashFeatureManagerProvider yields must match what the activity expects from get().
    arg.featureManagerProvider = (javax.inject.Provider) ApplicationComponentImpl.splashFeatureManagerProvider(component);
  }
}
