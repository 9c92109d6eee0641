/*
 * Downloads one remote item into the local file cache and hands pause, resume, cancel and progress
 * calls to a DownloadStore that holds the transfer state. The download method builds query
 * parameters from the item, asks the data source for the content stream, and works out the file
 * name. It then either reuses a complete cached file of matching size, or checks free space and
 * has the store save the stream. Non-progressive downloads are written under a ".part" name,
 * renamed once saved, and the final path is recorded with the cache manager.
 */
package com.minonia.mobilecomponents.android.dvtransfer.workers;

import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.h;

import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.DownloadStore;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.manager.FileCacheManager;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mockable.android.text.TextWrapper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.HttpException;
import unnamed.CollectionUtils;

public final class DownloadControllerImpl implements DownloadController {
    private final Logger logger;
    private final FileCacheManager mCacheManager;
    protected final DvUserDataSource dvApiClient;
    private final Converter pathUtils;
    private final TransportProvider dvApiFactory;
    /**
     * Used only to add the item type's file extension to names and paths.
     */
    private final DvtTransferSettings fileNamer;
    /**
     * Shared transfer state: pause, cancel, progress, space checks, cache completeness checks and
     * the file save all go through it.
     */
    private final DownloadStore dataStore;
    private final TextWrapper textUtils;

    public DownloadControllerImpl(Logger logger, TextWrapper textUtils,
                                  DvUserDataSource dvApiClient, Converter pathUtils,
                                  TransportProvider dvApiFactory, DvtTransferSettings appInfo,
                                  FileCacheManager cacheManager, ChecksumCalculator checksum,
                                  DownloadStore dataStore) {
        this.logger = logger;
        this.textUtils = textUtils;
        this.dvApiClient = dvApiClient;
        this.pathUtils = pathUtils;
        this.dvApiFactory = dvApiFactory;
        this.fileNamer = appInfo;
        this.mCacheManager = cacheManager;
        this.dataStore = dataStore;
    }

    // Renames a finished ".part" download to its final name, or deletes it if the transfer was cancelled.
    private void finalizePartFile(TransportTask.TypedCallback<Path> callback, Path path) throws DvtException {
        File destinationFile;
        String sourcePath = path.getPath();
        // Only paths ending in ".part" are touched; any other path is returned unchanged.
        if (sourcePath.endsWith(".part")) {
            String destinationPath = CollectionUtils.stripPartSuffix(5, 0, sourcePath);
            if (!callback.isCancelled()) {
                destinationFile = new File(destinationPath);
                // Any file already at the final name is deleted first, since File.renameTo can
                // fail when the target exists.
                logger.info("DvtFileDownloadControllerImpl", "deletion of destination file is completed with result %b",
                        destinationFile.delete());
                boolean succeed = new File(sourcePath).renameTo(destinationFile);
                logger.info("DvtFileDownloadControllerImpl", "Renaming file %s to %s, succeed: %b", sourcePath, destinationPath, succeed);
                // A failed rename also deletes the part file, so no partial data is kept, and the
                // download fails with err_io.
                if (!succeed) {
                    new File(sourcePath).delete();
                    throw new DvtException("err_io");
                }
            } else {
                // A cancelled transfer keeps nothing: the part file is deleted instead of renamed.
                Logger logger = this.logger;
                logger.info("DvtFileDownloadControllerImpl", "Deleting file %s", sourcePath);
                logger.info("DvtFileDownloadControllerImpl", "Deleting file %s is completed with result %b", sourcePath,
                        new File(sourcePath).delete());
            }
            // The path is switched to the final name in both branches, including after a cancelled
            // part file was deleted.
            path.setPath(destinationPath);
        }
    }

    @Override
    public final void cancelDownload() {
        logger.debug("DvtFileDownloadControllerImpl", "cancelDownload[0x%h]", this);
        this.dataStore.cancelDownload();
    }

    @Override
    public final boolean isPaused() {
        return this.dataStore.isPaused();
    }

