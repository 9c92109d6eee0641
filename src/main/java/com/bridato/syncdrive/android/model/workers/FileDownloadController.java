/*
 * Downloads one remote item into local storage. It fetches content info through the user API,
 * settles the local file name, and reuses a matching cached copy when one exists. Otherwise it
 * checks free space, stores the stream through the local store, renames any part file and records
 * the result in the file cache. The pause, resume, cancel, stop and wait methods all delegate to
 * that same store, so they act on whatever download is running through it. Retry support keeps an
 * attempt counter set by the caller and sleeps for the configured delay between attempts.
 */
package com.bridato.syncdrive.android.model.workers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.store.LocalDownload;
import com.bridato.syncdrive.android.model.datalayer.store.LocalStore;
import com.bridato.syncdrive.android.model.datalayer.store.exceptions.LocalFileException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.manager.FileCache;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.text.TextWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the download worker and the file status checker contracts on top of a single
 * local store and a single user API instance.
 */
public final class FileDownloadController implements DownloadWorker, FileStatusChecker {
    protected final SncConfigManager configuration;
    protected final Logger2 logger;
    protected final LocalStore fileStore;
    protected final UserDvRequestApi userApi;
    private final FileCache itemCache;
    private final ValueConverter fileNameUtils;
    private final ThumbnailRetryHash thumbnailRetryHash;
    private final TextWrapper textProvider;
    /**
     * Holds the same object as userApi, because the constructor assigns both from one argument.
     */
    private final UserDvRequestApi fileQueryApi;
    /**
     * Holds the same object as fileStore, because the constructor assigns both from one argument.
     */
    private final LocalStore downloadStore;

