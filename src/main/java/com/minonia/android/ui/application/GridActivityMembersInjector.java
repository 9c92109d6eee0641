/*
 * Fills the dependency fields of a GridActivity from the application component, acting as a Dagger
 * AndroidInjector. The single inject method casts its argument and then sets fields roughly level
 * by level. It sets the root-level fields through RootActivityMembersInjector, then the base-level
 * ones through BaseActivityMembersInjector, then the launcher-level ones through
 * LauncherActivityMembersInjector's set helpers, and last the grid-level ones through the bridato
 * GridActivityMembersInjector helpers, with direct field writes mixed in along the way. Most
 * values come from a static accessor on ApplicationComponentImpl followed by get(), and a few
 * accessor results are passed on without get(). Four objects are built with new on every call
 * instead of being asked of the component.
 */
package com.minonia.android.ui.application;

import android.app.SearchManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.stories.tasks.GetStoryTask;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.concurrent.ThreadFactory;

/**
 * Keeps only the component reference and does all its work in inject. Because it holds no other
 * state, each inject call reads every provider again and nothing is cached between calls.
 */
final class GridActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * The only source of values for inject. It is set once by the constructor and never
     * reassigned.
     */
    private final ApplicationComponentImpl component;

    /**
     * Only stores the component. No provider is touched here, so every lookup is deferred to
     * inject.
     */
    GridActivityMembersInjector(ApplicationComponentImpl appComponent) {
        this.component = appComponent;
    }

    /**
     * Every get() runs at call time, so whether two fields, or two calls, end up with the same
     * object is decided by each provider and not here. An exception from any accessor or cast
     * stops the pass and leaves the remaining fields at their prior values.
     */
    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException before any field is written when obj is not a
        // GridActivity. A null obj passes the cast and then fails with NullPointerException at the
        // first field write.
        GridActivity gridActivity = (GridActivity) obj;
        ApplicationComponentImpl appComponent = this.component;
        // Direct writes like this one, and the nine that follow, take a fresh get() from the
        // matching static accessor, which receives the component as its argument.
        gridActivity.log = ApplicationComponentImpl.logProvider(appComponent).get();
        // The configuration accessor is read again later for setApiConfigManager, so the two
        // fields receive separate get() results.
        gridActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        gridActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
        gridActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(appComponent).get();
        // The analytics accessor also feeds analyticsService further down, through a second,
        // separate get() call.
        gridActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(appComponent).get();
        gridActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(appComponent).get();
        gridActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(appComponent).get();
        gridActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(appComponent).get();
        gridActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(appComponent).get();
        // Root-level values are fetched into locals and handed to RootActivityMembersInjector's
        // static helpers, one field per call.
        AccountPropertiesManager accountPropertiesManager = ApplicationComponentImpl.getAccountPropertiesManagerProvider(appComponent).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(gridActivity, accountPropertiesManager);
        SncConfigRequest sncConfigRequest = ApplicationComponentImpl.getSncConfigRequestProvider(appComponent).get();
        RootActivityMembersInjector.injectSncConfigRequest(gridActivity, sncConfigRequest);
        Context context = ApplicationComponentImpl.getContextProvider(appComponent).get();
        RootActivityMembersInjector.injectContext(gridActivity, context);
        LogoutHelper logoutHelper = ApplicationComponentImpl.getLogoutHelperProvider(appComponent).get();
        RootActivityMembersInjector.injectLogOutHelper(gridActivity, logoutHelper);
        // The same accessor is used twice more: for the intentFactory field and for the grid-level
        // injectIntentFactory. Each use makes its own get() call.
        IntentFactory intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        RootActivityMembersInjector.injectIntentFactory(gridActivity, intentFactory);
        AppInfo appInfo = ApplicationComponentImpl.getAppInfoProvider(appComponent).get();
        RootActivityMembersInjector.injectPackageNameHelper(gridActivity, appInfo);
        LocalBroadcastWrapper localBroadcastWrapper = ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get();
        RootActivityMembersInjector.injectLocalBroadcastManager(gridActivity, localBroadcastWrapper);
        // Base-level injection starts here. The description accessor is read once more near the
        // end, for injectGdiManager.
        GroupDescriptionItemManager groupDescriptionItemManager = ApplicationComponentImpl.getDescriptionProvider(appComponent).get();
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(gridActivity, groupDescriptionItemManager);
        gridActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get();
        ReachabilityMonitor reachabilityMonitor = ApplicationComponentImpl.getReachabilityProvider(appComponent).get();
        BaseActivityMembersInjector.injectReachability(gridActivity, reachabilityMonitor);
        NetworkSwitchingDialogs networkSwitchingDialogs = ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(appComponent).get();
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(gridActivity, networkSwitchingDialogs);
        gridActivity.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        WarningDialogFactory warningDialogFactory = ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(gridActivity, warningDialogFactory);
        // Unlike most values here, getBundleProvider's result is passed as returned, without a
        // get() call.
        BaseActivityMembersInjector.injectMBundleProvider(gridActivity, ApplicationComponentImpl.getBundleProvider(appComponent));
        gridActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
        ((BaseActivity) gridActivity).mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        gridActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(appComponent).get();
        // The accessor result is cast. A value of any other type throws ClassCastException at this
        // point, midway through injection, so every field after it stays unset.
        gridActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.getIntentActivityManagerProvider(appComponent).get();
        DataClassUtils dataClassUtils = ApplicationComponentImpl.dataClassUtilsProviderOf(appComponent).get();
        BaseActivityMembersInjector.injectDataClassUtils(gridActivity, dataClassUtils);
        gridActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(appComponent).get();
        gridActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(appComponent).get();
        // Created with new on each inject call, so this holder does not come from the component
        // and is made for this activity alone.
        AuthResponseListenerHolder authResponseListenerHolder = new AuthResponseListenerHolder();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(gridActivity, authResponseListenerHolder);
        HowToBackUpSettingObserver howToBackUpSettingObserver = ApplicationComponentImpl.getSncConfigInstance(appComponent).get();
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(gridActivity, howToBackUpSettingObserver);
        HowToBackUpSettingHelper howToBackUpSettingHelper = ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(appComponent).get();
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(gridActivity, howToBackUpSettingHelper);
        NotificationAnalytics notificationAnalytics = ApplicationComponentImpl.getNotificationAnalyticsProvider(appComponent).get();
        BaseActivityMembersInjector.injectNotificationAnalytics(gridActivity, notificationAnalytics);
        // createBatteryFeature's result goes in directly, with no get(). createUxCapabilities
        // below is used the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(gridActivity, ApplicationComponentImpl.createBatteryFeature(appComponent));
        gridActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        // Stored without get(), so the field holds the accessor's result itself rather than a
        // value taken from it.
        gridActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        gridActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get();
        gridActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(appComponent).get();
        gridActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(gridActivity, ApplicationComponentImpl.createUxCapabilities(appComponent));
        // Also passed without get(), like the bundle provider above.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(gridActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(appComponent));
        // The SdkVersion is resolved inline and passed straight to the helper.
        BaseActivityMembersInjector.injectBuild(gridActivity, ApplicationComponentImpl.getBuildProvider(appComponent).get());
        // Launcher-level fields start here. They use LauncherActivityMembersInjector's set helpers
        // and come after all base-level writes.
        ToastMaker toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        LauncherActivityMembersInjector.setToastFactory(gridActivity, toastMaker);
        gridActivity.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(appComponent).get();
        gridActivity.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get();
        StorageUpgradeIntentProvider storageUpgradeIntentProvider = ApplicationComponentImpl.getPhotoProvider(appComponent).get();
        LauncherActivityMembersInjector.setIntentsBuilder(gridActivity, storageUpgradeIntentProvider);
        NoDimensionImageScanner noDimensionImageScanner = ApplicationComponentImpl.getSyncFeatureProvider(appComponent).get();
        LauncherActivityMembersInjector.setNoDimensionImageScanner(gridActivity, noDimensionImageScanner);
        // The thread factory accessor is read again for the grid-level injectThreadFactory. That
        // is a separate get() for a separate field.
        ThreadFactory threadFactory = ApplicationComponentImpl.getThreadFactoryProvider(appComponent).get();
        LauncherActivityMembersInjector.setThreadFactory(gridActivity, threadFactory);
        PrivateFolderNavigator privateFolderNavigator = ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get();
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(gridActivity, privateFolderNavigator);
        // This is the second read of the configuration accessor, after the one that filled
        // mApiConfigManager.
        AppConfig apiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        LauncherActivityMembersInjector.setApiConfigManager(gridActivity, apiConfigManager);
        DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        LauncherActivityMembersInjector.setIntentBuilder(gridActivity, descriptionIntentFactory);
        gridActivity.intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        ResourceFormatter resourceFormatter = ApplicationComponentImpl.getResourceFormatterProvider(appComponent).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(gridActivity, resourceFormatter);
        TypefaceLoader typefaceLoader = ApplicationComponentImpl.getTypefaceLoaderProvider(appComponent).get();
        LauncherActivityMembersInjector.setFontUtil(gridActivity, typefaceLoader);
        // Built with new, like the auth listener holder, so the component is never asked for this
        // inflater.
        TabTitleInflater tabTitleInflater = new TabTitleInflater();
        LauncherActivityMembersInjector.setTabViewUtils(gridActivity, tabTitleInflater);
        gridActivity.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent).get();
        MemoriesPwaListener memoriesPwaListener = ApplicationComponentImpl.getOnlineProvider(appComponent).get();
        LauncherActivityMembersInjector.setShareResultReporter(gridActivity, memoriesPwaListener);
        LauncherActivityMembersInjector.setModelUtils(gridActivity, ApplicationComponentImpl.getModelUtilsProvider(appComponent).get());
        // The package must be written out in full. This class shares the simple name
        // GridActivityMembersInjector, so an unqualified call would resolve to this class, which
        // has none of these static methods. getBundleHelper's result is passed without get().
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectBundleHelper(gridActivity, ApplicationComponentImpl.getBundleHelper(appComponent));
        SearchManager searchManager = ApplicationComponentImpl.getSearchManagerProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectSearchManager(gridActivity, searchManager);
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectBundleFactory(gridActivity, ApplicationComponentImpl.bundleWrapperProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectIntentFactory(gridActivity, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoryVisitorUtil(gridActivity, ApplicationComponentImpl.getStoryVisitorUtilProvider(appComponent).get());
        // The stories service accessor is read again when GetStoryTask is built below, so the task
        // and this field get separate results.
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoryManager(gridActivity, ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectGdiManager(gridActivity, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        // Passed without get(), as is getPrintServiceUtil's result further down.
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoriesManagerProvider(gridActivity, ApplicationComponentImpl.getStoriesHandler(appComponent));
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectThreadFactory(gridActivity, ApplicationComponentImpl.getThreadFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectLooperUtils(gridActivity, ApplicationComponentImpl.getLooperUtilsProvider(appComponent).get());
        // The hero image loader comes from the flashbacks accessor.
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectHeroImageLoader(gridActivity, ApplicationComponentImpl.getFlashbacksProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoryQueryControllerFactory(gridActivity, ApplicationComponentImpl.getStoryComponentProviderProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoriesFeatureFlag(gridActivity, ApplicationComponentImpl.getStoriesFeatureFlagProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoryPlayerBuilder(gridActivity, ApplicationComponentImpl.getStoryPlayerBuilderProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectPrintServiceCoordinatorUtil(gridActivity, ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectDataListHelper(gridActivity, ApplicationComponentImpl.getDescriptionVisitorUtilProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectNewAlbumHelperFactory(gridActivity, ApplicationComponentImpl.getNewAlbumHelperFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectGetStoryDescriptionItemTaskFactory(gridActivity, ApplicationComponentImpl.getStoryDescriptionItemTaskFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectMediaItemListFragmentBuilder(gridActivity, ApplicationComponentImpl.getNotifyProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectStoryActionProviderFactory(gridActivity, ApplicationComponentImpl.getStoryActionProviderFactoryProvider(appComponent).get());
        // GetStoryTask is not drawn from the component. It is built here from two fresh get()
        // calls on the accessors already used for injectStoryManager and
        // injectStoryQueryControllerFactory.
        GetStoryTask getStoryTask = new GetStoryTask(ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get(), ApplicationComponentImpl.getStoryComponentProviderProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectGetStoryTask(gridActivity, getStoryTask);
        // A new DispatcherProvider is made on each call with its no-argument constructor. Because
        // it is the last value set, a failure anywhere above leaves it unset.
        DispatcherProvider coroutineContextProvider = new DispatcherProvider();
        com.bridato.syncdrive.android.ui.gui.activities.GridActivityMembersInjector.injectCoroutineContextProvider(gridActivity, coroutineContextProvider);
    }
}