    @Override
    public final void setMaxConnections(int maxConnections) {
        this.dataStore.setProgress(maxConnections);
    }

    @Override
    public final void pauseDownload() {
        logger.debug("DvtFileDownloadControllerImpl", "pauseDownload[0x%h]", this);
        this.dataStore.pauseDownload();
    }

    @Override
    public final int getProgress() {
        return this.dataStore.getProgress();
    }

    @Override
    public final void release() {
        this.dataStore.reset();
    }

    @Override
    public final void resumeDownload() {
        logger.debug("DvtFileDownloadControllerImpl", "resumeDownload[0x%h]", this);
        this.dataStore.resumeDownload();
    }

    @Override
    public final Boolean checkLocalFileSize(long localFileSize) {
        // Any exception from the storage check is logged and reported as FALSE instead of being
        // thrown.
        try {
            return this.dataStore.checkStorageAccess(localFileSize);
        } catch (Exception e) {
            logger.warn("DvtFileDownloadControllerImpl", "checkLocalFileSize exception: %s", e.getMessage());
            return Boolean.FALSE;
        }
    }

    @Override
    public final int getDownloadState() {
        this.dataStore.getClass();
        return 2;
    }

    @Override
    public final void waitUntilNotified() {
        // The entry and exit logs bracket the store's wait, so an entry line without its exit line
        // shows a call still blocked.
        logger.debug("DvtFileDownloadControllerImpl", "> waitUntilNotifiedLocal[0x%h]", this);
        this.dataStore.waitUntilNotified();
        logger.debug("DvtFileDownloadControllerImpl", "< waitUntilNotifiedLocal[0x%h]", this);
    }

    @Override
    public final ContentQueryResponse getContentInfo(FileDetailQueryParameters queryParameters, String checksum)
            throws DvtException {
        // The transport is created before the branch check, so it is made even when an empty
        // response is returned.
        ContentTransport contentTransport = this.dvApiFactory.createTransport(null);
        // Only the first branch's path and URI are sent; later branches are ignored here. Null
        // parameters or an empty branch list give an empty ContentQueryResponse.
        if (queryParameters != null && queryParameters.getListOfBranches() != null && !queryParameters.getListOfBranches().isEmpty()) {
            ContentRequest contentRequest = new ContentRequest();
            contentRequest.setChecksum(checksum);
            contentRequest.setLocalPath(queryParameters.getListOfBranches().get(0).getPath());
            contentRequest.setUri(queryParameters.getListOfBranches().get(0).getUri());
            return contentTransport.query(contentRequest);
        }
        return new ContentQueryResponse();
    }

