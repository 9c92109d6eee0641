/*
 * Supplies a ContactSnapshotFoundActivity with its dependencies, all taken from one
 * ApplicationComponentImpl held for the injector's lifetime. The inject method casts its argument
 * to the activity, reads each dependency from a static accessor on the component, and stores it
 * either by direct field assignment or through the static helpers of RootActivityMembersInjector,
 * BaseActivityMembersInjector and ContactSnapshotFoundActivity_MembersInjector. Members declared
 * higher in the activity's hierarchy are filled before those the activity adds itself. Most
 * dependencies are resolved at once with get(), while a few providers are handed over unresolved
 * so the activity can pull values later.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity;
import com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity_MembersInjector;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

/**
 * Implements dagger's AndroidInjector, so a caller holding only an Object can hand it here; the
 * injector keeps no state besides the component.
 */
final class ContactSnapshotFoundInjector implements AndroidInjector {
    /**
     * Source of every provider and factory method used in inject; it is set once in the
     * constructor and never reassigned.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores the component without a null check, so a null component only fails once inject first
     * reads from it.
     */
    ContactSnapshotFoundInjector(final ApplicationComponentImpl c) {
        this.component = c;
    }


    @Override
    public final void inject(final Object obj) {
        // A non-matching object fails here with a ClassCastException; a null passes the cast and
        // then fails with a NullPointerException on the first field write.
        ContactSnapshotFoundActivity contactSnapshotFoundActivity = (ContactSnapshotFoundActivity) obj;
        ApplicationComponentImpl appComponent = this.component;
        // Each get() is called at injection time, so every field holds whatever instance its
        // provider returns for this activity at that moment.
        contactSnapshotFoundActivity.log = ApplicationComponentImpl.getLoggerProvider(appComponent).get();
        contactSnapshotFoundActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        // The activity declares its own notificationManager; this sets the inherited field.
        ((RelaunchableActivity) contactSnapshotFoundActivity).notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
        contactSnapshotFoundActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(appComponent).get();
        contactSnapshotFoundActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // The provider's value is cast to DeepLinkHandler; if it is another type, injection stops
        // here with a ClassCastException and the fields below stay unset.
        contactSnapshotFoundActivity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(appComponent).get();
        // Same cast rule as the line above, here to LegacyActivityHook.
        contactSnapshotFoundActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(appComponent).get();
        contactSnapshotFoundActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(appComponent).get();
        contactSnapshotFoundActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(appComponent).get();
        // The root-level members go through static helper methods instead of direct assignment,
        // which lets them be set even where this class cannot write the field itself.
        RootActivityMembersInjector.injectAccountPropertiesManager(contactSnapshotFoundActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(appComponent).get());
        RootActivityMembersInjector.injectSncConfigRequest(contactSnapshotFoundActivity, ApplicationComponentImpl.getSncConfigRequestProvider(appComponent).get());
        RootActivityMembersInjector.injectContext(contactSnapshotFoundActivity, ApplicationComponentImpl.getContextProvider(appComponent).get());
        RootActivityMembersInjector.injectLogOutHelper(contactSnapshotFoundActivity, ApplicationComponentImpl.getLogoutHelperProvider(appComponent).get());
        RootActivityMembersInjector.injectIntentFactory(contactSnapshotFoundActivity, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        RootActivityMembersInjector.injectPackageNameHelper(contactSnapshotFoundActivity, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(contactSnapshotFoundActivity, ApplicationComponentImpl.getLocalBroadcastProvider(appComponent).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(contactSnapshotFoundActivity, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        contactSnapshotFoundActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectReachability(contactSnapshotFoundActivity, ApplicationComponentImpl.getReachabilityProvider(appComponent).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(contactSnapshotFoundActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(appComponent).get());
        contactSnapshotFoundActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(contactSnapshotFoundActivity, ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get());
        // The provider itself is passed rather than its get() result, so the activity decides
        // when, and how often, to obtain a value.
        BaseActivityMembersInjector.injectMBundleProvider(contactSnapshotFoundActivity, ApplicationComponentImpl.getBundleProvider(appComponent));
        contactSnapshotFoundActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        contactSnapshotFoundActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        contactSnapshotFoundActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(appComponent).get();
        contactSnapshotFoundActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(appComponent).get();
        // The only accessor named in the dataClassUtilsProviderOf form; it is still resolved with
        // get() like the others.
        BaseActivityMembersInjector.injectDataClassUtils(contactSnapshotFoundActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(appComponent).get());
        contactSnapshotFoundActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(appComponent).get();
        // Fed by the same analytics provider as the analytics field above, so the two fields match
        // only if that provider returns one shared instance.
        contactSnapshotFoundActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // A new AuthResponseListenerHolder is built on every inject call rather than coming from
        // the component, so each activity instance gets its own holder.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(contactSnapshotFoundActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(contactSnapshotFoundActivity, ApplicationComponentImpl.getBackupObserverProvider(appComponent).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(contactSnapshotFoundActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(appComponent).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(contactSnapshotFoundActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(appComponent).get());
        // The value comes from a static factory method on the component, not from a provider's
        // get().
        BaseActivityMembersInjector.injectBatteryAnalytics(contactSnapshotFoundActivity, ApplicationComponentImpl.createBatteryFeature(appComponent));
        contactSnapshotFoundActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        // Stored as a provider, so feature lookups happen when the activity calls it, not during
        // injection.
        contactSnapshotFoundActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        contactSnapshotFoundActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get();
        contactSnapshotFoundActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(appComponent).get();
        contactSnapshotFoundActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(contactSnapshotFoundActivity, ApplicationComponentImpl.createUxCapabilities(appComponent));
        // Passed unresolved, so the storage meter fragment is obtained only when the activity asks
        // for it.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(contactSnapshotFoundActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(appComponent));
        BaseActivityMembersInjector.injectBuild(contactSnapshotFoundActivity, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        // The activity's own members are set last, after every inherited member is in place.
        ContactSnapshotFoundActivity_MembersInjector.injectMToastFactory(contactSnapshotFoundActivity, ApplicationComponentImpl.getToastFactoryProvider(appComponent).get());
        ContactSnapshotFoundActivity_MembersInjector.injectMPackageSignatureHelper(contactSnapshotFoundActivity, ApplicationComponentImpl.getPackageSignatureHelperProvider(appComponent).get());
        // Sets the activity's own notificationManager field, separate from the inherited one set
        // earlier; both read the same notification provider.
        ContactSnapshotFoundActivity_MembersInjector.injectNotificationManager(contactSnapshotFoundActivity, ApplicationComponentImpl.getNotificationProvider(appComponent).get());
        ContactSnapshotFoundActivity_MembersInjector.injectSettingsDatabaseWrapper(contactSnapshotFoundActivity, ApplicationComponentImpl.getSettingsDatabaseProvider(appComponent).get());
    }
}
