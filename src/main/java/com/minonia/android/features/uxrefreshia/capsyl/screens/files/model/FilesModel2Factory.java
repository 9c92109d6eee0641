/*
 * Assembles a FilesModel from the dependencies FileModelFactory uses, minus its CapabilityRegistry
 * provider, plus four more: an auth session, a UriStringBuilder, a request builder and an
 * AppConfig. The constructor only stores the sources. All the work happens in get(), which calls
 * every source except serviceFactory and feeds the results, several of them after casts, to the
 * FilesModel constructor. get() returns Object because the class implements the raw
 * dagger.internal.Factory, so callers cast the result to FilesModel.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;

/**
 * Builds a new FilesModel on every get() call from sixteen dependencies. Most of them are
 * resolved lazily through providers, so each call may receive fresh instances.
 */
public final class FilesModel2Factory implements dagger.internal.Factory {

    /**
     * The three ApplicationInstanceProvider fields share one type, so only constructor position
     * separates them. Here they come first, third and fourth, an order unlike FileModelFactory's.
     * Swapping two of them compiles but makes a cast in get() fail.
     */
    private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;

    /**
     * Its get() result is cast to ThumbnailLoader, as in FileModelFactory.
     */
    private final DescriptionVisitorFactory2 thumbnailLoaderProvider;

    private final ApplicationInstanceProvider favoriteDialogActionFactoryProvider;

    private final ApplicationInstanceProvider deleteFileActionFactoryProvider;

    /**
     * Its get() result is cast to ToastingDownloadHelper.
     */
    private final ToastingDownloadHelperFactory toastingDownloadHelperFactory;

    /**
     * Its get() result is cast to ShareLauncher.
     */
    private final ProviderSwitch providerSwitch;

    /**
     * A raw dagger.internal.Provider with no type argument, so the compiler cannot check what it
     * yields. get() casts the result to AtpAuthSession.
     */
    private final dagger.internal.Provider atpSessionProvider;

    /**
     * A typed provider, so its result goes to FilesModel without a cast.
     */
    private final javax.inject.Provider<UriStringBuilder> uriStringBuilderProvider;

    /**
     * Fully qualified because its simple name clashes with the imported configuration
     * ServiceFactory held in serviceFactory. get() casts its result to RequestBuilder.
     */
    private final com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory localServiceFactory;

    /**
     * A raw provider like atpSessionProvider. get() casts its result to AppConfig.
     */
    private final dagger.internal.Provider appConfigProvider;

    /**
     * The configuration-package ServiceFactory, distinct from localServiceFactory. It is the only
     * field whose get() is never called, and it goes to FilesModel as stored.
     */
    private final ServiceFactory serviceFactory;

    /**
     * Its get() result is cast to ClientSyncMapper.
     */
    private final SwitchingProvider clientSyncMapperProvider;

    /**
     * This and the three fields after it are typed javax.inject providers whose results need no
     * cast.
     */
    private final javax.inject.Provider<RemoteDescriptionFactory2> remoteDescriptionFactoryProvider;

    private final javax.inject.Provider<ThumbnailRepository> thumbnailRepositoryProvider;

    private final javax.inject.Provider<LocalContentManager> localContentManagerProvider;

    private final javax.inject.Provider<PrivateFolderNavigator> privateFolderNavigatorProvider;

    /**
     * Stores every argument without calling it or checking it for null. A null provider throws
     * NullPointerException only when get() reaches it.
     */
    public FilesModel2Factory(ApplicationInstanceProvider clientSyncManagerFactoryProvider,
                       DescriptionVisitorFactory2 thumbnailLoaderProvider,
                       ApplicationInstanceProvider favoriteDialogActionFactoryProvider,
                       ApplicationInstanceProvider deleteFileActionFactoryProvider,
                       ToastingDownloadHelperFactory toastingDownloadHelperFactory,
                       ProviderSwitch providerSwitch,
                       dagger.internal.Provider atpSessionProvider,
                       javax.inject.Provider<UriStringBuilder> uriStringBuilderProvider,
                       com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory localServiceFactory,
                       dagger.internal.Provider appConfigProvider,
                       ServiceFactory serviceFactory,
                       SwitchingProvider clientSyncMapperProvider,
                       javax.inject.Provider<RemoteDescriptionFactory2> remoteDescriptionFactoryProvider,
                       javax.inject.Provider<ThumbnailRepository> thumbnailRepositoryProvider,
                       javax.inject.Provider<LocalContentManager> localContentManagerProvider,
                       javax.inject.Provider<PrivateFolderNavigator> privateFolderNavigatorProvider) {
        this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
        this.thumbnailLoaderProvider = thumbnailLoaderProvider;
        this.favoriteDialogActionFactoryProvider = favoriteDialogActionFactoryProvider;
        this.deleteFileActionFactoryProvider = deleteFileActionFactoryProvider;
        this.toastingDownloadHelperFactory = toastingDownloadHelperFactory;
        this.providerSwitch = providerSwitch;
        this.atpSessionProvider = atpSessionProvider;
        this.uriStringBuilderProvider = uriStringBuilderProvider;
        this.localServiceFactory = localServiceFactory;
        this.appConfigProvider = appConfigProvider;
        this.serviceFactory = serviceFactory;
        this.clientSyncMapperProvider = clientSyncMapperProvider;
        this.remoteDescriptionFactoryProvider = remoteDescriptionFactoryProvider;
        this.thumbnailRepositoryProvider = thumbnailRepositoryProvider;
        this.localContentManagerProvider = localContentManagerProvider;
        this.privateFolderNavigatorProvider = privateFolderNavigatorProvider;
    }

    /**
     * Arguments are evaluated left to right. A failing provider or cast therefore stops the build
     * before any later provider is called, and no FilesModel is returned.
     */
    @Override
    public final Object get() {
        // The argument order must match the FilesModel constructor. Casts fail at run time if a
        // provider's type changes. serviceFactory is passed directly, so it is shared by every
        // model built here.
        return new FilesModel((ClientSyncManagerFactory) clientSyncManagerFactoryProvider.get(),
                                 (ThumbnailLoader) thumbnailLoaderProvider.get(),
                                 (FavoriteDialogAction.FavoriteDialogActionFactory) favoriteDialogActionFactoryProvider.get(),
                                 (DeleteFileAction.Factory) deleteFileActionFactoryProvider.get(),
                                 (ToastingDownloadHelper) toastingDownloadHelperFactory.get(),
                                 (ShareLauncher) providerSwitch.get(),
                                 (AtpAuthSession) atpSessionProvider.get(),
                                 uriStringBuilderProvider.get(),
                                 (RequestBuilder) localServiceFactory.get(),
                                 (AppConfig) appConfigProvider.get(),
                                 serviceFactory,
                                 (ClientSyncMapper) clientSyncMapperProvider.get(),
                                 remoteDescriptionFactoryProvider.get(),
                                 thumbnailRepositoryProvider.get(),
                                 localContentManagerProvider.get(),
                                 privateFolderNavigatorProvider.get()
                                );
    }
}