    @Override
    public final Path download(TransferStatus transferStatus, ItemQueryDto itemQueryDto,
                               TransportTask.TypedCallback<Path> callback, File[] resultFilesAttribute) throws DvtException {
        Path path;
        FileContentInfo fileContentInfo;
        // The progressive flag mirrors the preview flag and is set before the item reaches the
        // store's isNotProgressive check below.
        itemQueryDto.setIsProgressive(itemQueryDto.isOnlyPreview());
        String typeOfItem = itemQueryDto.getTypeOfItem();
        FileCacheInfo fileInfo = new FileCacheInfo();
        // fileInfo starts with only the expected total size; it goes into the data source query
        // and is later filled with the final names for the cache entry.
        fileInfo.setFileSize(transferStatus.getTotalBytes());
        Path fromDvtPath = null;
        FileDetailQueryParameters queryParameters = new FileDetailQueryParameters();
        ArrayList<Path> listOfBranches = new ArrayList<>();
        Logger logger = this.logger;
        logger.debug("DvtFileDownloadControllerImpl", "> download[0x%h], itemQueryDto.getPath() = %s", this, itemQueryDto.getPath());
        // The item's own path is always the first branch; a transcoded song path may be appended
        // after it.
        listOfBranches.add(itemQueryDto.getPath());
        queryParameters.setListOfBranches(listOfBranches);
        queryParameters.setOnlyPreview(itemQueryDto.isOnlyPreview());
        queryParameters.setOriginalLink(itemQueryDto.isOriginalLink());
        queryParameters.setShareUid(itemQueryDto.getShareUid());
        queryParameters.setServer(itemQueryDto.getServer());
        queryParameters.setDvApiConfigurable(itemQueryDto.getDvApiConfiguration());
        // A content token is sent only for types containing SONG, MOVIE or PICTURE, and only when
        // the item has one.
        if (typeOfItem != null && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE") || typeOfItem.contains("PICTURE"))
                && itemQueryDto.getContentToken() != null) {
            queryParameters.setContentToken(itemQueryDto.getContentToken());
        }
        // For previews the type is always sent, pictures get screen height and width unless the
        // original link is wanted, and songs with a transcoded path add it as a second branch.
        if (itemQueryDto.isOnlyPreview() && typeOfItem != null) {
            queryParameters.setTypeOfItem(typeOfItem);
            if (typeOfItem.contains("PICTURE")) {
                if (!itemQueryDto.isOriginalLink()) {
                    queryParameters.setTh(itemQueryDto.getScreenHeight());
                    queryParameters.setTw(itemQueryDto.getScreenWidth());
                }
            } else if (typeOfItem.contains("SONG") && itemQueryDto.getTranscodedPath() != null) {
                queryParameters.getListOfBranches().add(new Path(itemQueryDto.getTranscodedPath()));
            }
        }
        try {
            fileContentInfo = this.dvApiClient.queryContentInfo(queryParameters, fileInfo, this.dataStore.getSum());
            // Only an exact "PICTURE" type takes the item's MIME type; types that merely contain
            // PICTURE keep the returned one.
            if (typeOfItem != null && typeOfItem.equals("PICTURE")) {
                fileContentInfo.getContentType().setType(itemQueryDto.getMimeType());
            }
        } catch (DvtException e) {
            // For media types, a not-found error is renamed so callers can tell it apart.
            // A null typeOfItem is never treated as a media type.
            if ((e.getCode().equalsIgnoreCase(String.valueOf(404))
                    || e.getCode().equalsIgnoreCase("err_filenotfound"))
                    && typeOfItem != null
                    && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE") || typeOfItem.contains("PICTURE"))) {
                e.setCode("err_file_not_found_transcoded");
            }
            logger.warn("DvtFileDownloadControllerImpl", "< download[0x%h]: code: %s  message: %s", this, e.getCode(), e.getMessage());
            throw e;
        }
        // With no content info, the callback still gets onSuccess with a path built from
        // fileInfo's cache file name, and the method returns null.
        if (fileContentInfo == null) {
            callback.onSuccess(new Path(fileInfo.getCacheFileName()));
            logger.warn("DvtFileDownloadControllerImpl", "< download[0x%h]: null", this);
            return null;
        }
        // The preview link flag follows the preview request only for songs and movies; every other
        // type is marked as not a preview link.
        if (typeOfItem != null && (typeOfItem.contains("SONG") || typeOfItem.contains("MOVIE"))) {
            fileContentInfo.setPreviewLink(itemQueryDto.isOnlyPreview());
        } else {
            fileContentInfo.setPreviewLink(false);
        }
        String name = itemQueryDto.getFileName();
        // Without an explicit file name, the name comes from the converted file path, or else from
        // the raw path; a name without a slash is used whole.
        if (name == null) {
            if (itemQueryDto.getPath().getFilePath() != null) {
                name = this.pathUtils.convert(itemQueryDto.getPath().getFilePath());
                // Character 47 is '/'. Like the branch below, the name starts after the last
                // slash, so "/a/b.jpg" gives "b.jpg".
                int index = name.lastIndexOf(47);
                if (index >= 0) {
                    name = name.substring(index + 1);
                }
            } else {
                String name2 = itemQueryDto.getPath().getPath();
                name = name2;
                int index2 = name2.lastIndexOf(47);
                if (index2 >= 0) {
                    name = name2.substring(index2 + 1);
                }
            }
        }
        try {
            // A content size of 0 is replaced by the item's size, for example 0 becomes 2048 when
            // the item reports 2048. The ContentType is rebuilt, so the chunked flag is copied
            // over by hand, and the new size is what the cache comparison below uses.
            if (0 == fileContentInfo.getContentType().getSize()) {
                ContentType contentType = new ContentType(fileContentInfo.getContentType().getType(), itemQueryDto.getSize());
                contentType.setChunked(fileContentInfo.getContentType().isChunked());
                fileContentInfo.setContentType(contentType);
            }
            // The extension is added before the optional ".part" suffix, so the suffix always ends
            // the name.
            fileContentInfo.setFilename(this.fileNamer.ensureFileExtension(name, typeOfItem));
            // path2Cache starts from the raw type; when an item is both a preview and for
            // temporary cache, only the preview branch applies.
            String path2Cache = itemQueryDto.getTypeOfItem();
            if (itemQueryDto.isOnlyPreview()) {
                path2Cache = h.l(path2Cache, "_PREVIEW");
            } else if (itemQueryDto.isForTemporaryCache()) {
                path2Cache = h.l(path2Cache, "_CACHE");
            }
            boolean usePartSuffix = this.dataStore.isNotProgressive(itemQueryDto);
            if (usePartSuffix) {
                fileContentInfo.setFilename(fileContentInfo.getFilename() + ".part");
                logger.info("DvtFileDownloadControllerImpl", "Downloading file %s", fileContentInfo.getFilename());
            }
            // The cache is looked up by the working name, ".part" suffix included, which is the
            // same name the entry is stored under after a successful download.
            FileCacheInfo fileFound = this.mCacheManager.getFileCacheInfo(fileContentInfo.getFilename());
            if (fileFound != null) {
                // A cached file is reused only when no re-download is forced, the store reports it
                // complete, and its recorded size equals the content size. For example, 2048
                // cached against 2048 expected is reused, while 2000 cached falls through to a
                // fresh download.
                if (!itemQueryDto.isForceReDownload() && this.dataStore.isFileComplete(
                        fileFound.getCacheFileName(), fileFound.getFileUri(), fileFound.getFileSize(), typeOfItem)
                        && fileFound.getFileSize() == fileContentInfo.getContentType().getSize()) {
                    logger.debug("DvtFileDownloadControllerImpl", "Download is not forced and file found in cache, "
                            + "return the cached file");
                    fromDvtPath = new Path(fileFound.getCacheFileName(), fileFound.getFileUri(), fileFound.getFileSize(),
                            getLastModifiedMillis(fileFound));
                } else {
                    logger.debug("DvtFileDownloadControllerImpl", "Download is either forced or file not found in cache, "
                            + "remove file from cache");
                    // The stale entry is passed to updateFileCacheInfo and the download continues
                    // as though nothing were cached.
                    this.mCacheManager.updateFileCacheInfo(fileFound);
                }
            }
            if (fromDvtPath == null) {
                // The space needed is the remaining bytes: the total minus the bytes transferred,
                // with the item size used when the total is 0 or negative. With a total of 0, an
                // item size of 10000 and nothing transferred, 10000 is requested; with a total of
                // 5000 and 2000 done, 3000.
                long freeSpace = transferStatus.getTotalBytes();
                if (0 >= freeSpace) {
                    freeSpace = itemQueryDto.getSize();
                }
                if (this.dataStore.hasEnoughSpace(freeSpace - transferStatus.getBytesTransferred())) {
                    // A Retrofit HttpException from saving becomes a DvtException with the same
                    // HTTP code and message, and the finally block closes the content stream on
                    // every outcome of the save.
                    try {
                        fromDvtPath = this.dataStore.saveFile(transferStatus, fileContentInfo, path2Cache, callback,
                                resultFilesAttribute, typeOfItem);
                    } catch (HttpException e3) {
                        logger.error("DvtFileDownloadControllerImpl", "saveFile", e3);
                        throw new DvtException(e3.code(), e3.message());
                    } finally {
                        StreamUtils.closeStream(fileContentInfo.getStream());
                    }
                } else {
                    // The stream is also closed here and on the cache-hit path, so each of the
                    // three branches releases it.
                    StreamUtils.closeStream(fileContentInfo.getStream());
                    throw new DvtException("err_no_space_on_device");
                }
            } else {
                StreamUtils.closeStream(fileContentInfo.getStream());
            }
            // A null saved path skips finalizing and the cache update, and null is returned.
            if (fromDvtPath != null) {
                if (usePartSuffix) {
                    // The part file must be finalized before the name is rebuilt, because
                    // ensureFileExtension and the cache entry need the final path.
                    finalizePartFile(callback, fromDvtPath);
                }
                // The extension is checked again on the full path, which may have changed when the
                // part file was renamed.
                fromDvtPath.setPath(this.fileNamer.ensureFileExtension(fromDvtPath.getPath(), typeOfItem));
                path = fromDvtPath;
                // The cache entry keeps the working file name, any ".part" suffix included,
                // together with the final path and URI.
                fileInfo.setFileName(fileContentInfo.getFilename());
                fileInfo.setCacheFileName(this.textUtils, path.getPath());
                fileInfo.setFileUri(path.getUri());
                // Previews of types other than picture, song, movie, playlists and collections get
                // "_temp" appended to the stored file name.
                if (!typeOfItem.contains("PICTURE") && !typeOfItem.contains("SONG") && !typeOfItem.contains("MOVIE")
                        && !typeOfItem.contains("PLAYLISTS") && !typeOfItem.contains("COLLECTIONS") && itemQueryDto.isOnlyPreview()) {
                    fileInfo.setFileName(fileInfo.getFileName() + "_temp");
                }
                logger.debug("DvtFileDownloadControllerImpl", "download: typeOfItem = %s", typeOfItem);
                this.mCacheManager.storeFileCacheInfo(fileInfo);
            } else {
                path = fromDvtPath;
            }
            logger.debug("DvtFileDownloadControllerImpl", "< download[0x%h]: %s", this, path);
            return path;
        } catch (DvtException e2) {
            logger.error("DvtFileDownloadControllerImpl", "download", e2);
            throw e2;
        }
    }

