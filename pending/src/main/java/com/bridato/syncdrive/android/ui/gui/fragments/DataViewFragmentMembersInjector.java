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
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction;
import com.bridato.syncdrive.android.ui.gui.views.album.FavoritesAlbumPresenter;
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

/**
 * Member injector for DataViewFragment; each method assigns one dependency to the field it names,
 * which is not always the one the method name suggests.
 */
public final class DataViewFragmentMembersInjector implements dagger.MembersInjector<DataViewFragment> {
    /**
     * The provider is stored as given, not resolved, so the intent is created on each use.
     */
    public static void injectOpenImageIntentProvider(DataViewFragment dataViewFragment, dagger.internal.Provider provider) {
        dataViewFragment.openImageIntentProvider = provider;
    }

    public static void injectAddCollectionToPlayNowState(DataViewFragment dataViewFragment, AddCollectionToPlayNowState addCollectionToPlayNowState) {
        dataViewFragment.addCollectionToPlayNowState = addCollectionToPlayNowState;
    }

    public static void injectAddCollectionToPlayNowTaskAssistedFactory(DataViewFragment dataViewFragment, AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory addCollectionToPlayNowTaskAssistedFactory) {
        dataViewFragment.addCollectionToPlayNowTaskAssistedFactory = addCollectionToPlayNowTaskAssistedFactory;
    }

    public static void injectAlbumCallback(DataViewFragment dataViewFragment, AlbumsCallback albumsCallback) {
        dataViewFragment.albumCallback = albumsCallback;
    }

    /**
     * The field named for a geocode repository receives a DescriptionDtoHelper.
     */
    public static void injectReverseGeocodeRepositoryProvider(DataViewFragment dataViewFragment, DescriptionDtoHelper descriptionDtoHelper) {
        dataViewFragment.reverseGeocodeRepositoryProvider = descriptionDtoHelper;
    }

    public static void injectBatteryState(DataViewFragment dataViewFragment, BatteryState batteryState) {
        dataViewFragment.batteryState = batteryState;
    }

    public static void injectPlaylistDeleteDialogCreator(DataViewFragment dataViewFragment, PlaylistDeleteAction.PlaylistDeleteDialogCreator playlistDeleteDialogCreator) {
        dataViewFragment.playlistDeleteDialogCreator = playlistDeleteDialogCreator;
    }

    public static void injectDescriptionItemClickVisitorFactory(DataViewFragment dataViewFragment, DescriptionItemClickVisitor.Factory factory) {
        dataViewFragment.descriptionItemClickVisitorFactory = factory;
    }

    public static void injectAdapterFactory(DataViewFragment dataViewFragment, FileListAdapter.AdapterFactory adapterFactory) {
        dataViewFragment.adapterFactory = adapterFactory;
    }

    public static void injectAlbumPresenter(DataViewFragment dataViewFragment, FavoritesAlbumPresenter favoritesAlbumPresenter) {
        dataViewFragment.albumPresenter = favoritesAlbumPresenter;
    }

    public static void injectFileActionsDialog(DataViewFragment dataViewFragment, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        dataViewFragment.fileActionsDialog = favoriteDialogActionFactory;
    }

    public static void injectFileUriIntentFactory(DataViewFragment dataViewFragment, FileUriIntentFactory fileUriIntentFactory) {
        dataViewFragment.fileUriIntentFactory = fileUriIntentFactory;
    }

