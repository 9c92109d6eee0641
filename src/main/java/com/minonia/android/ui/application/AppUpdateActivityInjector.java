/*
 * Casts the object it receives to AppUpdateActivity and assigns each injected member from the
 * application component, reading every dependency through a static accessor on
 * ApplicationComponentImpl that takes the held component. Most members receive the result of the
 * accessor's get(). A few receive the accessor itself, an object built by a create method, or a
 * newly constructed object. Members declared on the base activity layers are filled first, through
 * direct field writes and the RootActivityMembersInjector and BaseActivityMembersInjector helpers.
 * The members specific to AppUpdateActivity come last, through AppUpdateActivity_MembersInjector.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.device.DeviceModule;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.AppUpdateActivity;
import com.bridato.syncdrive.android.ui.nab.AppUpdateActivity_MembersInjector;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleFactory;

import dagger.android.AndroidInjector;

/**
 * Fills the injected members of {@link AppUpdateActivity} from the application component.
 */
final class AppUpdateActivityInjector implements AndroidInjector {
    /**
     * Set once in the constructor and passed to every accessor, so every value injected by this
     * object comes from this one component.
     */
    private final ApplicationComponentImpl component;

    AppUpdateActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for any other type, so this injector may only be used
        // for AppUpdateActivity instances.
        AppUpdateActivity appUpdateActivity = (AppUpdateActivity) obj;
        ((RelaunchableActivity) appUpdateActivity).log = ApplicationComponentImpl.getLogProvider(this.component).get();
        appUpdateActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        appUpdateActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        appUpdateActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        appUpdateActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // The accessor's value is cast to the field's type, DeepLinkHandler. A binding that yields
        // another type fails here at runtime.
        appUpdateActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        // As with the campaign service, the provided value is cast to LegacyActivityHook to fit
        // the field.
        appUpdateActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        appUpdateActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        appUpdateActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // From here on, members of the root activity layer are set through
        // RootActivityMembersInjector's static methods.
        RootActivityMembersInjector.injectAccountPropertiesManager(appUpdateActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(appUpdateActivity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(appUpdateActivity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(appUpdateActivity, ApplicationComponentImpl.getLogOutHelperProvider(this.component).get());
        // The intent factory member is filled from the content resolver accessor, as the code
        // stands.
        RootActivityMembersInjector.injectIntentFactory(appUpdateActivity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(appUpdateActivity, ApplicationComponentImpl.getPackageNameHelperProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(appUpdateActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        // Members of the base activity layer start here. They mix helper calls with direct field
        // writes such as mOfflineModeManager.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(appUpdateActivity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        appUpdateActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(appUpdateActivity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(appUpdateActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        appUpdateActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(appUpdateActivity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // The accessor is passed without get(), unlike its neighbours, so the member holds the
        // accessor rather than one bundle.
        BaseActivityMembersInjector.injectMBundleProvider(appUpdateActivity, ApplicationComponentImpl.getBundleProvider(this.component));
        appUpdateActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        appUpdateActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        appUpdateActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        appUpdateActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(appUpdateActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        appUpdateActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        // The analytics service accessor is read a second time for this field. Whether it holds
        // the same object as analytics depends on the accessor's scope.
        appUpdateActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // A new AuthResponseListenerHolder is built on each inject call, so each activity gets its
        // own rather than one from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(appUpdateActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(appUpdateActivity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(appUpdateActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(appUpdateActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        // The battery analytics value is produced by a component create method rather than read
        // from an accessor.
        BaseActivityMembersInjector.injectBatteryAnalytics(appUpdateActivity, ApplicationComponentImpl.createBatteryFeature(this.component));
        appUpdateActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Stores the accessor itself, so the activity obtains the feature manager through it later
        // rather than receiving one instance now.
        appUpdateActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        appUpdateActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        appUpdateActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        appUpdateActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        // The offline banner view model factory comes from createUxCapabilities, and the storage
        // meter member on the next line again receives an accessor rather than an instance.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(appUpdateActivity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(appUpdateActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(appUpdateActivity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // The members declared on AppUpdateActivity itself are set last, after every inherited
        // member is already assigned.
        AppUpdateActivity_MembersInjector.injectMFontUtil(appUpdateActivity, ApplicationComponentImpl.getUtilProvider(this.component).get());
        AppUpdateActivity_MembersInjector.injectAppUpdateHandler(appUpdateActivity, ApplicationComponentImpl.getAppUpdateHandlerProvider(this.component).get());
        AppUpdateActivity_MembersInjector.injectLog(appUpdateActivity, ApplicationComponentImpl.getLogProvider(this.component).get());
        AppUpdateActivity_MembersInjector.injectPlaceholderHelper(appUpdateActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get());
        AppUpdateActivity_MembersInjector.injectFontNames(appUpdateActivity, ApplicationComponentImpl.getFontNamesProvider(this.component).get());
    }
}
