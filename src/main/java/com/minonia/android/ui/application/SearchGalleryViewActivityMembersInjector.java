/*
 * Fills the dependencies of a SearchGalleryViewActivity from one application component, acting as
 * a dagger.android AndroidInjector. inject casts the object it is given, then writes fields and
 * calls static setter helpers in fixed groups: one write through RelaunchableActivity, then the
 * Root, Base and Launcher helper classes, then two GalleryView helper classes, and last the search
 * screen's own fields. Every value comes from a static accessor on ApplicationComponentImpl that
 * takes the stored component. Most accessors return a provider whose get() is called at once, some
 * hand over the provider itself, some return the value directly, and a few objects are built here
 * with new. The only state the injector holds is the component.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivityMembersInjector2;
import com.bridato.syncdrive.android.ui.gui.activities.LauncherActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RelaunchableActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.features.prints.PrintDialogHandler;

/**
 * Binds one component to the AndroidInjector contract. The interface is used raw, so inject takes
 * Object and the cast inside supplies the real type.
 */
final class SearchGalleryViewActivityMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Final and set once in the constructor; every accessor call in inject passes this same
     * component, so all activities injected by one instance draw from one component.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores the component as given, with no null check; the component is not used until inject
     * runs.
     */
    SearchGalleryViewActivityMembersInjector(ApplicationComponentImpl appComponent) {
        component = appComponent;
    }

    /**
     * Returns nothing and checks no value for null, so whatever an accessor or provider yields is
     * stored as is. Each .get() call is made separately, even when the same accessor appears
     * twice, so two fields fed by one accessor share an object only if that provider returns a
     * shared instance.
     */
    @Override
    public final void inject(Object o) {
        // An object of any other type makes this cast throw ClassCastException before any field is
        // written. A null passes the cast and then fails with NullPointerException at the first
        // field write below.
        SearchGalleryViewActivity s = (SearchGalleryViewActivity) o;
        ((RelaunchableActivity) s).log = ApplicationComponentImpl.getLogProvider(component).get();
        // The configuration binding is read a second time for
        // LauncherActivityMembersInjector.setApiConfigManager; the two get() calls are separate.
        s.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        s.notificationManager = ApplicationComponentImpl.getNotificationProvider(component).get();
        s.mActivityRuntimeState = ApplicationComponentImpl.getActivityRuntimeStateProvider(component).get();
        // The analytics provider also feeds analyticsService further down, through its own get()
        // call.
        s.analytics = ApplicationComponentImpl.getAnalyticsProvider(component).get();
        s.campaignService = ApplicationComponentImpl.getAnalyticsApiFactory(component).get();
        s.analyticsSessionManager = ApplicationComponentImpl.getAnalyticsSessionManagerProvider(component).get();
        s.mNabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
        s.errorDisplayerFactory = ApplicationComponentImpl.getErrorDisplayerFactoryProvider(component).get();
        // From here, values at the Root level go through static helpers on
        // RootActivityMembersInjector. Each helper takes the activity first and the value second,
        // and these calls are mixed with direct field writes.
        RootActivityMembersInjector.injectAccountPropertiesManager(s,
                ApplicationComponentImpl.getAccountPropertiesManagerProvider(component).get());
        RootActivityMembersInjector.injectSncConfigRequest(s,
                ApplicationComponentImpl.getSncConfigRequestProvider(component).get());
        RootActivityMembersInjector.injectContext(s, ApplicationComponentImpl.getContextProvider(component).get());
        RootActivityMembersInjector.injectLogOutHelper(s, ApplicationComponentImpl.getLogOutHelperProvider(component).get());
        // The content resolver provider is used three times: here, for the intentFactory field
        // reached through an AbstractLauncherActivity cast, and for
        // GalleryViewActivityMembersInjector2.setIntentFactory. Each use makes its own get() call.
        RootActivityMembersInjector.injectIntentFactory(s,
                ApplicationComponentImpl.getContentResolverProvider(component).get());
        RootActivityMembersInjector.injectPackageNameHelper(s,
                ApplicationComponentImpl.getPackageNameHelperProvider(component).get());
        // The local broadcast manager provider is read again at the very end for the activity's
        // own localBroadcastManager field, which is the last write inject makes.
        RootActivityMembersInjector.injectLocalBroadcastManager(s,
                ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get());
        // BaseActivityMembersInjector helpers start here. Some Base values are still written
        // straight to fields, such as mOfflineModeManager and mBaseActivityUtils.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(s,
                ApplicationComponentImpl.getDescriptionProvider(component).get());
        s.mOfflineModeManager = ApplicationComponentImpl.getOfflineModeManagerProvider(component).get();
        BaseActivityMembersInjector.injectReachability(s, ApplicationComponentImpl.getReachabilityProvider(component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(s,
                ApplicationComponentImpl.getNetworkSwitchingDialogsProvider(component).get());
        s.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        BaseActivityMembersInjector.injectMWarningFactory(s, ApplicationComponentImpl.getDialogFactoryProvider(component).get());
        // Unlike most lines, the provider itself is passed with no get() call. The activity
        // receives something it can ask for a value later, and no value is requested from it
        // during injection.
        BaseActivityMembersInjector.injectMBundleProvider(s, ApplicationComponentImpl.getBundleProvider(component));
        s.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(component).get();
        s.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(component).get();
        s.tosManger = ApplicationComponentImpl.getTosManagerProvider(component).get();
        s.intentActivityManager = ApplicationComponentImpl.getIntentActivityManagerProvider(component).get();
        // The accessor name puts "Of" last, but it is used like the others: it takes the component
        // and returns a provider that is read once.
        BaseActivityMembersInjector.injectDataClassUtils(s, ApplicationComponentImpl.dataClassUtilsProviderOf(component).get());
        s.storageInfoUpdateController = ApplicationComponentImpl.getStorageInfoUpdateControllerProvider(component).get();
        s.analyticsService = ApplicationComponentImpl.getAnalyticsProvider(component).get();
        // A new AuthResponseListenerHolder is built on each inject call instead of being taken
        // from the component, so no two injected activities share one.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(s, new com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(s,
                ApplicationComponentImpl.getBackupObserverProvider(component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(s,
                ApplicationComponentImpl.getBackupSettingModelProvider(component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(s,
                ApplicationComponentImpl.getNotificationAnalyticsProvider(component).get());
        // createBatteryFeature returns the value directly, with no provider step. Whether it
        // builds a new object on each call is decided inside ApplicationComponentImpl.
        BaseActivityMembersInjector.injectBatteryAnalytics(s, ApplicationComponentImpl.createBatteryFeature(component));
        s.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(component).get();
        // Stores the provider rather than a value, so the activity decides when, and how often, to
        // ask it for one.
        s.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        s.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(component).get();
        s.activityLauncher = ApplicationComponentImpl.getOrientationProvider(component).get();
        s.preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(s,
                ApplicationComponentImpl.createUxCapabilities(component));
        // The storage meter fragment provider is handed over as a provider, not resolved here.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(
                s, ApplicationComponentImpl.getStorageMeterFragmentProvider(component));
        BaseActivityMembersInjector.injectBuild(s, ApplicationComponentImpl.getBuildWrapperFactory(component).get());
        // LauncherActivityMembersInjector setters begin here. Later in this group the
        // intentFactory field is written directly through an AbstractLauncherActivity cast, which
        // picks the field by its static type in the same way as the log write above.
        LauncherActivityMembersInjector.setToastFactory(s, ApplicationComponentImpl.getToastFactoryProvider(component).get());
        s.mPreferencesEndPoint = ApplicationComponentImpl.getPreferencesProvider(component).get();
        s.mVaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get();
        LauncherActivityMembersInjector.setIntentsBuilder(s, ApplicationComponentImpl.getPhotoProvider(component).get());
        LauncherActivityMembersInjector.setNoDimensionImageScanner(
                s, ApplicationComponentImpl.getSyncFeatureProvider(component).get());
        LauncherActivityMembersInjector.setThreadFactory(
                s, ApplicationComponentImpl.getThreadFactoryProvider(component).get());
        // The private folder provider is read again for
        // GalleryViewActivityMembersInjector2.setPrivateFolderManagerApi with a separate get()
        // call.
        LauncherActivityMembersInjector.setPrivateFolderManagerApi(
                s, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        LauncherActivityMembersInjector.setApiConfigManager(s,
                ApplicationComponentImpl.getConfigurationBinding(component).get());
        // getDescriptionVisitorUtil also feeds
        // GalleryViewActivityMembersInjector2.setIntentBuilder later, again through its own get()
        // call.
        LauncherActivityMembersInjector.setIntentBuilder(s,
                ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        ((AbstractLauncherActivity) s).intentFactory = ApplicationComponentImpl.getContentResolverProvider(component).get();
        LauncherActivityMembersInjector.setPlaceholderHelper(s,
                ApplicationComponentImpl.getPlaceholderHelperProvider(component).get());
        LauncherActivityMembersInjector.setFontUtil(s, ApplicationComponentImpl.getUtilProvider(component).get());
        // A new TabTitleInflater is created per injected activity and is not drawn from the
        // component.
        LauncherActivityMembersInjector.setTabViewUtils(s, new com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater());
        s.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(component).get();
        LauncherActivityMembersInjector.setShareResultReporter(
                s, ApplicationComponentImpl.getOnlineProvider(component).get());
        LauncherActivityMembersInjector.setDataStorage(s, ApplicationComponentImpl.getDataStorageProvider(component).get());
        // The first three GalleryViewActivityMembersInjector calls pass providers, not instances,
        // so remote data, thumbnail cache and collage objects are not requested from them while
        // injecting.
        GalleryViewActivityMembersInjector.injectRemoteDataEndPointProvider(s,
                ApplicationComponentImpl.objectProviderOf(component));
        GalleryViewActivityMembersInjector.injectThumbnailCacheManagerProvider(
                s, ApplicationComponentImpl.getThumbnailCacheManagerProvider(component));
        GalleryViewActivityMembersInjector.injectCollageUtilProvider(
                s, ApplicationComponentImpl.getCollagesProvider(component));
        s.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);
        GalleryViewActivityMembersInjector.injectShareUnsyncHandler(
                s, ApplicationComponentImpl.getShareUnsyncProvider(component).get());
        s.shareErrorDialogHelper = ApplicationComponentImpl.getDialogsUtilProvider(component).get();
        // The preferences provider was already read for mPreferencesEndPoint; this second get()
        // call feeds the preference store.
        GalleryViewActivityMembersInjector.injectPreferenceStore(
                s, ApplicationComponentImpl.getPreferencesProvider(component).get());
        GalleryViewActivityMembersInjector.injectConverter(s, ApplicationComponentImpl.getConverterProvider(component).get());
        // This gallery-level log comes from the same log provider as the RelaunchableActivity
        // write at the top, through a separate get() call.
        GalleryViewActivityMembersInjector.injectLog(s, ApplicationComponentImpl.getLogProvider(component).get());
        // GalleryViewActivityMembersInjector2 setters start here and make up most of the remaining
        // injection.
        GalleryViewActivityMembersInjector2.setQueryLogicHelper(
                s, ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get());
        GalleryViewActivityMembersInjector2.setDynamicListsPagingMechanismFactory(
                s, ApplicationComponentImpl.getDynamicListsPagingMechanismFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setNewAlbumHelperFactory(
                s, ApplicationComponentImpl.getNewAlbumHelperFactoryProvider(component).get());
        // actionsFeature returns the value directly, so no get() call follows.
        GalleryViewActivityMembersInjector2.setDownloadHelper(s, ApplicationComponentImpl.actionsFeature(component));
        GalleryViewActivityMembersInjector2.setUpdatePlaylistsAlbumsActionFactory(
                s, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setUpdateItemInfoActionFactory(
                s, ApplicationComponentImpl.getUpdateItemInfoActionFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setRetrieveDetailsActionFactory(
                s, ApplicationComponentImpl.getRetrieveDetailsActionFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setFragmentMenuHelper(
                s, ApplicationComponentImpl.getFragmentMenuHelperProvider(component).get());
        GalleryViewActivityMembersInjector2.setDeleteFileActionFactory(
                s, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(component).get());
        // getShareSdkKernel returns the value directly, with no provider step.
        GalleryViewActivityMembersInjector2.setShareServiceApi(
                s, ApplicationComponentImpl.getShareSdkKernel(component));
        GalleryViewActivityMembersInjector2.setFavoriteFileActionFactory(
                s, ApplicationComponentImpl.getFavoriteFileActionFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setFileContentMapper(
                s, ApplicationComponentImpl.getFileContentMapperProvider(component).get());
        GalleryViewActivityMembersInjector2.setFilesFactory(s,
                ApplicationComponentImpl.getFilesFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setDescriptionFilesVisitorFactory(
                s, ApplicationComponentImpl.getDescriptionFilesVisitorFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setLocalCacheValidatorFactory(
                s, ApplicationComponentImpl.getTaskQueue(component).get());
        // getMediaStoreDataStore also returns the value directly.
        GalleryViewActivityMembersInjector2.setLocalFileManager(
                s, ApplicationComponentImpl.getMediaStoreDataStore(component));
        GalleryViewActivityMembersInjector2.setFileCacheManager(s,
                ApplicationComponentImpl.getFileCacheManagerProvider(component).get());
        GalleryViewActivityMembersInjector2.setWindowManager(
                s, ApplicationComponentImpl.getWindowManagerFactory(component).get());
        GalleryViewActivityMembersInjector2.setCursorListPagingMechanismFactory(
                s, ApplicationComponentImpl.getCursorListPagingMechanismFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setStoryConverter(
                s, ApplicationComponentImpl.getMigrationProvider(component).get());
        GalleryViewActivityMembersInjector2.setStoryQueryControllerFactory(
                s, ApplicationComponentImpl.getStoriesHandler(component).get());
        // Print values come from three separate routes: getPrintServiceUtil and printsService
        // return values directly, while getPrintServiceUtilProvider is a provider read with get().
        GalleryViewActivityMembersInjector2.setPrintServiceCoordinatorUtil(
                s, ApplicationComponentImpl.getPrintServiceUtil(component));
        GalleryViewActivityMembersInjector2.setPrintOptionsListener(
                s, ApplicationComponentImpl.printsService(component));
        GalleryViewActivityMembersInjector2.setPrintServiceInfo(
                s, ApplicationComponentImpl.getPrintServiceUtilProvider(component).get());
        // A new PrintDialogHandler is created per injected activity, not taken from the component.
        GalleryViewActivityMembersInjector2.setPrintFolderHelper(s, new PrintDialogHandler());
        GalleryViewActivityMembersInjector2.setIntentBuilder(s,
                ApplicationComponentImpl.getDescriptionVisitorUtil(component).get());
        GalleryViewActivityMembersInjector2.setLocalFileDao(
                s, ApplicationComponentImpl.getLocalFileDaoProvider(component).get());
        GalleryViewActivityMembersInjector2.setNetworkRequestListenerImplFactory(
                s, ApplicationComponentImpl.getPrimaryViewModel(component).get());
        GalleryViewActivityMembersInjector2.setLocalRequestListenerImplFactory(
                s, ApplicationComponentImpl.getSecondaryViewModel(component).get());
        GalleryViewActivityMembersInjector2.setAuthenticationManager(
                s, ApplicationComponentImpl.getAppBinding(component).get());
        GalleryViewActivityMembersInjector2.setUriUtils(s, ApplicationComponentImpl.getUriUtilsProvider(component).get());
        // createOkHttpAdapter returns a value directly, with no provider step.
        GalleryViewActivityMembersInjector2.setRequestBuilder(s,
                ApplicationComponentImpl.createOkHttpAdapter(component));
        GalleryViewActivityMembersInjector2.setMoveFilesUtil(s,
                ApplicationComponentImpl.getMoveUtilsProvider(component).get());
        GalleryViewActivityMembersInjector2.setStoryPlayerBuilder(
                s, ApplicationComponentImpl.getStoryPlayerBuilderProvider(component).get());
        GalleryViewActivityMembersInjector2.setStoriesFeatureFlag(s,
                ApplicationComponentImpl.getStoriesFeatureFlagProvider(component).get());
        // getStoryFeature returns a value directly, unlike the story providers around it.
        GalleryViewActivityMembersInjector2.setPlayStoryUtil(s, ApplicationComponentImpl.getStoryFeature(component));
        GalleryViewActivityMembersInjector2.setImageEditorHelper(s,
                ApplicationComponentImpl.getImageEditorHelperProvider(component).get());
        GalleryViewActivityMembersInjector2.setStoryPlayerHelper(s,
                ApplicationComponentImpl.getStoryPlayerHelperProvider(component).get());
        // The accessor returns a provider, and the value it yields is stored, not the provider.
        GalleryViewActivityMembersInjector2.setPrivateFolderLocalCacheDatabaseProvider(s,
                ApplicationComponentImpl.providePrivateFolderComponentFactory(component).get());
        GalleryViewActivityMembersInjector2.setPrivateFolderManagerApi(s,
                ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        GalleryViewActivityMembersInjector2.setBitMapUtils(s, ApplicationComponentImpl.getGraphicsWrapper(component).get());
        GalleryViewActivityMembersInjector2.setScreenshotsFileActionFactory(s,
                ApplicationComponentImpl.getScreenshotsFileActionFactoryProvider(component).get());
        GalleryViewActivityMembersInjector2.setMediaStoreHelper(s,
                ApplicationComponentImpl.getTimeoutProvider(component).get());
        // accessibilityFeature and dialogsFactory on the next call both return values directly.
        GalleryViewActivityMembersInjector2.setMenuAccessibilityUtil(s,
                ApplicationComponentImpl.accessibilityFeature(component));
        GalleryViewActivityMembersInjector2.setOnlyLocalAssetsSelectedDialog(s,
                ApplicationComponentImpl.dialogsFactory(component));
        GalleryViewActivityMembersInjector2.setLocationsOptionsMenuHelper(s,
                ApplicationComponentImpl.getLocationsOptionsMenuHelperProvider(component).get());
        GalleryViewActivityMembersInjector2.setLocalContentManager(s,
                ApplicationComponentImpl.getLocalContentManagerProvider(component).get());
        GalleryViewActivityMembersInjector2.setTypeRecognized(s,
                ApplicationComponentImpl.getTypeRecognizedProvider(component).get());
        GalleryViewActivityMembersInjector2.setScreenUtils(
                s, ApplicationComponentImpl.getFileOperations(component).get());
        GalleryViewActivityMembersInjector2.setDescriptionItemUtils(
                s, ApplicationComponentImpl.getDescriptionItemUtilsProvider(component).get());
        GalleryViewActivityMembersInjector2.setConverter(s,
                ApplicationComponentImpl.getUtilConverterProvider(component).get());
        GalleryViewActivityMembersInjector2.setIntentFactory(
                s, ApplicationComponentImpl.getContentResolverProvider(component).get());
        // getStorageUtil returns a value directly, while getSettings on the next line is a
        // provider read with get().
        GalleryViewActivityMembersInjector2.setFileProviderHandler(s, ApplicationComponentImpl.getStorageUtil(component));
        GalleryViewActivityMembersInjector2.setUriHelper(s, ApplicationComponentImpl.getSettings(component).get());
        GalleryViewActivityMembersInjector2.setDateFormatterUtil(s,
                ApplicationComponentImpl.getDateFormatterUtilProvider(component).get());
        GalleryViewActivityMembersInjector2.setCloudAppConverter(s,
                ApplicationComponentImpl.getCloudAppConverterProvider(component).get());
        // videoFeature returns the value directly. It is the last gallery-level call before the
        // activity's own fields are written.
        GalleryViewActivityMembersInjector2.setVideoPlayerLauncher(s, ApplicationComponentImpl.videoFeature(component));
        // The search activity's own fields are set last, as direct writes.
        s.pictureDescriptionRetriever = ApplicationComponentImpl.getPictureRetrieverProvider(component).get();
        // createSearchModel returns the paging model directly, with no provider step.
        s.pagingModel = ApplicationComponentImpl.createSearchModel(component);
        // A fresh DispatcherProvider is constructed per activity and stored as the context pool
        // rather than being taken from the component.
        s.contextPool = new com.minonia.android.coroutines.DispatcherProvider();
        s.localBroadcastManager = ApplicationComponentImpl.getLocalBroadcastManagerProvider(component).get();
    }
}
