/*
 * A hand-written members injector that fills every dependency of a StickyAlbumActivity from
 * ApplicationComponentImpl. inject() casts its input and then sets fields in three ways: direct
 * property assignment, static helpers on the Root, Base and Launcher activity injectors, and a few
 * objects built on the spot. Most values come from component providers resolved with get() at
 * injection time. A few providers are stored as they are, so the activity resolves them later.
 * Last, it assembles the sticky album presenter around a freshly built scanner and the activity
 * given to the constructor.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import com.minonia.android.stickyalbum.model.StickyAlbumScanner
import com.minonia.android.stickyalbum.presenter.StickyAlbumPresenter
import com.minonia.android.stickyalbum.view.StickyAlbumActivity
import dagger.android.AndroidInjector

/**
 * The activity is kept to serve as the presenter's album view, apart from the object that is
 * passed to inject().
 */
internal class StickyAlbumActivityMembersInjector(
    private val component: ApplicationComponentImpl,
    sectionTitleHelper: SectionTitleHelper,
    private val activity: StickyAlbumActivity
) : AndroidInjector<Any?> {
    override fun inject(input: Any?) {
        // Any input that is not a StickyAlbumActivity fails this cast before any field is set, so
        // nothing is partly injected.
        val hiltActivity = input as StickyAlbumActivity

        // Each get() is resolved here. Whether it returns a shared or a fresh instance depends on
        // the component's binding for it.
        hiltActivity.log = component.getLogProvider().get()
        hiltActivity.mApiConfigManager = component.getConfigurationBinding().get()
        hiltActivity.notificationManager = component.getNotificationProvider().get()
        hiltActivity.mActivityRuntimeState = component.getActivityRuntimeStateProvider().get()
        hiltActivity.analytics = component.getAnalyticsServiceProvider().get()
        hiltActivity.campaignService = component.getAnalyticsApiFactory().get()
        hiltActivity.analyticsSessionManager = component.getAnalyticsSessionManagerProvider().get()
        hiltActivity.mNabUtil = component.getNabUtilProvider().get()
        hiltActivity.errorDisplayerFactory = component.getErrorDisplayerFactoryProvider().get()
        // Fields owned by the root activity level are set through RootActivityMembersInjector's
        // static helpers rather than by direct assignment.
        RootActivityMembersInjector.injectAccountPropertiesManager(hiltActivity, component.getAccountPropertiesManagerProvider().get())
        RootActivityMembersInjector.injectSncConfigRequest(hiltActivity, component.getSncConfigRequestProvider().get())
        RootActivityMembersInjector.injectContext(hiltActivity, component.getContextProvider().get())
        RootActivityMembersInjector.injectLogOutHelper(hiltActivity, component.getLogoutHelperProvider().get())
        RootActivityMembersInjector.injectIntentFactory(hiltActivity, component.getContentResolverProvider().get())
        RootActivityMembersInjector.injectPackageNameHelper(hiltActivity, component.getPackageNameHelperProvider().get())
        RootActivityMembersInjector.injectLocalBroadcastManager(hiltActivity, component.getLocalBroadcastManagerProvider().get())
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(hiltActivity, component.getDescriptionProvider().get())
        hiltActivity.mOfflineModeManager = component.getOfflineModeManagerProvider().get()
        BaseActivityMembersInjector.injectReachability(hiltActivity, component.getReachabilityProvider().get())
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(hiltActivity, component.getNetworkSwitchingDialogsProvider().get())
        hiltActivity.mBaseActivityUtils = component.getActivityProvider().get()
        BaseActivityMembersInjector.injectMWarningFactory(hiltActivity, component.getDialogFactoryProvider().get())
        // The bundle provider itself is stored, not an instance, so the activity resolves bundles
        // when it needs them.
        BaseActivityMembersInjector.injectMBundleProvider(hiltActivity, component.getBundleProvider())
        hiltActivity.dialogFactory = component.getUxDialogFactoryProvider().get()
        hiltActivity.mBundleFactory = component.getOsWrapperFactory().get()
        hiltActivity.tosManger = component.getTosManagerProvider().get()
        hiltActivity.intentActivityManager = component.getIntentActivityManagerProvider().get()
        BaseActivityMembersInjector.injectDataClassUtils(hiltActivity, component.dataClassUtilsProviderOf().get())
        hiltActivity.storageInfoUpdateController = component.getStorageInfoUpdateControllerProvider().get()
        // analyticsService reads the same provider as analytics above, so both fields come from
        // one binding.
        hiltActivity.analyticsService = component.getAnalyticsServiceProvider().get()
        // A new AuthResponseListenerHolder is created on every inject call rather than taken from
        // the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(hiltActivity, AuthResponseListenerHolder())
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(hiltActivity, component.getBackupObserverProvider().get())
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(hiltActivity, component.getHowToBackUpSettingHelperProvider().get())
        BaseActivityMembersInjector.injectNotificationAnalytics(hiltActivity, component.getNotificationAnalyticsProvider().get())
        // createBatteryFeature here and createUxCapabilities below are called directly on the
        // component instead of through a provider's get().
        BaseActivityMembersInjector.injectBatteryAnalytics(hiltActivity, component.createBatteryFeature())
        hiltActivity.nabUiUtils = component.getNabUiUtilsProvider().get()
        // Like the bundle and storage meter entries, the feature manager is passed as a provider,
        // which leaves its resolution to the activity.
        hiltActivity.featureManagerProvider = component.getFeatureManagerProvider()
        hiltActivity.permissionManager = component.getPermissionManagerProvider().get()
        hiltActivity.activityLauncher = component.getOrientationProvider().get()
        hiltActivity.preferenceManager = component.getPreferenceManagerProvider().get()
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(hiltActivity, component.createUxCapabilities())
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(hiltActivity, component.getStorageMeterFragmentProvider())
        BaseActivityMembersInjector.injectBuild(hiltActivity, component.getBuildWrapperFactory().get())
        LauncherActivityMembersInjector.setToastFactory(hiltActivity, component.getToastFactoryProvider().get())
        hiltActivity.mPreferencesEndPoint = component.getPreferencesProvider().get()
        hiltActivity.mVaultSyncManager = component.getSyncDvUtilFactory().get()
        LauncherActivityMembersInjector.setIntentsBuilder(hiltActivity, component.getPhotoProvider().get())
        LauncherActivityMembersInjector.setNoDimensionImageScanner(hiltActivity, component.getSyncFeatureProvider().get())
        LauncherActivityMembersInjector.setThreadFactory(hiltActivity, component.getThreadFactoryProvider().get())
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(hiltActivity, component.getPrivateFolderProvider().get())
        // The config binding is resolved again here for the launcher-level setter, after the
        // direct mApiConfigManager assignment above.
        LauncherActivityMembersInjector.setApiConfigManager(hiltActivity, component.getConfigurationBinding().get())
        LauncherActivityMembersInjector.setIntentBuilder(hiltActivity, component.getDescriptionVisitorUtil().get())
        // intentFactory is also set directly from the same content resolver provider that was
        // passed to injectIntentFactory above.
        hiltActivity.intentFactory = component.getContentResolverProvider().get()
        LauncherActivityMembersInjector.setPlaceholderHelper(hiltActivity, component.getPlaceholderHelperProvider().get())
        LauncherActivityMembersInjector.setFontUtil(hiltActivity, component.getUtilProvider().get())
        // A TabTitleInflater is constructed directly for each injection.
        LauncherActivityMembersInjector.setTabViewUtils(hiltActivity, TabTitleInflater())
        hiltActivity.authenticationStorage = component.getUtilityProvider2().get()
        LauncherActivityMembersInjector.setShareResultReporter(hiltActivity, component.getOnlineProvider().get())
        LauncherActivityMembersInjector.setDataStorage(hiltActivity, component.getDataStorageProvider().get())

        // The presenter is created on each injection with its own StickyAlbumScanner. Both take
        // the log and the preference manager from the same providers as the activity's fields.
        hiltActivity.stickyAlbumPresentable = StickyAlbumPresenter(
            log = component.getLogProvider().get(),
            preferenceManager = component.getPreferenceManagerProvider().get(),
            screenshotsFileActionFactory = component.getScreenshotsFileActionFactoryProvider().get(),
            albumModel = StickyAlbumScanner(
                log = ApplicationComponentImpl.logProvider(component).get(),
                preferenceManager = component.getPreferenceManagerProvider().get(),
                screenshotsProcessingTask = component.getScreenshotsProcessingTaskProvider().get(),
                vaultSyncManager = component.getSyncDvUtilFactory().get(),
                preferencesEndPoint = component.getPreferencesProvider().get(),
                vaultSyncRequestFactory = component.getSyncRequestHandlerFactoryProvider().get()
            ),
            albumView = activity
        )
        // These last two fields are assigned only after the presenter has been built.
        hiltActivity.placeholderHelper = component.getPlaceholderHelperProvider().get()
        hiltActivity.fragmentMenuHelper = component.getUtilProvider2().get()
    }
}
