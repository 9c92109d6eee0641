/*
 * Produces a FileViewModel on demand as a Dagger factory. The constructor stores one provider per
 * dependency. Each get() call queries those providers, casts the loosely typed results to the
 * concrete types the view model needs, and passes everything by position to the FileViewModel
 * constructor. CapsylUtil and DispatcherProvider are built with new inside get() instead of coming
 * from a provider. Because the class implements the raw dagger.internal.Factory, get() returns
 * Object and callers must cast the result to FileViewModel.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel;

import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.permission.DependencyFactory;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.sip.network.SipServiceFactory;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileModel;
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil;
import com.minonia.android.features.video.VideoPlaybackManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

import javax.inject.Provider;

/**
 * Creates {@link FileViewModel} instances from the injected providers.
 */
public final class FileViewModelFactory implements dagger.internal.Factory {
    /**
     * These fields hold providers rather than instances, so nothing is resolved at construction
     * and each get() asks every provider again; whether that yields a shared or a new object
     * depends on the provider.
     */
    private final Provider<FileModel> fileModelProvider;
    private final Provider<FormatUtils> utilsProvider;
    private final Provider<Logger2> loggerProvider;
    /**
     * This field is typed only as ApplicationInstanceProvider, so get() casts its result to
     * SyncRequestHandler.SyncRequestHandlerFactory.
     */
    private final ApplicationInstanceProvider syncTaskProvider;
    private final Provider<MimeTypeMapper> descriptionProvider;
    /**
     * This is also an ApplicationInstanceProvider, and get() casts its result to
     * ThumbnailViewCreator.
     */
    private final ApplicationInstanceProvider viewProvider;
    private final Provider<ThumbnailRepository> thumbnailProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    /**
     * The PlayNowStore provider is forwarded uncalled in get(), so FileViewModel decides when or
     * whether to fetch a PlayNowStore.
     */
    private final Provider<PlayNowStore> musicProvider;
    /**
     * get() casts the results of this AnalyticsProvider and the SipServiceFactory below to
     * FilesAnalyticsTracker and FileUriIntentFactory.
     */
    private final AnalyticsProvider filesBundleProvider;
    private final SipServiceFactory storageProvider;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<FeatureConfig> configurationProvider;
    /**
     * get() casts the result of this DependencyFactory2 to ImageLoader.
     */
    private final DependencyFactory2 uiUtilProvider;
    private final Provider<FileContentMapper> fileContentMapperProvider;
    private final Provider<DescriptionItemHelper> dtoProvider;
    /**
     * get() casts this provider's result to ClientSyncMapper, and the DependencyFactory result
     * below to VideoPlaybackManager.
     */
    private final SwitchingProvider clientSyncProvider;
    private final DependencyFactory videoProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;
    private final Provider<AppInfo> commonUtilProvider;
    /**
     * This is a raw dagger.internal.Provider, and get() casts its result to PermissionChecker.
     */
    private final dagger.internal.Provider permissionProvider;

    /**
     * Raw Provider parameters go into generically typed fields without a check. A provider of the
     * wrong type is therefore accepted here and only fails, with a ClassCastException, when get()
     * uses its result.
     */
    public FileViewModelFactory(
            Provider fileModelProvider,
            Provider utilsProvider,
            Provider loggerProvider,
            ApplicationInstanceProvider syncTaskProvider,
            Provider descriptionProvider,
            Provider capsylUtilProvider,
            ApplicationInstanceProvider viewProvider,
            Provider thumbnailProvider,
            Provider dialogFactoryProvider,
            Provider musicProvider,
            AnalyticsProvider filesBundleProvider,
            SipServiceFactory storageProvider,
            Provider packageManagerProvider,
            DispatcherProviderFactory dispatcherProviderProvider,
            Provider configurationProvider,
            DependencyFactory2 uiUtilProvider,
            Provider fileContentMapperProvider,
            Provider dtoProvider,
            SwitchingProvider clientSyncProvider,
            DependencyFactory videoProvider,
            Provider activityLauncherProvider,
            Provider commonUtilProvider,
            dagger.internal.Provider permissionProvider) {
        this.fileModelProvider = fileModelProvider;
        this.utilsProvider = utilsProvider;
        this.loggerProvider = loggerProvider;
        this.syncTaskProvider = syncTaskProvider;
        this.descriptionProvider = descriptionProvider;
        this.viewProvider = viewProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.musicProvider = musicProvider;
        this.filesBundleProvider = filesBundleProvider;
        this.storageProvider = storageProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.configurationProvider = configurationProvider;
        this.uiUtilProvider = uiUtilProvider;
        this.fileContentMapperProvider = fileContentMapperProvider;
        this.dtoProvider = dtoProvider;
        this.clientSyncProvider = clientSyncProvider;
        this.videoProvider = videoProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.commonUtilProvider = commonUtilProvider;
        this.permissionProvider = permissionProvider;
    }

    /**
     * Each call constructs a new FileViewModel. Java evaluates the arguments left to right, so
     * providers are queried in the listed order. An exception from any of them, including a failed
     * cast, abandons the call before the constructor runs.
     */
    @Override
    public final Object get() {
        // the music provider itself is handed over, not an instance from it
        return new FileViewModel((FileModel) this.fileModelProvider.get(), this.utilsProvider.get(),
                this.loggerProvider.get(), (SyncRequestHandler.SyncRequestHandlerFactory) this.syncTaskProvider.get(),
                this.descriptionProvider.get(), new CapsylUtil(), (ThumbnailViewCreator) this.viewProvider.get(),
                this.thumbnailProvider.get(), this.dialogFactoryProvider.get(),
                this.musicProvider, (FilesAnalyticsTracker) this.filesBundleProvider.get(),
                (FileUriIntentFactory) this.storageProvider.get(),
                this.packageManagerProvider.get(), new DispatcherProvider(),
                this.configurationProvider.get(), (ImageLoader) this.uiUtilProvider.get(),
                this.fileContentMapperProvider.get(), this.dtoProvider.get(),
                (ClientSyncMapper) this.clientSyncProvider.get(), (VideoPlaybackManager) this.videoProvider.get(),
                this.activityLauncherProvider.get(), this.commonUtilProvider.get(),
                (PermissionChecker) this.permissionProvider.get());
    }
}
