/*
 * Fills in a TermsOfService instance's dependencies from the application component. Inject casts
 * its argument, then sets members in a fixed order, some by direct field assignment and some
 * through the members-injector helpers for the root activity, base activity, SNC config activity
 * and TermsOfService layers. Most values come from calling get() on a component provider. A few
 * are passed as providers themselves or built by component create methods. Two objects, an
 * AuthResponseListenerHolder and a DispatcherProvider, are constructed anew on each call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.TermsOfService;
import com.bridato.syncdrive.android.ui.nab.TermsOfService_MembersInjector;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

/**
 * It keeps no state beyond the component reference, so one injector can serve any number of
 * TermsOfService instances.
 */
final class TermsOfServiceInjector implements AndroidInjector
{
    private final ApplicationComponentImpl component;

    TermsOfServiceInjector(ApplicationComponentImpl applicationComponent)
    {
        component = applicationComponent;
    }

    @Override
    public final void inject(Object instance)
    {
        // The cast throws ClassCastException for any argument that is not a TermsOfService, before
        // any field is written.
        TermsOfService service = (TermsOfService)instance;
        ApplicationComponentImpl appComponent = component;
        // Members of the inherited layers are set first, and the TermsOfService layer's own
        // members come last.
        service.log = ApplicationComponentImpl.getLogProvider(appComponent).get();
        service.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        service.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
        service.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(appComponent).get();
        // getAnalyticsServiceProvider is read here and again for analyticsService further down,
        // with one get() per field.
        service.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // The analytics API factory and the session manager provider return values cast to
        // DeepLinkHandler and LegacyActivityHook. A value of another type makes inject throw
        // partway through, after the earlier fields are already set.
        service.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(appComponent).get();
        service.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(appComponent).get();
        service.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(appComponent).get();
        service.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(appComponent).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(service, ApplicationComponentImpl.getAccountPropertiesManagerProvider(appComponent).get());
        // SncConfigRequest is injected here through the root-activity helper and again through the
        // SNC config activity helper, each time from a separate get() on the same provider.
        RootActivityMembersInjector.injectSncConfigRequest(service, ApplicationComponentImpl.getSncConfigRequestProvider(appComponent).get());
        RootActivityMembersInjector.injectContext(service, ApplicationComponentImpl.getContextProvider(appComponent).get());
        RootActivityMembersInjector.injectLogOutHelper(service, ApplicationComponentImpl.getLogoutHelperProvider(appComponent).get());
        // The IntentFactory comes from getContentResolverProvider, and the same provider supplies
        // the TermsOfService layer's intent factory at the end.
        RootActivityMembersInjector.injectIntentFactory(service, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        RootActivityMembersInjector.injectPackageNameHelper(service, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(service, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(service, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        service.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectReachability(service, ApplicationComponentImpl.getReachabilityProvider(appComponent).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(service, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(appComponent).get());
        service.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(service, ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get());
        // This hands over the bundle provider itself rather than a value read from it. The feature
        // manager and storage meter fragment providers are passed the same way.
        BaseActivityMembersInjector.injectMBundleProvider(service, ApplicationComponentImpl.getBundleProvider(appComponent));
        service.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        service.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        // tosManger and the TermsOfService layer's manager both read
        // getTermsOfServicesManagerProvider, through two separate get() calls.
        service.tosManger = ApplicationComponentImpl.getTermsOfServicesManagerProvider(appComponent).get();
        service.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectDataClassUtils(service, ApplicationComponentImpl.dataClassUtilsProviderOf(appComponent).get());
        service.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(appComponent).get();
        service.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // A new AuthResponseListenerHolder is built on each inject call, so injected instances
        // never share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(service, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(service, ApplicationComponentImpl.getBackupObserverProvider(appComponent).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(service, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(appComponent).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(service, ApplicationComponentImpl.getNotificationAnalyticsProvider(appComponent).get());
        // The battery feature and, later, the UX capabilities come from create methods on the
        // component instead of a provider's get().
        BaseActivityMembersInjector.injectBatteryAnalytics(service, ApplicationComponentImpl.createBatteryFeature(appComponent));
        service.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        service.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        service.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get();
        service.activityLauncher = ApplicationComponentImpl.getOrientationProvider(appComponent).get();
        service.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(service, ApplicationComponentImpl.createUxCapabilities(appComponent));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(service, ApplicationComponentImpl.getStorageMeterFragmentProvider(appComponent));
        BaseActivityMembersInjector.injectBuild(service, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        AbstractSncConfigActivity_MembersInjector.injectSncConfigRequest(service, ApplicationComponentImpl.getSncConfigRequestProvider(appComponent).get());
        // A new DispatcherProvider is built per injection, like the AuthResponseListenerHolder
        // above.
        AbstractSncConfigActivity_MembersInjector.injectContextPool(service, new DispatcherProvider());
        AbstractSncConfigActivity_MembersInjector.injectLocalization(service, ApplicationComponentImpl.getLocalizationProvider(appComponent).get());
        // The TermsOfService layer's own members are set last, after every inherited layer has
        // been filled.
        TermsOfService_MembersInjector.injectMTermsOfServicesManager(service, ApplicationComponentImpl.getTermsOfServicesManagerProvider(appComponent).get());
        TermsOfService_MembersInjector.injectLocalizedUrlHelper(service, ApplicationComponentImpl.getLocalizedUrlHelperProvider(appComponent).get());
        TermsOfService_MembersInjector.injectIntentFactory(service, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
    }
}
