/*
 * Fills the dependency fields of a PhotosAndVideosDeeplinkingActivity from the application
 * component, acting as a Dagger AndroidInjector. The inject method casts its argument and then
 * sets the root-level fields through RootActivityMembersInjector. Next come the base-level ones
 * through BaseActivityMembersInjector and direct writes, and last the helpers of the activity's
 * own injector in the deeplinks package, with no LauncherActivityMembersInjector step. Most values
 * come from a static accessor on ApplicationComponentImpl followed by get(). An
 * AuthResponseListenerHolder is created with new on each call, and a few accessor results are
 * handed over without get().
 */
package com.minonia.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * Keeps only the component reference. inject reads every provider at call time, so nothing is
 * cached from one call to the next.
 */
final class PhotosAndVideosDeeplinkingActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Set once by the constructor and the only source of values for inject.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores the component without resolving anything, so all lookups wait for inject.
     */
    PhotosAndVideosDeeplinkingActivityMembersInjector(ApplicationComponentImpl appComponent) {
        this.component = appComponent;
    }

    /**
     * All dependencies are written in a single pass. An exception from any accessor or cast stops
     * it and leaves the remaining fields at their prior values.
     */
    @Override
    public final void inject(Object obj) {
        // A non-matching obj throws ClassCastException here, before any write. A null obj passes
        // the cast and fails with NullPointerException at the first field write.
        PhotosAndVideosDeeplinkingActivity photosAndVideosDeeplinkingActivity = (PhotosAndVideosDeeplinkingActivity) obj;
        ApplicationComponentImpl appComponent = this.component;
        // The first nine writes are direct assignments, each taking a fresh get() from its
        // accessor.
        photosAndVideosDeeplinkingActivity.log = ApplicationComponentImpl.logProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        photosAndVideosDeeplinkingActivity.notificationManager = ApplicationComponentImpl.getNotificationProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(appComponent).get();
        // The analytics accessor is read a second time for analyticsService, which gives two
        // separate get() results.
        photosAndVideosDeeplinkingActivity.analytics = ApplicationComponentImpl.getAnalyticsProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(appComponent).get();
        photosAndVideosDeeplinkingActivity.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(appComponent).get();
        // Root-level values are fetched into locals and passed to RootActivityMembersInjector's
        // static helpers, one field per call.
        AccountPropertiesManager accountPropertiesManager = ApplicationComponentImpl.getAccountPropertiesManagerProvider(appComponent).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(photosAndVideosDeeplinkingActivity, accountPropertiesManager);
        SncConfigRequest sncConfigRequest = ApplicationComponentImpl.getSncConfigRequestProvider(appComponent).get();
        RootActivityMembersInjector.injectSncConfigRequest(photosAndVideosDeeplinkingActivity, sncConfigRequest);
        Context context = ApplicationComponentImpl.getContextProvider(appComponent).get();
        RootActivityMembersInjector.injectContext(photosAndVideosDeeplinkingActivity, context);
        LogoutHelper logoutHelper = ApplicationComponentImpl.getLogoutHelperProvider(appComponent).get();
        RootActivityMembersInjector.injectLogOutHelper(photosAndVideosDeeplinkingActivity, logoutHelper);
        // The IntentFactory accessor is read again near the end for the deeplink-level
        // injectIntentFactory, so the two levels receive separate get() results.
        IntentFactory intentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        RootActivityMembersInjector.injectIntentFactory(photosAndVideosDeeplinkingActivity, intentFactory);
        AppInfo appInfo = ApplicationComponentImpl.getAppInfoProvider(appComponent).get();
        RootActivityMembersInjector.injectPackageNameHelper(photosAndVideosDeeplinkingActivity, appInfo);
        LocalBroadcastWrapper localBroadcastWrapper = ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get();
        RootActivityMembersInjector.injectLocalBroadcastManager(photosAndVideosDeeplinkingActivity, localBroadcastWrapper);
        // Base-level injection starts here, mixing BaseActivityMembersInjector helpers with direct
        // field writes.
        GroupDescriptionItemManager groupDescriptionItemManager = ApplicationComponentImpl.getDescriptionProvider(appComponent).get();
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(photosAndVideosDeeplinkingActivity, groupDescriptionItemManager);
        photosAndVideosDeeplinkingActivity.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get();
        ReachabilityMonitor reachabilityMonitor = ApplicationComponentImpl.getReachabilityProvider(appComponent).get();
        BaseActivityMembersInjector.injectReachability(photosAndVideosDeeplinkingActivity, reachabilityMonitor);
        NetworkSwitchingDialogs networkSwitchingDialogs = ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(appComponent).get();
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(photosAndVideosDeeplinkingActivity, networkSwitchingDialogs);
        ((BaseActivity) photosAndVideosDeeplinkingActivity).mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        WarningDialogFactory warningDialogFactory = ApplicationComponentImpl.getDialogFactoryProvider(appComponent).get();
        BaseActivityMembersInjector.injectMWarningFactory(photosAndVideosDeeplinkingActivity, warningDialogFactory);
        // Passed without get(), so the helper receives the accessor's result itself.
        BaseActivityMembersInjector.injectMBundleProvider(photosAndVideosDeeplinkingActivity, ApplicationComponentImpl.getBundleProvider(appComponent));
        // The UX dialog factory accessor also supplies injectDialogFactory below, and each use
        // makes its own get() call.
        photosAndVideosDeeplinkingActivity.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
        // mBundleFactory takes getOsWrapperFactory's value, while the deeplink-level
        // injectBundleFactory takes bundleWrapperProvider's. The two come from different
        // accessors.
        photosAndVideosDeeplinkingActivity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        photosAndVideosDeeplinkingActivity.tosManger = ApplicationComponentImpl.getTosManagerProvider(appComponent).get();
        // The accessor result is cast. A value of another type throws ClassCastException here, so
        // none of the fields after this point get set.
        photosAndVideosDeeplinkingActivity.intentActivityManager = (IntentActivityManager) ApplicationComponentImpl.getIntentActivityManagerProvider(appComponent).get();
        DataClassUtils dataClassUtils = ApplicationComponentImpl.dataClassUtilsProviderOf(appComponent).get();
        BaseActivityMembersInjector.injectDataClassUtils(photosAndVideosDeeplinkingActivity, dataClassUtils);
        photosAndVideosDeeplinkingActivity.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(appComponent).get();
        // Created with new on every inject call, so the component is never asked for it and the
        // holder is made for this activity alone.
        AuthResponseListenerHolder authResponseListenerHolder = new AuthResponseListenerHolder();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(photosAndVideosDeeplinkingActivity, authResponseListenerHolder);
        HowToBackUpSettingObserver howToBackUpSettingObserver = ApplicationComponentImpl.getSncConfigInstance(appComponent).get();
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(photosAndVideosDeeplinkingActivity, howToBackUpSettingObserver);
        HowToBackUpSettingHelper howToBackUpSettingHelper = ApplicationComponentImpl.getHowToBackUpSettingHelperProvider(appComponent).get();
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(photosAndVideosDeeplinkingActivity, howToBackUpSettingHelper);
        NotificationAnalytics notificationAnalytics = ApplicationComponentImpl.getNotificationAnalyticsProvider(appComponent).get();
        BaseActivityMembersInjector.injectNotificationAnalytics(photosAndVideosDeeplinkingActivity, notificationAnalytics);
        // createBatteryFeature's result goes in directly, with no get(). createUxCapabilities
        // below works the same way.
        BaseActivityMembersInjector.injectBatteryAnalytics(photosAndVideosDeeplinkingActivity, ApplicationComponentImpl.createBatteryFeature(appComponent));
        photosAndVideosDeeplinkingActivity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        // Stored without get(), so the field keeps the accessor's result itself.
        photosAndVideosDeeplinkingActivity.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        photosAndVideosDeeplinkingActivity.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(appComponent).get();
        photosAndVideosDeeplinkingActivity.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(photosAndVideosDeeplinkingActivity, ApplicationComponentImpl.createUxCapabilities(appComponent));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(photosAndVideosDeeplinkingActivity, ApplicationComponentImpl.getStorageMeterFragmentProvider(appComponent));
        // This is the last base-level step. Everything after it goes through the deeplinks-package
        // injector.
        BaseActivityMembersInjector.injectBuild(photosAndVideosDeeplinkingActivity, ApplicationComponentImpl.getBuildProvider(appComponent).get());
        // That injector is named in full because its simple name equals this class's. An
        // unqualified call would resolve to this class, which lacks these static helpers.
        StoryItemConverter storyItemConverter = ApplicationComponentImpl.getMigrationProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectStoryToDescItemConverter(photosAndVideosDeeplinkingActivity, storyItemConverter);
        DialogFactory dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectDialogFactory(photosAndVideosDeeplinkingActivity, dialogFactory);
        BundleWrapper bundleWrapper = ApplicationComponentImpl.bundleWrapperProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectBundleFactory(photosAndVideosDeeplinkingActivity, bundleWrapper);
        // This value comes from getFlashbacksProvider, the same accessor the grid injector uses
        // for its hero image loader.
        HeroImageLoader heroImageLoader = ApplicationComponentImpl.getFlashbacksProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectHeroImageLoader(photosAndVideosDeeplinkingActivity, heroImageLoader);
        IntentFactory deeplinkIntentFactory = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectIntentFactory(photosAndVideosDeeplinkingActivity, deeplinkIntentFactory);
        // The Factory type is written with its full package because it is not imported.
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor.Factory descriptionFilesVisitorFactory = ApplicationComponentImpl.getDescriptionFilesVisitorFactoryProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectDescriptionFilesVisitorFactory(photosAndVideosDeeplinkingActivity, descriptionFilesVisitorFactory);
        DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectIntentBuilder(photosAndVideosDeeplinkingActivity, descriptionIntentFactory);
        ThumbnailViewCreator thumbnailViewCreator = ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectFilesFactory(photosAndVideosDeeplinkingActivity, thumbnailViewCreator);
        // getActivityProvider is read a second time. The base-level mBaseActivityUtils field was
        // filled from it above, and this get() feeds the deeplink-level helper.
        ActivityLayoutAndDialogHelper baseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectBaseActivityUtils(photosAndVideosDeeplinkingActivity, baseActivityUtils);
        // ValidatorFactory is a nested type reached through the imported LocalCacheValidator.
        LocalCacheValidator.ValidatorFactory validatorFactory = ApplicationComponentImpl.getValidatorFactoryProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectLocalCacheValidatorFactory(photosAndVideosDeeplinkingActivity, validatorFactory);
        // This is the final step. If any earlier step throws, this field is never set.
        ThumbnailRepository thumbnailRepository = ApplicationComponentImpl.getThumbnailRepositoryProvider(appComponent).get();
        com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivityMembersInjector.injectLocalFileDao(photosAndVideosDeeplinkingActivity, thumbnailRepository);
    }
}
