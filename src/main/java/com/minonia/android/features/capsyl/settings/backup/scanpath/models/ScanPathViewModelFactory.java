/*
 * Builds a new ScanPathFileModel on each get() call from fifteen stored dependencies. Fourteen of
 * them are queried and cast to the parameter type the file model's constructor expects, while the
 * ServiceFactory configuration is passed along without being queried. LocalFileViewModelFactory
 * calls this get() first when it assembles a LocalFileViewModel, so every view model built there
 * gets its own file model. The factory holds no mutable state; all fields are set once in the
 * constructor.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.models;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Raw Dagger Factory: get() returns Object, and LocalFileViewModelFactory casts it to
 * ScanPathFileModel.
 */
public final class ScanPathViewModelFactory implements Factory {
    private final Provider<RemoteDescriptionFactory2> descriptionProvider;
    private final SwitchingProvider descriptionFactory;
    private final Provider<ThumbnailRepository> thumbnailProvider;
    private final Provider<CapabilityRegistry> clientSyncServiceProvider;
    /**
     * Declared as DescriptionVisitorFactory2, but its value is cast to ThumbnailLoader in get().
     */
    private final DescriptionVisitorFactory2 thumbnailManagerProvider;
    /**
     * fileActionsProvider, clientSyncManagerProvider, fileActionsDialogProvider and
     * assetScannerProvider share the type ApplicationInstanceProvider. Only the casts in get()
     * separate them, to DeleteFileAction.Factory, ClientSyncManagerFactory,
     * FavoriteDialogAction.FavoriteDialogActionFactory and AssetScanner.AssetScannerCreator, so
     * swapping two of these constructor arguments compiles and fails only at run time.
     */
    private final ApplicationInstanceProvider fileActionsProvider;
    private final ToastingDownloadHelperFactory actionProvider;
    private final ApplicationInstanceProvider clientSyncManagerProvider;
    private final ApplicationInstanceProvider fileActionsDialogProvider;
    private final ProviderSwitch shareProvider;
    private final Provider<PrivateFolderNavigator> privateFolderProvider;
    private final Provider<LocalContentManager> localContentProvider;
    private final ApplicationInstanceProvider assetScannerProvider;
    /**
     * Cast to MediaQueryHelper in get().
     */
    private final AppComponent assetScanUtilProvider;
    /**
     * Unlike the other fields, this is passed to ScanPathFileModel as is, so the file model
     * receives the ServiceFactory itself rather than a value obtained from it.
     */
    private final ServiceFactory configuration;

    /**
     * Parameter order matches neither the fields nor the ScanPathFileModel arguments. With four
     * ApplicationInstanceProvider parameters, the compiler cannot catch a mix-up among them.
     */
    public ScanPathViewModelFactory(
            DescriptionVisitorFactory2 thumbnailManagerProvider, Provider<CapabilityRegistry> clientSyncServiceProvider,
            SwitchingProvider descriptionFactory, Provider<RemoteDescriptionFactory2> descriptionProvider,
            Provider<ThumbnailRepository> thumbnailProvider, ApplicationInstanceProvider clientSyncManagerProvider,
            ApplicationInstanceProvider fileActionsDialogProvider, ApplicationInstanceProvider fileActionsProvider,
            ToastingDownloadHelperFactory actionProvider, ProviderSwitch shareProvider,
            ServiceFactory configuration, Provider<LocalContentManager> localContentProvider,
            Provider<PrivateFolderNavigator> privateFolderProvider, ApplicationInstanceProvider assetScannerProvider,
            AppComponent assetScanUtilProvider) {
        this.thumbnailManagerProvider = thumbnailManagerProvider;
        this.clientSyncServiceProvider = clientSyncServiceProvider;
        this.descriptionFactory = descriptionFactory;
        this.descriptionProvider = descriptionProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.clientSyncManagerProvider = clientSyncManagerProvider;
        this.fileActionsDialogProvider = fileActionsDialogProvider;
        this.fileActionsProvider = fileActionsProvider;
        this.actionProvider = actionProvider;
        this.shareProvider = shareProvider;
        this.configuration = configuration;
        this.localContentProvider = localContentProvider;
        this.privateFolderProvider = privateFolderProvider;
        this.assetScannerProvider = assetScannerProvider;
        this.assetScanUtilProvider = assetScanUtilProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried left to right in argument order, once per call. A provider that
        // throws stops construction, and no ScanPathFileModel is returned.
        return new ScanPathFileModel((ThumbnailLoader) this.thumbnailManagerProvider.get(),
                                     (CapabilityRegistry) this.clientSyncServiceProvider.get(),
                                     (ClientSyncMapper) this.descriptionFactory.get(),
                                     (RemoteDescriptionFactory2) this.descriptionProvider.get(),
                                     (ThumbnailRepository) this.thumbnailProvider.get(),
                                     (ClientSyncManagerFactory) this.clientSyncManagerProvider.get(),
                                     (FavoriteDialogAction.FavoriteDialogActionFactory) this.fileActionsDialogProvider.get(),
                                     (DeleteFileAction.Factory) this.fileActionsProvider.get(),
                                     (ToastingDownloadHelper) this.actionProvider.get(),
                                     (ShareLauncher) this.shareProvider.get(), this.configuration,
                                     (LocalContentManager) this.localContentProvider.get(),
                                     (PrivateFolderNavigator) this.privateFolderProvider.get(),
                                     (AssetScanner.AssetScannerCreator) this.assetScannerProvider.get(),
                                     (MediaQueryHelper) this.assetScanUtilProvider.get());
    }
}
