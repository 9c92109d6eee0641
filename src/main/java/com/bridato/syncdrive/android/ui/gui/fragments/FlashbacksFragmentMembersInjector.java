/*
 * Fills a FlashbacksFragment's fields from 13 providers. The constructor and create only store the
 * providers. injectMembers resolves each provider once per call and passes the result to a static
 * inject method that assigns a single fragment field with no null check. Most target field names
 * differ from the method and provider names, so the field a value reaches has to be read from each
 * inject method rather than guessed.
 */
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

public final class FlashbacksFragmentMembersInjector implements dagger.MembersInjector<FlashbacksFragment> {
    /**
     * Supplies a DispatcherProvider, which ends up in the fragment's coroutineDispatcher field.
     */
    private final dagger.internal.Provider<DispatcherProvider> coroutineHelperProvider;
    private final dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider;
    /**
     * Typed as FavoriteDialogAction.FavoriteDialogActionFactory; its value goes to
     * favoriteActionHelper.
     */
    private final dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> fileActionsDialogProvider;
    private final dagger.internal.Provider<FlashbackDateFormatter> flashbackUtilProvider;
    private final dagger.internal.Provider<FlashbackDataStore> flashbackStoreProvider;
    private final dagger.internal.Provider<AtpAuthSession> atpHelperProvider;
    /**
     * This provider and the next supply a MessagePresenter for viewHelper and an AppInfo for
     * intentActionBuilder.
     */
    private final dagger.internal.Provider<MessagePresenter> helperProvider;
    private final dagger.internal.Provider<AppInfo> utilHelperProvider;
    private final dagger.internal.Provider<ResourceFormatter> textStylerProvider;
    private final dagger.internal.Provider<PrintServiceListener> printBinderProvider;
    private final dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider;
    private final dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider;
    private final dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider;

    /**
     * Only stores the providers; no get() call happens until injectMembers runs.
     */
    public FlashbacksFragmentMembersInjector(dagger.internal.Provider<DispatcherProvider> coroutineHelperProvider, dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> fileActionsDialogProvider, dagger.internal.Provider<FlashbackDateFormatter> flashbackUtilProvider, dagger.internal.Provider<FlashbackDataStore> flashbackStoreProvider, dagger.internal.Provider<AtpAuthSession> atpHelperProvider, dagger.internal.Provider<MessagePresenter> helperProvider, dagger.internal.Provider<AppInfo> utilHelperProvider, dagger.internal.Provider<ResourceFormatter> textStylerProvider, dagger.internal.Provider<PrintServiceListener> printBinderProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider, dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider, dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider) {
        this.coroutineHelperProvider = coroutineHelperProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.fileActionsDialogProvider = fileActionsDialogProvider;
        this.flashbackUtilProvider = flashbackUtilProvider;
        this.flashbackStoreProvider = flashbackStoreProvider;
        this.atpHelperProvider = atpHelperProvider;
        this.helperProvider = helperProvider;
        this.utilHelperProvider = utilHelperProvider;
        this.textStylerProvider = textStylerProvider;
        this.printBinderProvider = printBinderProvider;
        this.privateFolderHelperProvider = privateFolderHelperProvider;
        this.syncDvHandlerProvider = syncDvHandlerProvider;
        this.syncDvStateListenerProvider = syncDvStateListenerProvider;
    }

    /**
     * Equivalent to calling the constructor, but returns the injector through its MembersInjector
     * interface type.
     */
    public static dagger.MembersInjector<FlashbacksFragment> create(dagger.internal.Provider<DispatcherProvider> coroutineHelperProvider, dagger.internal.Provider<FileListAdapter.AdapterFactory> adapterFactoryProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> fileActionsDialogProvider, dagger.internal.Provider<FlashbackDateFormatter> flashbackUtilProvider, dagger.internal.Provider<FlashbackDataStore> flashbackStoreProvider, dagger.internal.Provider<AtpAuthSession> atpHelperProvider, dagger.internal.Provider<MessagePresenter> helperProvider, dagger.internal.Provider<AppInfo> utilHelperProvider, dagger.internal.Provider<ResourceFormatter> textStylerProvider, dagger.internal.Provider<PrintServiceListener> printBinderProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderHelperProvider, dagger.internal.Provider<VaultSyncManager> syncDvHandlerProvider, dagger.internal.Provider<SyncRequestHandler.SyncRequestHandlerFactory> syncDvStateListenerProvider) {
        return new FlashbacksFragmentMembersInjector(coroutineHelperProvider, adapterFactoryProvider, fileActionsDialogProvider, flashbackUtilProvider, flashbackStoreProvider, atpHelperProvider, helperProvider, utilHelperProvider, textStylerProvider, printBinderProvider, privateFolderHelperProvider, syncDvHandlerProvider, syncDvStateListenerProvider);
    }

