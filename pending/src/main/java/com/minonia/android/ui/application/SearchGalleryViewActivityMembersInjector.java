package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewerActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.OnAppModeChangedObservable;
import com.bridato.syncdrive.android.ui.gui.widget.TabViewUtils;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.features.prints.PrintFolderHelper;

/**
 * This class copies dependencies from AppComponent into a SearchGalleryViewActivity's fields and
 * its superclasses' setters. It keeps no state beyond the component it was built with.
 */
final class SearchGalleryViewActivityMembersInjector implements dagger.android.AndroidInjector {
    private final AppComponent component;

    /**
     * The component is stored as given. A null component is not rejected here; it fails later,
     * inside inject.
     */
    SearchGalleryViewActivityMembersInjector(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final void inject(Object o) {
        // The cast throws ClassCastException for anything other than a SearchGalleryViewActivity
        // or one of its subclasses. Nothing is written to the activity before that point, so a
        // wrong argument leaves it untouched.
        SearchGalleryViewActivity s = (SearchGalleryViewActivity) o;
        ((RelaunchableActivity) s).log = AppComponent.getLogProvider(component).get();
        s.mApiConfigManager = AppComponent.getConfigurationBinding(component).get();
        s.notificationManager = AppComponent.getNotificationProvider(component).get();
        s.mActivityRuntimeState = AppComponent.getActivityRuntimeStateProvider(component).get();
        s.analytics = AppComponent.getAnalyticsProvider(component).get();
        s.campaignService = AppComponent.getAnalyticsApiFactory(component).get();
        s.analyticsSessionManager = AppComponent.getAnalyticsSessionManagerProvider(component).get();
        s.mNabUtil = AppComponent.getNabUtilProvider(component).get();
        s.errorDisplayerFactory = AppComponent.getErrorDisplayerFactoryProvider(component).get();
        RootActivityMembersInjector.injectAccountPropertiesManager(s,
                AppComponent.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(s,
                AppComponent.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(s, AppComponent.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(s, AppComponent.getLogOutHelperProvider(component).get());
        RootActivityMembersInjector.injectIntentFactory(s,
                AppComponent.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(s,
                AppComponent.getPackageNameHelperProvider(component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(s,
                AppComponent.getLocalBroadcastManagerProvider(component).get());
        BaseActivityMembersInjector.injectGroupDescriptionItemManager(s,
                AppComponent.getDescriptionProvider(component).get());
        s.mOfflineModeManager = AppComponent.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(s, AppComponent.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectNetworkSwitchingDialogs(s,
                AppComponent.getNetworkSwitchingDialogsProvider(component).get());
        s.mBaseActivityUtils = AppComponent.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectWarningFactory(s, AppComponent.getDialogFactoryProvider(component).get());
        // This passes the provider itself, not an instance from get(). The dependency is then
        // looked up when the activity asks for it, not during injection, so its creation cost and
        // any failure move to that later call.
        BaseActivityMembersInjector.injectBundleProvider(s, AppComponent.getBundleProvider(component));
        s.dialogFactory = AppComponent.getUxDialogFactoryProvider(component).get();
        s.mBundleFactory = AppComponent.getOsWrapperFactory(component).get();
        s.tosManger = AppComponent.getTosManagerProvider(component).get();
        s.intentActivityManager = AppComponent.getIntentActivityManagerProvider(component).get();
        BaseActivityMembersInjector.injectDataClassUtils(s, AppComponent.dataClassUtilsProviderOf(component).get());
        s.storageInfoUpdateController = AppComponent.getStorageInfoUpdateControllerProvider(component).get();
        // The analytics provider feeds both the analytics field and the analyticsService field,
        // through two get() calls.
        s.analyticsService = AppComponent.getAnalyticsProvider(component).get();
        // A new observable is built on every inject call instead of coming from the component.
        // Each activity instance gets its own, and nothing outside this activity holds a reference
        // to it.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(s, new OnAppModeChangedObservable());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(s,
                AppComponent.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(s,
                AppComponent.getBackupSettingModelProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(s,
                AppComponent.getNotificationAnalyticsProvider(component).get());
        // The value from createBatteryFeature is used directly, with no provider and no get().
        // Whatever that factory method returns on each call is what gets injected.
        BaseActivityMembersInjector.injectBatteryAnalytics(s, AppComponent.createBatteryFeature(component));
        s.nabUiUtils = AppComponent.getNabUiUtilsProvider(component).get();
        // Like the bundle provider, this stores the provider without calling get(). Each lookup by
        // the activity goes back through the component.
        s.featureManagerProvider = AppComponent.getFeatureManagerProvider(component);
        s.permissionManager = AppComponent.getPermissionManagerProvider(component).get();
        s.activityLauncher = AppComponent.getOrientationProvider(component).get();
        s.preferenceManager = AppComponent.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(s,
                AppComponent.createUxCapabilities(component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                s, AppComponent.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(s, AppComponent.getBuildWrapperFactory(component).get());
        LauncherActivityMembersInjector.setToastFactory(s, AppComponent.getToastFactoryProvider(component).get());
        s.mPreferencesEndPoint = AppComponent.getPreferencesProvider(component).get();
        s.mVaultSyncManager = AppComponent.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(s, AppComponent.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(
                s, AppComponent.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(
                s, AppComponent.getThreadFactoryProvider(component).get());
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(
                s, AppComponent.getPrivateFolderProvider(component).get());
        // The configuration binding is asked again here after its first use near the top. Each
        // get() is a separate request to the binding.
        LauncherActivityMembersInjector.setApiConfigManager(s,
                AppComponent.getConfigurationBinding(component).get());
        LauncherActivityMembersInjector.setIntentBuilder(s,
                AppComponent.getDescriptionVisitorUtil(component).get());
        ((AbstractLauncherActivity) s).intentFactory = AppComponent.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(s,
                AppComponent.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(s, AppComponent.getUtilProvider(component).get());
        // This is a fresh instance per injection, made with its no-argument constructor and not
        // shared through the component.
        LauncherActivityMembersInjector.setTabViewUtils(s, new TabViewUtils());
        s.authenticationStorage = AppComponent.getAuthenticationStorageProvider(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(
                s, AppComponent.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(s, AppComponent.getDataStorageProvider(component).get());
        // The remote data endpoint, thumbnail cache, collage and bundle helper dependencies are
        // all handed over as providers. The gallery code decides when, and how often, to resolve
        // them.
        GalleryViewActivityMembersInjector.injectRemoteDataEndPointProvider(s,
                AppComponent.objectProviderOf(component));
        GalleryViewActivityMembersInjector.injectThumbnailCacheManagerProvider(
                s, AppComponent.getThumbnailCacheManagerProvider(component));
        GalleryViewActivityMembersInjector.injectCollageUtilProvider(
                s, AppComponent.getCollagesProvider(component));
        GalleryViewActivityMembersInjector.injectBundleHelperProvider(
                s, AppComponent.getBundleHelperProvider(component));
        GalleryViewActivityMembersInjector.injectShareUnsyncHandler(
                s, AppComponent.getShareUnsyncProvider(component).get());
        s.shareErrorDialogHelper = AppComponent.getDialogsUtilProvider(component).get();
        // The preferences provider already supplied the launcher's preferences endpoint. This is
        // another get() on the same provider.
        GalleryViewActivityMembersInjector.injectPreferenceStore(
                s, AppComponent.getPreferencesProvider(component).get());
        GalleryViewActivityMembersInjector.injectConverter(s, AppComponent.getConverterProvider(component).get());
        // The log provider's get() was already called for the first assignment. This is a second
        // call, and whether both return the same object depends on how that provider is scoped.
        GalleryViewActivityMembersInjector.injectLog(s, AppComponent.getLogProvider(component).get());
        GalleryViewerActivityMembersInjector.setFragmentQueryLogicHelper(
                s, AppComponent.getFragmentQueryLogicHelperProvider(component).get());
        GalleryViewerActivityMembersInjector.setDynamicListsPagingMechanismFactory(
                s, AppComponent.getDynamicListsPagingMechanismFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setNewAlbumHelperFactory(
                s, AppComponent.getNewAlbumHelperFactoryProvider(component).get());
        // The download helper comes straight from a component method, without a provider wrapper.
        GalleryViewerActivityMembersInjector.setDownloadHelper(s, AppComponent.actionsFeature(component));
        GalleryViewerActivityMembersInjector.setUpdatePlaylistsAlbumsActionFactory(
                s, AppComponent.getUpdatePlaylistsAlbumsActionFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setUpdateItemInfoActionFactory(
                s, AppComponent.getUpdateItemInfoActionFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setRetrieveDetailsActionFactory(
                s, AppComponent.getRetrieveDetailsActionFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setFragmentMenuHelper(
                s, AppComponent.getFragmentMenuHelperProvider(component).get());
        GalleryViewerActivityMembersInjector.setDeleteFileActionFactory(
                s, AppComponent.getDeleteFileActionFactoryProvider(component).get());
        // The share service is taken directly from the component method, not from a provider.
        GalleryViewerActivityMembersInjector.setShareServiceApi(
                s, AppComponent.getShareSdkKernel(component));
        GalleryViewerActivityMembersInjector.setFavoriteFileActionFactory(
                s, AppComponent.getFavoriteFileActionFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setFileContentMapper(
                s, AppComponent.getFileContentMapperProvider(component).get());
        GalleryViewerActivityMembersInjector.setFilesFactory(s,
                AppComponent.getFilesFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setDescriptionFilesVisitorFactory(
                s, AppComponent.getDescriptionFilesVisitorFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setLocalCacheValidatorFactory(
                s, AppComponent.getTaskQueue(component).get());
        // The local file manager is passed as returned by the component, without calling get().
        GalleryViewerActivityMembersInjector.setLocalFileManager(
                s, AppComponent.getMediaStoreDataStore(component));
        GalleryViewerActivityMembersInjector.setFileCacheManager(s,
                AppComponent.getFileCacheManagerProvider(component).get());
        GalleryViewerActivityMembersInjector.setWindowManager(
                s, AppComponent.getWindowManagerFactory(component).get());
        GalleryViewerActivityMembersInjector.setCursorListPagingMechanismFactory(
                s, AppComponent.getCursorListPagingMechanismFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setStoryConverter(
                s, AppComponent.getMigrationProvider(component).get());
        GalleryViewerActivityMembersInjector.setStoryQueryControllerFactory(
                s, AppComponent.getStoriesHandler(component).get());
        // The print service coordinator and the print options listener are component method
        // results, not provider lookups. The print service info just below does come from a
        // provider's get().
        GalleryViewerActivityMembersInjector.setPrintServiceCoordinatorUtil(
                s, AppComponent.getPrintServiceUtil(component));
        GalleryViewerActivityMembersInjector.setPrintOptionsListener(
                s, AppComponent.printsService(component));
        GalleryViewerActivityMembersInjector.setPrintServiceInfo(
                s, AppComponent.getPrintServiceUtilProvider(component).get());
        // A new PrintFolderHelper is made per injection. Swapping it for a component binding would
        // change whether instances are shared across activities.
        GalleryViewerActivityMembersInjector.setPrintFolderHelper(s, new PrintFolderHelper());
        // The description visitor util is requested a second time, now through the GalleryViewer
        // injector. The value the LauncherActivity injector received earlier is a separate get()
        // call.
        GalleryViewerActivityMembersInjector.setIntentBuilder(s,
                AppComponent.getDescriptionVisitorUtil(component).get());
        GalleryViewerActivityMembersInjector.setLocalFileDao(
                s, AppComponent.getLocalFileDaoProvider(component).get());
        GalleryViewerActivityMembersInjector.setNetworkRequestListenerImplFactory(
                s, AppComponent.getPrimaryViewModel(component).get());
        GalleryViewerActivityMembersInjector.setLocalRequestListenerImplFactory(
                s, AppComponent.getSecondaryViewModel(component).get());
        GalleryViewerActivityMembersInjector.setAuthenticationManager(
                s, AppComponent.getAppBinding(component).get());
        GalleryViewerActivityMembersInjector.setUriUtils(s, AppComponent.getUriUtilsProvider(component).get());
        // The request builder is created by a component factory method each time inject runs.
        GalleryViewerActivityMembersInjector.setRequestBuilder(s,
                AppComponent.createOkHttpAdapter(component));
        GalleryViewerActivityMembersInjector.setMoveFilesUtil(s,
                AppComponent.getMoveUtilsProvider(component).get());
        GalleryViewerActivityMembersInjector.setStoryPlayerBuilder(
                s, AppComponent.getStoryPlayerBuilderProvider(component).get());
        GalleryViewerActivityMembersInjector.setStoriesFeatureFlag(s,
                AppComponent.getStoriesFeatureFlagProvider(component).get());
        GalleryViewerActivityMembersInjector.setPlayStoryUtil(s, AppComponent.getStoryFeature(component));
        GalleryViewerActivityMembersInjector.setImageEditorHelper(s,
                AppComponent.getImageEditorHelperProvider(component).get());
        GalleryViewerActivityMembersInjector.setStoryPlayerHelper(s,
                AppComponent.getStoryPlayerHelperProvider(component).get());
        // The private folder cache database is passed as the component's returned object, not
        // fetched through get().
        GalleryViewerActivityMembersInjector.setPrivateFolderLocalCacheDatabaseProvider(s,
                AppComponent.getPrivateFolderService(component));
        // The private folder provider also fed the LauncherActivity injector earlier. Here get()
        // is called again for the GalleryViewer setter.
        GalleryViewerActivityMembersInjector.setPrivateFolderManagerApi(s,
                AppComponent.getPrivateFolderProvider(component).get());
        GalleryViewerActivityMembersInjector.setBitMapUtils(s, AppComponent.getGraphicsWrapper(component).get());
        GalleryViewerActivityMembersInjector.setScreenshotsFileActionFactory(s,
                AppComponent.getScreenshotsFileActionFactoryProvider(component).get());
        GalleryViewerActivityMembersInjector.setMediaStoreHelper(s,
                AppComponent.getTimeoutProvider(component).get());
        GalleryViewerActivityMembersInjector.setMenuAccessibilityUtil(s,
                AppComponent.accessibilityFeature(component));
        GalleryViewerActivityMembersInjector.setOnlyLocalAssetsSelectedDialog(s,
                AppComponent.createDialogsFactory(component));
        GalleryViewerActivityMembersInjector.setLocationsOptionsMenuHelper(s,
                AppComponent.getLocationsOptionsMenuHelperProvider(component).get());
        GalleryViewerActivityMembersInjector.setLocalContentManager(s,
                AppComponent.getLocalContentManagerProvider(component).get());
        GalleryViewerActivityMembersInjector.setTypeRecognized(s,
                AppComponent.getTypeRecognizedProvider(component).get());
        GalleryViewerActivityMembersInjector.setScreenUtils(
                s, AppComponent.getFileOperations(component).get());
        GalleryViewerActivityMembersInjector.setDescriptionItemUtils(
                s, AppComponent.getDescriptionItemUtilsProvider(component).get());
        GalleryViewerActivityMembersInjector.setConverter(s,
                AppComponent.getUtilConverterProvider(component).get());
        // The content resolver provider is used for the third time, after the RootActivity
        // injector and the direct AbstractLauncherActivity field. Each use fetches its own value
        // from the provider.
        GalleryViewerActivityMembersInjector.setIntentFactory(
                s, AppComponent.getContentResolverProvider(component).get());
        GalleryViewerActivityMembersInjector.setFileProviderHandler(s, AppComponent.getStorageUtil(component));
        GalleryViewerActivityMembersInjector.setUriHelper(s, AppComponent.getSettings(component).get());
        GalleryViewerActivityMembersInjector.setDateFormatterUtil(s,
                AppComponent.getDateFormatterUtilProvider(component).get());
        GalleryViewerActivityMembersInjector.setCloudAppConverter(s,
                AppComponent.getCloudAppConverterProvider(component).get());
        GalleryViewerActivityMembersInjector.setVideoPlayerLauncher(s, AppComponent.videoFeature(component));
        s.pictureDescriptionRetriever = AppComponent.getPictureRetrieverProvider(component).get();
        // The paging model is created by the component for each injection. It is not read from a
        // provider.
        s.pagingModel = AppComponent.createSearchModel(component);
        // Each activity gets its own new ContextPool. It is not shared with other activities
        // injected by this class.
        s.contextPool = new CoroutineContextPool();
        // This local broadcast manager is fetched again for the activity's own field, separately
        // from the one handed to the RootActivity injector. It is assigned last, after every
        // superclass step.
        s.localBroadcastManager = AppComponent.getLocalBroadcastManagerProvider(component).get();
    }
}
