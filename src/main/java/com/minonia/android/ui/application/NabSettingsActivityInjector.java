/*
 * Fills the dependency fields of a NabSettingsActivity when Dagger passes it to this
 * AndroidInjector. The constructor runs once per injector instance and builds a provider for the
 * data-classes model factory from nine providers held by the application component. inject then
 * casts the target and reads each dependency from the component's providers. It stores each value
 * by a direct field write or through the Root, Base and Launcher member-injector helpers, in that
 * order of groups. The three settings-specific members come last, and the final one is the factory
 * built in the constructor.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

final class NabSettingsActivityInjector implements AndroidInjector {
    /**
     * Component whose static accessors supply every provider read below; it is set once in the
     * constructor and never reassigned.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once in the constructor and read only in the last call of inject, so every activity
     * injected by this instance draws its data-classes factory from this same provider. Whether
     * that gives one shared factory or a new one each time is up to the provider.
     */
    private Provider<DataClassesDataImpl.Factory> dataClassesDataFactoryProvider;

    /**
     * All provider wiring happens here, so inject only has to call get() on ready providers.
     */
    NabSettingsActivityInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // The nine component providers go to DataClassesDataImpl_Factory.create by position, so
        // their order must match that method's parameter list. The result is then wrapped into a
        // provider of DataClassesDataImpl.Factory. The preferences provider is cast to
        // javax.inject.Provider to match the parameter type create accepts.
        this.dataClassesDataFactoryProvider = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.getDataClassesStoreProvider(applicationComponentImpl), (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl), ApplicationComponentImpl.getDataClassesConfigurationProvider(applicationComponentImpl), ApplicationComponentImpl.getJsonStoreProvider(applicationComponentImpl), ApplicationComponentImpl.getVzNabUtilProvider(applicationComponentImpl), ApplicationComponentImpl.getDataClassesHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getDataClassesManagerProvider(applicationComponentImpl), ApplicationComponentImpl.getContextProvider(applicationComponentImpl), ApplicationComponentImpl.getSettingsDatabaseProvider(applicationComponentImpl)));
    }

    /**
     * Receives the activity as a plain Object under the AndroidInjector contract. Anything but a
     * NabSettingsActivity fails the cast on the first line with ClassCastException, before any
     * field is written.
     */
    @Override
    public final void inject(Object object) {
        NabSettingsActivity nabSettingsActivity = (NabSettingsActivity) object;
        // Local alias only; every accessor below is static and takes the component as its
        // argument.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        nabSettingsActivity.log = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        // getConfigurationBinding is read again near the end for setApiConfigManager, each time
        // with its own get() call.
        nabSettingsActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        nabSettingsActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        nabSettingsActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        // analytics and, further down, analyticsService both come from getAnalyticsProvider
        // through separate get() calls. Whether the two fields hold the same object depends on
        // that provider.
        nabSettingsActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        nabSettingsActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        nabSettingsActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        nabSettingsActivity.mNabUtil = ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationComponentImpl).get();
        nabSettingsActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(nabSettingsActivity, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(nabSettingsActivity, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(nabSettingsActivity, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(nabSettingsActivity, ApplicationComponentImpl.getLogOutHelperProvider(applicationComponentImpl).get());
        // The content-resolver provider feeds both this helper and the intentFactory field written
        // later in the launcher group.
        RootActivityMembersInjector.injectIntentFactory(nabSettingsActivity, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(nabSettingsActivity, ApplicationComponentImpl.getPackageNameHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(nabSettingsActivity, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(nabSettingsActivity, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        nabSettingsActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(nabSettingsActivity, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(nabSettingsActivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        nabSettingsActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(nabSettingsActivity, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // Passes the provider itself rather than a value, so the activity can call get() later and
        // as often as it needs. featureManagerProvider and the storage meter fragment provider
        // below are handed over the same way.
        BaseActivityMembersInjector.injectMBundleProvider(nabSettingsActivity, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        nabSettingsActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        nabSettingsActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        nabSettingsActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(applicationComponentImpl).get();
        nabSettingsActivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(nabSettingsActivity, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        nabSettingsActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        nabSettingsActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is built for every injected activity, so no two
        // activities share this observable.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(nabSettingsActivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(nabSettingsActivity, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(nabSettingsActivity, ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(nabSettingsActivity, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // Called directly on the component rather than through a provider's get();
        // createUxCapabilities further down is used the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(nabSettingsActivity, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl));
        nabSettingsActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        nabSettingsActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        nabSettingsActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        nabSettingsActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        nabSettingsActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(nabSettingsActivity, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(nabSettingsActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl));
        BaseActivityMembersInjector.injectBuild(nabSettingsActivity, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setToastFactory(nabSettingsActivity, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        nabSettingsActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        nabSettingsActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(nabSettingsActivity, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(nabSettingsActivity, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(nabSettingsActivity, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(nabSettingsActivity, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setApiConfigManager(nabSettingsActivity, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(nabSettingsActivity, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        nabSettingsActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(nabSettingsActivity, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(nabSettingsActivity, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // Like the listener holder above, a fresh TabTitleInflater is made per injection with no
        // component involved.
        LauncherActivityMembersInjector.setTabViewUtils(nabSettingsActivity, new TabTitleInflater());
        nabSettingsActivity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(nabSettingsActivity, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(nabSettingsActivity, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
        // The last three calls go through NabSettingsActivity_MembersInjector. The two feature
        // values come from component providers, while the data-classes factory comes from the
        // provider this injector built itself.
        NabSettingsActivity_MembersInjector.injectQuotaManagementAppFeature(nabSettingsActivity, ApplicationComponentImpl.getQuotaManagementFeatureProvider(applicationComponentImpl).get());
        NabSettingsActivity_MembersInjector.injectDeleteAccountAppFeature(nabSettingsActivity, ApplicationComponentImpl.getDeleteAccountFeatureProvider(applicationComponentImpl).get());
        // The only place the constructor-built provider is read; each injection calls get() on it
        // anew.
        NabSettingsActivity_MembersInjector.injectDataclassesDataImplFactory(nabSettingsActivity, this.dataClassesDataFactoryProvider.get());
    }
}
