/*
 * Fills in the dependency fields of a RestoreOptionsActivity from the application component. The
 * inject method resolves each dependency through a static accessor on ApplicationComponentImpl,
 * mostly followed by get(), and stores it by direct field assignment or through static setters.
 * The setters of RootActivityMembersInjector, BaseActivityMembersInjector and the restore
 * package's own RestoreOptionsActivityMembersInjector are called in that order, with direct
 * assignments interleaved. The component reference from construction is the only state, so each
 * call resolves every dependency again.
 */
package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.restore.activities.RestoreOptionsActivity;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * One injector serves every RestoreOptionsActivity built from its component, since it keeps no
 * per-activity state.
 */
final class RestoreOptionsActivityMembersInjector implements AndroidInjector<RestoreOptionsActivity> {
    private final ApplicationComponentImpl component;

    /**
     * Stores the component only; all lookups are deferred to inject.
     */
    RestoreOptionsActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(RestoreOptionsActivity restoreOptionsActivity) {
        ApplicationComponentImpl applicationComponentImpl = this.component;
        restoreOptionsActivity.log = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        restoreOptionsActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        ((RelaunchableActivity) restoreOptionsActivity).notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        restoreOptionsActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        restoreOptionsActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // Both analytics values are cast to the types the activity's fields expect; if the
        // component supplies objects that are not a DeepLinkHandler or LegacyActivityHook, a
        // ClassCastException stops injection here.
        restoreOptionsActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        restoreOptionsActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        restoreOptionsActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        restoreOptionsActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // Root-level helpers come first; each takes a resolved instance from one get() call.
        RootActivityMembersInjector.injectAccountPropertiesManager(restoreOptionsActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(restoreOptionsActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(restoreOptionsActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(restoreOptionsActivity, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectIntentFactory(restoreOptionsActivity, ApplicationComponentImpl.getIntentFactoryProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(restoreOptionsActivity, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(restoreOptionsActivity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        // Base-activity helpers follow, interleaved with direct assignments.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(restoreOptionsActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        restoreOptionsActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(restoreOptionsActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(restoreOptionsActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        restoreOptionsActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(restoreOptionsActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // getBundleProvider is passed as returned, without get(), as is the feature manager
        // provider further down, so these targets receive what the accessor returns rather than a
        // value resolved now.
        BaseActivityMembersInjector.injectMBundleProvider(restoreOptionsActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        // The ux dialog factory is resolved here and again for injectDialogFactory in the restore
        // block; scoping in the component decides whether both receive one object.
        restoreOptionsActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        // mBundleFactory comes from the OS wrapper factory's get(), while mBundleProvider above
        // gets an unresolved accessor result; they are separate fields fed from different sources.
        restoreOptionsActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        // The terms-of-service object is resolved from the messaging client factory accessor. The
        // cast requires that binding to be a TermsOfServiceManager.
        restoreOptionsActivity.tosManger = ApplicationComponentImpl.tosManagerProvider(applicationComponentImpl).get();
        restoreOptionsActivity.intentActivityManager = ApplicationComponentImpl.getMusicNativeIntegrationProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(restoreOptionsActivity, ApplicationComponentImpl.getSyncModelProvider(applicationComponentImpl).get());
        restoreOptionsActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageMeterFeatureProvider(applicationComponentImpl).get();
        // Second read of the analytics service provider, after the analytics field set near the
        // top.
        restoreOptionsActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is created per inject, so no two activities receive the
        // same holder through this injector.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(restoreOptionsActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(restoreOptionsActivity, ApplicationComponentImpl.getHowToBackUpSettingObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(restoreOptionsActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(restoreOptionsActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // createBatteryFeature and, further down, createUxCapabilities are called directly, so
        // these values come from the accessor on every inject rather than from a provider's get().
        BaseActivityMembersInjector.injectBatteryAnalytics(restoreOptionsActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        restoreOptionsActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        restoreOptionsActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        restoreOptionsActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        // activityLauncher is fed from getOrientationProvider, the same accessor the map view
        // injector uses for its activity launcher.
        restoreOptionsActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        restoreOptionsActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(restoreOptionsActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(restoreOptionsActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(restoreOptionsActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // The fully qualified name is required because this class has the same simple name as the
        // restore package's helper; unqualified, the call would resolve to this class, which has
        // no injectLog. The logger is read again here after the log field set at the top.
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectLog(restoreOptionsActivity, ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectAnalyticsRestore(restoreOptionsActivity, ApplicationComponentImpl.getRestoreAnalyticsProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectPackageSignatureHelper(restoreOptionsActivity, ApplicationComponentImpl.getStoredBytesMatcherProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectDialogFactory(restoreOptionsActivity, ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectFontUtil(restoreOptionsActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectNotificationManager(restoreOptionsActivity, ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get());
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectFontNames(restoreOptionsActivity, ApplicationComponentImpl.getUxMarkerProvider(applicationComponentImpl).get());
        // Last step of the restore-specific block; the placeholder helper provider is also
        // consulted by the map view injector.
        com.minonia.android.features.restore.activities.RestoreOptionsActivityMembersInjector.injectPlaceholderHelper(restoreOptionsActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
    }
}
