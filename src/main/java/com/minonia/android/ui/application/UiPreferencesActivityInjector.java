/*
 * Fills a UiPreferencesActivity's dependencies from the application component in one inject call.
 * The first sixteen steps match the root-activity set in OneTouchUploadActivityInjector.
 * Base-activity members follow, through BaseActivityMembersInjector mixed with direct field
 * writes, and then fields specific to this screen. Most values come from provider get calls, a few
 * providers or component results are passed as they are, and one object is built new on each call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.minonia.android.features.settings.uipreferences.UiPreferencesActivity;
import com.minonia.android.features.storage.StorageInfoUpdateController;

import dagger.android.AndroidInjector;

final class UiPreferencesActivityInjector implements AndroidInjector {
    /**
     * The only state this injector holds. Every inject call reads its providers from this
     * component.
     */
    private final ApplicationComponentImpl component;

    UiPreferencesActivityInjector(ApplicationComponentImpl component2) {
        this.component = component2;
    }

    @Override
    public final void inject(Object instance) {
        // An instance of any other type throws ClassCastException here, before any field is
        // written. A null instance fails with NullPointerException on the first field write.
        UiPreferencesActivity activity = (UiPreferencesActivity) instance;
        ApplicationComponentImpl appComponent = this.component;
        activity.log = ApplicationComponentImpl.logProvider(appComponent).get();
        activity.mApiConfigManager = ApplicationComponentImpl.apiConfigManagerProvider(appComponent).get();
        activity.notificationManager = ApplicationComponentImpl.notificationManagerProvider(appComponent).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(appComponent).get();
        activity.analytics = ApplicationComponentImpl.analyticsServiceProvider(appComponent).get();
        activity.campaignService = ApplicationComponentImpl.campaignServiceProvider(appComponent).get();
        activity.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(appComponent).get();
        activity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(appComponent).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(appComponent).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.accountPropertiesManagerProvider(appComponent).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.sncConfigRequestProvider(appComponent).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.contextProvider(appComponent).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.logoutHelperProvider(appComponent).get());
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.intentFactoryProvider(appComponent).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.appInfoProvider(appComponent).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.localBroadcastWrapperProvider(appComponent).get());
        // The base-activity group mixes static injector calls with direct field writes, such as
        // mOfflineModeManager and mBaseActivityUtils. Providers are queried strictly in line
        // order.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.groupDescriptionItemManagerProvider(appComponent).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.reachabilityProvider(appComponent).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.networkSwitchingDialogsProvider(appComponent).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(appComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.warningDialogFactoryProvider(appComponent).get());
        // bundleProvider is passed as a provider, not resolved, so the activity calls get on it
        // itself.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.bundleProvider(appComponent));
        activity.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(appComponent).get();
        activity.mBundleFactory = ApplicationComponentImpl.bundleWrapperProvider(appComponent).get();
        activity.tosManger = ApplicationComponentImpl.termsOfServiceManagerProvider(appComponent).get();
        // The provider's result is cast to IntentActivityManager. A binding of another type throws
        // ClassCastException here, leaving every earlier field already set.
        activity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.intentActivityManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProvider(appComponent).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(appComponent).get();
        // analyticsServiceProvider is queried a second time, after the analytics field was filled
        // in the first group. Whether analytics and analyticsService end up as the same object
        // depends on how that provider is scoped.
        activity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(appComponent).get();
        // A fresh AuthResponseListenerHolder is built on every injection rather than taken from the
        // component, so each activity instance gets its own observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.howToBackUpSettingObserverProvider(appComponent).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.howToBackUpSettingHelperProvider(appComponent).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.notificationAnalyticsProvider(appComponent).get());
        // batteryAnalytics is a direct component call with no get, so the component returns the
        // value itself.
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.batteryAnalytics(appComponent));
        activity.nabUiUtils = ApplicationComponentImpl.nabUiUtilsProvider(appComponent).get();
        // The feature manager is stored as a provider rather than a resolved value, so the
        // activity resolves it when it calls get.
        activity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(appComponent);
        activity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(appComponent).get();
        activity.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(appComponent).get();
        activity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(appComponent).get();
        // Both this call and the next pass the component method's result unchanged, with no get,
        // so the injector methods receive whatever those component methods return.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.offlineBannerViewModelFactory(appComponent));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.storageMeterFragmentProvider(appComponent));
        // This is the last step, so every earlier field is already set when the SDK version value
        // is injected.
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.sdkVersionProvider(appComponent).get());
    }
}
