package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.util.UtilFactory
import com.bridato.syncdrive.android.ui.adapters.AdapterScope
import com.bridato.syncdrive.android.ui.adapters.DataAdapterFactory
import com.bridato.syncdrive.android.ui.adapters.FileActionsListenerFactory
import com.bridato.syncdrive.android.ui.application.ScopedProvider
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.TaskHandlerFactory
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.TasksScope
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.description.visitor.GroupDescriptionVisitorFactory
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsScope
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.ContentFragmentMembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumViewBinder
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.coroutines.CoroutineContextProviderFactory
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumHandlerFactory
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumHandlerScope
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumScope
import com.minonia.android.features.locations.mapview.presenter.MapViewPresenter
import com.minonia.android.features.locations.mapview.view.MapViewFragment
import com.minonia.android.features.music.MusicScope
import com.minonia.android.features.prints.PrintsHelper
import dagger.android.AndroidInjector

/**
 * Builds its scoped providers once per injector instance in init, then hands them out on each
 * inject call; the second constructor argument is never stored or read.
 */
internal class MapViewFragmentInjector(
        private val component: AppComponent,
        unused: androidx.compose.foundation.text.s,
        private val timelineFragment: MapViewFragment
) : AndroidInjector<Any> {


    private lateinit var adapter: ScopedProvider
    private lateinit var descriptionVisitorGroup: GroupDescriptionVisitorFactory
    private lateinit var descriptionVisitor: DescriptionVisitorFactory
    private lateinit var endpointTasksProvider: ScopedProvider
    private lateinit var fileActionsProvider: ScopedProvider
    private lateinit var sharedUtilProvider: UtilFactory
    private lateinit var musicProvider: ScopedProvider
    private lateinit var renameAlbumProvider: ScopedProvider
    private lateinit var renameAlbumUseCaseProvider: ScopedProvider


    /**
     * Order matters: descriptionVisitor and descriptionVisitorGroup must be assigned before the
     * DataAdapterFactory that takes them, and renameAlbumProvider before
     * RenameAlbumHandlerFactory, because lateinit properties throw if read before assignment.
     */
    init {
        descriptionVisitor = DescriptionVisitorFactory(AppComponent.getContext(component), AppComponent.getLogger(component), AppComponent.getConfigurationProvider(component), AppComponent.getThumbnailsHolder(component), AppComponent.getUtilProvider(component), AppComponent.getItemFactory(component), AppComponent.getFeatureWrapper(component),
                AppComponent.getActivityProvider(component), AppComponent.getWindowManagerFactory(component), AppComponent.getDialogsHelper(component), AppComponent.getFileContentMapper(component), AppComponent.getBaseVisitorFactory(component), AppComponent.getUtilityProvider(component), AppComponent.getContentFactory(component))
        descriptionVisitorGroup = GroupDescriptionVisitorFactory(AppComponent.getContext(component), AppComponent.getLogger(component), AppComponent.getConfigurationProvider(component), AppComponent.getThumbnailsHolder(component), AppComponent.getFileCacheConfig(component), AppComponent.getFeatureWrapper(component),
                AppComponent.getActivityProvider(component), AppComponent.getUtilProvider(component), AppComponent.getFlashbacksProvider(component), AppComponent.getDialogsHelper(component), AppComponent.getVisitorUtil(component), AppComponent.getFileContentMapper(component),
                AppComponent.getNetworkUtilProvider(component), AppComponent.getBaseVisitorFactory(component), AppComponent.getMemoryConfig(component), AppComponent.getUtilityProvider(component), AppComponent.getContentFactory(component), AppComponent.getLocalContentManager(component))
        // Wrapped by AdapterScope.scoped, so repeated adapter.get() calls go through that scope
        // rather than building a fresh DataAdapterFactory each time.
        adapter = AdapterScope.scoped(DataAdapterFactory(AppComponent.getContext(component), AppComponent.getLogger(component), AppComponent.getFeatureManagerProvider(component), AppComponent.getMemoryConfig(component), AppComponent.getScopedProvider(component),
                AppComponent.getSelectionProvider(component), descriptionVisitor, descriptionVisitorGroup, AppComponent.getFeatureWrapper(component),
                AppComponent.getActivityProvider(component), AppComponent.getAdapterFactory(component), AppComponent.getTextUtilsProvider(component), AppComponent.getWidgetProvider(component), AppComponent.getGridViewProvider(component),
                AppComponent.getUploadStatus(component), AppComponent.getBaseVisitorFactory(component), AppComponent.getContentFactory(component)))
        endpointTasksProvider = TasksScope.scoped(TaskHandlerFactory(AppComponent.getLogger(component), AppComponent.getEndpointsProvider(component), AppComponent.getScopedProvider(component), AppComponent.getTaskProvider(component),
                AppComponent.getTaskScheduler(component), AppComponent.getTransferProvider(component), AppComponent.getIntentFactory(component)))
        fileActionsProvider = FileActionsScope.scoped(FileActionsListenerFactory(AppComponent.getLogger(component), AppComponent.getSyncRequestProvider(component), AppComponent.getDialogFactory(component), AppComponent.getPlaceholderHelper(component)))
        // sharedUtilProvider is not scoped and is passed straight into the music provider, so it
        // must be assigned before musicProvider is built.
        sharedUtilProvider = UtilFactory(AppComponent.getEndpointsProvider(component), AppComponent.getLogger(component), 2)
        // Each scoped provider here gets its own CoroutineContextProviderFactory.create() result;
        // nothing shares a context between music and rename-album.
        musicProvider = MusicScope.scoped(androidx.compose.ui.text.intl.a(AppComponent.getLogger(component), AppComponent.getEndpointsProvider(component), CoroutineContextProviderFactory.create(), sharedUtilProvider))
        renameAlbumProvider = RenameAlbumScope.scoped(androidx.compose.runtime.n2(CoroutineContextProviderFactory.create(), AppComponent.getAlbumRepository(component)))
        // Receives renameAlbumProvider itself, not a value taken from it, so the rename handler
        // reads through the rename-album scope.
        renameAlbumUseCaseProvider = RenameAlbumHandlerScope.scoped(RenameAlbumHandlerFactory(AppComponent.getToastMaker(component), AppComponent.getDialogFactory(component), renameAlbumProvider,
                AppComponent.getAnalyticsService(component), AppComponent.getReachabilityMonitor(component), AppComponent.getLogger(component)))
    }

    override fun inject(instance: Any) {
        // The cast fails with ClassCastException for anything but a MapViewFragment, so this
        // injector must only be registered for that type.
        val fragment = instance as MapViewFragment

        fragment.mBaseActivityUtils = AppComponent.getActivityProvider(component).get()

        fragment.mLog = AppComponent.getLogger(component).get()

        fragment.mApiConfigManager = AppComponent.getConfigurationProvider(component).get()

        // The provider itself is stored, not its get() result, so the fragment resolves the
        // feature manager when it uses it rather than at injection time.
        fragment.featureManagerProvider = AppComponent.getFeatureManagerProvider(component)

        fragment.authenticationStorage = AppComponent.getAuthStorage(component).get()

        fragment.mFragmentQueryLogicHelper = AppComponent.getQueryLogicHelper(component).get()

        fragment.placeholderHelper = AppComponent.getPlaceholderHelper(component).get()

        // Stored as a provider, like featureManagerProvider, so resolution is deferred to the
        // fragment.
        fragment.mBundleHelperProvider = AppComponent.getBundleHelperProvider(component)

        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, AppComponent.getStoriesManagerProvider(component))

        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, AppComponent.getStoriesPlayerProvider(component))

        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, AppComponent.getCollageUtilProvider(component))

        fragment.localFileDao = AppComponent.getLocalFileDao(component).get()

        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, AppComponent.getPrivateFolderCacheProvider(component))

        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, AppComponent.getImageEditorHelperProvider(component))

        AbstractDataFragment_MembersInjector.injectVisitor(fragment, AppComponent.getVisitorProvider(component).get())

        AbstractDataFragment_MembersInjector.injectViewHolderHelper(fragment, AppComponent.getViewHolderHelper(component).get())

        AbstractDataFragment_MembersInjector.injectUtil(fragment, AppComponent.getUtilProvider(component).get())

        AbstractDataFragment_MembersInjector.injectDescriptionDto(fragment, AppComponent.getDescriptionDto(component).get())

        AbstractDataFragment_MembersInjector.injectItemInfo(fragment, AppComponent.getItemInfoPresenter(component).get())

        AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment, AppComponent.getFileActionsHandler(component).get())

        AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment, AppComponent.getFileActionsListener(component).get())

        AbstractDataFragment_MembersInjector.injectDetailsFactory(fragment, AppComponent.getDetailsFactory(component).get())

        fragment.menuVisibilityHelper = AppComponent.getMenuVisibilityHelper(component).get()

        AbstractDataFragment_MembersInjector.injectDeleteFactory(fragment, AppComponent.getDeleteFactory(component).get())

        AbstractDataFragment_MembersInjector.injectActivityHelper(fragment, AppComponent.getActivityProvider(component).get())

        AbstractDataFragment_MembersInjector.injectSyncDataClass(fragment, AppComponent.getShareSdkProvider(component))

        AbstractDataFragment_MembersInjector.injectDialogHelper(fragment, AppComponent.getDialogHelper(component).get())

        fragment.storiesConfig = AppComponent.getStoriesConfig(component)

        AbstractDataFragment_MembersInjector.injectResources(fragment, AppComponent.getResourcesProvider(component).get())

        fragment.preferencesApi = AppComponent.getPreferencesApi(component).get()

        // Resolved only; not injected into the fragment.
        var preferenceManager = AppComponent.getPreferenceManager(component).get()

        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment, AppComponent.getShareUnsyncProvider(component).get())

        fragment.viewUtil = AppComponent.getViewUtil(component).get()

        AbstractDataFragment_MembersInjector.injectAppFeedback(fragment, AppComponent.getAppFeedbackManager(component).get())

        AbstractDataFragment_MembersInjector.injectNativeIntegration(fragment, AppComponent.getOfflineModeManager(component).get())

        AbstractDataFragment_MembersInjector.injectGroupDescriptionManager(fragment, AppComponent.getGroupDescriptionItemManager(component).get())

        fragment.layoutInflater = AppComponent.getLayoutInflater(component).get()

        AbstractDataFragment_MembersInjector.injectTextUtil(fragment, AppComponent.getTextUtilsProvider(component).get())

        AbstractDataFragment_MembersInjector.injectSystemInfoPrefs(fragment, AppComponent.getHandlerWrapper(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesBuilderAlt(fragment, AppComponent.getStoriesBuilder(component).get())

        AbstractDataFragment_MembersInjector.injectContextWrapper(fragment, AppComponent.getIntentFactory(component).get())

        fragment.dialogFactory = AppComponent.getDialogFactory(component).get()

        fragment.analyticsService = AppComponent.getAnalyticsService(component).get()

        // getSystemInfo is assigned without get(), and the same provider is also passed to
        // injectSystemInfo and injectSyncDataAlt below.
        fragment.systemInfo = AppComponent.getSystemInfo(component)

        fragment.printSelectionListener = AppComponent.getPrintSelectionListener(component).get()

        // PrintsHelper is constructed directly, so each injected fragment gets its own instance
        // instead of one from the component.
        fragment.printsHelper = PrintsHelper()

        AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment, AppComponent.getDescriptionHelper(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment, AppComponent.getStoriesConverterCreator(component).get())

        // A new CoroutineContextProvider is built on every inject call, and again for the
        // alternate dispatcher below; the two are distinct instances.
        AbstractDataFragment_MembersInjector.injectCoroutineDispatcher(fragment, CoroutineContextPool())

        AbstractDataFragment_MembersInjector.injectContentResolverWrapper(fragment, AppComponent.getContentResolverWrapper(component).get())

        fragment.toastMaker = AppComponent.getToastMaker(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesCache(fragment, AppComponent.getStoryDescriptionCache(component).get())

        AbstractDataFragment_MembersInjector.injectAlbumUtil(fragment, AppComponent.getAlbumUtil(component).get())

        AbstractDataFragment_MembersInjector.injectSchedulersBuilder(fragment, AppComponent.getSchedulerBuilder(component).get())

        AbstractDataFragment_MembersInjector.injectDescriptionHelperUtil(fragment, AppComponent.getDescriptionHelperUtil(component).get())

        val syncConfigPrefHelper = AppComponent.getSyncConfigPrefHelper(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesApi(fragment, AppComponent.getStoriesFeature(component).get())

        AbstractDataFragment_MembersInjector.injectTextWrapper(fragment, AppComponent.getTextWrapper(component).get())

        AbstractDataFragment_MembersInjector.injectMoveFilesHelper(fragment, AppComponent.getMoveFilesHelper(component).get())

        fragment.searchMenuController = AppComponent.getSearchMenuController(component).get()

        fragment.storyPlayer = AppComponent.getStoryPlayer(component).get()

        fragment.documentsProvider = AppComponent.getDocumentsProvider(component)

        // The print selection listener is fetched once per call site here, and again for
        // injectPrintServiceHelper and injectPrintsAlt; whether these are the same object depends
        // on the component's scoping.
        fragment.printServiceUtil = AppComponent.getPrintSelectionListener(component).get()

        AbstractDataFragment_MembersInjector.injectSystemInfo(fragment, AppComponent.getSystemInfo(component))

        AbstractDataFragment_MembersInjector.injectFileActionsGlobal(fragment, AppComponent.getFileActionsGlobal(component).get())

        AbstractDataFragment_MembersInjector.injectAuthSession(fragment, AppComponent.getAuthSession(component).get())

        fragment.heroProvider = AppComponent.getHeroProvider(component)

        fragment.fileUtils = AppComponent.getFileUtilsProvider(component).get()

        AbstractDataFragment_MembersInjector.injectCoroutineDispatcherAlt(fragment, CoroutineContextPool())

        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment, AppComponent.getStoryItemConverter(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment, AppComponent.getStoryComponentProvider(component).get())

        fragment.javaObjectWrapper = AppComponent.getJavaObjectWrapper(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesActions(fragment, AppComponent.getStoryActionsProvider(component).get())

        AbstractDataFragment_MembersInjector.injectPackageManager(fragment, AppComponent.getPackageManager(component).get())

        AbstractDataFragment_MembersInjector.injectSdkVersion(fragment, AppComponent.getSdkVersion(component).get())

        AbstractDataFragment_MembersInjector.injectSharedDetails(fragment, AppComponent.getSharedDetails(component).get())

        AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment, AppComponent.getActivityLauncher(component).get())

        AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment, AppComponent.getViewModelFactory(component).get())

        DataViewFragmentMembersInjector.injectProvider(fragment, AppComponent.getEndpointsProvider(component))

        DataViewFragmentMembersInjector.injectBatteryState(fragment, AppComponent.getBatteryStateProvider(component).get())

        // Taken from the AdapterScope provider built in init, not from the component.
        DataViewFragmentMembersInjector.injectAdapterFactory(fragment, adapter.get())

        DataViewFragmentMembersInjector.injectDescriptionVisitor(fragment, AppComponent.getDescriptionVisitorFactory(component).get())

        DataViewFragmentMembersInjector.injectSortAndFilter(fragment, AppComponent.getActionsHelperFactory(component).get())

        // Taken from the TasksScope provider built in init; injectTaskHandlerAlt below instead
        // reads the component's task provider.
        DataViewFragmentMembersInjector.injectTaskHandler(fragment, endpointTasksProvider.get())

        val fileActionsUiUpdater = AppComponent.getFileActionsUiUpdater(component).get()

        // Taken from the FileActionsScope provider built in init, which differs from the
        // component-level listener passed to injectFileActionsListener on AbstractDataFragment.
        DataViewFragmentMembersInjector.injectFileActionsListener(fragment, fileActionsProvider.get())

        DataViewFragmentMembersInjector.injectMenuHelper(fragment, AppComponent.getLayoutHelper(component).get())

        DataViewFragmentMembersInjector.injectSyncDvHandler(fragment, AppComponent.getSyncDvManager(component).get())

        DataViewFragmentMembersInjector.injectTaskHandlerAlt(fragment, AppComponent.getTaskProvider(component).get())

        DataViewFragmentMembersInjector.injectFileActionsDialog(fragment, AppComponent.getPlaylistDialogFactory(component).get())

        // Taken from the MusicScope provider built in init.
        DataViewFragmentMembersInjector.injectMusicHelper(fragment, musicProvider.get())

        DataViewFragmentMembersInjector.injectSettingsAccess(fragment, AppComponent.getSettingsAccess(component).get())

        DataViewFragmentMembersInjector.injectStorageUtil(fragment, AppComponent.getStorageUtilProvider(component))

        val utils = AppComponent.getNabUiUtils(component).get()

        val descriptionIntentFactory = AppComponent.getDescriptionIntentFactory(component).get()

        DataViewFragmentMembersInjector.injectUiUtil(fragment, AppComponent.getStorageUtil(component))

        DataViewFragmentMembersInjector.injectNabUtil(fragment, AppComponent.getNabUtil(component).get())

        DataViewFragmentMembersInjector.injectGlideHelper(fragment, AppComponent.getGlideHelper(component))

        // Receives the auth session object, the same one passed to injectAuthSession above.
        DataViewFragmentMembersInjector.injectAtpHelper(fragment, AppComponent.getAuthSession(component).get())

        val formatUtils = AppComponent.getFormatUtils(component).get()

        AppComponent.getHeroProvider(component)

        DataViewFragmentMembersInjector.injectPrivateFolderHelper(fragment, AppComponent.getPrivateFolderNavigator(component).get())

        DataViewFragmentMembersInjector.injectScanPathAlbumsHelper(fragment, AppComponent.getScanPathAlbumsHelper(component))

        DataViewFragmentMembersInjector.injectAlbumsCallback(fragment, AppComponent.getAlbumsCallback(component))

        DataViewFragmentMembersInjector.injectAlbumsHelper(fragment, AppComponent.getAlbumsAdapterHelper(component).get())

        DataViewFragmentMembersInjector.injectAlbumTagging(fragment, AppComponent.getAlbumTaggingModel(component))

        DataViewFragmentMembersInjector.injectAlbumsCallbackAlt(fragment, AppComponent.getAlbumsCallbacks(component).get())

        // These locals exist only to feed the AlbumViewBinder constructor below.
        val context = AppComponent.getContext(component).get()
        val log = AppComponent.getLogger(component).get()
        val syncRequestProvider = AppComponent.getSyncRequestProvider(component)
        val thumbnailLoader = AppComponent.getThumbnailLoader(component)
        val fileCacheConfig = AppComponent.getFileCacheConfig(component).get()
        val mapper = AppComponent.getFileContentMapper(component).get()
        val syncDvManager = AppComponent.getSyncDvManager(component).get()
        val analyticsService = AppComponent.getAnalyticsService(component).get()
        val memoryConfig = AppComponent.getMemoryConfig(component).get()
        // AlbumViewBinder is built fresh for each injection from values resolved just above;
        // syncRequestProvider and thumbnailLoader are passed as providers, the rest as resolved
        // instances.
        DataViewFragmentMembersInjector.injectAlbumView(fragment, AlbumViewBinder(context, log, syncRequestProvider, thumbnailLoader, fileCacheConfig, mapper, syncDvManager, analyticsService, memoryConfig))

        DataViewFragmentMembersInjector.injectSortAndFilterUtil(fragment, AppComponent.getSortAndFilterHelper(component).get())

        DataViewFragmentMembersInjector.injectStickyAlbumHelper(fragment, AppComponent.getStickyAlbumHelper(component).get())

        DataViewFragmentMembersInjector.injectPrintServiceHelper(fragment, AppComponent.getPrintSelectionListener(component).get())

        DataViewFragmentMembersInjector.injectFileActionsFactory(fragment, AppComponent.getFileActionsFactory(component).get())

        // Taken from the RenameAlbumHandlerScope provider built in init.
        DataViewFragmentMembersInjector.injectRenameAlbumHandler(fragment, renameAlbumUseCaseProvider.get())

        val currentPreferenceManager = AppComponent.getPreferenceManager(component).get()
        DataViewFragmentMembersInjector.injectScanPathAlbums(fragment, AppComponent.getScanPathAlbums(component))
        DataViewFragmentMembersInjector.injectRestoreState(fragment, AppComponent.getRestoreState(component))

        DataViewFragmentMembersInjector.injectReachabilityMonitor(fragment, AppComponent.getReachabilityMonitor(component).get())

        DataViewFragmentMembersInjector.injectLocalContentManager(fragment, AppComponent.getLocalContentManager(component).get())

        val capabilityRegistry = AppComponent.getCapabilityRegistry(component).get()

        // Receives the URL builder from the component.
        DataViewFragmentMembersInjector.injectSaltHelper(fragment, AppComponent.getUrlBuilder(component).get())

        DataViewFragmentMembersInjector.injectTextHelperAlt(fragment, AppComponent.getTextHelper(component))

        DataViewFragmentMembersInjector.injectSyncDataAlt(fragment, AppComponent.getSystemInfo(component))

        DataViewFragmentMembersInjector.injectPrintsAlt(fragment, AppComponent.getPrintSelectionListener(component).get())

        ContentFragmentMembersInjector.injectSectionAdapter(fragment, AppComponent.getSectionHeaderProvider(component))

        ContentFragmentMembersInjector.injectSyncMember(fragment, AppComponent.getSyncMemberProvider(component))

        // The local content manager is injected twice, once for DataViewFragment and once for
        // ContentFragment members, each with its own get() call.
        ContentFragmentMembersInjector.injectLocalContentManager(fragment, AppComponent.getLocalContentManager(component).get())

        ContentFragmentMembersInjector.injectSectionTitleBinder(fragment, AppComponent.getSectionTitleProvider(component))
        // Resolved right before the presenter that consumes it.
        val locationsDataStore = AppComponent.getLocationsDataStore(component).get()
        // The presenter is built on timelineFragment, the constructor argument, not on the
        // injected instance; if the two differ, the presenter drives a fragment other than the one
        // receiving it.
        fragment.locationsPresenter = MapViewPresenter(timelineFragment, locationsDataStore)

        fragment.flashbacksManager = AppComponent.getFlashbacksProvider(component).get()

        fragment.downloadCallbacks = AppComponent.getDownloadCallbacks(component).get()
    }
}
