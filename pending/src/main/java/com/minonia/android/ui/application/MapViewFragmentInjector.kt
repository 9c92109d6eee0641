/*
 * Builds the dependencies of a map-view fragment and writes them into it. The constructor resolves
 * a small set of factories and scoped providers once from the application component. Later
 * factories consume earlier ones: both description visitor factories feed the adapter factory, the
 * util factory feeds the music provider, and the rename background-task provider feeds the rename
 * handler. inject casts its argument to MapViewFragment and fills fields, either by direct
 * assignment or through the base, abstract-data, data-view and content members-injector helpers.
 * Most values come from get() on component providers, while some targets receive the provider
 * object itself. Only the providers built during construction are kept between calls; every other
 * value is looked up again on each inject call.
 */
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
 * Injector for one map-view fragment. component is the source of every provider, and its static
 * getters are called with it as an argument throughout. timelineFragment is read in exactly one
 * place: it becomes the view handed to MapViewPresenter at the end of inject.
 */
internal class MapViewFragmentInjector(
        private val component: ApplicationComponentImpl,
        unused: androidx.compose.foundation.text.s,
        private val timelineFragment: MapViewFragment
) : AndroidInjector<Any> {


    /**
     * Wraps a DataAdapterFactory in AdapterScope. It is built once in init and read with get() at
     * the adapter-factory injection, so every fragment injected through this injector shares this
     * provider object.
     */
    private lateinit var adapter: ScopedProvider
    /**
     * Constructor input for the adapter factory only. inject never reads it directly.
     */
    private lateinit var descriptionVisitorGroup: GroupDescriptionVisitorFactory
    /**
     * Like the group factory above, it is used only as an input to the adapter factory. The
     * description-visitor injection in inject takes the component's own
     * getDescriptionVisitorFactory instead of this one.
     */
    private lateinit var descriptionVisitor: DescriptionVisitorFactory
    /**
     * TasksScope-wrapped task handler factory, read with get() when the data-view task handler is
     * injected.
     */
    private lateinit var endpointTasksProvider: ScopedProvider
    /**
     * FileActionsScope-wrapped listener factory. It feeds the data-view file-actions listener,
     * while the abstract-data listener comes from the component's getFileActionsListener.
     */
    private lateinit var fileActionsProvider: ScopedProvider
    /**
     * Built from the endpoints provider, the logger and the literal 2. Its only consumer is the
     * music provider created right after it in init.
     */
    private lateinit var sharedUtilProvider: UtilFactory
    /**
     * MusicScope-wrapped provider, read with get() for the data-view music helper injection.
     */
    private lateinit var musicProvider: ScopedProvider
    /**
     * Provider for the rename-album background task. It is never injected directly and only feeds
     * the rename handler factory below.
     */
    private lateinit var renameAlbumProvider: ScopedProvider
    /**
     * RenameAlbumHandlerScope-wrapped handler provider, read with get() for the rename-album
     * handler injection.
     */
    private lateinit var renameAlbumUseCaseProvider: ScopedProvider


    /**
     * Assignment order here is required. Each lateinit field must be set before a later line reads
     * it, or Kotlin throws UninitializedPropertyAccessException during construction. For example,
     * moving the adapter line above the two visitor lines would fail on descriptionVisitor. The
     * same dependency holds between sharedUtilProvider and musicProvider, and between
     * renameAlbumProvider and renameAlbumUseCaseProvider.
     */
    init {
        // Every argument is a component getter result passed without get(). The factory receives
        // provider objects rather than resolved instances, the same way inject treats these
        // getters when it calls get() on them.
        descriptionVisitor = DescriptionVisitorFactory(ApplicationComponentImpl.getContext(component), ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getConfigurationProvider(component), ApplicationComponentImpl.getThumbnailsHolder(component), ApplicationComponentImpl.getUtilProvider(component), ApplicationComponentImpl.getItemFactory(component), ApplicationComponentImpl.getFeatureWrapper(component),
                ApplicationComponentImpl.getActivityProvider(component), ApplicationComponentImpl.getWindowManagerFactory(component), ApplicationComponentImpl.getDialogsHelper(component), ApplicationComponentImpl.getFileContentMapper(component), ApplicationComponentImpl.getBaseVisitorFactory(component), ApplicationComponentImpl.getUtilityProvider(component), ApplicationComponentImpl.getContentFactory(component))
        // Takes a broader set of providers than the single-item visitor, including file cache
        // config, flashbacks, network util, memory config and local content manager.
        descriptionVisitorGroup = GroupDescriptionVisitorFactory(ApplicationComponentImpl.getContext(component), ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getConfigurationProvider(component), ApplicationComponentImpl.getThumbnailsHolder(component), ApplicationComponentImpl.getFileCacheConfig(component), ApplicationComponentImpl.getFeatureWrapper(component),
                ApplicationComponentImpl.getActivityProvider(component), ApplicationComponentImpl.getUtilProvider(component), ApplicationComponentImpl.getFlashbacksProvider(component), ApplicationComponentImpl.getDialogsHelper(component), ApplicationComponentImpl.getVisitorUtil(component), ApplicationComponentImpl.getFileContentMapper(component),
                ApplicationComponentImpl.getNetworkUtilProvider(component), ApplicationComponentImpl.getBaseVisitorFactory(component), ApplicationComponentImpl.getMemoryConfig(component), ApplicationComponentImpl.getUtilityProvider(component), ApplicationComponentImpl.getContentFactory(component), ApplicationComponentImpl.getLocalContentManager(component))
        // Unlike the other arguments, descriptionVisitor and descriptionVisitorGroup are this
        // injector's own fields. That is why both must already be assigned at this point.
        adapter = AdapterScope.scoped(DataAdapterFactory(ApplicationComponentImpl.getContext(component), ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getFeatureManagerProvider(component), ApplicationComponentImpl.getMemoryConfig(component), ApplicationComponentImpl.getScopedProvider(component),
                ApplicationComponentImpl.getSelectionProvider(component), descriptionVisitor, descriptionVisitorGroup, ApplicationComponentImpl.getFeatureWrapper(component),
                ApplicationComponentImpl.getActivityProvider(component), ApplicationComponentImpl.getAdapterFactory(component), ApplicationComponentImpl.getTextUtilsProvider(component), ApplicationComponentImpl.getWidgetProvider(component), ApplicationComponentImpl.getGridViewProvider(component),
                ApplicationComponentImpl.getUploadStatus(component), ApplicationComponentImpl.getBaseVisitorFactory(component), ApplicationComponentImpl.getContentFactory(component)))
        // getTaskProvider is also resolved separately in inject for injectTaskHandlerAlt. This
        // factory holds the provider, while that injection receives a get() result.
        endpointTasksProvider = TasksScope.scoped(TaskHandlerFactory(ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getEndpointsProvider(component), ApplicationComponentImpl.getScopedProvider(component), ApplicationComponentImpl.getTaskProvider(component),
                ApplicationComponentImpl.getTaskScheduler(component), ApplicationComponentImpl.getTransferProvider(component), ApplicationComponentImpl.getIntentFactory(component)))
        // getDialogFactory and getPlaceholderHelper passed here are the same getters whose get()
        // values are later assigned straight onto the fragment.
        fileActionsProvider = FileActionsScope.scoped(FileActionsListenerFactory(ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getSyncRequestProvider(component), ApplicationComponentImpl.getDialogFactory(component), ApplicationComponentImpl.getPlaceholderHelper(component)))
        // Plain factory with no scope wrapper. Its stored value goes into the music provider on
        // the next line.
        sharedUtilProvider = UtilFactory(ApplicationComponentImpl.getEndpointsProvider(component), ApplicationComponentImpl.getLogger(component), 2)
        // The scoped factory receives the logger, the endpoints provider, a coroutine context
        // provider from CoroutineContextProviderFactory.create() and sharedUtilProvider.
        musicProvider = MusicScope.scoped(androidx.compose.ui.text.intl.a(ApplicationComponentImpl.getLogger(component), ApplicationComponentImpl.getEndpointsProvider(component), CoroutineContextProviderFactory.create(), sharedUtilProvider))
        // The album repository is read as a property of the component instance, unlike the static
        // ApplicationComponentImpl getters used everywhere else in this class.
        renameAlbumProvider = RenameAlbumScope.scoped(com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumBackgroundTaskFactory(CoroutineContextProviderFactory.create(), component.b_getAlbumRepository))
        // renameAlbumProvider is passed as a provider. The rename handler therefore gets the
        // background task through it rather than as a resolved value.
        renameAlbumUseCaseProvider = RenameAlbumHandlerScope.scoped(RenameAlbumHandlerFactory(ApplicationComponentImpl.getToastMaker(component), ApplicationComponentImpl.getDialogFactory(component), renameAlbumProvider,
                ApplicationComponentImpl.getAnalyticsService(component), ApplicationComponentImpl.getReachabilityMonitor(component), ApplicationComponentImpl.getLogger(component)))
    }

    /**
     * Runs the entire injection sequence for each call. Providers built in init are shared across
     * calls, but every component lookup and every object constructed in this method is created
     * anew per call.
     */
    override fun inject(instance: Any) {
        // Kotlin's as throws ClassCastException for any instance that is not a MapViewFragment,
        // and null also fails because the target type is non-null. No field is touched before this
        // cast.
        val fragment = instance as MapViewFragment

        // The same activity provider is resolved again further down for
        // injectActivityLayoutAndDialogHelper. Each of those is a separate get() call.
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get()

        fragment.mLog = ApplicationComponentImpl.getLogger(component).get()

        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationProvider(component).get()

        // Receives the provider itself, not get(), so the fragment decides when to resolve the
        // feature manager.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component)

        fragment.authenticationStorage = ApplicationComponentImpl.getAuthStorage(component).get()

        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getQueryLogicHelper(component).get()

        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelper(component).get()

        // Also assigned as a provider, the same way as featureManagerProvider.
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component)

        // The BaseFragmentMembersInjector calls in this block all receive provider objects. None
        // of them is resolved here.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(component))

        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesPlayerProvider(component))

        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollageUtilProvider(component))

        fragment.localFileDao = ApplicationComponentImpl.getLocalFileDao(component).get()

        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderCacheProvider(component))

        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(component))

        // From here the AbstractDataFragment_MembersInjector helpers fill inherited members. Most
        // take a resolved get() value.
        AbstractDataFragment_MembersInjector.injectVisitor(fragment, ApplicationComponentImpl.getVisitorProvider(component).get())

        AbstractDataFragment_MembersInjector.injectViewHolderHelper(fragment, ApplicationComponentImpl.getViewHolderHelper(component).get())

        // Filled from getUtilProvider, the same provider both description visitor factories
        // receive in init.
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(fragment, ApplicationComponentImpl.getUtilProvider(component).get())

        AbstractDataFragment_MembersInjector.injectDescriptionDto(fragment, ApplicationComponentImpl.getDescriptionDto(component).get())

        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(fragment, ApplicationComponentImpl.getItemInfoPresenter(component).get())

        AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment, ApplicationComponentImpl.getFileActionsHandler(component).get())

        AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment, ApplicationComponentImpl.getFileActionsListener(component).get())

        AbstractDataFragment_MembersInjector.injectDetailsFactory(fragment, ApplicationComponentImpl.getDetailsFactory(component).get())

        fragment.menuVisibilityHelper = ApplicationComponentImpl.getMenuVisibilityHelper(component).get()

        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(fragment, ApplicationComponentImpl.getDeleteFactory(component).get())

        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(fragment, ApplicationComponentImpl.getActivityProvider(component).get())

        // Passes the share SDK provider unresolved, unlike the neighbouring helper calls.
        AbstractDataFragment_MembersInjector.injectSyncDataClass(fragment, ApplicationComponentImpl.getShareSdkProvider(component))

        AbstractDataFragment_MembersInjector.injectDialogHelper(fragment, ApplicationComponentImpl.getDialogHelper(component).get())

        // storiesConfig receives the raw getStoriesConfig result. The later injectStoriesConfig
        // call is filled from the story description cache instead.
        fragment.storiesConfig = ApplicationComponentImpl.getStoriesConfig(component)

        AbstractDataFragment_MembersInjector.injectResources(fragment, ApplicationComponentImpl.getResourcesProvider(component).get())

        fragment.preferencesApi = ApplicationComponentImpl.getPreferencesApi(component).get()

        // Resolved only; not injected into the fragment.
        var preferenceManager = ApplicationComponentImpl.getPreferenceManager(component).get()

        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment, ApplicationComponentImpl.getShareUnsyncProvider(component).get())

        fragment.viewUtil = ApplicationComponentImpl.getViewUtil(component).get()

        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(fragment, ApplicationComponentImpl.getAppFeedbackManager(component).get())

        AbstractDataFragment_MembersInjector.injectOfflineModeManager(fragment, ApplicationComponentImpl.getOfflineModeManager(component).get())

        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(fragment, ApplicationComponentImpl.getGroupDescriptionItemManager(component).get())

        fragment.layoutInflater = ApplicationComponentImpl.getLayoutInflater(component).get()

        AbstractDataFragment_MembersInjector.injectTextUtils(fragment, ApplicationComponentImpl.getTextUtilsProvider(component).get())

        AbstractDataFragment_MembersInjector.injectSystemInfoPrefs(fragment, ApplicationComponentImpl.getHandlerWrapper(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesBuilderAlt(fragment, ApplicationComponentImpl.getStoriesBuilder(component).get())

        AbstractDataFragment_MembersInjector.injectIntentFactory(fragment, ApplicationComponentImpl.getIntentFactory(component).get())

        fragment.dialogFactory = ApplicationComponentImpl.getDialogFactory(component).get()

        fragment.analyticsService = ApplicationComponentImpl.getAnalyticsService(component).get()

        // Also passed unresolved. The same getSystemInfo result feeds injectSystemInfo and
        // injectSyncDataAlt further down.
        fragment.systemInfo = ApplicationComponentImpl.getSystemInfo(component)

        // getPrintSelectionListener fills four targets in this method, each through its own get()
        // call. Whether they share one object depends on how that provider is scoped.
        fragment.printSelectionListener = ApplicationComponentImpl.getPrintSelectionListener(component).get()

        // Constructed directly, so every inject call gives the fragment a fresh PrintsHelper that
        // no other fragment shares.
        fragment.printsHelper = PrintsHelper()

        AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment, ApplicationComponentImpl.getDescriptionHelper(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment, ApplicationComponentImpl.getStoriesConverterCreator(component).get())

        // A new CoroutineContextPool is created here, and a second, separate one for
        // injectCoroutineDispatcherAlt below. The two dispatchers never share a pool object.
        AbstractDataFragment_MembersInjector.injectCoroutineDispatcher(fragment, CoroutineContextPool())

        AbstractDataFragment_MembersInjector.injectContentResolverWrapper(fragment, ApplicationComponentImpl.getContentResolverWrapper(component).get())

        fragment.toastMaker = ApplicationComponentImpl.getToastMaker(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesConfig(fragment, ApplicationComponentImpl.getStoryDescriptionCache(component).get())

        AbstractDataFragment_MembersInjector.injectAlbumUtil(fragment, ApplicationComponentImpl.getAlbumUtil(component).get())

        AbstractDataFragment_MembersInjector.injectSchedulersBuilder(fragment, ApplicationComponentImpl.getSchedulerBuilder(component).get())

        AbstractDataFragment_MembersInjector.injectDescriptionHelperUtil(fragment, ApplicationComponentImpl.getDescriptionHelperUtil(component).get())

        val syncConfigPrefHelper = ApplicationComponentImpl.getSyncConfigPrefHelper(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesApi(fragment, ApplicationComponentImpl.getStoriesFeature(component).get())

        AbstractDataFragment_MembersInjector.injectTextWrapper(fragment, ApplicationComponentImpl.getTextWrapper(component).get())

        AbstractDataFragment_MembersInjector.injectMoveUtils(fragment, ApplicationComponentImpl.getMoveFilesHelper(component).get())

        fragment.searchMenuController = ApplicationComponentImpl.getSearchMenuController(component).get()

        fragment.storyPlayer = ApplicationComponentImpl.getStoryPlayer(component).get()

        // Provider assignment, so the documents provider is not resolved at injection time.
        fragment.documentsProvider = ApplicationComponentImpl.getDocumentsProvider(component)

        fragment.printServiceUtil = ApplicationComponentImpl.getPrintSelectionListener(component).get()

        // Same getSystemInfo result as the systemInfo field, routed through the abstract-data
        // helper.
        AbstractDataFragment_MembersInjector.injectSystemInfo(fragment, ApplicationComponentImpl.getSystemInfo(component))

        AbstractDataFragment_MembersInjector.injectFileActionsGlobal(fragment, ApplicationComponentImpl.getFileActionsGlobal(component).get())

        // The auth session get() is repeated later for injectAtpHelper. That is two separate
        // resolutions within one call.
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(fragment, ApplicationComponentImpl.getAuthSession(component).get())

        // heroProvider keeps the provider object, not a resolved value.
        fragment.heroProvider = ApplicationComponentImpl.getHeroProvider(component)

        fragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(component).get()

        // Second, independent pool instance; see the first CoroutineContextPool injection.
        AbstractDataFragment_MembersInjector.injectCoroutineDispatcherAlt(fragment, CoroutineContextPool())

        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment, ApplicationComponentImpl.getStoryItemConverter(component).get())

        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment, ApplicationComponentImpl.getStoryComponentProvider(component).get())

        fragment.javaObjectWrapper = ApplicationComponentImpl.getJavaObjectWrapper(component).get()

        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment, ApplicationComponentImpl.getStoryActionsProvider(component).get())

        AbstractDataFragment_MembersInjector.injectPackageManager(fragment, ApplicationComponentImpl.getPackageManager(component).get())

        AbstractDataFragment_MembersInjector.injectSdkVersion(fragment, ApplicationComponentImpl.getSdkVersion(component).get())

        AbstractDataFragment_MembersInjector.injectSharedDetails(fragment, ApplicationComponentImpl.getSharedDetails(component).get())

        AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment, ApplicationComponentImpl.getActivityLauncher(component).get())

        AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment, ApplicationComponentImpl.getViewModelFactory(component).get())

        // From here the DataViewFragmentMembersInjector helpers fill data-view members. The first
        // one receives the endpoints provider unresolved.
        DataViewFragmentMembersInjector.injectProvider(fragment, ApplicationComponentImpl.getEndpointsProvider(component))

        DataViewFragmentMembersInjector.injectBatteryState(fragment, ApplicationComponentImpl.getBatteryStateProvider(component).get())

        // Resolves the injector-owned adapter provider built in init, not a component getter.
        DataViewFragmentMembersInjector.injectAdapterFactory(fragment, adapter.get())

        // Uses the component's description visitor factory, not the descriptionVisitor field built
        // in init.
        DataViewFragmentMembersInjector.injectDescriptionVisitor(fragment, ApplicationComponentImpl.getDescriptionVisitorFactory(component).get())

        DataViewFragmentMembersInjector.injectSortAndFilter(fragment, ApplicationComponentImpl.getActionsHelperFactory(component).get())

        // Reads the injector-owned TasksScope provider. The injectTaskHandlerAlt call below uses
        // the component task provider instead.
        DataViewFragmentMembersInjector.injectTaskHandler(fragment, endpointTasksProvider.get())

        val fileActionsUiUpdater = ApplicationComponentImpl.getFileActionsUiUpdater(component).get()

        // Fed from the FileActionsScope provider built in init.
        DataViewFragmentMembersInjector.injectFileActionsListener(fragment, fileActionsProvider.get())

        DataViewFragmentMembersInjector.injectMenuHelper(fragment, ApplicationComponentImpl.getLayoutHelper(component).get())

        DataViewFragmentMembersInjector.injectSyncDvHandler(fragment, ApplicationComponentImpl.getSyncDvManager(component).get())

        DataViewFragmentMembersInjector.injectTaskHandlerAlt(fragment, ApplicationComponentImpl.getTaskProvider(component).get())

        DataViewFragmentMembersInjector.injectFileActionsDialog(fragment, ApplicationComponentImpl.getPlaylistDialogFactory(component).get())

        // Resolves the music provider built in init, which in turn wraps sharedUtilProvider.
        DataViewFragmentMembersInjector.injectMusicHelper(fragment, musicProvider.get())

        DataViewFragmentMembersInjector.injectSettingsAccess(fragment, ApplicationComponentImpl.getSettingsAccess(component).get())

        // Provider passed unresolved.
        DataViewFragmentMembersInjector.injectStorageUtil(fragment, ApplicationComponentImpl.getStorageUtilProvider(component))

        val utils = ApplicationComponentImpl.getNabUiUtils(component).get()

        val descriptionIntentFactory = ApplicationComponentImpl.getDescriptionIntentFactory(component).get()

        DataViewFragmentMembersInjector.injectUiUtil(fragment, ApplicationComponentImpl.getStorageUtil(component))

        DataViewFragmentMembersInjector.injectNabUtil(fragment, ApplicationComponentImpl.getNabUtil(component).get())

        // Glide helper is passed as the getter's raw result without get().
        DataViewFragmentMembersInjector.injectGlideHelper(fragment, ApplicationComponentImpl.getGlideHelper(component))

        DataViewFragmentMembersInjector.injectAtpHelper(fragment, ApplicationComponentImpl.getAuthSession(component).get())

        val formatUtils = ApplicationComponentImpl.getFormatUtils(component).get()

        ApplicationComponentImpl.getHeroProvider(component)

        DataViewFragmentMembersInjector.injectPrivateFolderHelper(fragment, ApplicationComponentImpl.getPrivateFolderNavigator(component).get())

        DataViewFragmentMembersInjector.injectScanPathAlbumsHelper(fragment, ApplicationComponentImpl.getScanPathAlbumsHelper(component))

        DataViewFragmentMembersInjector.injectAlbumsCallback(fragment, ApplicationComponentImpl.getAlbumsCallback(component))

        DataViewFragmentMembersInjector.injectAlbumsHelper(fragment, ApplicationComponentImpl.getAlbumsAdapterHelper(component).get())

        DataViewFragmentMembersInjector.injectAlbumTagging(fragment, ApplicationComponentImpl.getAlbumTaggingModel(component))

        DataViewFragmentMembersInjector.injectAlbumsCallbackAlt(fragment, ApplicationComponentImpl.getAlbumsCallbacks(component).get())

        // The AlbumViewBinder below is built by hand from these nine values, so a new binder is
        // created on every inject call.
        val context = ApplicationComponentImpl.getContext(component).get()
        val log = ApplicationComponentImpl.getLogger(component).get()
        // syncRequestProvider and thumbnailLoader are taken without get() and handed to the binder
        // as providers. The other seven values are resolved instances.
        val syncRequestProvider = ApplicationComponentImpl.getSyncRequestProvider(component)
        val thumbnailLoader = ApplicationComponentImpl.getThumbnailLoader(component)
        val fileCacheConfig = ApplicationComponentImpl.getFileCacheConfig(component).get()
        val mapper = ApplicationComponentImpl.getFileContentMapper(component).get()
        val syncDvManager = ApplicationComponentImpl.getSyncDvManager(component).get()
        val analyticsService = ApplicationComponentImpl.getAnalyticsService(component).get()
        val memoryConfig = ApplicationComponentImpl.getMemoryConfig(component).get()
        // Argument order must match AlbumViewBinder's constructor: context, log, sync requests,
        // thumbnails, cache config, mapper, sync manager, analytics, memory config.
        DataViewFragmentMembersInjector.injectAlbumView(fragment, AlbumViewBinder(context, log, syncRequestProvider, thumbnailLoader, fileCacheConfig, mapper, syncDvManager, analyticsService, memoryConfig))

        DataViewFragmentMembersInjector.injectSortAndFilterUtil(fragment, ApplicationComponentImpl.getSortAndFilterHelper(component).get())

        DataViewFragmentMembersInjector.injectStickyAlbumHelper(fragment, ApplicationComponentImpl.getStickyAlbumHelper(component).get())

        DataViewFragmentMembersInjector.injectPrintServiceHelper(fragment, ApplicationComponentImpl.getPrintSelectionListener(component).get())

        DataViewFragmentMembersInjector.injectFileActionsFactory(fragment, ApplicationComponentImpl.getFileActionsFactory(component).get())

        // Resolves the rename handler scope built in init, which wraps the rename background-task
        // provider.
        DataViewFragmentMembersInjector.injectRenameAlbumHandler(fragment, renameAlbumUseCaseProvider.get())

        val currentPreferenceManager = ApplicationComponentImpl.getPreferenceManager(component).get()
        // Scan-path albums and restore state are both passed as raw getter results.
        DataViewFragmentMembersInjector.injectScanPathAlbums(fragment, ApplicationComponentImpl.getScanPathAlbums(component))
        DataViewFragmentMembersInjector.injectRestoreState(fragment, ApplicationComponentImpl.getRestoreState(component))

        DataViewFragmentMembersInjector.injectReachabilityMonitor(fragment, ApplicationComponentImpl.getReachabilityMonitor(component).get())

        DataViewFragmentMembersInjector.injectLocalContentManager(fragment, ApplicationComponentImpl.getLocalContentManager(component).get())

        val capabilityRegistry = ApplicationComponentImpl.getCapabilityRegistry(component).get()

        DataViewFragmentMembersInjector.injectSaltHelper(fragment, ApplicationComponentImpl.getUrlBuilder(component).get())

        DataViewFragmentMembersInjector.injectTextHelperAlt(fragment, ApplicationComponentImpl.getTextHelper(component))

        DataViewFragmentMembersInjector.injectSyncDataAlt(fragment, ApplicationComponentImpl.getSystemInfo(component))

        DataViewFragmentMembersInjector.injectPrintsAlt(fragment, ApplicationComponentImpl.getPrintSelectionListener(component).get())

        // The ContentFragmentMembersInjector calls fill content-fragment members. Section adapter,
        // sync member and section title binder receive providers, and local content manager
        // receives a get() value.
        ContentFragmentMembersInjector.injectSectionAdapter(fragment, ApplicationComponentImpl.getSectionHeaderProvider(component))

        ContentFragmentMembersInjector.injectSyncMember(fragment, ApplicationComponentImpl.getSyncMemberProvider(component))

        // Local content manager is resolved again here, separately from the data-view injection
        // above.
        ContentFragmentMembersInjector.injectLocalContentManager(fragment, ApplicationComponentImpl.getLocalContentManager(component).get())

        ContentFragmentMembersInjector.injectSectionTitleBinder(fragment, ApplicationComponentImpl.getSectionTitleProvider(component))
        val locationsDataStore = ApplicationComponentImpl.getLocationsDataStore(component).get()
        // The presenter's view is the fragment captured in the constructor, while the presenter
        // itself is stored on the cast instance. The two are the same object only when inject
        // receives the fragment this injector was built for.
        fragment.locationsPresenter = MapViewPresenter(timelineFragment, locationsDataStore)

        // Flashbacks come from the same provider that the group description visitor factory
        // received in init, but this is an independent get() call.
        fragment.flashbacksManager = ApplicationComponentImpl.getFlashbacksProvider(component).get()

        // Final assignment. After it returns, every member set in this method holds a value for
        // this fragment instance.
        fragment.downloadCallbacks = ApplicationComponentImpl.getDownloadCallbacks(component).get()
    }
}
