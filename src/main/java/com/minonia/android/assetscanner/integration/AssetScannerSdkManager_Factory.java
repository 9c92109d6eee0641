/*
 * Dagger factory for AssetScannerSdkManager. It stores seventeen dependency sources at
 * construction, each resolved only when get() runs. Most are typed javax providers. Some are raw
 * dagger providers, or concrete component and provider classes, whose results get() casts to the
 * types the manager's constructor expects. get() passes fifteen arguments in a fixed positional
 * order. Reordering constructor parameters, fields or the arguments in get() without changing all
 * three would hand the wrong object to a position and fail at a cast or a type check.
 */
package com.minonia.android.assetscanner.integration;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.LocalFileHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator.ExcludePathValidatorFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import javax.inject.Provider;

public final class AssetScannerSdkManager_Factory implements dagger.internal.Factory {
    private final Provider<Logger2> logger;

    private final Provider<Context> context;

    /**
     * Raw dagger providers return Object, so get() casts their results, here to
     * PhotoVideoAssetScanner. A provider supplying another type fails with a ClassCastException on
     * each build.
     */
    private final dagger.internal.Provider photoVideoScanner;
    private final Provider<DocumentAssetScanner> assetManager;
    private final dagger.internal.Provider musicScanner;
    private final Provider<DescriptionItemFactory> localMediaDescriptor;
    private final Provider<StorageManager2> storageManager;
    /**
     * Not a provider of the validator itself. get() casts its result to
     * ExcludePathValidatorFactory and calls create(false) to build the validator passed to the
     * manager.
     */
    private final ApplicationInstanceProvider applicationState;
    private final Provider<MediaFileUtils> storageUtil;
    private final dagger.internal.Provider configuration;
    /**
     * Typed as AppComponent, but the result of get() is cast to MediaQueryHelper before use.
     */
    private final AppComponent utilProvider;
    private final Provider<MediaScanObserver> fileProvider;
    private final Provider<SongScanObserver> eventProvider;
    private final Provider<LocalMediaManager> mediaManager;
    private final dagger.internal.Provider syncState;
    private final dagger.internal.Provider settingsProvider;
    private final dagger.internal.Provider permissionProvider;

    /**
     * Parameters arrive as raw provider types and are assigned to typed fields without a check, so
     * a mismatch shows up only when get() runs.
     */
    public AssetScannerSdkManager_Factory(Provider logger,
                              Provider context,
                              dagger.internal.Provider photoVideoScanner,
                              Provider assetManager,
                              dagger.internal.Provider musicScanner,
                              Provider localMediaDescriptor,
                              Provider storageManager,
                              ApplicationInstanceProvider applicationState,
                              Provider storageUtil,
                              dagger.internal.Provider configuration,
                              AppComponent utilProvider,
                              Provider fileProvider,
                              Provider eventProvider,
                              Provider mediaManager,
                              dagger.internal.Provider syncState,
                              dagger.internal.Provider settingsProvider,
                              dagger.internal.Provider permissionProvider) {
        this.logger = logger;
        this.context = context;
        this.photoVideoScanner = photoVideoScanner;
        this.assetManager = assetManager;
        this.musicScanner = musicScanner;
        this.localMediaDescriptor = localMediaDescriptor;
        this.storageManager = storageManager;
        this.applicationState = applicationState;
        this.storageUtil = storageUtil;
        this.configuration = configuration;
        this.utilProvider = utilProvider;
        this.fileProvider = fileProvider;
        this.eventProvider = eventProvider;
        this.mediaManager = mediaManager;
        this.syncState = syncState;
        this.settingsProvider = settingsProvider;
        this.permissionProvider = permissionProvider;
    }

        @Override
        public final Object get() {
            // Every call resolves all fifteen sources and builds a new manager. The Logger2
            // provider's result is cast to Logger at this point.
            return new AssetScannerSdkManager((com.minonia.android.util.Logger) logger.get(),
                    context.get(),
                    ((PhotoVideoAssetScanner)photoVideoScanner.get()),
                    assetManager.get(),
                    ((MusicAssetScanner)musicScanner.get()),
                    localMediaDescriptor.get(),
                    storageManager.get(),
                    ((ExcludePathValidatorFactory)applicationState.get()).create(false),
                    storageUtil.get(),
                    ((com.bridato.syncdrive.android.model.configuration.AppConfig)configuration.get()),
                    ((MediaQueryHelper)utilProvider.get()),
                    fileProvider.get(),
                    eventProvider.get(),
                    mediaManager.get(),
                    ((SyncConfigurationPrefHelper)syncState.get()));
        }
}
