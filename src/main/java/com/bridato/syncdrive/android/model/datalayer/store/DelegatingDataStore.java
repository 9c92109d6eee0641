/*
 * Implements LocalStore by forwarding each call to one of two delegates, with its arguments
 * unchanged. Space, existence and path lookups go to localStore, while the cache,
 * download-control, progress and download-backed storeFile calls go to cacheStore. The class keeps
 * no mutable state of its own, so pausing, cancelling, progress and the wait/notify pair all act
 * on the cache store's state. Only isFileAvailable adds logic, a resolve followed by a size match,
 * and the four-argument storeFile reuses it.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.content.Context;
import android.net.Uri;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.store.exceptions.LocalFileException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The path resolver used under scoped storage (see CacheAndMessageFactory): it holds the local
 * store as its first delegate and the cache store as its second, and resolves paths through the
 * local store. Files, and the download the file download controller drives, are kept by the
 * cache store.
 */
public final class DelegatingDataStore implements LocalStore {
    /**
     * Target of setCurrentMode, hasEnoughSpace, checkStorageAccess, exists, getPath, resolvePath
     * and findPath, and the resolver that isFileAvailable and createPath query.
     */
    private final DelegatingPathResolver localStore;
    /**
     * Target of every cache, download and progress call, so callers sharing this store see one
     * download state held there.
     */
    private final AppModule cacheStore;
    private final Context context;
    private final Logger2 logger;
    private final FileRequestBodyFactory requestBodyFactory;
    private final DataStorage2 dataStorage;

    public DelegatingDataStore(DelegatingPathResolver localStore, AppModule cacheStore, Context context, Logger2 logger,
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
        // The mode reaches localStore only; cacheStore is not told of it.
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

    /**
     * Releases cacheStore alone; localStore has no release step in this class.
     */
    @Override
    public void release() {
        cacheStore.release();
    }

    @Override
    public int getCount() {
        return cacheStore.getCount();
    }

    @Override
    public void invalidate() {
        cacheStore.invalidate();
    }

    @Override
    public void flush() {
        cacheStore.flush();
    }

    @Override
    public void clearCache() {
        cacheStore.clearCache();
    }

    @Override
    public void refresh() {
        cacheStore.refresh();
    }

    /**
     * Writes nothing: it returns isFileAvailable, so it is true only when localStore already
     * resolves a file whose size equals fileSizeBytes.
     */
    @Override
    public boolean storeFile(String fileName, Uri fileUri, long fileSizeBytes, String typeOfItem) {
        return isFileAvailable(fileName, fileUri, fileSizeBytes, typeOfItem);
    }

    @Override
    public void trim() {
        cacheStore.trim();
    }

    /** The file of that name on the device, or null when there is none. */
    @Override
    public Path createPath(Uri fileUri, String fileName, String projectedPath) {
        // Resolves through localStore with projectedPath passed in the typeOfItem position and
        // excludedSafe fixed to true, the same flag isFileAvailable uses.
        return localStore.resolvePath(fileName, fileUri, projectedPath, true);
    }

    @Override
    public long getTotalSize() {
        return cacheStore.getTotalSize();
    }

    @Override
    public boolean containsItem(ItemQueryDto item) {
        return cacheStore.containsItem(item);
    }

    @Override
    public boolean isAvailable() {
        return cacheStore.isAvailable();
    }

    @Override
    public Path fetchFile(boolean fileExists, LocalDownload.Request linkPath, FileContentInfo fileContentInfo, String typeOfItem,
            AdHocDownloader.DownloadCallback callback, File[] alternateDownloadFolders, String fileURL)
            throws ModelException, LocalFileException, FileNotFoundException {
        // Arguments go through unchanged; the three checked exceptions reach the caller as
        // cacheStore throws them.
        return cacheStore.fetchFile(fileExists, linkPath, fileContentInfo, typeOfItem, callback, alternateDownloadFolders, fileURL);
    }

    @Override
    public void cancelDownload() {
        cacheStore.cancelDownload();
    }

    @Override
    public boolean isCancelled() {
        return cacheStore.isCancelled();
    }

    @Override
    public void pauseDownload() {
        cacheStore.pauseDownload();
    }

    @Override
    public void resumeDownload() {
        cacheStore.resumeDownload();
    }

    @Override
    public boolean isPaused() {
        return cacheStore.isPaused();
    }

    @Override
    public void waitUntilNotifiedLocal() {
        // Waits inside cacheStore; notifyLocal below goes to the same object, which is what pairs
        // the two.
        cacheStore.waitUntilNotifiedLocal();
    }

    @Override
    public void notifyLocal() {
        cacheStore.notifyLocal();
    }

    @Override
    public void stopDownload() {
        cacheStore.stopDownload();
    }

    @Override
    public int getProgress() {
        return cacheStore.getProgress();
    }

    @Override
    public long getSum() {
        return cacheStore.getSum();
    }

    @Override
    public void updateProgress(int progress) {
        // Progress goes to cacheStore, so getProgress and getSum read back what was stored there,
        // not a copy kept here.
        cacheStore.updateProgress(progress);
    }

    @Override
    public boolean usePartFile(ItemQueryDto query) {
        return cacheStore.usePartFile(query);
    }

    /** A missing file is not available; otherwise its size must equal the given size. */
    @Override
    public boolean isFileAvailable(String fileName, Uri uri, long size, String typeOfItem) {
        // excludedSafe is fixed to true, and a null result ends the check before getSize is
        // called.
        Path path = localStore.resolvePath(fileName, uri, typeOfItem, true);
        // Exact match only: a local file of 1024 bytes checked against a size of 1000 gives false,
        // so a partly written or changed file counts as unavailable.
        return path != null && path.getSize() == size;
    }

    @Override
    public Path storeFile(boolean privateFolder, LocalDownload.Request request, FileContentInfo fileContentInfo,
            String downloadType, AdHocDownloader.DownloadCallback callback, File[] files, String typeOfItem)
            throws ModelException, LocalFileException, FileNotFoundException {
        // Unlike the four-argument storeFile, this overload goes to cacheStore with all seven
        // arguments unchanged.
        return cacheStore.storeFile(privateFolder, request, fileContentInfo, downloadType, callback, files, typeOfItem);
    }
}