    @Override
    public final String getCachedFilePath(FileDetailQueryParameters queryParameters) {
        // Requires at least one branch. Only the first branch is checked, and its file path is
        // returned only when the store finds an existing file for that URI, path and type;
        // otherwise the result is null.
        Path path = queryParameters.getListOfBranches().get(0);
        String CacheInfoFilePath = path.getFilePath();
        Uri uri = path.getUri();
        String typeOfItem = queryParameters.getTypeOfItem();
        if (this.dataStore.findExistingFile(uri, CacheInfoFilePath, typeOfItem) != null) {
            return path.getFilePath();
        }
        return null;
    }

    protected final long getLastModifiedMillis(FileCacheInfo fileInfo) {
        // The result is 0 when the last-modified text is empty or cannot be parsed; parse errors
        // are logged, not thrown.
        long lastModifiedMillis = 0;
        String string = fileInfo.getLastModified();
        this.textUtils.getClass();
        if (!TextUtils.isEmpty(string)) {
            // Uses the HTTP date form, for example "Tue, 03 Jun 2008 11:05:30 GMT", parsed with
            // English day and month names.
            DateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            try {
                lastModifiedMillis = formatter.parse(fileInfo.getLastModified()).getTime();
            } catch (Exception e) {
                this.logger.error("DvtFileDownloadControllerImpl", "Exception parsing the last modified date: ", e, new Object[0]);
            }
        }
        return lastModifiedMillis;
    }
}
