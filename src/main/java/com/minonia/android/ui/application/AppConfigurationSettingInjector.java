/*
 * Fills the dependency members of an AppConfigurationSetting screen from the application-wide
 * component when Dagger's Android injection hands it the instance. The injector keeps only a
 * reference to ApplicationComponentImpl. inject casts the object, then pulls each dependency from
 * the component's static provider accessors. It stores each one either by writing the field
 * directly or through a static MembersInjector helper. Members are set in layers: the RootActivity
 * group first, then the BaseActivity group, and the one member specific to this screen last.
 * Nothing is cached between calls, so each inject resolves every dependency again.
 */
package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.AppConfigurationSetting;
import com.bridato.syncdrive.android.ui.gui.activities.AppConfigurationSettingMembersInjector;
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
 * Implements the raw AndroidInjector type, so inject accepts any Object and type safety rests
 * entirely on the cast at the top of inject.
 */
final class AppConfigurationSettingInjector implements dagger.android.AndroidInjector
{
    /**
     * Source of every provider used in inject; it is set once in the constructor and no shown code
     * replaces it.
     */
    private final ApplicationComponentImpl appComponent;

    /**
     * Does no work beyond storing the component, so creating the injector is cheap and all lookups
     * are deferred until inject runs.
     */
    AppConfigurationSettingInjector(ApplicationComponentImpl applicationcomponentimpl)
    {
        appComponent = applicationcomponentimpl;
    }

