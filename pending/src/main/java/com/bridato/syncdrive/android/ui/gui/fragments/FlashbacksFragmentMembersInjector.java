package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore;
import com.minonia.android.features.flashbacks.util.FlashbackDateFormatter;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

/**
 * Member injector for FlashbacksFragment; several fields carry names that differ from both the
 * method name and the injected type.
 */
public final class FlashbacksFragmentMembersInjector implements dagger.MembersInjector<FlashbacksFragment> {
    /**
     * coroutineDispatcher receives the DispatcherProvider.
     */
    public static void injectCoroutineHelper(FlashbacksFragment flashbacksFragment, DispatcherProvider dispatcherProvider) {
        flashbacksFragment.coroutineDispatcher = dispatcherProvider;
    }

    public static void injectAdapterFactory(FlashbacksFragment flashbacksFragment, FileListAdapter.AdapterFactory adapterFactory) {
        flashbacksFragment.adapterFactory = adapterFactory;
    }

    public static void injectFileActionsDialog(FlashbacksFragment flashbacksFragment, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        flashbacksFragment.fileActionsDialog = favoriteDialogActionFactory;
    }

    public static void injectFlashbackUtil(FlashbacksFragment flashbacksFragment, FlashbackDateFormatter flashbackDateFormatter) {
        flashbacksFragment.flashbackUtil = flashbackDateFormatter;
    }

    public static void injectFlashbackStore(FlashbacksFragment flashbacksFragment, FlashbackDataStore flashbackDataStore) {
        flashbacksFragment.flashbackStore = flashbackDataStore;
    }

    public static void injectAtpHelper(FlashbacksFragment flashbacksFragment, AtpAuthSession atpAuthSession) {
        flashbacksFragment.atpHelper = atpAuthSession;
    }

    /**
     * viewHelper holds the MessagePresenter.
     */
    public static void injectHelper(FlashbacksFragment flashbacksFragment, MessagePresenter messagePresenter) {
        flashbacksFragment.viewHelper = messagePresenter;
    }

    /**
     * intentActionBuilder holds AppInfo.
     */
    public static void injectUtilHelper(FlashbacksFragment flashbacksFragment, AppInfo appInfo) {
        flashbacksFragment.intentActionBuilder = appInfo;
    }

    /**
     * The text styler goes into the stringProvider field.
     */
    public static void injectTextStyler(FlashbacksFragment flashbacksFragment, ResourceFormatter resourceFormatter) {
        flashbacksFragment.stringProvider = resourceFormatter;
    }

    /**
     * printHelper holds the PrintServiceListener.
     */
    public static void injectPrintBinder(FlashbacksFragment flashbacksFragment, PrintServiceListener printServiceListener) {
        flashbacksFragment.printHelper = printServiceListener;
    }

    public static void injectPrivateFolderHelper(FlashbacksFragment flashbacksFragment, PrivateFolderNavigator privateFolderNavigator) {
        flashbacksFragment.privateFolderHelper = privateFolderNavigator;
    }

    /**
     * syncManager holds the VaultSyncManager.
     */
    public static void injectSyncDvHandler(FlashbacksFragment flashbacksFragment, VaultSyncManager vaultSyncManager) {
        flashbacksFragment.syncManager = vaultSyncManager;
    }

    /**
     * dvSyncHelper holds the request handler factory, not a handler.
     */
    public static void injectSyncDvStateListener(FlashbacksFragment flashbacksFragment, SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory) {
        flashbacksFragment.dvSyncHelper = syncRequestHandlerFactory;
    }
}
