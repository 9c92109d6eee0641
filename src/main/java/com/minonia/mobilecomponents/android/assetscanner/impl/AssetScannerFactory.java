/*
 * Builds a new AssetScanner on each call to create. It resolves every injected provider at that
 * moment and passes the caller's filters through unchanged, and the filters are the only input
 * that varies from call to call. Two dependencies arrive through untyped holders, and their
 * results are cast to the types the scanner's constructor needs.
 */
package com.minonia.mobilecomponents.android.assetscanner.impl;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import java.util.List;

import javax.inject.Provider;

/**
 * Factory class for creating {@link AssetScanner} instances.
 *
 * Assembles an {@link AssetScanner} from the injected providers.
 */
public final class AssetScannerFactory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MediaLoadListener> searchConfigProvider;
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<StorageManager2> storageHandlerProvider;
    /**
     * In create, its get result is cast to MediaCursorMapper, so a holder of any other type fails
     * with ClassCastException when a scanner is created, not when this factory is constructed.
     */
    private final ServiceFactory folderItemFactoryProvider;
    private final Provider<MediaFileUtils> storageVolumeProvider;
    /**
     * Its get result is cast to MediaStoreFolderItemProvider.Factory in create, which has the same
     * failure timing as the mapper holder.
     */
    private final ApplicationInstanceProvider searchFactoryProvider;

    public AssetScannerFactory(Provider<Logger2> loggerProvider,
                               Provider<Context> contextProvider,
                               Provider<MediaLoadListener> searchConfigProvider,
                               Provider<ContentResolver> contentResolverProvider,
                               Provider<StorageManager2> storageHandlerProvider,
                               ServiceFactory folderItemFactoryProvider,
                               Provider<MediaFileUtils> storageVolumeProvider,
                               ApplicationInstanceProvider searchFactoryProvider) {
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.searchConfigProvider = searchConfigProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.storageHandlerProvider = storageHandlerProvider;
        this.folderItemFactoryProvider = folderItemFactoryProvider;
        this.storageVolumeProvider = storageVolumeProvider;
        this.searchFactoryProvider = searchFactoryProvider;
    }

    /**
     * Creates a new {@link AssetScanner} instance, injecting all required dependencies.
     *
     * @param filters List of filters to be applied by the asset scanner
     * @return Fully configured AssetScanner instance
     */
    public AssetScanner create(List<FolderItemFilter> filters) {
        // Arguments follow the scanner constructor's order exactly. Every provider is read on each
        // call, so whether two scanners share a logger, resolver or storage handler depends on how
        // each provider is scoped.
        return new AssetScanner(
                loggerProvider.get(),
                contextProvider.get(),
                searchConfigProvider.get(),
                contentResolverProvider.get(),
                storageHandlerProvider.get(),
                (MediaCursorMapper) folderItemFactoryProvider.get(),
                 storageVolumeProvider.get(),
                (MediaStoreFolderItemProvider.Factory) searchFactoryProvider.get(),
                filters);
    }
}
