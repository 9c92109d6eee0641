/*
 * Fills a GetContentActivity's members from an ApplicationComponentImpl. inject first sets the
 * root-level members, mixing direct writes with RootActivityMembersInjector calls, then hands the
 * rest to GetContentActivityMembersInjector setters. Unlike the other activity injectors here, it
 * makes no BaseActivityMembersInjector calls. Each value is fetched with get() as it is assigned,
 * except the feature manager, which is passed as a provider for later lookup.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;

final class GetContentActivityInjector implements dagger.android.AndroidInjector<GetContentActivity> {

    /**
     * The only state; bindings are looked up through ApplicationComponentImpl on every inject
     * call.
     */
    private final ApplicationComponentImpl component;

    GetContentActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(GetContentActivity instance) {
        // Root-level members come first.
        instance.log = ApplicationComponentImpl.getLogProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        instance.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        instance.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // Both casts require the provider results to be those analytics API types; otherwise
        // ClassCastException stops injection with later members unset.
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        ((RootActivity) instance).mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(component).get();
        // Follows the RootActivity-typed mNabUtil write, which uses the cloud-app NabUtil
        // provider.
        instance.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, ApplicationComponentImpl.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, ApplicationComponentImpl.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // Activity-specific setters follow; the launcher, preference, activity-utils and
        // terms-of-service values come from the same providers the other activity injectors use
        // for their base-level members.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setActivityLauncher(instance, ApplicationComponentImpl.getOrientationProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setPreferenceManager(instance, ApplicationComponentImpl.getPreferenceManagerProvider(component).get());
        // Authentication storage comes from getUtilityProvider2, the same accessor behind
        // AlbumArtHeaderFragment's authenticationStorage.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAuthenticationStorage(instance, ApplicationComponentImpl.getUtilityProvider2(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setBaseActivityUtils(instance, ApplicationComponentImpl.getActivityProvider(component).get());
        // Draws from getNabUtilProvider, not the cloud-app provider used for mNabUtil above, and
        // the cast requires its result to be a NabUtil.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setNabUtil(instance, (NabUtil) ApplicationComponentImpl.getNabUtilProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setNabSyncServiceHandlerFactory(instance, ApplicationComponentImpl.getNabSyncServiceHandlerFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setTermsOfServicesManager(instance, ApplicationComponentImpl.getTosManagerProvider(component).get());
        // Among the injectors here, only this one obtains the feedback and update handlers.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAppFeedbackManager(instance, ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAppUpdateHandler(instance, ApplicationComponentImpl.getAppUpdateHandlerProvider(component).get());
        // Passes the provider, not a value, so the activity resolves the feature manager itself.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setFeatureManagerProvider(instance, ApplicationComponentImpl.getFeatureManagerProvider(component));
    }
}
