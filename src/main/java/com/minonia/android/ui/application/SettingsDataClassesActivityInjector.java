/*
 * Fills a SettingsDataClassesActivity's dependencies from the application component. Members
 * declared up the activity class hierarchy come first, written directly or through static
 * RootActivityMembersInjector and BaseActivityMembersInjector helpers. The four members specific
 * to SettingsDataClassesActivity come last, through its generated members injector. A provider of
 * DataClassesDataImpl.Factory is built once in the constructor from nine component providers and
 * reused by every inject call. Other values are resolved from component providers on each call,
 * and a few members receive a provider itself.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mockable.android.os.BundleWrapperFactory;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

/** Injects the members of a SettingsDataClassesActivity. */
final class SettingsDataClassesActivityInjector implements AndroidInjector {
    /**
     * The shared source of providers. It is only read after construction.
     */
    private final ApplicationComponentImpl component;
    /**
     * Assigned once in the constructor and read by inject, which calls get() on it for each
     * injected activity.
     */
    private Provider<DataClassesDataImpl.Factory> dataClassesFactory;

    /**
     * Builds no values, only wires providers together, so construction does not resolve any
     * dependency of DataClassesDataImpl.
     */
    SettingsDataClassesActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
        // The nine providers are passed in DataClassesDataImpl_Factory.create's parameter order.
        // The preferences provider is cast to javax.inject.Provider to fit that parameter, and the
        // result is wrapped so get() returns a DataClassesDataImpl.Factory.
        this.dataClassesFactory = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getNabSyncProvider(component),
                (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(component), ApplicationComponentImpl.getNabManagerProvider(component), ApplicationComponentImpl.getJsonStoreProvider(component), ApplicationComponentImpl.getVzNabUtilProvider(component), ApplicationComponentImpl.getDataClassSettingsProvider(component), ApplicationComponentImpl.getFormatUtilsProvider(component), ApplicationComponentImpl.getContextProvider(component), ApplicationComponentImpl.getSettingsDatabaseProvider(component)));
    }

    /**
     * Casts the argument to SettingsDataClassesActivity, so a wrong type throws ClassCastException
     * before any member is set.
     */
    @Override
    public void inject(Object o) {
        SettingsDataClassesActivity settingsDataClassesActivity = (SettingsDataClassesActivity) o;
        ApplicationComponentImpl component = this.component;
        // Superclass members are injected before subclass members, in line with how Dagger orders
        // member injection along a class hierarchy.
        settingsDataClassesActivity.log = ApplicationComponentImpl.getLoggerProvider(component).get();
        settingsDataClassesActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        settingsDataClassesActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        settingsDataClassesActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        settingsDataClassesActivity.analytics = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        settingsDataClassesActivity.campaignService = ApplicationComponentImpl.getCampaignServiceProvider(component).get();
        // The session manager provider's value is cast to LegacyActivityHook to fit the field;
        // another runtime type would throw here.
        settingsDataClassesActivity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        settingsDataClassesActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
        settingsDataClassesActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // Members declared on the root activity type are set through static helpers on
        // RootActivityMembersInjector.
        RootActivityMembersInjector.injectAccountPropertiesManager(settingsDataClassesActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(settingsDataClassesActivity, ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(settingsDataClassesActivity, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(settingsDataClassesActivity, ApplicationComponentImpl.getLogoutHelperProvider(component).get());
        RootActivityMembersInjector.injectIntentFactory(settingsDataClassesActivity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(settingsDataClassesActivity, ApplicationComponentImpl.getAppInfoProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(settingsDataClassesActivity, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(settingsDataClassesActivity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        settingsDataClassesActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(settingsDataClassesActivity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(settingsDataClassesActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        settingsDataClassesActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(settingsDataClassesActivity, ApplicationComponentImpl.getWarningDialogFactoryProvider(component).get());
        // Hands over the bundle provider itself, not a resolved value, so bundles are obtained
        // when the activity needs them.
        BaseActivityMembersInjector.injectMBundleProvider(settingsDataClassesActivity, ApplicationComponentImpl.getBundleProvider(component));
        settingsDataClassesActivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get();
        settingsDataClassesActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        settingsDataClassesActivity.tosManger = ApplicationComponentImpl.getTermsOfServiceProvider(component).get();
        settingsDataClassesActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(settingsDataClassesActivity, ApplicationComponentImpl.getDataClassUtilsProviderOf(component).get());
        settingsDataClassesActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        settingsDataClassesActivity.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get();
        // A new AuthResponseListenerHolder is made on every inject call, so each activity gets its
        // own instance instead of one from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(settingsDataClassesActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(settingsDataClassesActivity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(settingsDataClassesActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(settingsDataClassesActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(settingsDataClassesActivity, ApplicationComponentImpl.getCreateBatteryFeature(component));
        settingsDataClassesActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        settingsDataClassesActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        settingsDataClassesActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        settingsDataClassesActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        settingsDataClassesActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(settingsDataClassesActivity, ApplicationComponentImpl.getOfflineBannerViewModelFactory(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(settingsDataClassesActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(settingsDataClassesActivity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());

        // The subclass's own members come last; the data classes factory comes from the provider
        // built in the constructor.
        SettingsDataClassesActivity_MembersInjector.injectDataclassesDataImplFactory(settingsDataClassesActivity, this.dataClassesFactory.get());
        // The VzNabUtil provider also feeds dataClassesFactory, so the activity and the data
        // classes factory draw from the same provider.
        SettingsDataClassesActivity_MembersInjector.injectVzNabUtil(settingsDataClassesActivity, ApplicationComponentImpl.getVzNabUtilProvider(component).get());
        SettingsDataClassesActivity_MembersInjector.injectAppLaunchNotificationHelper(settingsDataClassesActivity, ApplicationComponentImpl.getAppLaunchNotificationHelperProvider(component).get());
        SettingsDataClassesActivity_MembersInjector.injectAnalyticsBackupHealthNotification(settingsDataClassesActivity, ApplicationComponentImpl.getAnalyticsBackupHealthNotificationProvider(component).get());
    }
}
