/*
 * Fills a MessageCenterActivity with its dependencies, taking each from the single application
 * component given to the constructor. inject first casts the object, then mixes direct field
 * writes with static helper calls, in order: RootActivityMembersInjector,
 * BaseActivityMembersInjector, LauncherActivityMembersInjector, and last the message center
 * injector in the other package. Most values come from a provider's get at the moment of
 * injection. A few are stored as providers for later use, and two are new objects made here. The
 * injector keeps no state except the component, so one instance can serve repeated injections.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;

import dagger.android.AndroidInjector;

final class MessageCenterActivityMembersInjector implements AndroidInjector {
    /**
     * Every inject call reads through this component, so values are looked up at injection time
     * and are not cached in the injector.
     */
    private final ApplicationComponentImpl component;

    MessageCenterActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        // A wrong type fails here with ClassCastException before any field is written. If a later
        // provider throws, the fields already set stay set, because nothing is rolled back.
        MessageCenterActivity messageCenterActivity2 = (MessageCenterActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        messageCenterActivity2.log = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        // The same configuration binding is read again below for setApiConfigManager, with a
        // separate get call for each.
        messageCenterActivity2.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        messageCenterActivity2.notificationManager = ApplicationComponentImpl.getNotificationProvider(applicationComponentImpl).get();
        messageCenterActivity2.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(applicationComponentImpl).get();
        messageCenterActivity2.analytics = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        messageCenterActivity2.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(applicationComponentImpl).get();
        messageCenterActivity2.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(applicationComponentImpl).get();
        messageCenterActivity2.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        messageCenterActivity2.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(applicationComponentImpl).get();
        // The root-level dependencies go through RootActivityMembersInjector's static helpers. The
        // intent factory here comes from the content resolver provider, the same source used for
        // the intentFactory field further down.
        RootActivityMembersInjector.injectAccountPropertiesManager(messageCenterActivity2, ApplicationComponentImpl.getAccountPropertiesManagerProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectSncConfigRequest(messageCenterActivity2, ApplicationComponentImpl.getSncConfigRequestProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectContext(messageCenterActivity2, ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLogOutHelper(messageCenterActivity2, ApplicationComponentImpl.getLogoutHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectIntentFactory(messageCenterActivity2, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectPackageNameHelper(messageCenterActivity2, ApplicationComponentImpl.getPackageNameHelperProvider(applicationComponentImpl).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(messageCenterActivity2, ApplicationComponentImpl.getLocalBroadcastManagerProvider(applicationComponentImpl).get());
        // From here the BaseActivityMembersInjector helpers set the base-level dependencies, with
        // direct field writes such as mOfflineModeManager in between them.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(messageCenterActivity2, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        messageCenterActivity2.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectReachability(messageCenterActivity2, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(messageCenterActivity2, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(applicationComponentImpl).get());
        messageCenterActivity2.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectMWarningFactory(messageCenterActivity2, ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl).get());
        // The bundle provider is passed without get, so the activity holds the provider and gets
        // bundles from it when needed, rather than receiving one value now.
        BaseActivityMembersInjector.injectMBundleProvider(messageCenterActivity2, ApplicationComponentImpl.getBundleProvider(applicationComponentImpl));
        messageCenterActivity2.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        messageCenterActivity2.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(applicationComponentImpl).get();
        messageCenterActivity2.tosManger = ApplicationComponentImpl.getTosManagerProvider(applicationComponentImpl).get();
        messageCenterActivity2.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(applicationComponentImpl).get();
        BaseActivityMembersInjector.injectDataClassUtils(messageCenterActivity2, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        messageCenterActivity2.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(applicationComponentImpl).get();
        // analyticsService is filled from the same analytics provider as the analytics field
        // above, through a separate get call.
        messageCenterActivity2.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get();
        // A new AuthResponseListenerHolder is built on every inject, so each activity instance
        // gets its own object rather than one taken from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(messageCenterActivity2, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(messageCenterActivity2, ApplicationComponentImpl.getBackupObserverProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(messageCenterActivity2, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(messageCenterActivity2, ApplicationComponentImpl.getNotificationAnalyticsProvider(applicationComponentImpl).get());
        // applicationComponentImpl2 is only another name for the same component; the calls that
        // use it read the same sources as the rest.
        ApplicationComponentImpl applicationComponentImpl2 = applicationComponentImpl;
        // Battery analytics is built by a component create method rather than taken from a
        // provider's get.
        BaseActivityMembersInjector.injectBatteryAnalytics(messageCenterActivity2, ApplicationComponentImpl.createBatteryFeature(applicationComponentImpl2));
        messageCenterActivity2.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        // Stored as a provider, so the activity can get a feature manager later rather than having
        // one fixed at injection.
        messageCenterActivity2.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        messageCenterActivity2.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        messageCenterActivity2.activityLauncher = ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get();
        messageCenterActivity2.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        // The offline banner view model factory is built by createUxCapabilities, and the storage
        // meter fragment is passed as a provider; neither goes through get here.
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(messageCenterActivity2, ApplicationComponentImpl.createUxCapabilities(applicationComponentImpl2));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(messageCenterActivity2, ApplicationComponentImpl.getStorageMeterFragmentProvider(applicationComponentImpl2));
        BaseActivityMembersInjector.injectBuild(messageCenterActivity2, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        // The launcher-level dependencies follow through LauncherActivityMembersInjector setters,
        // again mixed with direct field writes.
        LauncherActivityMembersInjector.setToastFactory(messageCenterActivity2, ApplicationComponentImpl.getToastFactoryProvider(applicationComponentImpl).get());
        messageCenterActivity2.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get();
        messageCenterActivity2.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setIntentsBuilder(messageCenterActivity2, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(messageCenterActivity2, ApplicationComponentImpl.getSyncFeatureProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setThreadFactory(messageCenterActivity2, ApplicationComponentImpl.getThreadFactoryProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(messageCenterActivity2, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setApiConfigManager(messageCenterActivity2, ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setIntentBuilder(messageCenterActivity2, ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get());
        messageCenterActivity2.intentFactory = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(messageCenterActivity2, ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setFontUtil(messageCenterActivity2, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        // Like the holder above, TabTitleInflater is built directly on each injection and is not
        // taken from the component.
        LauncherActivityMembersInjector.setTabViewUtils(messageCenterActivity2, new TabTitleInflater());
        messageCenterActivity2.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        LauncherActivityMembersInjector.setShareResultReporter(messageCenterActivity2, ApplicationComponentImpl.getOnlineProvider(applicationComponentImpl).get());
        LauncherActivityMembersInjector.setDataStorage(messageCenterActivity2, ApplicationComponentImpl.getDataStorageProvider(applicationComponentImpl).get());
        // The last two setters belong to the message center injector in the other package, named
        // in full because its simple name is the same as this class's name.
        com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivityMembersInjector.injectAnalyticsInboxManager(messageCenterActivity2, ApplicationComponentImpl.getAnalyticsInboxManagerProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivityMembersInjector.injectMessageCenterSettingsModel(messageCenterActivity2, ApplicationComponentImpl.getMessageCenterSettingsModelProvider(applicationComponentImpl).get());
    }
}
