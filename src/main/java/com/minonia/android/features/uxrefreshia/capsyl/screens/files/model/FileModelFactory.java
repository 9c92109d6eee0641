/*
 * Creates a FileModel from thirteen dependencies each time get() is called. Twelve of them are
 * queried through get() on every call, so successive FileModels may receive new instances, and
 * several results are cast to the type FileModel expects. Because the class implements the raw
 * dagger.internal.Factory, get() returns Object and the caller has to cast the result to
 * FileModel.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;

public final class FileModelFactory implements dagger.internal.Factory {

    /**
     * Its get() result is used as the ThumbnailLoader, and the cast in get() fails if it returns
     * anything else.
     */
    private final DescriptionVisitorFactory2 thumbnailLoaderProvider;

    private final javax.inject.Provider<CapabilityRegistry> capabilityRegistryProvider;

    /**
     * A SwitchingProvider whose get() result must be a ClientSyncMapper for the cast in get() to
     * succeed.
     */
    private final SwitchingProvider clientSyncMapperProvider;

    private final javax.inject.Provider<RemoteDescriptionFactory2> remoteDescriptionFactoryProvider;

    private final javax.inject.Provider<ThumbnailRepository> thumbnailRepositoryProvider;

    /**
     * The three ApplicationInstanceProvider fields share one type, so only their constructor
     * position tells them apart. Swapping two of those arguments still compiles but makes a cast
     * in get() fail.
     */
    private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;

    private final ApplicationInstanceProvider favoriteDialogActionFactoryProvider;

    private final ApplicationInstanceProvider deleteFileActionFactoryProvider;

    /**
     * Its get() result is cast to ToastingDownloadHelper.
     */
    private final ToastingDownloadHelperFactory toastingDownloadHelperFactory;

    /**
     * Its get() result is cast to the ShareLauncher passed to FileModel.
     */
    private final ProviderSwitch providerSwitch;

    /**
     * This is the ServiceFactory from the model configuration package, the same type
     * FilesModel2Factory keeps in its serviceFactory field.
     */
    private final ServiceFactory serviceFactory;

    private final javax.inject.Provider<LocalContentManager> localContentManagerProvider;

    private final javax.inject.Provider<PrivateFolderNavigator> privateFolderNavigatorProvider;

    /**
     * Only stores the arguments. No provider is called or null-checked here, so a null provider
     * throws NullPointerException only when get() calls it.
     */
    public FileModelFactory(
        DescriptionVisitorFactory2 thumbnailLoaderProvider,
        javax.inject.Provider<CapabilityRegistry> capabilityRegistryProvider,
        SwitchingProvider clientSyncMapperProvider,
        javax.inject.Provider<RemoteDescriptionFactory2> remoteDescriptionFactoryProvider,
        javax.inject.Provider<ThumbnailRepository> thumbnailRepositoryProvider,
        ApplicationInstanceProvider clientSyncManagerFactoryProvider,
        ApplicationInstanceProvider favoriteDialogActionFactoryProvider,
        ApplicationInstanceProvider deleteFileActionFactoryProvider,
        ToastingDownloadHelperFactory toastingDownloadHelperFactory,
        ProviderSwitch providerSwitch,
        ServiceFactory serviceFactory,
        javax.inject.Provider<LocalContentManager> localContentManagerProvider,
        javax.inject.Provider<PrivateFolderNavigator> privateFolderNavigatorProvider) {
        this.thumbnailLoaderProvider = thumbnailLoaderProvider;
        this.capabilityRegistryProvider = capabilityRegistryProvider;
        this.clientSyncMapperProvider = clientSyncMapperProvider;
        this.remoteDescriptionFactoryProvider = remoteDescriptionFactoryProvider;
        this.thumbnailRepositoryProvider = thumbnailRepositoryProvider;
        this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
        this.favoriteDialogActionFactoryProvider = favoriteDialogActionFactoryProvider;
        this.deleteFileActionFactoryProvider = deleteFileActionFactoryProvider;
        this.toastingDownloadHelperFactory = toastingDownloadHelperFactory;
        this.providerSwitch = providerSwitch;
        this.serviceFactory = serviceFactory;
        this.localContentManagerProvider = localContentManagerProvider;
        this.privateFolderNavigatorProvider = privateFolderNavigatorProvider;
    }

    /**
     * Arguments are evaluated left to right, so the providers run in the listed order on each
     * call. An exception from one provider or cast leaves the later providers uncalled, and no
     * FileModel is built.
     */
    @Override
    public final Object get() {
        // Each cast below relies on the provider returning that exact type; a mismatch only shows
        // up as a ClassCastException at this point. serviceFactory is passed as the instance
        // itself rather than through a provider, so every FileModel shares it.
        return new FileModel(
                (ThumbnailLoader) thumbnailLoaderProvider.get(),
                capabilityRegistryProvider.get(),
                (ClientSyncMapper) clientSyncMapperProvider.get(),
                remoteDescriptionFactoryProvider.get(),
                thumbnailRepositoryProvider.get(),
                (ClientSyncManagerFactory) clientSyncManagerFactoryProvider.get(),
                (FavoriteDialogAction.FavoriteDialogActionFactory) favoriteDialogActionFactoryProvider.get(),
                (DeleteFileAction.Factory) deleteFileActionFactoryProvider.get(),
                (ToastingDownloadHelper) toastingDownloadHelperFactory.get(),
                (ShareLauncher) providerSwitch.get(),
                serviceFactory,
                localContentManagerProvider.get(),
                privateFolderNavigatorProvider.get()
        );
    }
}