    /**
     * Resolves the providers in declaration order, and if one throws, the fields after it are left
     * unset. Each call resolves afresh, so whether instances are shared depends on each binding's
     * scope.
     */
    @Override
    public void injectMembers(FlashbacksFragment instance) {
        injectCoroutineHelper(instance, coroutineHelperProvider.get());
        injectAdapterFactory(instance, adapterFactoryProvider.get());
        injectFileActionsDialog(instance, fileActionsDialogProvider.get());
        injectFlashbackUtil(instance, flashbackUtilProvider.get());
        injectFlashbackStore(instance, flashbackStoreProvider.get());
        injectAtpHelper(instance, atpHelperProvider.get());
        injectHelper(instance, helperProvider.get());
        injectUtilHelper(instance, utilHelperProvider.get());
        injectTextStyler(instance, textStylerProvider.get());
        injectPrintBinder(instance, printBinderProvider.get());
        injectPrivateFolderHelper(instance, privateFolderHelperProvider.get());
        injectSyncDvHandler(instance, syncDvHandlerProvider.get());
        injectSyncDvStateListener(instance, syncDvStateListenerProvider.get());
    }

    /**
     * The DispatcherProvider lands in coroutineDispatcher, not in a field named after the method.
     */
    public static void injectCoroutineHelper(FlashbacksFragment flashbacksFragment, DispatcherProvider dispatcherProvider) {
        flashbacksFragment.coroutineDispatcher = dispatcherProvider;
    }

    /**
     * The target field is listAdapterFactory, and adapters are built from it later.
     */
    public static void injectAdapterFactory(FlashbacksFragment flashbacksFragment, FileListAdapter.AdapterFactory adapterFactory) {
        flashbacksFragment.listAdapterFactory = adapterFactory;
    }

    /**
     * Receives a FavoriteDialogActionFactory rather than a dialog helper and stores it in
     * favoriteActionHelper.
     */
    public static void injectFileActionsDialog(FlashbacksFragment flashbacksFragment, FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory) {
        flashbacksFragment.favoriteActionHelper = favoriteDialogActionFactory;
    }

    /**
     * The FlashbackDateFormatter goes into weekFormatter.
     */
    public static void injectFlashbackUtil(FlashbacksFragment flashbacksFragment, FlashbackDateFormatter flashbackDateFormatter) {
        flashbacksFragment.weekFormatter = flashbackDateFormatter;
    }

    /**
     * The FlashbackDataStore is stored as dataStore.
     */
    public static void injectFlashbackStore(FlashbacksFragment flashbacksFragment, FlashbackDataStore flashbackDataStore) {
        flashbacksFragment.dataStore = flashbackDataStore;
    }

    /**
     * The AtpAuthSession goes into authHelper.
     */
    public static void injectAtpHelper(FlashbacksFragment flashbacksFragment, AtpAuthSession atpAuthSession) {
        flashbacksFragment.authHelper = atpAuthSession;
    }

    /**
     * The MessagePresenter goes into viewHelper.
     */
    public static void injectHelper(FlashbacksFragment flashbacksFragment, MessagePresenter messagePresenter) {
        flashbacksFragment.viewHelper = messagePresenter;
    }

    /**
     * AppInfo is stored in intentActionBuilder.
     */
    public static void injectUtilHelper(FlashbacksFragment flashbacksFragment, AppInfo appInfo) {
        flashbacksFragment.intentActionBuilder = appInfo;
    }

    /**
     * The ResourceFormatter is stored in stringProvider.
     */
    public static void injectTextStyler(FlashbacksFragment flashbacksFragment, ResourceFormatter resourceFormatter) {
        flashbacksFragment.stringProvider = resourceFormatter;
    }

    /**
     * The PrintServiceListener is stored in printHelper.
     */
    public static void injectPrintBinder(FlashbacksFragment flashbacksFragment, PrintServiceListener printServiceListener) {
        flashbacksFragment.printHelper = printServiceListener;
    }

    /**
     * This field keeps the method's name, privateFolderHelper, whereas the DataViewFragment
     * injector writes the same type into privateFolderManager.
     */
    public static void injectPrivateFolderHelper(FlashbacksFragment flashbacksFragment, PrivateFolderNavigator privateFolderNavigator) {
        flashbacksFragment.privateFolderHelper = privateFolderNavigator;
    }

    /**
     * The VaultSyncManager goes into syncManager.
     */
    public static void injectSyncDvHandler(FlashbacksFragment flashbacksFragment, VaultSyncManager vaultSyncManager) {
        flashbacksFragment.syncManager = vaultSyncManager;
    }

    /**
     * The request-handler factory goes into dvSyncHelper.
     */
    public static void injectSyncDvStateListener(FlashbacksFragment flashbacksFragment, SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory) {
        flashbacksFragment.dvSyncHelper = syncRequestHandlerFactory;
    }
}
