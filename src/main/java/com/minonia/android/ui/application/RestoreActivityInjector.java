/*
 * Fills the dependency fields of a RestoreActivity from an ApplicationComponentImpl under Dagger's
 * AndroidInjector contract. Unlike the main menu injector it keeps only the component and builds
 * nothing in its constructor, so all work happens inside inject. After casting its argument,
 * inject sets root and base activity members, then restore-specific ones, and ends by building a
 * restore view model and wrapping it in a factory for the activity.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.features.restore.activities.RestoreActivityMembersInjector;
import com.minonia.android.features.restore.viewmodels.RestoreViewModel;
import com.minonia.android.features.restore.viewmodels.ViewModelFactory;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

/**
 * Injects the dependencies of {@link RestoreActivity} from the application component.
 */
final class RestoreActivityInjector implements AndroidInjector {
    /**
     * The injector's only state, passed to the static ApplicationComponentImpl accessors that
     * supply most injected values.
     */
    private final ApplicationComponentImpl component;

    RestoreActivityInjector(ApplicationComponentImpl appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // The cast precedes every assignment, so a non-RestoreActivity argument throws
        // ClassCastException before any field is touched.
        RestoreActivity activity = (RestoreActivity) obj;
        activity.log = ApplicationComponentImpl.getLogProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        ((RelaunchableActivity) activity).notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(this.component).get();
        activity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // These casts narrow provider results to the field types and throw ClassCastException on a
        // binding of another type.
        activity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get();
        // Root-level members come first and base-level members follow, the same grouping and order
        // as in the main menu injector.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.getSncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.getContextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.getLogoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.getAppInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.getLocalBroadcastProvider(this.component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Handed over as a provider without get(), leaving resolution to the receiving code; the
        // feature manager and storage meter fragment providers below are passed the same way.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.getBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.getTosManagerProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(this.component).get();
        activity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(this.component).get();
        // A new holder per injected activity rather than a component binding, so no two activities
        // share it through this injector.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.getNotificationAnalyticsProvider(this.component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        // Stored here as a provider, while the restore view model at the end of the method
        // receives a resolved instance from the same accessor.
        activity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(this.component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.getStorageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // Restore-specific members follow; the notification, permission manager and reachability
        // providers were already used above and are fetched again here, so these setters get their
        // own lookups.
        RestoreActivityMembersInjector.injectPreferencesEndPoint(activity, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        RestoreActivityMembersInjector.injectToastFactory(activity, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        RestoreActivityMembersInjector.injectPackageSignatureHelper(activity, ApplicationComponentImpl.getPackageSignatureHelperProvider(this.component).get());
        RestoreActivityMembersInjector.injectNotificationManager(activity, ApplicationComponentImpl.getNotificationProvider(this.component).get());
        RestoreActivityMembersInjector.injectPermissionManager(activity, ApplicationComponentImpl.getPermissionManagerProvider(this.component).get());
        RestoreActivityMembersInjector.injectRestoreScannerManager(activity, ApplicationComponentImpl.getRestore(this.component).get());
        RestoreActivityMembersInjector.injectAnalyticsRestore(activity, ApplicationComponentImpl.getFlashbackProvider(this.component).get());
        RestoreActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        // Passed as a provider without get(), so resolving it is left to the receiver.
        RestoreActivityMembersInjector.injectHapticFeedbackManagerProvider(activity, ApplicationComponentImpl.getUpProviderFactory(this.component));
        // The RestoreViewModel is created eagerly during inject: the placeholder helper, sync
        // utils and feature manager are resolved now, while the digital vault backup service is
        // passed as returned. ViewModelFactory then wraps that one instance, so each inject call
        // creates a new view model before the activity ever asks the factory for it.
        RestoreActivityMembersInjector.injectRestoreViewModelFactory(activity, new ViewModelFactory(new RestoreViewModel(ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get(), ApplicationComponentImpl.getSyncUtilsProvider(this.component).get(), ApplicationComponentImpl.getDigitalVaultBackUpService(this.component), ApplicationComponentImpl.getFeatureManagerProvider(this.component).get())));
    }
}
