package com.bridato.syncdrive.android.model.datalayer.store;

import android.content.Context;
import android.net.Uri;

import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;

/**
 * The path resolver used under scoped storage (see CacheAndMessageFactory): it holds the local
 * store as its first delegate and the cache store as its second, and resolves paths through the
 * local store.
 */
public final class DelegatingDataStore implements PathResolver {
    private final LocalStore2 localStore;
    private final AppModule cacheStore;
    private final Context context;
    private final Logger2 logger;
    private final FileRequestBodyFactory requestBodyFactory;
    private final DataStorage2 dataStorage;

    public DelegatingDataStore(LocalStore2 localStore, AppModule cacheStore, Context context, Logger2 logger,
            FileRequestBodyFactory requestBodyFactory, DataStorage2 dataStorage) {
        this.localStore = localStore;
        this.cacheStore = cacheStore;
        this.context = context;
        this.logger = logger;
        this.requestBodyFactory = requestBodyFactory;
        this.dataStorage = dataStorage;
    }

    @Override
    public void setCurrentMode(int mode) {
        localStore.setCurrentMode(mode);
    }

    @Override
    public boolean hasEnoughSpace(long fileSizeBytes) {
        return localStore.hasEnoughSpace(fileSizeBytes);
    }

    @Override
    public Boolean checkStorageAccess(long fileSize) {
        return localStore.checkStorageAccess(fileSize);
    }

    @Override
    public boolean exists(String relativePath) {
        return localStore.exists(relativePath);
    }

    @Override
    public Path getPath(String path) {
        return localStore.getPath(path);
    }

    @Override
    public Path resolvePath(String relativePath, Uri uri, String typeOfItem, boolean excludedSafe) {
        return localStore.resolvePath(relativePath, uri, typeOfItem, excludedSafe);
    }

    @Override
    public Path findPath(String relativePath, boolean excludedSafe) {
        return localStore.findPath(relativePath, excludedSafe);
    }
}
