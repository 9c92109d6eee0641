/*
 * Supplies a LocationsGalleryViewActivity with its dependencies from the application component.
 * inject casts the activity and fills the same RootActivity and BaseActivity layers, in the same
 * order, as AppConfigurationSettingInjector. It then adds two members that belong to this
 * activity: a bundle wrapper and a preferences endpoint. The injector holds only the component, so
 * each call resolves every dependency again through the component's static accessors.
 */
package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.locations.mapview.view.LocationsGalleryViewActivity;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * Declared against the raw AndroidInjector interface, so the compiler cannot check the argument
 * type; the cast in inject is the only guard.
 */
final class LocationsGalleryViewActivityInjector implements dagger.android.AndroidInjector
{
    /**
     * The one piece of state this injector keeps; every lookup in inject goes through it.
     */
    private final ApplicationComponentImpl appComponent;

    /**
     * Stores the component and nothing else, so no provider is created or resolved until inject is
     * called.
     */
    LocationsGalleryViewActivityInjector(ApplicationComponentImpl applicationcomponentimpl)
    {
        appComponent = applicationcomponentimpl;
    }

    @Override
    public final void inject(Object obj)
    {
        // Passing anything other than a LocationsGalleryViewActivity throws ClassCastException
        // here, leaving the object untouched.
        LocationsGalleryViewActivity locationsgalleryviewactivity = (LocationsGalleryViewActivity)obj;
        // From this line on, obj names the component rather than the activity, which is why each
        // accessor call below casts it back to ApplicationComponentImpl.
        obj = appComponent;
        // Fields the activity exposes for direct writes come first; every value is resolved with
        // get() right now, not deferred.
        locationsgalleryviewactivity.log = (Logger2)ApplicationComponentImpl.getLoggerProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.notificationManager = (NotificationManager)ApplicationComponentImpl.getNotificationProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.mActivityRuntimeState = (ActivityRuntimeState)ApplicationComponentImpl.getActivityRuntimeStateProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.analytics = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.mNabUtil = (CloudAppNabUtil)ApplicationComponentImpl.getNabUtilProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.errorDisplayerFactory = (ErrorDisplayer.Factory)ApplicationComponentImpl.getErrorDisplayerFactoryProvider(((ApplicationComponentImpl) (obj))).get();
        // Root-level members go through RootActivityMembersInjector's static setters; the value
        // passed is already resolved, so the setter receives an instance rather than a provider.
        RootActivityMembersInjector.injectAccountPropertiesManager(locationsgalleryviewactivity, (AccountPropertiesManager)ApplicationComponentImpl.getAccountPropertiesManagerProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectSncConfigRequest(locationsgalleryviewactivity, (SncConfigRequest)ApplicationComponentImpl.getSncConfigRequestProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectContext(locationsgalleryviewactivity, (Context)ApplicationComponentImpl.getContextProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectLogOutHelper(locationsgalleryviewactivity, (LogoutHelper)ApplicationComponentImpl.getLogoutHelperProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectIntentFactory(locationsgalleryviewactivity, (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectPackageNameHelper(locationsgalleryviewactivity, (AppInfo)ApplicationComponentImpl.getAppInfoProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(locationsgalleryviewactivity, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastProvider(((ApplicationComponentImpl) (obj))).get());
        // The BaseActivity block starts here, alternating direct writes with
        // BaseActivityMembersInjector calls in the order those inherited members are set.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(locationsgalleryviewactivity, (GroupDescriptionItemManager)ApplicationComponentImpl.getDescriptionProvider(((ApplicationComponentImpl) (obj))).get());
        locationsgalleryviewactivity.mOfflineModeManager = (OfflineModeManager)ApplicationComponentImpl.getOfflineModeManagerProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectReachability(locationsgalleryviewactivity, (ReachabilityMonitor)ApplicationComponentImpl.getReachabilityProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(locationsgalleryviewactivity, (NetworkSwitchingDialogs)ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(((ApplicationComponentImpl) (obj))).get());
        locationsgalleryviewactivity.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectMWarningFactory(locationsgalleryviewactivity, (WarningDialogFactory)ApplicationComponentImpl.getDialogFactoryProvider(((ApplicationComponentImpl) (obj))).get());
        // Hands over the provider itself instead of calling get(), so bundle creation happens
        // whenever the activity asks rather than during injection.
        BaseActivityMembersInjector.injectMBundleProvider(locationsgalleryviewactivity, com.minonia.android.ui.application.ApplicationComponentImpl.getBundleProvider(((ApplicationComponentImpl) (obj))));
        locationsgalleryviewactivity.dialogFactory = (DialogFactory)ApplicationComponentImpl.getCommonDialogFactoryProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.mBundleFactory = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.tosManger = (TermsOfServiceManager)ApplicationComponentImpl.getTermsOfServiceProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.intentActivityManager = (MusicNativeIntegration)ApplicationComponentImpl.getIntentActivityManagerProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectDataClassUtils(locationsgalleryviewactivity, (DataClassUtils)ApplicationComponentImpl.dataClassUtilsProviderOf(((ApplicationComponentImpl) (obj))).get());
        locationsgalleryviewactivity.storageInfoUpdateController = (StorageMeterFeature)ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(((ApplicationComponentImpl) (obj))).get();
        // A second get() on the analytics provider already used for the analytics field; whether
        // both fields point to one object depends on that provider's scoping.
        locationsgalleryviewactivity.analyticsService = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(((ApplicationComponentImpl) (obj))).get();
        // A new holder is constructed on every inject call, so this observable is never shared
        // between two activities.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(locationsgalleryviewactivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(locationsgalleryviewactivity, (HowToBackUpSettingObserver)ApplicationComponentImpl.getBackupObserverProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(locationsgalleryviewactivity, (HowToBackUpSettingHelper)ApplicationComponentImpl.getBackupSettingHelperProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(locationsgalleryviewactivity, (NotificationAnalytics)ApplicationComponentImpl.getNotificationAnalyticsProvider(((ApplicationComponentImpl) (obj))).get());
        // createBatteryFeature runs on each injection instead of being cached on this injector.
        BaseActivityMembersInjector.injectBatteryAnalytics(locationsgalleryviewactivity, com.minonia.android.ui.application.ApplicationComponentImpl.createBatteryFeature(((ApplicationComponentImpl) (obj))));
        locationsgalleryviewactivity.nabUiUtils = (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(((ApplicationComponentImpl) (obj))).get();
        // Keeps the provider, not a resolved value, so the activity controls when feature state is
        // read.
        locationsgalleryviewactivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(((ApplicationComponentImpl) (obj)));
        locationsgalleryviewactivity.permissionManager = (PermissionRequestManager)ApplicationComponentImpl.getPermissionManagerProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.activityLauncher = (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(((ApplicationComponentImpl) (obj))).get();
        locationsgalleryviewactivity.preferenceManager = (PreferenceManager)ApplicationComponentImpl.getPreferenceManagerProvider(((ApplicationComponentImpl) (obj))).get();
        // createUxCapabilities is called once per inject, like createBatteryFeature above.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(locationsgalleryviewactivity, com.minonia.android.ui.application.ApplicationComponentImpl.createUxCapabilities(((ApplicationComponentImpl) (obj))));
        // Passed as a provider, so storage meter fragments are built lazily by the activity.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(locationsgalleryviewactivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(((ApplicationComponentImpl) (obj))));
        BaseActivityMembersInjector.injectBuild(locationsgalleryviewactivity, (SdkVersion)ApplicationComponentImpl.getBuildWrapperFactory(((ApplicationComponentImpl) (obj))).get());
        // Members specific to this activity follow the inherited ones; this field draws on the
        // same getOsWrapperFactory as mBundleFactory, with its own get() call.
        locationsgalleryviewactivity.bundleFactory = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(((ApplicationComponentImpl) (obj))).get();
        // Last member set; the activity can rely on it only after inject has returned.
        locationsgalleryviewactivity.preferencesEndPoint = (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(((ApplicationComponentImpl) (obj))).get();
    }
}
