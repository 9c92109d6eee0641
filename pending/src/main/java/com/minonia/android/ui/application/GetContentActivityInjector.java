package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;

/**
 * Members injector for GetContentActivity: root-activity fields first, then the activity's own
 * members through its generated helpers.
 */
final class GetContentActivityInjector implements dagger.android.AndroidInjector<GetContentActivity> {

    private final AppComponent component;

    GetContentActivityInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public void inject(GetContentActivity instance) {
        instance.log = (com.minonia.android.util.Logger2) AppComponent.getLogProvider(component).get();
        instance.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) AppComponent.getConfigurationBinding(component).get();
        instance.notificationManager = (NotificationManager) AppComponent.getNotificationProvider(component).get();
        instance.mActivityRuntimeState = (com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState) AppComponent.getActivityRuntimeStateProvider(component).get();
        instance.analytics = (com.minonia.android.analytics.api.AnalyticsService) AppComponent.getAnalyticsServiceProvider(component).get();
        instance.campaignService = (com.minonia.android.analytics.api.DeepLinkHandler) AppComponent.getAnalyticsApiFactory(component).get();
        instance.analyticsSessionManager = (com.minonia.android.analytics.api.LegacyActivityHook) AppComponent.getAnalyticsSessionManagerProvider(component).get();
        ((RootActivity) instance).mNabUtil = (CloudAppNabUtil) AppComponent.getCloudAppNabUtilProvider(component).get();
        instance.errorDisplayerFactory = (ErrorDisplayer.Factory) AppComponent.getErrorDisplayerFactoryProvider(component).get();
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectAccountPropertiesManager(instance, (AccountPropertiesManager) AppComponent.getAccountPropertiesManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectSncConfigRequest(instance, (SncConfigRequest) AppComponent.getSncConfigRequestProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectContext(instance, (Context) AppComponent.getContextProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLogOutHelper(instance, (com.minonia.android.features.logout.LogoutHelper) AppComponent.getLogoutHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectIntentFactory(instance, (com.minonia.mockable.android.content.IntentFactory) AppComponent.getContentResolverProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectPackageNameHelper(instance, (com.minonia.android.util.AppInfo) AppComponent.getPackageNameHelperProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector.injectLocalBroadcastManager(instance, (com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper) AppComponent.getLocalBroadcastManagerProvider(component).get());
        // Unlike the base-activity injectors, this activity's launcher, preferences and helper are
        // set through setter-style helpers, not field assignment.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setActivityLauncher(instance, (ActivityLauncher) AppComponent.getOrientationProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setPreferenceManager(instance, (com.bridato.syncdrive.android.model.util.PreferenceManager) AppComponent.getPreferenceManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAuthenticationStorage(instance, (com.bridato.syncdrive.android.model.util.AuthTokenStorage) AppComponent.getUtilityProvider2(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setBaseActivityUtils(instance, (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setNabUtil(instance, (NabUtil) AppComponent.getNabUtilProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setNabSyncServiceHandlerFactory(instance, (NabSyncServiceHandlerFactory) AppComponent.getNabSyncServiceHandlerFactoryProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setTermsOfServicesManager(instance, (com.minonia.android.tos.TermsOfService2) AppComponent.getTosManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAppFeedbackManager(instance, (com.minonia.android.features.appfeedback.AppFeedbackManager) AppComponent.getAppFeedbackManagerProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setAppUpdateHandler(instance, (com.bridato.syncdrive.android.ui.util.AppUpdateHandler) AppComponent.getAppUpdateHandlerProvider(component).get());
        // The feature manager is passed as a provider so it is resolved on demand.
        com.bridato.syncdrive.android.ui.gui.activities.GetContentActivityMembersInjector.setFeatureManagerProvider(instance, AppComponent.getFeatureManagerProvider(component));
    }
}
