/*
 * Fills each dependency field of a HelpActivity from the application component it was built with.
 * The inject method reads each binding from that component, mostly through a static provider
 * accessor followed by get(), sometimes through a component method that returns the value
 * outright, and once keeps a provider unresolved. Values are set either by direct assignment or
 * through static setters on RootActivityMembersInjector, BaseActivityMembersInjector and the
 * activities-package HelpActivityMembersInjector. The component is the only state, and none of the
 * activity's fields are set until inject runs.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mockable.android.os.BundleFactory;

import dagger.android.AndroidInjector;

/**
 * Implements dagger.android's AndroidInjector for HelpActivity; it keeps nothing per activity, so
 * one instance can fill any number of activities.
 */
final class HelpActivityMembersInjector implements AndroidInjector<HelpActivity> {
    private final ApplicationComponentImpl component;

    /**
     * Only stores the component; no binding is looked up until inject is called.
     */
    HelpActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(HelpActivity helpActivity) {
        // The cast is needed because this accessor's provider does not yield a Logger2 statically;
        // a bound object of another type would throw ClassCastException here, leaving this and
        // every later field unset.
        helpActivity.log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        helpActivity.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(this.component).get();
        helpActivity.notificationManager = ApplicationComponentImpl.notificationManagerProvider(this.component).get();
        helpActivity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        // The analytics service provider is read here and again for analyticsService further down;
        // whether both fields hold one object depends on how that provider is scoped.
        helpActivity.analytics = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        helpActivity.campaignService = ApplicationComponentImpl.campaignServiceProvider(this.component).get();
        helpActivity.analyticsSessionManager = ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        helpActivity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(this.component).get();
        helpActivity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        // Root-level dependencies go through RootActivityMembersInjector's static setters, each
        // given the activity and the fetched value.
        RootActivityMembersInjector.injectAccountPropertiesManager(helpActivity, ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(helpActivity, ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(helpActivity, ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(helpActivity, ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(helpActivity, ApplicationComponentImpl.intentFactoryProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(helpActivity, ApplicationComponentImpl.appInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(helpActivity, ApplicationComponentImpl.localBroadcastWrapperProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(helpActivity, ApplicationComponentImpl.groupDescriptionItemManagerProvider(this.component).get());
        helpActivity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(helpActivity, ApplicationComponentImpl.reachabilityMonitorProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(helpActivity, ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        helpActivity.mBaseActivityUtils = ApplicationComponentImpl.baseActivityUtilsProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(helpActivity, ApplicationComponentImpl.warningDialogFactoryProvider(this.component).get());
        // No get() here: activityHelper hands back the value itself rather than a provider;
        // createBatteryFeature, createUxCapabilities and orientationManager below work the same
        // way.
        BaseActivityMembersInjector.injectMBundleProvider(helpActivity, ApplicationComponentImpl.activityHelper(this.component));
        helpActivity.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(this.component).get();
        helpActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        helpActivity.tosManger = ApplicationComponentImpl.tosManagerProvider(this.component).get();
        // Cast for the same reason as the logger; a binding of another type throws here.
        helpActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(helpActivity, ApplicationComponentImpl.dataClassUtilsProvider(this.component).get());
        helpActivity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        helpActivity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder is built on every inject call, so each activity gets
        // its own instance that no other activity shares.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(helpActivity, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(helpActivity, ApplicationComponentImpl.backupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(helpActivity, ApplicationComponentImpl.backupInfoFactoryProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(helpActivity, ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(helpActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        helpActivity.nabUiUtils = ApplicationComponentImpl.nabUiUtilsProvider(this.component).get();
        // The provider itself is stored, without get(), so the feature manager is not fetched
        // during injection; the activity resolves it whenever it calls get().
        helpActivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        helpActivity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        helpActivity.activityLauncher = ApplicationComponentImpl.activityLauncherProvider(this.component).get();
        helpActivity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(helpActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(helpActivity, ApplicationComponentImpl.orientationManager(this.component));
        BaseActivityMembersInjector.injectBuild(helpActivity, ApplicationComponentImpl.osWrapperProvider(this.component).get());
        // Fully qualified because this class already has the simple name
        // HelpActivityMembersInjector, so importing the activities-package class would clash. This
        // help-specific setter runs last, after all root and base fields.
        com.bridato.syncdrive.android.ui.gui.activities.HelpActivityMembersInjector.injectLocalizedUrlHelper(helpActivity, (LocalizationUrlProvider) ApplicationComponentImpl.localizationManagerProvider(this.component).get());
    }
}
