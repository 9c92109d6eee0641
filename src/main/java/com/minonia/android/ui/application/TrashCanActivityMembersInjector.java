/*
 * Fills a TrashCanActivity's dependencies from the application component whenever inject is given
 * the activity. The injector keeps only the component and caches no values, so each call resolves
 * every binding afresh through the component's static accessors. Most values come from an
 * immediate provider get(). A few fields keep the provider for later resolution, and some values
 * come from direct component calls or fresh construction. Fields are set directly or through the
 * root and base injector helpers, in a fixed sequence with no rollback.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.trash.ui.view.TrashCanActivity;

import dagger.android.AndroidInjector;

/**
 * Registered as an AndroidInjector, so it receives an Object, and the target type is enforced only
 * by the cast in inject.
 */
final class TrashCanActivityMembersInjector implements AndroidInjector {
    /**
     * Assigned once in the constructor. Every inject call draws all its bindings from it, so one
     * injector serves any number of activities.
     */
    private final ApplicationComponentImpl component;

    TrashCanActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Anything other than a TrashCanActivity fails the cast with a ClassCastException before any
     * write. A null passes the cast and throws NullPointerException at the first field write. If a
     * provider throws midway, fields already written remain and later ones stay unset.
     */
    @Override
    public void inject(Object obj) {
        TrashCanActivity trashCanActivity = (TrashCanActivity) obj;
        // A direct write like this needs the field to stay accessible from this package, so a
        // visibility change on the field breaks this line.
        trashCanActivity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        trashCanActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        trashCanActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        trashCanActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        trashCanActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // Cast to DeepLinkHandler, so a binding of another type fails here with a
        // ClassCastException. The LegacyActivityHook cast next works the same way.
        trashCanActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        trashCanActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        trashCanActivity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(this.component).get();
        trashCanActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Seven values from here go through RootActivityMembersInjector's static helpers instead
        // of direct assignment, so edits to those fields must match that class.
        RootActivityMembersInjector.injectAccountPropertiesManager(trashCanActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(trashCanActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(trashCanActivity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(trashCanActivity, ApplicationComponentImpl.getLogoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(trashCanActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(trashCanActivity, ApplicationComponentImpl.getAppInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(trashCanActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(trashCanActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        trashCanActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(trashCanActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(trashCanActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        trashCanActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(trashCanActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Hands over the provider itself, cast to Provider of Bundle, so a Bundle is produced only
        // when the activity calls get(). Generic element types are not checked at run time.
        BaseActivityMembersInjector.injectMBundleProvider(trashCanActivity, (javax.inject.Provider<android.os.Bundle>) ApplicationComponentImpl.getBaseActivityDependency(this.component));
        trashCanActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        trashCanActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        trashCanActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(this.component).get();
        trashCanActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(trashCanActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        trashCanActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // Uses the same provider as the analytics field, through a separate get(). Whether both
        // hold one instance depends on that provider's scope.
        trashCanActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // Each inject call creates its own AuthResponseListenerHolder, so activities never share
        // this observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(trashCanActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(trashCanActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(trashCanActivity, ApplicationComponentImpl.getBackupSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(trashCanActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // A direct component call, not a provider's get(). The offline banner view model factory
        // below is supplied the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(trashCanActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        trashCanActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Stores the provider unresolved, so the activity obtains a feature manager only when it
        // calls get(). The storage meter fragment provider below is passed the same way.
        trashCanActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        trashCanActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        trashCanActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        trashCanActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(trashCanActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(trashCanActivity, ApplicationComponentImpl.getActivityServiceProvider(this.component));
        BaseActivityMembersInjector.injectBuild(trashCanActivity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
    }
}