    public static void injectAlbumPickerHelper(DataViewFragment dataViewFragment, AlbumPickerHelper albumPickerHelper) {
        dataViewFragment.albumPickerHelper = albumPickerHelper;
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
     * The imageLoader field holds a UrlBuilder.
     */
    public static void injectImageLoader(DataViewFragment dataViewFragment, UrlBuilder urlBuilder) {
        dataViewFragment.imageLoader = urlBuilder;
    }

    /**
     * The localContentHelper field holds a LocalContentManager.
     */
    public static void injectLocalContentHelper(DataViewFragment dataViewFragment, LocalContentManager localContentManager) {
        dataViewFragment.localContentHelper = localContentManager;
    }

    /**
     * The sessionManager field holds an AtpAuthSession.
     */
    public static void injectSessionManager(DataViewFragment dataViewFragment, AtpAuthSession atpAuthSession) {
        dataViewFragment.sessionManager = atpAuthSession;
    }

    public static void injectNabUtils(DataViewFragment dataViewFragment, NabUtil nabUtil) {
        dataViewFragment.nabUtils = nabUtil;
    }

    public static void injectAlbumActionsHelperFactory(DataViewFragment dataViewFragment, AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory) {
        dataViewFragment.albumActionsHelperFactory = albumActionsHelperFactory;
    }

    public static void injectLocalContentWarningDialogs(DataViewFragment dataViewFragment, LocalContentWarningDialogs localContentWarningDialogs) {
        dataViewFragment.localContentWarningDialogs = localContentWarningDialogs;
    }

    public static void injectNewPlayNowTaskFactory(DataViewFragment dataViewFragment, PlayNowTask.PlayNowTaskFactory playNowTaskFactory) {
        dataViewFragment.newPlayNowTaskFactory = playNowTaskFactory;
    }

    /**
     * peopleAlbumHeaderHelper gets the AlbumHeader, while peopleAlbumManager below gets the
     * PeopleAlbumHeader.
     */
    public static void injectPeopleAlbumHeaderHelper(DataViewFragment dataViewFragment, AlbumHeader albumHeader) {
        dataViewFragment.peopleAlbumHeaderHelper = albumHeader;
    }

    public static void injectPeopleAlbumManager(DataViewFragment dataViewFragment, PeopleAlbumHeader peopleAlbumHeader) {
        dataViewFragment.peopleAlbumManager = peopleAlbumHeader;
    }

    /**
     * The same PrintSelectionListener type feeds both printSelectionHelper and optionsHandler
     * through separate calls.
     */
    public static void injectPrintSelectionHelper(DataViewFragment dataViewFragment, PrintSelectionListener printSelectionListener) {
        dataViewFragment.printSelectionHelper = printSelectionListener;
    }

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
     * privateFolderHelper holds a PrivateFolderNavigator.
     */
    public static void injectPrivateFolderHelper(DataViewFragment dataViewFragment, PrivateFolderNavigator privateFolderNavigator) {
        dataViewFragment.privateFolderHelper = privateFolderNavigator;
    }

    public static void injectReachabilityMonitor(DataViewFragment dataViewFragment, ReachabilityMonitor reachabilityMonitor) {
        dataViewFragment.reachabilityMonitor = reachabilityMonitor;
    }

    public static void injectRenameAlbumPresenterFactory(DataViewFragment dataViewFragment, RenameAlbumPresenter.RenameAlbumPresenterFactory renameAlbumPresenterFactory) {
        dataViewFragment.renameAlbumPresenterFactory = renameAlbumPresenterFactory;
    }

    public static void injectScanPathAlbumsSources(DataViewFragment dataViewFragment, ScanPathAlbumsSources scanPathAlbumsSources) {
        dataViewFragment.scanPathAlbumsSources = scanPathAlbumsSources;
    }

    public static void injectScreenshotsFileActionFactory(DataViewFragment dataViewFragment, ScreenshotsFileAction.Factory factory) {
        dataViewFragment.screenshotsFileActionFactory = factory;
    }

    public static void injectSortAndFilterHelper(DataViewFragment dataViewFragment, SortAndFilterHelper sortAndFilterHelper) {
        dataViewFragment.sortAndFilterHelper = sortAndFilterHelper;
    }

    /**
     * The sticky album manager is accepted but assigned to nothing.
     */
    public static void injectStickyAlbumManager(DataViewFragment dataViewFragment, StickyAlbumManager stickyAlbumManager) {
    }

    /**
     * syncDvHandler holds the VaultSyncManager.
     */
    public static void injectSyncDvHandler(DataViewFragment dataViewFragment, VaultSyncManager vaultSyncManager) {
        dataViewFragment.syncDvHandler = vaultSyncManager;
    }

    /**
     * syncDvStateListener holds the factory, not a listener instance.
     */
    public static void injectSyncDvStateListener(DataViewFragment dataViewFragment, SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory) {
        dataViewFragment.syncDvStateListener = syncRequestHandlerFactory;
    }
}
