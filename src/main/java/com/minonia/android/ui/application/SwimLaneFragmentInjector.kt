/*
 * Member injector for the locations swim-lane fragment. inject casts the instance and writes
 * dozens of dependencies into it, each taken from a static accessor on ApplicationComponentImpl
 * and usually resolved with get and cast to the field's type. It fills the base-fragment fields
 * first, then the data-fragment fields through AbstractDataFragment_MembersInjector's static
 * setters and direct assignments, and finally builds a SwimLaneMapPresenter from freshly fetched
 * collaborators and the delegate fragment. A few objects are constructed directly here rather than
 * taken from the component, so each injection gets new ones; the injector keeps no state besides
 * the component and delegate.
 */
package com.minonia.android.ui.application

import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.details.DetailsLoader
import com.minonia.android.features.details.model.TagInfoAction
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.android.features.locations.mapview.data.LocationGroupCache
import com.minonia.android.features.locations.mapview.presenter.SwimLaneMapPresenter
import com.minonia.android.features.locations.mapview.view.SwimLaneFragment
import com.minonia.android.features.move.utils.MoveFilesHelper
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.prints.PrintDialogHandler
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.features.share.ShareUnsyncHandler
import com.minonia.android.features.stories.StoryDescriptionCache
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.features.stories.converter.AlbumCreator
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.player.StoryPlayer
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.LooperWrapper
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.mockable.java.lang.MockableObject
import com.minonia.syncdrive.android.ui.util.TextStyleUtils
import dagger.android.AndroidInjector

/**
 * Keeps the component, read again on every inject, and the delegate fragment, which becomes an
 * argument of the SwimLaneMapPresenter constructor.
 */
