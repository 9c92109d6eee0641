/*
 * Sets the dependency fields of a PlayNowActivity from providers on the shared application
 * component. inject casts its argument and hands it to doInject. After a few direct field writes,
 * doInject goes through the static setters of RootActivityMembersInjector, then
 * BaseActivityMembersInjector, then LauncherActivityMembersInjector, and finally
 * PlayNowActivityMembersInjector, with more direct writes mixed in. Most values come from calling
 * get() on a provider, a few are the providers themselves for later lookup, and some objects are
 * built right here.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.tos.TermsOfServiceManager;

import dagger.android.AndroidInjector;

// Fills the injected fields of PlayNowActivity from the application component.
final class PlayNowActivityInjector implements AndroidInjector
{
    /**
     * The only state, reused across inject calls, so one injector can fill many activities, with
     * each call invoking the component's providers again.
     */
    private final ApplicationComponentImpl component;

    PlayNowActivityInjector(ApplicationComponentImpl applicationcomponentimpl)
    {
        component = applicationcomponentimpl;
    }

    @Override
    public final void inject(Object obj)
    {
        // A non-PlayNowActivity argument throws ClassCastException here before any field is
        // touched, and the value doInject returns is ignored.
        doInject((PlayNowActivity)obj);
    }

    /**
     * Returns the same instance it was given. Every dependency is assigned in one straight pass
     * with no checks, so if a provider throws, the fields set before it stay set and the rest stay
     * untouched.
     */
    private PlayNowActivity doInject(PlayNowActivity playnowactivity)
    {
        // Direct writes like this one require the fields to be accessible from this package; the
        // others go through the static setters of each class's members injector.
        playnowactivity.log = ApplicationComponentImpl.getLogFactory(component).get();
        playnowactivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        playnowactivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        playnowactivity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProviderOf(component).get();
        // analytics and, further down, analyticsService both come from getAnalyticsBinding,
        // through two separate get() calls.
        playnowactivity.analytics = ApplicationComponentImpl.getAnalyticsBinding(component).get();
        // The cast narrows what the analytics API provider yields to DeepLinkHandler, and a bound
        // object that does not implement it fails here with ClassCastException.
        playnowactivity.campaignService = (DeepLinkHandler)ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        playnowactivity.analyticsSessionManager = ApplicationComponentImpl.activityHookProviderOf(component).get();
        playnowactivity.mNabUtil = ApplicationComponentImpl.nabUtilProviderOf(component).get();
        playnowactivity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProviderOf(component).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(playnowactivity, ApplicationComponentImpl.getAccountPropertiesFactory(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(playnowactivity, ApplicationComponentImpl.sncConfigRequestProviderOf(component).get());
        RootActivityMembersInjector.injectContext(playnowactivity, ApplicationComponentImpl.contextProviderOf(component).get());
        RootActivityMembersInjector.injectLogOutHelper(playnowactivity, ApplicationComponentImpl.getLogoutHelperFactory(component).get());
        // intentFactory is written again directly near the end from the same provider; if both
        // name one field, that later write is the value that remains.
        RootActivityMembersInjector.injectIntentFactory(playnowactivity, ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(playnowactivity, ApplicationComponentImpl.getAppInfoFactory(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(playnowactivity, ApplicationComponentImpl.localBroadcastProviderOf(component).get());
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(playnowactivity, ApplicationComponentImpl.getDescriptionProvider(component).get());
        playnowactivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(playnowactivity, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(playnowactivity, ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        playnowactivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(playnowactivity, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Unlike most lines, the provider is passed without get(), so the activity can look the
        // value up when it needs it. featureManagerProvider and the storage meter fragment
        // provider are handled the same way.
        BaseActivityMembersInjector.injectMBundleProvider(playnowactivity, ApplicationComponentImpl.getBundleProvider(component));
        playnowactivity.dialogFactory = ApplicationComponentImpl.getCommonDialogFactory(component).get();
        playnowactivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        playnowactivity.tosManger = ApplicationComponentImpl.getTosFactory(component).get();
        playnowactivity.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerFactory(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(playnowactivity, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        playnowactivity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoProviderOf(component).get();
        playnowactivity.analyticsService = ApplicationComponentImpl.getAnalyticsBinding(component).get();
        // Built with new on each injection, so every activity gets its own
        // AuthResponseListenerHolder; the TabTitleInflater further down is created the same way.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(playnowactivity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(playnowactivity, ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(playnowactivity, ApplicationComponentImpl.getBackupSettingHelperFactory(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(playnowactivity, ApplicationComponentImpl.notificationAnalyticsProviderOf(component).get());
        // Called directly on the component instead of through a provider's get(), as are
        // createUxCapabilities and createDownloadHelper below.
        BaseActivityMembersInjector.injectBatteryAnalytics(playnowactivity, ApplicationComponentImpl.createBatteryFeature(component));
        playnowactivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        playnowactivity.featureManagerProvider = ApplicationComponentImpl.featureManagerProviderOf(component);
        playnowactivity.permissionManager = ApplicationComponentImpl.permissionManagerBindingOf(component).get();
        playnowactivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        playnowactivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerFactory(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(playnowactivity, ApplicationComponentImpl.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(playnowactivity, ApplicationComponentImpl.storageMeterFragmentProviderOf(component));
        BaseActivityMembersInjector.injectBuild(playnowactivity, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // From here the launcher-level dependencies are set. The AbstractLauncherActivity
        // preferences field right after this is reached through a cast to that superclass.
        LauncherActivityMembersInjector.setToastFactory(playnowactivity, ApplicationComponentImpl.toastMakerProviderOf(component).get());
        ((AbstractLauncherActivity) (playnowactivity)).mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        playnowactivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(playnowactivity, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(playnowactivity, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(playnowactivity, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(playnowactivity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        // This is the second read of getConfigurationBinding, the first having filled
        // mApiConfigManager at the top. The private folder provider is likewise read twice, once
        // in the launcher setters and again in the PlayNowActivity setters.
        LauncherActivityMembersInjector.setApiConfigManager(playnowactivity, ApplicationComponentImpl.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(playnowactivity, ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        playnowactivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(playnowactivity, ApplicationComponentImpl.getResourceFormatterFactory(component).get());
        LauncherActivityMembersInjector.setFontUtil(playnowactivity, ApplicationComponentImpl.getUtilProvider(component).get());
        LauncherActivityMembersInjector.setTabViewUtils(playnowactivity, new TabTitleInflater());
        playnowactivity.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(playnowactivity, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(playnowactivity, ApplicationComponentImpl.dataStorageProviderOf(component).get());
        // Fills the PlayNowActivity preferences endpoint from the same provider already used for
        // the AbstractLauncherActivity field. The cast to PreferencesApi throws ClassCastException
        // if the bound object does not implement it.
        PlayNowActivityMembersInjector.injectMPreferencesEndPoint(playnowactivity, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(component).get());
        // Uses getUtilProvider2, a different provider from the getUtilProvider that fed
        // setFontUtil above.
        PlayNowActivityMembersInjector.injectMFragmentMenuHelper(playnowactivity, ApplicationComponentImpl.getUtilProvider2(component).get());
        PlayNowActivityMembersInjector.injectDownloadHelper(playnowactivity, ApplicationComponentImpl.createDownloadHelper(component));
        PlayNowActivityMembersInjector.injectPrivateFolderManagerApi(playnowactivity, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        PlayNowActivityMembersInjector.injectPermissionHandler(playnowactivity, ApplicationComponentImpl.getUserPermission(component).get());
        PlayNowActivityMembersInjector.injectDescriptionItemUtils(playnowactivity, ApplicationComponentImpl.getDescriptionItemHelperFactory(component).get());
        return playnowactivity;
    }
}
