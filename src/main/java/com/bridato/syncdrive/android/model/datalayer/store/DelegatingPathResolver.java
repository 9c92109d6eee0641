/*
 * Implements PathResolver by passing every call, with its arguments unchanged, to the
 * PathResolverImpl it is built with; it adds no checks and holds no mutable state. The mode set by
 * setCurrentMode therefore lives in that resolver and is seen by anything else holding the same
 * instance.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.net.Uri;

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;

/**
 * The local half of the scoped-storage store that MultiProviderFactory builds: paths are resolved
 * through the shared PathResolverImpl, and content goes through the request body factory and the
 * mime type mapper.
 */
public final class DelegatingPathResolver implements PathResolver {
    /**
     * All seven PathResolver calls land here; results, nulls and exceptions come back exactly as
     * PathResolverImpl produces them.
     */
    private final PathResolverImpl pathResolver;
    private final FileRequestBodyFactory requestBodyFactory;
    private final MimeTypeMapper mimeTypeMapper;

    public DelegatingPathResolver(PathResolverImpl pathResolver, FileRequestBodyFactory requestBodyFactory, MimeTypeMapper mimeTypeMapper) {
        this.pathResolver = pathResolver;
        this.requestBodyFactory = requestBodyFactory;
        this.mimeTypeMapper = mimeTypeMapper;
    }

    @Override
    public void setCurrentMode(int mode) {
        pathResolver.setCurrentMode(mode);
    }

    @Override
    public boolean hasEnoughSpace(long fileSizeBytes) {
        return pathResolver.hasEnoughSpace(fileSizeBytes);
    }

    @Override
    public Boolean checkStorageAccess(long fileSize) {
        return pathResolver.checkStorageAccess(fileSize);
    }

    @Override
    public boolean exists(String relativePath) {
        return pathResolver.exists(relativePath);
    }

    @Override
    public Path getPath(String path) {
        return pathResolver.getPath(path);
    }

    @Override
    public Path resolvePath(String relativePath, Uri uri, String typeOfItem, boolean excludedSafe) {
        // The argument order is kept as is: relativePath, uri, typeOfItem, excludedSafe.
        // DelegatingDataStore's size check and createPath both reach the resolver through this
        // method.
        return pathResolver.resolvePath(relativePath, uri, typeOfItem, excludedSafe);
    }

    @Override
    public Path findPath(String relativePath, boolean excludedSafe) {
        return pathResolver.findPath(relativePath, excludedSafe);
    }
}
