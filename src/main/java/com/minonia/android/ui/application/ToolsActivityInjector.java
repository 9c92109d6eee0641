/*
 * Fills the injectable fields of a ToolsActivity from the application component on each inject
 * call. The sequence of root-activity and base-activity fields matches AboutActivityInjector line
 * for line. It lacks only the two About-specific injections at the end, so a change to a shared
 * field usually has to be made in both injectors. Values come from component providers or factory
 * methods at call time, and nothing besides the component is stored.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;

import dagger.android.AndroidInjector;

final class ToolsActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    ToolsActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException if any other type is passed, so this injector must
        // only be bound to ToolsActivity.
        ToolsActivity toolsActivity = (ToolsActivity) obj;
        toolsActivity.log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        toolsActivity.mApiConfigManager = ApplicationComponentImpl.apiConfigManagerProvider(this.component).get();
        toolsActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        toolsActivity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        // The analytics service provider is read here and again for analyticsService below;
        // whether both fields share one instance depends on that provider's scoping.
        toolsActivity.analytics = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        toolsActivity.campaignService = ApplicationComponentImpl.analyticsApiFactory(this.component).get();
        toolsActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        toolsActivity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(this.component).get();
        toolsActivity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        // The root-activity fields are set through RootActivityMembersInjector helpers; each call
        // fills one field from its own provider.
        RootActivityMembersInjector.injectAccountPropertiesManager(toolsActivity, ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(toolsActivity, ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(toolsActivity, ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(toolsActivity, ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        // The intent factory slot takes its value from the content resolver provider, which is the
        // binding to follow when changing it.
        RootActivityMembersInjector.injectIntentFactory(toolsActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(toolsActivity, ApplicationComponentImpl.packageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(toolsActivity, ApplicationComponentImpl.localBroadcastManagerProvider(this.component).get());
        // The base-activity group starts here and runs to the end of the method, mixing helper
        // calls with direct assignments.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(toolsActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        toolsActivity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(toolsActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(toolsActivity, ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        toolsActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(toolsActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The bundle provider object itself is handed over, so the activity resolves bundles
        // itself later rather than at injection.
        BaseActivityMembersInjector.injectMBundleProvider(toolsActivity, ApplicationComponentImpl.bundleProvider(this.component));
        toolsActivity.dialogFactory = ApplicationComponentImpl.uxDialogFactoryProvider(this.component).get();
        toolsActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        // tosManger is filled from the terms-of-service provider; unlike AboutActivity, no second
        // tosAcceptManager injection follows.
        toolsActivity.tosManger = ApplicationComponentImpl.tosManagerProvider(this.component).get();
        toolsActivity.intentActivityManager = ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(toolsActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        toolsActivity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        toolsActivity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder is created per injection rather than taken from the
        // component, so each activity observes its own holder.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(toolsActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(toolsActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(toolsActivity, ApplicationComponentImpl.howToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(toolsActivity, ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        // Battery analytics, and later the offline banner factory, are produced by component
        // factory methods called directly rather than via a provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(toolsActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        toolsActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // The provider object is stored, leaving the activity to resolve the feature manager when
        // it needs it.
        toolsActivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        toolsActivity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        // activityLauncher is filled from the managePathHelper provider; trace it by that binding,
        // since the field name differs.
        toolsActivity.activityLauncher = ApplicationComponentImpl.managePathHelperProvider(this.component).get();
        toolsActivity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(toolsActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        // The storage meter fragment provider is passed unresolved, so a fragment is only obtained
        // when the activity asks for one.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(toolsActivity, ApplicationComponentImpl.storageMeterFragmentProvider(this.component));
        // The build value is the last injection; ToolsActivity receives nothing beyond the root
        // and base activity sets.
        BaseActivityMembersInjector.injectBuild(toolsActivity, ApplicationComponentImpl.buildProvider(this.component).get());
    }
}
