/*
 * Fills the injectable fields of an AboutActivity from the application component each time inject
 * is called. The injector keeps only the component reference. Every dependency is pulled from a
 * component provider or factory method at injection time, so nothing is cached between activities.
 * Fields are filled in three groups: those shared by root activities, those shared by base
 * activities, and finally the two that AboutActivity adds. Some fields are assigned directly and
 * others through static members-injector helpers, so each line must stay paired with the field it
 * targets.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;

import dagger.android.AndroidInjector;

/**
 * One instance can inject any number of AboutActivity objects, because inject keeps no state
 * between calls beyond the component.
 */
final class AboutActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    AboutActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException if any other type is passed, so this injector must
        // only be bound to AboutActivity.
        AboutActivity aboutActivity = (AboutActivity) obj;
        aboutActivity.log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        aboutActivity.mApiConfigManager = ApplicationComponentImpl.apiConfigManagerProvider(this.component).get();
        aboutActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        aboutActivity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        // The analytics service provider is read here and again for analyticsService further down;
        // whether both fields hold one instance depends on how that provider is scoped.
        aboutActivity.analytics = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        aboutActivity.campaignService = ApplicationComponentImpl.analyticsApiFactory(this.component).get();
        aboutActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        aboutActivity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(this.component).get();
        aboutActivity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(aboutActivity, ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(aboutActivity, ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(aboutActivity, ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(aboutActivity, ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        // The intent factory slot is filled from the content resolver provider, so trace this
        // dependency by that provider rather than by the slot name.
        RootActivityMembersInjector.injectIntentFactory(aboutActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(aboutActivity, ApplicationComponentImpl.packageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(aboutActivity, ApplicationComponentImpl.localBroadcastManagerProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(aboutActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        aboutActivity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(aboutActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(aboutActivity, ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        aboutActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(aboutActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The bundle provider itself is passed rather than a resolved value, leaving the activity
        // to resolve it when it needs a bundle.
        BaseActivityMembersInjector.injectMBundleProvider(aboutActivity, ApplicationComponentImpl.bundleProvider(this.component));
        aboutActivity.dialogFactory = ApplicationComponentImpl.uxDialogFactoryProvider(this.component).get();
        aboutActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        aboutActivity.tosManger = ApplicationComponentImpl.tosManagerProvider(this.component).get();
        aboutActivity.intentActivityManager = ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(aboutActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        aboutActivity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        aboutActivity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder is built on every injection instead of coming from the
        // component, so no two activities share this observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(aboutActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(aboutActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(aboutActivity, ApplicationComponentImpl.howToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(aboutActivity, ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        // Battery analytics here, and the offline banner factory below, come from component
        // factory methods called directly rather than through a provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(aboutActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        aboutActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // The provider object is stored, so the feature manager is resolved by the activity later
        // rather than at injection time.
        aboutActivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        aboutActivity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        // activityLauncher is filled from the managePathHelper provider; when changing it, follow
        // this binding rather than the field name.
        aboutActivity.activityLauncher = ApplicationComponentImpl.managePathHelperProvider(this.component).get();
        aboutActivity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(aboutActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(aboutActivity, ApplicationComponentImpl.storageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(aboutActivity, ApplicationComponentImpl.buildProvider(this.component).get());
        // The terms-of-service provider is read a second time for the About-specific
        // tosAcceptManager, after tosManger was set above from the same provider.
        AboutActivityMembersInjector.injectTosAcceptManager(aboutActivity, ApplicationComponentImpl.tosManagerProvider(this.component).get());
        // The About-specific feature manager comes from the feature config provider, separate from
        // the featureManagerProvider assigned earlier.
        AboutActivityMembersInjector.injectFeatureManager(aboutActivity, ApplicationComponentImpl.featureConfigProvider(this.component).get());
    }
}