internal class SwimLaneFragmentInjector(
    private val component: ApplicationComponentImpl,
    imageEditorUtils: ImageEditorUtils,
    private val delegate: SwimLaneFragment,
) : AndroidInjector<Any> {

    /**
     * Writes fields in a fixed sequence: base-fragment dependencies, data-fragment dependencies,
     * print and stories helpers, then the presenter and the swim-lane specific helpers. Whether
     * each get yields a new or a shared object depends on how the component scopes that binding,
     * not on anything in this method.
     */
    override fun inject(instance: Any) {
        // Fails with ClassCastException before any write if instance is not a SwimLaneFragment, so
        // no field is touched in that case.
        val fragment = instance as SwimLaneFragment
        // This block, up to the image editor helper, repeats the DateRangeFragmentInjector wiring
        // one for one, since both fragments expose the same base fields; a change to one usually
        // needs the same change in the other.
        fragment.mBaseActivityUtils =
            ApplicationComponentImpl.getActivityProvider(component).get() as ActivityLayoutAndDialogHelper
        fragment.mLog = ApplicationComponentImpl.getLogProvider(component).get() as Logger2
        // Each as cast in this method is checked only at runtime: if a binding returns another
        // type, ClassCastException is thrown at that statement and every field written before it
        // stays set, leaving the fragment partly injected.
        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get() as AppConfig
        // The provider is stored rather than a value, as for the bundle helper below, so the
        // fragment resolves it itself.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component)
        fragment.authenticationStorage =
            ApplicationComponentImpl.getAuthenticationStorageProvider(component).get() as AuthTokenStorage
        fragment.mFragmentQueryLogicHelper =
            ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get() as FragmentQueryLogicHelper
        fragment.placeholderHelper =
            ApplicationComponentImpl.getPlaceholderHelperProvider(component).get() as ResourceFormatter
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component)
        // These go through BaseFragmentMembersInjector's static setters with the component
        // accessors' return values passed as is, without get.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(component))
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(component))
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(component))
        // The same local-file provider is read again near the end to supply the presenter's
        // thumbnail repository, through a separate get call.
        fragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(component).get() as ThumbnailRepository
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(component))
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(component))
        // From here the data-fragment dependencies are written, mostly through
        // AbstractDataFragment_MembersInjector's static setters, each taking a value already
        // resolved with get and cast.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(fragment,
            ApplicationComponentImpl.getTaskQueue(component).get() as LocalCacheValidator.ValidatorFactory)
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(fragment,
            ApplicationComponentImpl.getThumbnailViewCreatorProvider(component).get() as ThumbnailViewCreator)
        AbstractDataFragment_MembersInjector.injectFormatUtils(fragment,
            ApplicationComponentImpl.getFormatUtilsProvider(component).get() as FormatUtils)
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(fragment,
            ApplicationComponentImpl.getUriStringBuilderProvider(component).get() as UriStringBuilder)
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(fragment,
            ApplicationComponentImpl.getItemInfoPresenterProvider(component).get() as ItemInfoPresenter)
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment,
            ApplicationComponentImpl.getItemDetailsActionFactoryProvider(component).get() as ItemDetailsAction.Factory)
        AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment,
            ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(component).get() as UpdatePlaylistsAlbumsAction.Factory)
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(fragment,
            ApplicationComponentImpl.getTagInfoActionFactoryProvider(component).get() as TagInfoAction.TagInfoActionFactory)
        // menuVisibilityHelper is a direct field write between setter calls; this method mixes the
        // two styles, so the route a field takes must be checked before moving or renaming it.
        fragment.menuVisibilityHelper =
            ApplicationComponentImpl.getMenuVisibilityHelperProvider(component).get() as MenuVisibilityHelper
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(fragment,
            ApplicationComponentImpl.getDeleteFileActionFactoryProvider(component).get() as DeleteFileAction.Factory)
        // The activity helper is fetched again from the same provider used for mBaseActivityUtils;
        // whether both calls return one object depends on that provider's scoping.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(fragment,
            ApplicationComponentImpl.getActivityProvider(component).get() as ActivityLayoutAndDialogHelper)
        // Unlike its neighbours, the share value is passed without get or cast, exactly as the
        // component accessor returns it.
        AbstractDataFragment_MembersInjector.injectShareSdk(fragment, ApplicationComponentImpl.getShareSdkKernel(component))
        AbstractDataFragment_MembersInjector.injectHelper(fragment,
            ApplicationComponentImpl.getMessagePresenterProvider(component).get() as MessagePresenter)
        // downloadHelper likewise takes the accessor's return value directly.
        fragment.downloadHelper = ApplicationComponentImpl.actionsFeature(component)
        AbstractDataFragment_MembersInjector.injectResources(fragment,
            ApplicationComponentImpl.getResourcesProvider(component).get() as Resources)
        // No cast is applied here, so the preferences field must accept whatever type this
        // provider's get returns.
        fragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(component).get()
        val preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(component).get() as PreferenceManager
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment,
            ApplicationComponentImpl.getShareUnsyncProvider(component).get() as ShareUnsyncHandler)
        fragment.copyrightShareWarning =
            ApplicationComponentImpl.getDialogsUtilProvider(component).get() as CopyrightShareWarning
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(fragment,
            ApplicationComponentImpl.getAppFeedbackManagerProvider(component).get() as AppFeedbackManager)
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(fragment,
            ApplicationComponentImpl.getOfflineModeManagerProvider(component).get() as OfflineModeManager)
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(fragment,
            ApplicationComponentImpl.getDescriptionProvider(component).get() as GroupDescriptionItemManager)
        fragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(component).get() as LayoutInflater
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(fragment,
            ApplicationComponentImpl.getUtilProvider(component).get() as TypefaceLoader)
        // The LooperWrapper provider read here is read again for handlerFactory near the end,
        // giving two separate get calls.
        AbstractDataFragment_MembersInjector.injectLooperWrapper(fragment,
            ApplicationComponentImpl.getHandlerWrapperFactory(component).get() as LooperWrapper)
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(fragment,
            ApplicationComponentImpl.getStoriesBuilderForFragment(component).get() as StoryBuilder)
        // The intent factory is taken from the content resolver provider; only the cast ties that
        // binding to IntentFactory.
        AbstractDataFragment_MembersInjector.injectIntentFactory(fragment,
            ApplicationComponentImpl.getContentResolverProvider(component).get() as IntentFactory)
        // dialogFactory, analyticsService and the print fields below are direct field writes
        // rather than setter calls.
        fragment.dialogFactory = ApplicationComponentImpl.getDialogsFactory(component).get() as DialogFactory
        fragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(component).get() as AnalyticsService
        // printServiceUtil is read from the component without get; the same accessor is called
        // again for injectPrintUtils further down.
        fragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(component)
        // The print selection listener provider is read here and again for selectionListener
        // below, filling two fields from two get calls.
        fragment.printSelectionListener =
            ApplicationComponentImpl.getPrintServiceUtilProvider(component).get() as PrintSelectionListener
        // Built directly with no component lookup, so each injection gets a new
        // PrintDialogHandler.
        fragment.printDialogHandler = PrintDialogHandler()
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment,
            ApplicationComponentImpl.getMimeTypeMapperProvider(component).get() as MimeTypeMapper)
        AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment,
            ApplicationComponentImpl.getStoriesConverterProvider(component).get() as AlbumCreator)
        // A new DispatcherProvider is constructed here and another for the default dispatcher
        // setter below; the two are separate instances.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(fragment, DispatcherProvider())
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(fragment,
            ApplicationComponentImpl.getLocalBroadcastWrapper(component).get() as LocalBroadcastWrapper)
        fragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(component).get() as ToastMaker
        AbstractDataFragment_MembersInjector.injectStoriesConfig(fragment,
            ApplicationComponentImpl.getStoriesServiceFactory(component).get() as StoryDescriptionCache)
        AbstractDataFragment_MembersInjector.injectUiUtils(fragment,
            ApplicationComponentImpl.getTextStyleUtilsProvider(component).get() as TextStyleUtils)
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(fragment,
            ApplicationComponentImpl.getPhotoProvider(component).get() as StorageUpgradeIntentProvider)
        AbstractDataFragment_MembersInjector.injectVisitorUtils(fragment,
            ApplicationComponentImpl.getStoryDescriptionHelperProvider(component).get() as StoryDescriptionHelper)
        val syncConfigurationPrefHelper =
            ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(component).get() as SyncConfigurationPrefHelper
        AbstractDataFragment_MembersInjector.injectStoriesApi(fragment,
            ApplicationComponentImpl.getStoriesFeatureProvider(component).get() as StoriesFeature)
        AbstractDataFragment_MembersInjector.injectTextUtils(fragment,
            ApplicationComponentImpl.getTextWrapperProvider(component).get() as TextWrapper)
        AbstractDataFragment_MembersInjector.injectMoveUtils(fragment,
            ApplicationComponentImpl.getUtilsMoveProvider(component).get() as MoveFilesHelper)
        fragment.searchMenuController =
            ApplicationComponentImpl.getSearchMenuControllerProvider(component).get() as SearchMenuController
        fragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(component).get() as StoryPlayer
        // printsService, like printServiceUtil, is assigned as the accessor returns it, without
        // get.
        fragment.printsService = ApplicationComponentImpl.getPrintsService(component)
        fragment.selectionListener =
            ApplicationComponentImpl.getPrintServiceUtilProvider(component).get() as PrintSelectionListener
        AbstractDataFragment_MembersInjector.injectPrintUtils(fragment, ApplicationComponentImpl.getPrintServiceUtil(component))
        AbstractDataFragment_MembersInjector.injectUxMarker(fragment,
            ApplicationComponentImpl.getUxMarkerProvider(component).get() as UxMarker)
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(fragment,
            ApplicationComponentImpl.getAtpAuthSessionProvider(component).get() as AtpAuthSession)
        // injectedProvider receives the createOkHttpAdapter accessor's result as is, with no get
        // or cast.
        fragment.injectedProvider = ApplicationComponentImpl.createOkHttpAdapter(component)
        fragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(component).get() as FileUtils
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(fragment, DispatcherProvider())
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment,
            ApplicationComponentImpl.getMigrationProvider(component).get() as StoryItemConverter)
        // injectStoriesInterface runs twice: first with the stories-interfaces binding here, then
        // with the story actions binding two statements later, which is the call that runs last.
        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment,
            ApplicationComponentImpl.getStoriesInterfaces(component).get() as StoryActionsProvider)
        fragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(component).get() as MockableObject
        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment,
            ApplicationComponentImpl.getStoryActionsProvider(component).get() as StoryActionsProvider)
        // PackageManager, like Resources earlier, comes from a component provider rather than from
        // a Context.
        AbstractDataFragment_MembersInjector.injectPackageManager(fragment,
            ApplicationComponentImpl.getPackageManagerProvider(component).get() as PackageManager)
        AbstractDataFragment_MembersInjector.injectSdkVersion(fragment,
            ApplicationComponentImpl.getBuildWrapperFactory(component).get() as SdkVersion)
        AbstractDataFragment_MembersInjector.injectDetailsLoader(fragment,
            ApplicationComponentImpl.getDetailsLoaderProvider(component).get() as DetailsLoader)
        AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment,
            ApplicationComponentImpl.getActivityLauncherProvider(component).get() as ActivityLauncher)
        AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment,
            ApplicationComponentImpl.getViewModelFactory(component).get() as ViewModelProvider.Factory)
        val vzNabUtil = ApplicationComponentImpl.getVzNabUtilProvider(component).get() as VzNabUtil
        val descriptionIntentFactory =
            ApplicationComponentImpl.getDescriptionVisitorUtil(component).get() as DescriptionIntentFactory
        // From here the SwimLaneMapPresenter's collaborators are gathered; the thumbnail
        // repository comes from the same local-file provider already read for localFileDao.
        val thumbnailRepository = ApplicationComponentImpl.getLocalFileDaoProvider(component).get() as ThumbnailRepository
        // clientSyncMapper and thumbnailLoader are passed on as the accessors return them, without
        // get.
        val clientSyncMapper = ApplicationComponentImpl.getClientSyncFeature(component)
        val thumbnailLoader = ApplicationComponentImpl.getThumbnailManagerComponent(component)
        // The presenter's fragment argument is the delegate from the constructor, not the instance
        // being injected.
        val swimLaneFragment = delegate
        // The locations data store feeds only the group cache built below.
        val locationsDataStore = ApplicationComponentImpl.getLocationsDataFactory(component).get() as LocationsDataStore
        val sectionTitleFormatter = ApplicationComponentImpl.getSectionTitleProvider(component)
        // A new LocationGroupCache is built per injection from the locations data store and
        // section title formatter, rather than taken from the component.
        val locationGroupCache = LocationGroupCache(locationsDataStore, sectionTitleFormatter)
        val remoteDescriptionFactory =
            ApplicationComponentImpl.getGuiDescriptionProvider(component).get() as RemoteDescriptionFactory
        // The MIME type mapper provider is read again here, separately from the read that filled
        // the description holder above.
        val mimeTypeMapper = ApplicationComponentImpl.getMimeTypeMapperProvider(component).get() as MimeTypeMapper
        // Arguments are positional and must follow the SwimLaneMapPresenter constructor's order;
        // this assignment replaces whatever presenter the fragment held before.
        fragment.presenter = SwimLaneMapPresenter(thumbnailRepository, clientSyncMapper, thumbnailLoader,
            swimLaneFragment, locationGroupCache, remoteDescriptionFactory, mimeTypeMapper)
        val vaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(component).get() as VaultSyncManager
        // fragmentAlbumHelper takes the accessor's return value directly, without get.
        fragment.fragmentAlbumHelper = ApplicationComponentImpl.getFragmentAlbumHelper(component)
        fragment.privateFolderHelper =
            ApplicationComponentImpl.getPrivateFolderProvider(component).get() as PrivateFolderNavigator
        // The remaining helpers, the item click visitor factory, favourite action factory, options
        // menu helper and search handler, are each resolved with get and cast to the type written
        // here.
        fragment.filesVisitorFactory =
            ApplicationComponentImpl.getFilesVisitorFactoryProvider(component).get() as DescriptionItemClickVisitor.Factory
        fragment.fileActionsFactory =
            ApplicationComponentImpl.getFileActionsFactoryProvider(component).get() as FavoriteDialogAction.FavoriteDialogActionFactory
        fragment.locationsOptionsMenuHelper =
            ApplicationComponentImpl.getLocationsOptionsMenuHelperProvider(component).get() as DownloadCallbacks
        // handlerFactory comes from the same LooperWrapper provider as injectLooperWrapper above,
        // through a second get.
        fragment.handlerFactory = ApplicationComponentImpl.getHandlerWrapperFactory(component).get() as LooperWrapper
        fragment.mainMenuSearchHandler =
            ApplicationComponentImpl.getMainMenuSearchHandlerProvider(component).get() as MessagePresenter
        // The injector factory is assigned as the accessor returns it.
        fragment.injectorFactory = ApplicationComponentImpl.getInjectorFactory(component)
        val descriptionItemHelper =
            ApplicationComponentImpl.getDescriptionItemHelperProvider(component).get() as DescriptionItemHelper
    }
}
