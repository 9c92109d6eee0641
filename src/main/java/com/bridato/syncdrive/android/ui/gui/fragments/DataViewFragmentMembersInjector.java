/*
 * Fills a DataViewFragment's fields from the 38 providers held by this injector. The constructor
 * and the static create factory only store the providers, and nothing is resolved until
 * injectMembers runs. injectMembers calls get() on every provider except the raw first one and
 * passes each result to its static inject method in declaration order. The static methods are
 * mostly plain field assignments with no null checks, and they can be called without an injector
 * instance. injectDialogFactory, injectPrintServiceUtil, injectFavoriteDialogActionFactory and
 * injectSyncStatusProvider have no provider here and are never called by injectMembers, so
 * injectMembers does not fill their fields.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.FragmentCache;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction;
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.ui.util.FolderHeaderHelper;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.prints.PrintDescriptionHandler;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.printservice.util.PrintServiceUtil;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.scanpathalbums.view.ScanPathAlbumsSources;
import com.minonia.android.stickyalbum.StickyAlbumManager;
import com.minonia.android.tagging.album.PeopleAlbumHeader;
import com.minonia.android.ui.interfaces.albums.AlbumHeader;
import com.minonia.android.ui.interfaces.albums.AlbumsCallback;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.salt.UrlBuilder;
import com.minonia.syncdrive.android.image.util.GlideHelper;

public final class DataViewFragmentMembersInjector implements dagger.MembersInjector<DataViewFragment> {
    /**
     * Raw Provider with no type argument; injectMembers hands it over without calling get(), so it
     * is the one dependency the fragment resolves itself.
     */
    private final dagger.internal.Provider openImageIntentProviderProvider;
    private final dagger.internal.Provider<AddCollectionToPlayNowState> addCollectionToPlayNowStateProvider;
    private final dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> addCollectionToPlayNowTaskAssistedFactoryProvider;
    private final dagger.internal.Provider<AlbumsCallback> albumCallbackProvider;
    /**
     * Typed as DescriptionDtoHelper; its value ends up in the fragment field
     * reverseGeocodeRepositoryProvider.
     */
    private final dagger.internal.Provider<DescriptionDtoHelper> reverseGeocodeRepositoryProviderProvider;
    private final dagger.internal.Provider<BatteryState> batteryStateProvider;
    private final dagger.internal.Provider<PlaylistDeleteAction.PlaylistDeleteDialogCreator> playlistDeleteDialogCreatorProvider;
    private final dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionItemClickVisitorFactoryProvider;
    private final dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider;
    /**
     * Supplies an AlbumHeaderFavorite, which is stored in the fragment's albumPresenter field.
     */
    private final dagger.internal.Provider<AlbumHeaderFavorite> albumPresenterProvider;
    private final dagger.internal.Provider<FileActionsDialogHelper> fileActionsDialogProvider;
    private final dagger.internal.Provider<FileUriIntentFactory> fileUriIntentFactoryProvider;
    private final dagger.internal.Provider<AlbumPickerHelper> albumPickerHelperProvider;
    private final dagger.internal.Provider<FragmentCache> fragmentCacheProvider;
    private final dagger.internal.Provider<FolderHeaderHelper> folderHeaderHelperProvider;
    private final dagger.internal.Provider<GlideHelper> glideHelperProvider;
    /**
     * Supplies a UrlBuilder, which is stored in the fragment's imageLoader field.
     */
    private final dagger.internal.Provider<UrlBuilder> imageLoaderProvider;
    private final dagger.internal.Provider<LocalContentManager> localContentHelperProvider;
    /**
     * Supplies an AtpAuthSession, which is stored in the fragment's sessionManager field.
     */
    private final dagger.internal.Provider<AtpAuthSession> sessionManagerProvider;
    private final dagger.internal.Provider<NabUtil> nabUtilsProvider;
    private final dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> albumActionsHelperFactoryProvider;
    private final dagger.internal.Provider<LocalContentWarningDialogs> localContentWarningDialogsProvider;
    private final dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> newPlayNowTaskFactoryProvider;
    /**
     * This provider and the next supply an AlbumHeader for peopleAlbumHeaderHelper and a
     * PeopleAlbumHeader for peopleAlbumManager, so the field names do not follow the types.
     */
    private final dagger.internal.Provider<AlbumHeader> peopleAlbumHeaderHelperProvider;
    private final dagger.internal.Provider<PeopleAlbumHeader> peopleAlbumManagerProvider;
    /**
     * This provider and the next share the type PrintSelectionListener. One fills
     * printSelectionHelper and the other fills optionsHandler, so swapping their constructor
     * arguments would still compile but would send each instance to the other field.
     */
    private final dagger.internal.Provider<PrintSelectionListener> printSelectionHelperProvider;
    private final dagger.internal.Provider<PrintSelectionListener> optionsHandlerProvider;
    private final dagger.internal.Provider<PrintServiceActivityHandler> printActivityHandlerProvider;
    private final dagger.internal.Provider<PrintDescriptionHandler> printDescriptionHandlerProvider;
    private final dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider;
    /**
     * Supplies a ReachabilityMonitor that injectReachabilityMonitor casts before storing, so the
     * bound object must also implement ReachabilityChecker.
     */
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    private final dagger.internal.Provider<RenameAlbumPresenter.RenameAlbumPresenterFactory> renameAlbumPresenterFactoryProvider;
    private final dagger.internal.Provider<ScanPathAlbumsSources> scanPathAlbumsSourcesProvider;
    private final dagger.internal.Provider<ScreenshotsFileAction.Factory> screenshotsFileActionFactoryProvider;
    private final dagger.internal.Provider<SortAndFilterHelper> sortAndFilterHelperProvider;
    private final dagger.internal.Provider<StickyAlbumManager> stickyAlbumManagerProvider;
    /**
     * Supplies the VaultSyncManager for syncDvHandler; the next provider supplies a
     * request-handler factory for syncDvStateListener.
     */
    private final dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider;
    private final dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider;

    /**
     * Only stores the providers, with no get() call and no null checks. Argument order matters:
     * the raw first parameter accepts any provider and the two PrintSelectionListener providers
     * share a type, so misplaced arguments can still compile.
     */
    public DataViewFragmentMembersInjector(dagger.internal.Provider openImageIntentProviderProvider, dagger.internal.Provider<AddCollectionToPlayNowState> addCollectionToPlayNowStateProvider, dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> addCollectionToPlayNowTaskAssistedFactoryProvider, dagger.internal.Provider<AlbumsCallback> albumCallbackProvider, dagger.internal.Provider<DescriptionDtoHelper> reverseGeocodeRepositoryProviderProvider, dagger.internal.Provider<BatteryState> batteryStateProvider, dagger.internal.Provider<PlaylistDeleteAction.PlaylistDeleteDialogCreator> playlistDeleteDialogCreatorProvider, dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionItemClickVisitorFactoryProvider, dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider, dagger.internal.Provider<AlbumHeaderFavorite> albumPresenterProvider, dagger.internal.Provider<FileActionsDialogHelper> fileActionsDialogProvider, dagger.internal.Provider<FileUriIntentFactory> fileUriIntentFactoryProvider, dagger.internal.Provider<AlbumPickerHelper> albumPickerHelperProvider, dagger.internal.Provider<FragmentCache> fragmentCacheProvider, dagger.internal.Provider<FolderHeaderHelper> folderHeaderHelperProvider, dagger.internal.Provider<GlideHelper> glideHelperProvider, dagger.internal.Provider<UrlBuilder> imageLoaderProvider, dagger.internal.Provider<LocalContentManager> localContentHelperProvider, dagger.internal.Provider<AtpAuthSession> sessionManagerProvider, dagger.internal.Provider<NabUtil> nabUtilsProvider, dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> albumActionsHelperFactoryProvider, dagger.internal.Provider<LocalContentWarningDialogs> localContentWarningDialogsProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> newPlayNowTaskFactoryProvider, dagger.internal.Provider<AlbumHeader> peopleAlbumHeaderHelperProvider, dagger.internal.Provider<PeopleAlbumHeader> peopleAlbumManagerProvider, dagger.internal.Provider<PrintSelectionListener> printSelectionHelperProvider, dagger.internal.Provider<PrintSelectionListener> optionsHandlerProvider, dagger.internal.Provider<PrintServiceActivityHandler> printActivityHandlerProvider, dagger.internal.Provider<PrintDescriptionHandler> printDescriptionHandlerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<RenameAlbumPresenter.RenameAlbumPresenterFactory> renameAlbumPresenterFactoryProvider, dagger.internal.Provider<ScanPathAlbumsSources> scanPathAlbumsSourcesProvider, dagger.internal.Provider<ScreenshotsFileAction.Factory> screenshotsFileActionFactoryProvider, dagger.internal.Provider<SortAndFilterHelper> sortAndFilterHelperProvider, dagger.internal.Provider<StickyAlbumManager> stickyAlbumManagerProvider, dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider, dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider) {
        this.openImageIntentProviderProvider = openImageIntentProviderProvider;
        this.addCollectionToPlayNowStateProvider = addCollectionToPlayNowStateProvider;
        this.addCollectionToPlayNowTaskAssistedFactoryProvider = addCollectionToPlayNowTaskAssistedFactoryProvider;
        this.albumCallbackProvider = albumCallbackProvider;
        this.reverseGeocodeRepositoryProviderProvider = reverseGeocodeRepositoryProviderProvider;
        this.batteryStateProvider = batteryStateProvider;
        this.playlistDeleteDialogCreatorProvider = playlistDeleteDialogCreatorProvider;
        this.descriptionItemClickVisitorFactoryProvider = descriptionItemClickVisitorFactoryProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.albumPresenterProvider = albumPresenterProvider;
        this.fileActionsDialogProvider = fileActionsDialogProvider;
        this.fileUriIntentFactoryProvider = fileUriIntentFactoryProvider;
        this.albumPickerHelperProvider = albumPickerHelperProvider;
        this.fragmentCacheProvider = fragmentCacheProvider;
        this.folderHeaderHelperProvider = folderHeaderHelperProvider;
        this.glideHelperProvider = glideHelperProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.localContentHelperProvider = localContentHelperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.nabUtilsProvider = nabUtilsProvider;
        this.albumActionsHelperFactoryProvider = albumActionsHelperFactoryProvider;
        this.localContentWarningDialogsProvider = localContentWarningDialogsProvider;
        this.newPlayNowTaskFactoryProvider = newPlayNowTaskFactoryProvider;
        this.peopleAlbumHeaderHelperProvider = peopleAlbumHeaderHelperProvider;
        this.peopleAlbumManagerProvider = peopleAlbumManagerProvider;
        this.printSelectionHelperProvider = printSelectionHelperProvider;
        this.optionsHandlerProvider = optionsHandlerProvider;
        this.printActivityHandlerProvider = printActivityHandlerProvider;
        this.printDescriptionHandlerProvider = printDescriptionHandlerProvider;
        this.privateFolderHelperProvider = privateFolderHelperProvider;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.renameAlbumPresenterFactoryProvider = renameAlbumPresenterFactoryProvider;
        this.scanPathAlbumsSourcesProvider = scanPathAlbumsSourcesProvider;
        this.screenshotsFileActionFactoryProvider = screenshotsFileActionFactoryProvider;
        this.sortAndFilterHelperProvider = sortAndFilterHelperProvider;
        this.stickyAlbumManagerProvider = stickyAlbumManagerProvider;
        this.syncDvHandlerProvider = syncDvHandlerProvider;
        this.syncDvStateListenerProvider = syncDvStateListenerProvider;
    }

    /**
     * Equivalent to calling the constructor with the same arguments in the same order, but it
     * returns the injector through its MembersInjector interface type.
     */
    public static dagger.MembersInjector<DataViewFragment> create(dagger.internal.Provider openImageIntentProviderProvider, dagger.internal.Provider<AddCollectionToPlayNowState> addCollectionToPlayNowStateProvider, dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> addCollectionToPlayNowTaskAssistedFactoryProvider, dagger.internal.Provider<AlbumsCallback> albumCallbackProvider, dagger.internal.Provider<DescriptionDtoHelper> reverseGeocodeRepositoryProviderProvider, dagger.internal.Provider<BatteryState> batteryStateProvider, dagger.internal.Provider<PlaylistDeleteAction.PlaylistDeleteDialogCreator> playlistDeleteDialogCreatorProvider, dagger.internal.Provider<DescriptionItemClickVisitor.Factory> descriptionItemClickVisitorFactoryProvider, dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider, dagger.internal.Provider<AlbumHeaderFavorite> albumPresenterProvider, dagger.internal.Provider<FileActionsDialogHelper> fileActionsDialogProvider, dagger.internal.Provider<FileUriIntentFactory> fileUriIntentFactoryProvider, dagger.internal.Provider<AlbumPickerHelper> albumPickerHelperProvider, dagger.internal.Provider<FragmentCache> fragmentCacheProvider, dagger.internal.Provider<FolderHeaderHelper> folderHeaderHelperProvider, dagger.internal.Provider<GlideHelper> glideHelperProvider, dagger.internal.Provider<UrlBuilder> imageLoaderProvider, dagger.internal.Provider<LocalContentManager> localContentHelperProvider, dagger.internal.Provider<AtpAuthSession> sessionManagerProvider, dagger.internal.Provider<NabUtil> nabUtilsProvider, dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> albumActionsHelperFactoryProvider, dagger.internal.Provider<LocalContentWarningDialogs> localContentWarningDialogsProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> newPlayNowTaskFactoryProvider, dagger.internal.Provider<AlbumHeader> peopleAlbumHeaderHelperProvider, dagger.internal.Provider<PeopleAlbumHeader> peopleAlbumManagerProvider, dagger.internal.Provider<PrintSelectionListener> printSelectionHelperProvider, dagger.internal.Provider<PrintSelectionListener> optionsHandlerProvider, dagger.internal.Provider<PrintServiceActivityHandler> printActivityHandlerProvider, dagger.internal.Provider<PrintDescriptionHandler> printDescriptionHandlerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityMonitorProvider, dagger.internal.Provider<RenameAlbumPresenter.RenameAlbumPresenterFactory> renameAlbumPresenterFactoryProvider, dagger.internal.Provider<ScanPathAlbumsSources> scanPathAlbumsSourcesProvider, dagger.internal.Provider<ScreenshotsFileAction.Factory> screenshotsFileActionFactoryProvider, dagger.internal.Provider<SortAndFilterHelper> sortAndFilterHelperProvider, dagger.internal.Provider<StickyAlbumManager> stickyAlbumManagerProvider, dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider, dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider) {
        return new DataViewFragmentMembersInjector(openImageIntentProviderProvider, addCollectionToPlayNowStateProvider, addCollectionToPlayNowTaskAssistedFactoryProvider, albumCallbackProvider, reverseGeocodeRepositoryProviderProvider, batteryStateProvider, playlistDeleteDialogCreatorProvider, descriptionItemClickVisitorFactoryProvider, adapterFactoryProvider, albumPresenterProvider, fileActionsDialogProvider, fileUriIntentFactoryProvider, albumPickerHelperProvider, fragmentCacheProvider, folderHeaderHelperProvider, glideHelperProvider, imageLoaderProvider, localContentHelperProvider, sessionManagerProvider, nabUtilsProvider, albumActionsHelperFactoryProvider, localContentWarningDialogsProvider, newPlayNowTaskFactoryProvider, peopleAlbumHeaderHelperProvider, peopleAlbumManagerProvider, printSelectionHelperProvider, optionsHandlerProvider, printActivityHandlerProvider, printDescriptionHandlerProvider, privateFolderHelperProvider, reachabilityMonitorProvider, renameAlbumPresenterFactoryProvider, scanPathAlbumsSourcesProvider, screenshotsFileActionFactoryProvider, sortAndFilterHelperProvider, stickyAlbumManagerProvider, syncDvHandlerProvider, syncDvStateListenerProvider);
    }

    /**
     * Each call resolves the providers afresh, so whether two fragments share an instance depends
     * on how each binding is scoped. If a provider throws, the sequence stops and every field
     * after it stays unset.
     */
    @Override
    public void injectMembers(DataViewFragment instance) {
        // Passed without get(), unlike every other dependency below, so the provider object itself
        // becomes the fragment's field value.
        injectOpenImageIntentProvider(instance, openImageIntentProviderProvider);
        injectAddCollectionToPlayNowState(instance, addCollectionToPlayNowStateProvider.get());
        injectAddCollectionToPlayNowTaskAssistedFactory(instance, addCollectionToPlayNowTaskAssistedFactoryProvider.get());
        injectAlbumCallback(instance, albumCallbackProvider.get());
        injectReverseGeocodeRepositoryProvider(instance, reverseGeocodeRepositoryProviderProvider.get());
        injectBatteryState(instance, batteryStateProvider.get());
        injectPlaylistDeleteDialogCreator(instance, playlistDeleteDialogCreatorProvider.get());
        injectDescriptionItemClickVisitorFactory(instance, descriptionItemClickVisitorFactoryProvider.get());
        injectAdapterFactory(instance, adapterFactoryProvider.get());
        injectAlbumPresenter(instance, albumPresenterProvider.get());
        injectFileActionsDialog(instance, fileActionsDialogProvider.get());
        injectFileUriIntentFactory(instance, fileUriIntentFactoryProvider.get());
        // This single resolved instance fills two fragment fields through injectAlbumPickerHelper.
        injectAlbumPickerHelper(instance, albumPickerHelperProvider.get());
        injectFragmentCache(instance, fragmentCacheProvider.get());
        injectFolderHeaderHelper(instance, folderHeaderHelperProvider.get());
        injectGlideHelper(instance, glideHelperProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectLocalContentHelper(instance, localContentHelperProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
        injectNabUtils(instance, nabUtilsProvider.get());
        injectAlbumActionsHelperFactory(instance, albumActionsHelperFactoryProvider.get());
        injectLocalContentWarningDialogs(instance, localContentWarningDialogsProvider.get());
        injectNewPlayNowTaskFactory(instance, newPlayNowTaskFactoryProvider.get());
        injectPeopleAlbumHeaderHelper(instance, peopleAlbumHeaderHelperProvider.get());
        injectPeopleAlbumManager(instance, peopleAlbumManagerProvider.get());
        injectPrintSelectionHelper(instance, printSelectionHelperProvider.get());
        injectOptionsHandler(instance, optionsHandlerProvider.get());
        injectPrintActivityHandler(instance, printActivityHandlerProvider.get());
        injectPrintDescriptionHandler(instance, printDescriptionHandlerProvider.get());
        injectPrivateFolderHelper(instance, privateFolderHelperProvider.get());
        // The monitor resolved here is cast inside injectReachabilityMonitor, so a mismatch fails
        // at this step and not at the provider.
        injectReachabilityMonitor(instance, reachabilityMonitorProvider.get());
        injectRenameAlbumPresenterFactory(instance, renameAlbumPresenterFactoryProvider.get());
        injectScanPathAlbumsSources(instance, scanPathAlbumsSourcesProvider.get());
        injectScreenshotsFileActionFactory(instance, screenshotsFileActionFactoryProvider.get());
        injectSortAndFilterHelper(instance, sortAndFilterHelperProvider.get());
        injectStickyAlbumManager(instance, stickyAlbumManagerProvider.get());
        injectSyncDvHandler(instance, syncDvHandlerProvider.get());
        injectSyncDvStateListener(instance, syncDvStateListenerProvider.get());
    }

    /**
     * Stores the raw provider itself, and the fragment calls get() when and as often as it needs.
     * Because the type is raw, the compiler checks nothing about what the provider yields.
     */
    public static void injectOpenImageIntentProvider(DataViewFragment dataViewFragment, dagger.internal.Provider provider) {
        dataViewFragment.openImageIntentProvider = provider;
    }

    /**
     * There is no null check, so whatever addCollectionToPlayNowStateProvider returned, including
     * null, lands in the field.
     */
    public static void injectAddCollectionToPlayNowState(DataViewFragment dataViewFragment, AddCollectionToPlayNowState addCollectionToPlayNowState) {
        dataViewFragment.addCollectionToPlayNowState = addCollectionToPlayNowState;
    }

    /**
     * Receives the assisted factory rather than a task, so each task is built later from the
     * factory together with arguments known only at that time.
     */
    public static void injectAddCollectionToPlayNowTaskAssistedFactory(DataViewFragment dataViewFragment, AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory addCollectionToPlayNowTaskAssistedFactory) {
        dataViewFragment.addCollectionToPlayNowTaskAssistedFactory = addCollectionToPlayNowTaskAssistedFactory;
    }

    /**
     * Accepts whichever AlbumsCallback implementation is bound for the interface and stores it in
     * albumCallback.
     */
    public static void injectAlbumCallback(DataViewFragment dataViewFragment, AlbumsCallback albumsCallback) {
        dataViewFragment.albumCallback = albumsCallback;
    }

    /**
     * The field receives the DescriptionDtoHelper instance itself, not a provider that wraps it.
     */
    public static void injectReverseGeocodeRepositoryProvider(DataViewFragment dataViewFragment, DescriptionDtoHelper descriptionDtoHelper) {
        dataViewFragment.reverseGeocodeRepositoryProvider = descriptionDtoHelper;
    }

    /**
     * Receives the one BatteryState instance resolved for this injection pass.
     */
    public static void injectBatteryState(DataViewFragment dataViewFragment, BatteryState batteryState) {
        dataViewFragment.batteryState = batteryState;
    }

    /**
     * Stores the creator and not a dialog, so nothing is built or shown during injection.
     */
    public static void injectPlaylistDeleteDialogCreator(DataViewFragment dataViewFragment, PlaylistDeleteAction.PlaylistDeleteDialogCreator playlistDeleteDialogCreator) {
        dataViewFragment.playlistDeleteDialogCreator = playlistDeleteDialogCreator;
    }

    /**
     * The target field is descriptionVisitorFactory, whose name is shorter than the method's.
     */
    public static void injectDescriptionItemClickVisitorFactory(DataViewFragment dataViewFragment, DescriptionItemClickVisitor.Factory factory) {
        dataViewFragment.descriptionVisitorFactory = factory;
    }

    /**
     * Stores the list adapter factory; no adapter is created during injection.
     */
    public static void injectAdapterFactory(DataViewFragment dataViewFragment, FileListAdapter.AdapterFactory adapterFactory) {
        dataViewFragment.adapterFactory = adapterFactory;
    }

    /**
     * The AlbumHeaderFavorite, named favoritesAlbumPresenter as a parameter, goes into
     * albumPresenter.
     */
    public static void injectAlbumPresenter(DataViewFragment dataViewFragment, AlbumHeaderFavorite favoritesAlbumPresenter) {
        dataViewFragment.albumPresenter = favoritesAlbumPresenter;
    }

    /**
     * The field fileActionsDialog receives a FileActionsDialogHelper, not a dialog.
     */
    public static void injectFileActionsDialog(DataViewFragment dataViewFragment, FileActionsDialogHelper fileActionsDialogHelper) {
        dataViewFragment.fileActionsDialog = fileActionsDialogHelper;
    }

    public static void injectFileUriIntentFactory(DataViewFragment dataViewFragment, FileUriIntentFactory fileUriIntentFactory) {
        dataViewFragment.fileUriIntentFactory = fileUriIntentFactory;
    }

    /**
     * One AlbumPickerHelper instance fills both albumPickerHelper and addToDelegate, so right
     * after this call both fields refer to the same object. Reassigning one of them later does not
     * update the other.
     */
    public static void injectAlbumPickerHelper(DataViewFragment dataViewFragment, AlbumPickerHelper albumPickerHelper) {
        dataViewFragment.albumPickerHelper = albumPickerHelper;
        dataViewFragment.addToDelegate = albumPickerHelper;
    }

    public static void injectFragmentCache(DataViewFragment dataViewFragment, FragmentCache fragmentCache) {
        dataViewFragment.fragmentCache = fragmentCache;
    }

    public static void injectFolderHeaderHelper(DataViewFragment dataViewFragment, FolderHeaderHelper folderHeaderHelper) {
        dataViewFragment.folderHeaderHelper = folderHeaderHelper;
    }

    public static void injectGlideHelper(DataViewFragment dataViewFragment, GlideHelper glideHelper) {
        dataViewFragment.glideHelper = glideHelper;
    }

    /**
     * The imageLoader field takes the UrlBuilder passed here.
     */
    public static void injectImageLoader(DataViewFragment dataViewFragment, UrlBuilder urlBuilder) {
        dataViewFragment.imageLoader = urlBuilder;
    }

    /**
     * The LocalContentManager is stored in localContentManager; the field name does not match this
     * method's name.
     */
    public static void injectLocalContentHelper(DataViewFragment dataViewFragment, LocalContentManager localContentManager) {
        dataViewFragment.localContentManager = localContentManager;
    }

    /**
     * The AtpAuthSession is stored in the field sessionManager.
     */
    public static void injectSessionManager(DataViewFragment dataViewFragment, AtpAuthSession atpAuthSession) {
        dataViewFragment.sessionManager = atpAuthSession;
    }

    /**
     * The method name is plural, but the target field is nabUtil.
     */
    public static void injectNabUtils(DataViewFragment dataViewFragment, NabUtil nabUtil) {
        dataViewFragment.nabUtil = nabUtil;
    }

    /**
     * Stores a factory, so each AlbumActionsHelper is created from it later rather than during
     * injection.
     */
    public static void injectAlbumActionsHelperFactory(DataViewFragment dataViewFragment, AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory) {
        dataViewFragment.albumActionsHelperFactory = albumActionsHelperFactory;
    }

    /**
     * LocalContentWarningDialogs goes into dialogFactory2, a field separate from the dialogFactory
     * that injectDialogFactory sets.
     */
    public static void injectLocalContentWarningDialogs(DataViewFragment dataViewFragment, LocalContentWarningDialogs localContentWarningDialogs) {
        dataViewFragment.dialogFactory2 = localContentWarningDialogs;
    }

    /**
     * Stores the PlayNowTask factory in newPlayNowTaskFactory, and tasks are made from it later.
     */
    public static void injectNewPlayNowTaskFactory(DataViewFragment dataViewFragment, PlayNowTask.PlayNowTaskFactory playNowTaskFactory) {
        dataViewFragment.newPlayNowTaskFactory = playNowTaskFactory;
    }

    /**
     * An AlbumHeader is stored in peopleAlbumHeaderHelper.
     */
    public static void injectPeopleAlbumHeaderHelper(DataViewFragment dataViewFragment, AlbumHeader albumHeader) {
        dataViewFragment.peopleAlbumHeaderHelper = albumHeader;
    }

    /**
     * A PeopleAlbumHeader is stored in the field peopleAlbumManager.
     */
    public static void injectPeopleAlbumManager(DataViewFragment dataViewFragment, PeopleAlbumHeader peopleAlbumHeader) {
        dataViewFragment.peopleAlbumManager = peopleAlbumHeader;
    }

    /**
     * Fed from printSelectionHelperProvider; it shares its parameter type with
     * injectOptionsHandler, so the two calls can be swapped without a compile error.
     */
    public static void injectPrintSelectionHelper(DataViewFragment dataViewFragment, PrintSelectionListener printSelectionListener) {
        dataViewFragment.printSelectionHelper = printSelectionListener;
    }

    /**
     * Fed from optionsHandlerProvider, the second PrintSelectionListener provider, and stored in
     * optionsHandler.
     */
    public static void injectOptionsHandler(DataViewFragment dataViewFragment, PrintSelectionListener printSelectionListener) {
        dataViewFragment.optionsHandler = printSelectionListener;
    }

    public static void injectPrintActivityHandler(DataViewFragment dataViewFragment, PrintServiceActivityHandler printServiceActivityHandler) {
        dataViewFragment.printActivityHandler = printServiceActivityHandler;
    }

    public static void injectPrintDescriptionHandler(DataViewFragment dataViewFragment, PrintDescriptionHandler printDescriptionHandler) {
        dataViewFragment.printDescriptionHandler = printDescriptionHandler;
    }

    /**
     * The PrivateFolderNavigator goes into privateFolderManager, a name that matches neither this
     * method nor the type.
     */
    public static void injectPrivateFolderHelper(DataViewFragment dataViewFragment, PrivateFolderNavigator privateFolderNavigator) {
        dataViewFragment.privateFolderManager = privateFolderNavigator;
    }

    /**
     * Downcasts the monitor to ReachabilityChecker before storing it. If the bound
     * ReachabilityMonitor does not implement that type, this throws ClassCastException and every
     * field injectMembers sets after it stays unset.
     */
    public static void injectReachabilityMonitor(DataViewFragment dataViewFragment, ReachabilityMonitor reachabilityMonitor) {
        dataViewFragment.reachability = (com.minonia.android.networkmanager.reachability.ReachabilityChecker) reachabilityMonitor;
    }

    /**
     * Stores the presenter factory; rename presenters are built from it later.
     */
    public static void injectRenameAlbumPresenterFactory(DataViewFragment dataViewFragment, RenameAlbumPresenter.RenameAlbumPresenterFactory renameAlbumPresenterFactory) {
        dataViewFragment.renameAlbumPresenterFactory = renameAlbumPresenterFactory;
    }

    public static void injectScanPathAlbumsSources(DataViewFragment dataViewFragment, ScanPathAlbumsSources scanPathAlbumsSources) {
        dataViewFragment.scanPathAlbumsSources = scanPathAlbumsSources;
    }

    /**
     * Stores the ScreenshotsFileAction factory, not an action.
     */
    public static void injectScreenshotsFileActionFactory(DataViewFragment dataViewFragment, ScreenshotsFileAction.Factory factory) {
        dataViewFragment.screenshotsFileActionFactory = factory;
    }

    public static void injectSortAndFilterHelper(DataViewFragment dataViewFragment, SortAndFilterHelper sortAndFilterHelper) {
        dataViewFragment.sortAndFilterHelper = sortAndFilterHelper;
    }

    public static void injectStickyAlbumManager(DataViewFragment dataViewFragment, StickyAlbumManager stickyAlbumManager) {
    }

    /**
     * The VaultSyncManager is stored in syncDvHandler.
     */
    public static void injectSyncDvHandler(DataViewFragment dataViewFragment, VaultSyncManager vaultSyncManager) {
        dataViewFragment.syncDvHandler = vaultSyncManager;
    }

    /**
     * syncDvStateListener receives a SyncRequestHandlerFactory, from which request handlers are
     * made later.
     */
    public static void injectSyncDvStateListener(DataViewFragment dataViewFragment, SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory) {
        dataViewFragment.syncDvStateListener = syncRequestHandlerFactory;
    }

    /**
     * Not called from injectMembers, so this injector sets dialogFactory only through a direct
     * call here; it is a separate field from dialogFactory2.
     */
    public static void injectDialogFactory(DataViewFragment dataViewFragment, DialogFactory dialogFactory) {
        dataViewFragment.dialogFactory = dialogFactory;
    }

    /**
     * Also not called from injectMembers, and this class holds no provider for it.
     */
    public static void injectPrintServiceUtil(DataViewFragment dataViewFragment, PrintServiceUtil printServiceUtil) {
        dataViewFragment.printServiceUtil = printServiceUtil;
    }

    /**
     * Also outside injectMembers, so the favourite action factory has to be supplied by a direct
     * call.
     */
    public static void injectFavoriteDialogActionFactory(DataViewFragment dataViewFragment, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        dataViewFragment.favoriteDialogActionFactory = favoriteDialogActionFactory;
    }

    /**
     * The provider is stored as given, not resolved.
     */
    public static void injectSyncStatusProvider(DataViewFragment dataViewFragment, dagger.internal.Provider<VaultSyncManager> provider) {
        // injectMembers does not call this either, and no stored provider feeds it, so
        // injectMembers leaves syncStatusProvider untouched.
        dataViewFragment.syncStatusProvider = provider;
    }
}