    @Override
    public final void inject(Object obj)
    {
        // Any object that is not an AppConfigurationSetting fails here with a ClassCastException,
        // before a single member has been assigned.
        AppConfigurationSetting appconfigurationsetting = (AppConfigurationSetting)obj;
        // The parameter variable is reused to hold the component, so every
        // (ApplicationComponentImpl) (obj) cast below refers to appComponent and not to the screen
        // being injected.
        obj = appComponent;
        // Directly assigned members start here; each line calls get() at injection time, so the
        // scoping of that provider decides whether this screen shares the instance with other
        // objects.
        appconfigurationsetting.log = (Logger2)ApplicationComponentImpl.getLoggerProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.notificationManager = (NotificationManager)ApplicationComponentImpl.getNotificationProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.mActivityRuntimeState = (ActivityRuntimeState)ApplicationComponentImpl.getActivityRuntimeStateProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.analytics = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(((ApplicationComponentImpl) (obj))).get();
        // The cast pairs this field with its provider; if getAnalyticsApiFactory ever yields
        // something that is not a DeepLinkHandler, this line throws at runtime rather than at
        // compile time.
        appconfigurationsetting.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.analyticsSessionManager = (LegacyActivityHook)ApplicationComponentImpl.getAnalyticsSessionManagerProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.mNabUtil = (CloudAppNabUtil)ApplicationComponentImpl.getNabUtilProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.errorDisplayerFactory = (ErrorDisplayer.Factory)ApplicationComponentImpl.getErrorDisplayerFactoryProvider(((ApplicationComponentImpl) (obj))).get();
        // RootActivity-level members are set through RootActivityMembersInjector's static setters
        // instead of direct assignment, but the value is still resolved right here with get().
        RootActivityMembersInjector.injectAccountPropertiesManager(appconfigurationsetting, (AccountPropertiesManager)ApplicationComponentImpl.getAccountPropertiesManagerProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectSncConfigRequest(appconfigurationsetting, (SncConfigRequest)ApplicationComponentImpl.getSncConfigRequestProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectContext(appconfigurationsetting, (Context)ApplicationComponentImpl.getContextProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectLogOutHelper(appconfigurationsetting, (LogoutHelper)ApplicationComponentImpl.getLogoutHelperProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectIntentFactory(appconfigurationsetting, (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectPackageNameHelper(appconfigurationsetting, (AppInfo)ApplicationComponentImpl.getAppInfoProvider(((ApplicationComponentImpl) (obj))).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(appconfigurationsetting, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastProvider(((ApplicationComponentImpl) (obj))).get());
        // BaseActivity-level members begin here, mixing direct field writes with
        // BaseActivityMembersInjector setters; keep new inherited members in this block so the
        // layering stays intact.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(appconfigurationsetting, (GroupDescriptionItemManager)ApplicationComponentImpl.getDescriptionProvider(((ApplicationComponentImpl) (obj))).get());
        appconfigurationsetting.mOfflineModeManager = (OfflineModeManager)ApplicationComponentImpl.getOfflineModeManagerProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectReachability(appconfigurationsetting, (ReachabilityMonitor)ApplicationComponentImpl.getReachabilityProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(appconfigurationsetting, (NetworkSwitchingDialogs)ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(((ApplicationComponentImpl) (obj))).get());
        appconfigurationsetting.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectMWarningFactory(appconfigurationsetting, (WarningDialogFactory)ApplicationComponentImpl.getDialogFactoryProvider(((ApplicationComponentImpl) (obj))).get());
        // Passes the provider object itself rather than a get() result, so the screen decides when
        // and how often a bundle is obtained.
        BaseActivityMembersInjector.injectMBundleProvider(appconfigurationsetting, com.minonia.android.ui.application.ApplicationComponentImpl.getBundleProvider(((ApplicationComponentImpl) (obj))));
        appconfigurationsetting.dialogFactory = (DialogFactory)ApplicationComponentImpl.getCommonDialogFactoryProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.mBundleFactory = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.tosManger = (TermsOfServiceManager)ApplicationComponentImpl.getTermsOfServiceProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.intentActivityManager = (MusicNativeIntegration)ApplicationComponentImpl.getIntentActivityManagerProvider(((ApplicationComponentImpl) (obj))).get();
        BaseActivityMembersInjector.injectDataClassUtils(appconfigurationsetting, (DataClassUtils)ApplicationComponentImpl.dataClassUtilsProviderOf(((ApplicationComponentImpl) (obj))).get());
        appconfigurationsetting.storageInfoUpdateController = (StorageMeterFeature)ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(((ApplicationComponentImpl) (obj))).get();
        // Uses the same provider as the analytics field above, with a second get(); the two fields
        // hold one object only if that provider returns a shared instance.
        appconfigurationsetting.analyticsService = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(((ApplicationComponentImpl) (obj))).get();
        // Built with new on every inject, so each screen gets its own holder that no other
        // injected object shares.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(appconfigurationsetting, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(appconfigurationsetting, (HowToBackUpSettingObserver)ApplicationComponentImpl.getBackupObserverProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(appconfigurationsetting, (HowToBackUpSettingHelper)ApplicationComponentImpl.getBackupSettingHelperProvider(((ApplicationComponentImpl) (obj))).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(appconfigurationsetting, (NotificationAnalytics)ApplicationComponentImpl.getNotificationAnalyticsProvider(((ApplicationComponentImpl) (obj))).get());
        // createBatteryFeature is called anew on every inject rather than read from a provider
        // kept on this injector.
        BaseActivityMembersInjector.injectBatteryAnalytics(appconfigurationsetting, com.minonia.android.ui.application.ApplicationComponentImpl.createBatteryFeature(((ApplicationComponentImpl) (obj))));
        appconfigurationsetting.nabUiUtils = (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(((ApplicationComponentImpl) (obj))).get();
        // Stores the provider, not a resolved instance, so the screen resolves the feature manager
        // whenever it calls get().
        appconfigurationsetting.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(((ApplicationComponentImpl) (obj)));
        appconfigurationsetting.permissionManager = (PermissionRequestManager)ApplicationComponentImpl.getPermissionManagerProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.activityLauncher = (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(((ApplicationComponentImpl) (obj))).get();
        appconfigurationsetting.preferenceManager = (PreferenceManager)ApplicationComponentImpl.getPreferenceManagerProvider(((ApplicationComponentImpl) (obj))).get();
        // createUxCapabilities, like createBatteryFeature, runs once per inject call.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(appconfigurationsetting, com.minonia.android.ui.application.ApplicationComponentImpl.createUxCapabilities(((ApplicationComponentImpl) (obj))));
        // Handed over as a provider without get(), so storage meter fragments are created only
        // when the screen asks for them.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(appconfigurationsetting, ApplicationComponentImpl.getStorageMeterFragmentProvider(((ApplicationComponentImpl) (obj))));
        BaseActivityMembersInjector.injectBuild(appconfigurationsetting, (SdkVersion)ApplicationComponentImpl.getBuildWrapperFactory(((ApplicationComponentImpl) (obj))).get());
        // The member specific to this class is set last, after all inherited ones, from the same
        // getNabUiUtilsProvider that filled nabUiUtils; the same-instance rule described for
        // analyticsService applies here too.
        AppConfigurationSettingMembersInjector.injectMNabUiUtils(appconfigurationsetting, (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(((ApplicationComponentImpl) (obj))).get());
    }
}