    public FileDownloadController(
            SncConfigManager config,
            Logger2 logger,
            LocalStore fileStore,
            UserDvRequestApi userApi,
            FileCache cache,
            ValueConverter fileNameUtils,
            ThumbnailRetryHash thumbnailRetryHash,
            TextWrapper textProvider) {

        this.configuration = config;
        this.logger = logger;
        this.fileStore = fileStore;
        this.userApi = userApi;
        this.itemCache = cache;
        this.fileNameUtils = fileNameUtils;
        this.thumbnailRetryHash = thumbnailRetryHash;
        this.textProvider = textProvider;
        // Because of these two assignments, calls through fileQueryApi and userApi, or through
        // downloadStore and fileStore, reach the same instance.
        this.fileQueryApi = userApi;
        this.downloadStore = fileStore;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel() {
        // The %h format logs this controller's hash code in hex, so log lines from one instance
        // can be matched up.
        logger.debug("g", "cancelDownload[0x%h]", this);
        downloadStore.cancelDownload();
    }

    public boolean isCancelled() {
        return downloadStore.isCancelled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLimit(int newProgress) {
        // Forwards the value to the store as progress; this class keeps no limit of its own.
        fileStore.updateProgress(newProgress);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void pause() {
        logger.debug("g", "pauseDownload[0x%h]", this);
        downloadStore.pauseDownload();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getProgress() {
        return downloadStore.getProgress();
    }

    /**
     * {@inheritDoc}
     */
    public void notifyLocal() {
        downloadStore.notifyLocal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resume() {
        logger.debug("g", "resumeDownload[0x%h]", this);
        downloadStore.resumeDownload();
    }

    @Override
    public boolean isLocalFileSizeValid(long l) {
        // Any exception from the storage check is logged and turned into false, so callers see a
        // failed check as an invalid size.
        try {
            return fileStore.checkStorageAccess(l);
        } catch (Exception e) {
            logger.error("FileDownloadControllerImpl", "checkLocalFileSize exception", e);
        }
        return false;
    }

    @Override
    public int getState() {
        // Stops the store's download before returning the constant 2, so calling this getter has a
        // side effect.
        downloadStore.stopDownload();
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    public void waitUntilNotifiedLocal() {
        logger.debug("g", "> waitUntilNotifiedLocal[0x%h]", this);
        // Blocks the calling thread inside the store; the paired debug lines mark when the wait
        // starts and ends.
        downloadStore.waitUntilNotifiedLocal();
        logger.debug("g", "< waitUntilNotifiedLocal[0x%h]", this);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasEnoughLocalSpace(long size) {
        // Asks the file store whether the given number of bytes fits; downloadItem calls this with
        // the bytes still to transfer.
        return fileStore.hasEnoughSpace(size);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Path downloadItem(boolean privateFolder,
            LocalDownload.Request request,
            ItemQueryDto query,
            AdHocDownloader.DownloadCallback callback,
            File[] files)
            throws ModelException, FileNotFoundException {

        // These locals shadow the fields of the same names and refer to the same objects.
        final SncConfigManager configuration = this.configuration;
        final LocalStore downloadStore = this.downloadStore;
        final FileCache itemCache = this.itemCache;
        // Preview requests are marked progressive and full downloads are not.
        query.setIsProgressive(query.isOnlyPreview());
        String typeOfItem = query.getTypeOfItem();
        // The entry starts with the request's total size and is passed to the content-info call;
        // it is filled in and cached only after a file is stored.
        FileCacheEntry cacheEntry = new FileCacheEntry();
        cacheEntry.setFileSize(request.getTotalSize());
        FileDetailQueryParameters fileQueryParameters = new FileDetailQueryParameters();
        List<Path> branches = new ArrayList<Path>();
        logger.debug("g", "> download[0x%h], query.getPath() = %s", this, query.getPath());
        // The query path is always the first branch; a song preview may append the transcoded path
        // as a second one.
        branches.add(query.getPath());
        fileQueryParameters.setListOfBranches(branches);
        fileQueryParameters.setOnlyPreview(query.isOnlyPreview());
        fileQueryParameters.setOriginalLink(query.isOriginalLink());
        fileQueryParameters.setConnectionWrapper(query.getConnectionWrapper());

        // The content token is sent only for song, movie or picture types. Because the check uses
        // contains, type strings that embed these words also match.
        if (typeOfItem != null && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE") || typeOfItem
                .contains("PICTURE")) && query.getContentToken() != null) {
            fileQueryParameters.setContentToken(query.getContentToken());
        }

        if (query.isOnlyPreview() && typeOfItem != null) {
            fileQueryParameters.setTypeOfItem(typeOfItem);

            // Picture previews request screen-sized dimensions unless the original link is wanted,
            // in which case no height or width is sent.
            if ((typeOfItem.contains("PICTURE"))) {
                if (!query.isOriginalLink()) {
                    fileQueryParameters.setTh(query.getScreenHeight());
                    fileQueryParameters.setTw(query.getScreenWidth());
                }
            } else if (typeOfItem.contains("SONG") && null != query.getTranscodedPath()) {
                List<Path> listOfBranches = fileQueryParameters.getListOfBranches();
                listOfBranches.add(new Path(query.getTranscodedPath()));
            }
        }

        fileQueryParameters.setShareUid(query.getShareUid());
        fileQueryParameters.setServer(query.getServer());

        FileContentInfo fileInfo = null;
        try {
            fileInfo = fileQueryApi.getFileContentInfo(fileQueryParameters, cacheEntry, downloadStore.getSum());

            // Unlike the contains checks elsewhere, this is an exact match, so only the type
            // PICTURE itself receives the query's MIME type.
            if (("PICTURE".equals(typeOfItem))) {
                fileInfo.getContentType().setType(query.getMimeType());
            }
        } catch (ModelException e) {
            // A 404 or not-found code on a song, movie or picture is rewritten to
            // err_file_not_found_transcoded before the rethrow; other types keep their code.
            if (e.getCode().equalsIgnoreCase(String.valueOf(404)) || e.getCode().equalsIgnoreCase("err_filenotfound")) {
                if (typeOfItem != null && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE") || typeOfItem.contains("PICTURE"))) {
                    e.setCode("err_file_not_found_transcoded");
                }
            }
            // A 400 records the query path in the thumbnail retry hash, and a path already present
            // is not inserted again.
            if (e.getCode().equalsIgnoreCase(String.valueOf(400))) {
                String path = query.getPath().toString();
                if (!thumbnailRetryHash.containsUrl(path)) {
                    thumbnailRetryHash.insertUrlErrorCode(query.getPath().toString());
                }
            }
            logger.warn("g", "< download[0x%h]: code: %s \nModelException message: %s", this, e.getCode(), e.getMessage());
            throw e;
        }

        Path path = null;
        if (fileInfo != null) {
            // Only song and movie items can be marked as preview links, and only for preview-only
            // queries; every other item is set to false.
            if (typeOfItem != null && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE"))) {
                fileInfo.setPreviewLink(query.isOnlyPreview());
            } else {
                fileInfo.setPreviewLink(false);
            }

            String fileName = query.getFileName();
            if (fileName == null) {
                // A name is derived only when the query gives none. Both the converted file path
                // and the raw path are cut just after their last slash,
                // so "a/b/c.jpg" gives "c.jpg".
                String strPath = query.getPath().getFilePath();
                if (strPath != null) {
                    fileName = fileNameUtils.decodeUrl(strPath);
                    int pos2 = fileName.lastIndexOf('/');
                    if (pos2 >= 0) {
                        fileName = fileName.substring(pos2 + 1);
                    }
                } else {
                    fileName = query.getPath().getPath();
                    int pos = fileName.lastIndexOf('/');
                    if (pos >= 0) {
                        fileName = fileName.substring(pos + 1);
                    }
                }
            }

            try {
                // A content size of 0 is replaced by the query's size while keeping the type and
                // chunked flag. For example, server size 0 with query size 5000 gives a content
                // type of size 5000.
                if (0 == fileInfo.getContentType().getSize()) {
                    ContentType newContetnType = new ContentType(fileInfo.getContentType()
                            .getType(),query.getSize());
                    newContetnType.setChunked(fileInfo.getContentType().isChunked());
                    fileInfo.setContentType(newContetnType);
                }
                // The extension is ensured only when a type is known; the same step runs again on
                // the stored path after the download.
                fileInfo.setFilename(typeOfItem != null ? configuration.ensureFileExtension(fileName, typeOfItem) : fileName);


                String downloadType = query.getTypeOfItem();

                // Preview takes precedence over temporary cache. For example, type SONG gives
                // SONG_PREVIEW for a preview, SONG_CACHE for a cache-only query, and SONG
                // unchanged otherwise.
                if (query.isOnlyPreview()) {
                    downloadType = downloadType + "_PREVIEW";
                } else if (query.isForTemporaryCache()) {
                    downloadType = downloadType + "_CACHE";
                }

                boolean isPartFile = downloadStore.usePartFile(query);

                // The .part suffix is added before the cache lookup, so a part-file download is
                // looked up under the suffixed name.
                if (isPartFile) {
                    fileInfo.setFilename(fileInfo.getFilename() + ".part");
                    logger.info("g", "Downloading file %s", fileInfo.getFilename());
                }
                FileCacheEntry cachedFile = itemCache.get(fileInfo.getFilename());
                if (cachedFile != null) {
                    boolean mFileDownloadForced = query.isForceReDownload();
                    // The cached copy is reused only when re-download is not forced, the store
                    // reports the file available, and its size equals the content size. For
                    // example, a cached 5000 against content 5000 is reused, while 4990 is
                    // removed.
                    if (!mFileDownloadForced
                            && downloadStore
                            .isFileAvailable(cachedFile.getCacheFileName(), cachedFile.getUri(),
                                    cachedFile.getFileSize(), typeOfItem) && (cachedFile.getFileSize() == fileInfo.getContentType()
                            .getSize())) {
                        logger.debug("g", "Download is not forced and file found in cache, " + "return the cached file");
                        path = new Path(cachedFile.getCacheFileName(), cachedFile.getUri(), cachedFile.getFileSize(),
                                getLastModifiedTime(cachedFile));
                    } else {
                        logger.debug("g", "Download is either forced or file not found in " + "cache, remove file from cache");
                        itemCache.remove(cachedFile);
                    }
                }

                // A cache hit skips the space check and the store call, and the else branch below
                // still closes the open stream.
                if (path == null) {
                    boolean hasEnoughStorageSpace;

                    // When the total size is not positive, the query size is used instead. For
                    // example, query size 10000 with 4000 bytes transferred requires 6000 free
                    // bytes.
                    if (0L >= request.getTotalSize()) {
                        long downloadSize = query.getSize();
                        long bytesTransferred = request.getBytesTransferred();
                        long requiredSpace = downloadSize - bytesTransferred;
                        hasEnoughStorageSpace = hasEnoughLocalSpace(requiredSpace);

                    } else {
                        long downloadSize = request.getTotalSize();
                        long bytesTransferred = request.getBytesTransferred();
                        long requiredSpace = downloadSize - bytesTransferred;
                        hasEnoughStorageSpace = hasEnoughLocalSpace(requiredSpace);
                    }

                    if (hasEnoughStorageSpace) {
                        try {
                            // The finally block closes the content stream whether storing succeeds
                            // or throws.
                            path = downloadStore.storeFile(privateFolder, request, fileInfo,
                                    downloadType, callback, files, typeOfItem);
                        } finally {
                            StreamUtils.closeQuietly(fileInfo.getStream());
                        }
                    } else {
                        StreamUtils.closeQuietly(fileInfo.getStream());
                        // The stream is closed before the out-of-space error, so no connection is
                        // left open.
                        throw new ModelException("err_no_space_on_device");
                    }
                } else {
                    StreamUtils.closeQuietly(fileInfo.getStream());
                }

                if (path != null) {
                    if (isPartFile) {
                        // Renaming drops .part before the extension is ensured, so the cache
                        // records the final name.
                        renamePartFile(callback, path);
                    }
                    if (typeOfItem != null) {
                        path.setPath(configuration.ensureFileExtension(path.getPath(), typeOfItem));
                    }

                    // Put the file to cache
                    cacheEntry.setFileName(fileInfo.getFilename());
                    cacheEntry.setCacheFileName(textProvider, path.getPath());
                    cacheEntry.setUri(path.getUri());
                    // Operator precedence groups the type checks as follows. A null type, or one
                    // containing none of the five listed words, combined with a preview-only
                    // query, gives a cache name ending in _temp.
                    if ((typeOfItem == null || !typeOfItem.contains("PLAYLISTS") && !typeOfItem.contains("COLLECTIONS") && !typeOfItem
                            .contains("PICTURE") && !typeOfItem.contains("SONG") && !typeOfItem
                            .contains("MOVIE")) && query.isOnlyPreview()) {
                        cacheEntry.setFileName(cacheEntry.getFileName() + "_temp");
                    }
                    logger.debug("g", "download: typeOfItem = %s", typeOfItem);
                    // An entry is cached only when a path was produced; a null result from the
                    // store leaves the cache unchanged.
                    itemCache.put(cacheEntry);
                }
            } catch (LocalFileException e) {
                logger.warn("g", "< download[0x%h]: LocalFileException %s", this, e.getMessage());
                // Local file errors are wrapped as a ModelException with code ERROR_LCL_FM_001,
                // keeping both the message and the cause.
                throw new ModelException("ERROR_LCL_FM_001", e.getMessage(), e);
            }
        } else {
            new Path(cacheEntry.getCacheFileName(), cacheEntry.getFileSize());
            logger.warn("g", "< download[0x%h]: null", this);
            // When no content info comes back, the method returns null instead of throwing.
            return null;
        }
        logger.debug("g", "< download[0x%h]: %s",this, path);
        return path;
    }

    /**
     * Only paths ending in .part are handled; others are left as they are. On success the Path is
     * updated in place, and on failure the part file is deleted and err_io is thrown.
     */
    private void renamePartFile(AdHocDownloader.DownloadCallback callback, Path path) throws ModelException {
        String pathStr = path.getPath();
        if (pathStr.endsWith(".part")) {
            // Cuts off the five characters of .part, so /x/a.jpg.part becomes /x/a.jpg.
            String targetPath = pathStr.substring(0, pathStr.length() - 5);
            // Remove any file already at the target before renaming onto it
            File f = new File(targetPath);
            f.delete();

            boolean isFileRenamed = new File(pathStr).renameTo(f);
            logger.info("g", "Renaming file %s to %s, succeed: %b", pathStr, targetPath, isFileRenamed);

            if (isFileRenamed) {
                path.setPath(targetPath);
            } else {
                new File(pathStr).delete();
                throw new ModelException("err_io");
            }
        }
    }
    /**
     * Get the file last modified time in millis.
     * @param cachedFile {@link FileCacheEntry}
     * @return long
     */
    @SuppressLint("SimpleDateFormat")
    protected long getLastModifiedTime(FileCacheEntry cachedFile) {
        // Returns 0 when the entry has no date or the date fails to parse.
        long lastModifiedTime = 0L;
        if (!TextUtils.isEmpty(cachedFile.getLastModified())) {
            // The formatter uses the US locale, so English day and month names parse whatever the
            // device locale is. Creating it on each call avoids sharing a SimpleDateFormat between
            // threads.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            try {
                lastModifiedTime = formatter.parse(cachedFile.getLastModified()).getTime();
            } catch (Exception e) {
                logger.error("g", "Exception parsing the last modified date: ", e);
            }
        }
        return lastModifiedTime;
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasEnoughQuota(long additionalSpace) {
        // Delegates the check for the extra bytes to the user API's availability call.
        return userApi.isAvailable(additionalSpace);
    }

    /** Consecutive failed attempts of the current download. */
    private int attempts;

    /**
     * Nothing to prepare: each download is started by downloadItem.
     */
    @Override
    public void start() {
    }

    @Override
    public boolean isActive() {
        // Active simply means not cancelled, so a paused or stopped download still counts as
        // active.
        return !isCancelled();
    }

    @Override
    public void stop() {
        // Unlike getState, this stops the download without returning a value.
        downloadStore.stopDownload();
    }

    @Override
    public boolean isPaused() {
        return downloadStore.isPaused();
    }

    /**
     * Blocks only while the store is paused, until resume notifies it.
     */
    @Override
    public void waitWhilePaused() {
        if (isPaused()) {
            waitUntilNotifiedLocal();
        }
    }

    /**
     * Waits the configured retry delay before the next attempt.
     */
    @Override
    public void prepareRetry() {
        try {
            // An interrupt ends the wait early, and the interrupt flag is restored so callers can
            // still see it.
            Thread.sleep(configuration.getRetryDelayMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public int getAttempts() {
        return attempts;
    }

    @Override
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /** The configured HTTP retry limit. */
    @Override
    public int getMaxAttempts() {
        return configuration.getHttpRetryLimit();
    }

    /** Required space check: whether the device has room for size more bytes. */
    @Override
    public boolean isFileSynced(long size) {
        // Same check as hasEnoughLocalSpace, so it answers from the file store's free space and
        // not from any sync state.
        return hasEnoughLocalSpace(size);
    }

    /** Whether the account's quota takes size more bytes. */
    @Override
    public boolean isFileCached(long size) {
        // Delegates to hasEnoughQuota, so the answer comes from the user API and not from the file
        // cache.
        return hasEnoughQuota(size);
    }
}
