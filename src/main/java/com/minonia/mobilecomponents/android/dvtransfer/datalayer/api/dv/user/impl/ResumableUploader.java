/*
 * Uploads one file's content to the remote store and downloads file content. uploadFile is the
 * upload entry point: it resolves the request item, then either links an already known content
 * token or calls uploadWithResumeChunked. That method either uploads sequential parts through one
 * transport in uploadSingleThread, or plans a chunk list in the shared UploadStatus and feeds
 * ChunkUploadTasks into a bounded executor, waking on resultLock between rounds. Both paths gather
 * per-part content tokens in the status entries, which applyContentTokens copies onto the request
 * item before UploadApi.listFileNodes runs, or before ChunksUploaded is returned in batch mode.
 * pause, resume and cancel flip flags in the same UploadStatus that the upload loops poll, so a
 * stopped upload keeps its progress for a later call. queryContentInfo separately fetches file
 * content and records its cache headers.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.compose.foundation.g;

import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.TransportProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadApi;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadEvent;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFileTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadStatus;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkExecutor;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkState;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkThreadFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkUploadTask;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads a file either with a single request or in chunks (on one or several threads),
 * supports pausing, resuming and cancelling the upload, and downloads file content.
 */
public class ResumableUploader implements DvUserDataSource, TransportCallback {
    public static final String TAG = DvUserDataSource.class.getSimpleName();
    /**
     * Monitor for waitForResult; the same object is handed to every ChunkUploadTask this class
     * submits.
     */
    private final Object resultLock = new Object();
    private final UploadFileTask transferListener;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory;
    private final dagger.internal.Provider configProvider;
    private final FileInputStreamFactory storageIo;
    private final Provider<HeaderFactory> networkProvider;
    private final dagger.internal.Provider uploadServiceProvider;
    protected final Logger2 logger;
    private final dagger.internal.Provider contentManagerFactoryProvider;
    /**
     * Transport for the single-thread path: created in uploadSingleThread and set back to null in
     * its finally block; cancel, pause and resume forward to it when it is set.
     */
    protected ContentTransport contentManager;
    /**
     * Pool for the multi-thread path: built in uploadWithResumeChunked, cleared by
     * shutdownExecutor; pause and resume reach its threads through its ChunkThreadFactory.
     */
    protected ChunkExecutor executor;
    /**
     * Shared progress record: replaced by the TransferStatus passed to the upload methods, and
     * read or written by this class, by the chunk tasks and by the thread factory. Its enabled
     * flag is set by cancel and its cancelled flag by pause.
     */
    UploadStatus uploadStatus;
    private final ThreadUtils threadUtils;
    protected String etag;
    protected String lastModified;
    /**
     * Set by uploadFile from the transfer settings; the other upload methods read it, so
     * uploadFile has to run first for them to have a file to send.
     */
    FileRequestItem requestItem;
    ItemRepositoryQuery repositoryQuery;
    private final FileRequestBodyFactory store;
    private final PasscodePromptFactory passcodePrompt;
    /**
     * Target folder item passed to listFileNodes; set by uploadFile and uploadWithResumeChunked.
     */
    private FolderItem folderItem;
    private FeatureChecker featureFlags;

    /**
     * Stores its collaborators only; the dagger providers are queried again on each use, so
     * settings and transports are looked up per call rather than at construction.
     */
    public ResumableUploader(
            Logger2 logger,
            dagger.internal.Provider contentManagerFactoryProvider,
            ThreadUtils threadUtils,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory,
            @Nullable final UploadFileTask transferListener,
            dagger.internal.Provider configProvider,
            FileRequestBodyFactory store,
            FileInputStreamFactory storageIo,
            PasscodePromptFactory passcodePrompt,
            Provider<HeaderFactory> networkProvider,
            dagger.internal.Provider uploadServiceProvider,
            FeatureChecker featureFlags) {
        etag = "";
        lastModified = "";
        this.logger = logger;
        this.contentManagerFactoryProvider = contentManagerFactoryProvider;
        this.transferListener = transferListener;
        this.threadUtils = threadUtils;
        this.dvApiFactory = dvApiFactory;
        this.configProvider = configProvider;
        this.store = store;
        this.storageIo = storageIo;
        this.passcodePrompt = passcodePrompt;
        this.networkProvider = networkProvider;
        this.uploadServiceProvider = uploadServiceProvider;
        this.featureFlags = featureFlags;
    }

    /**
     * Blocks the feeding loop for at most 5000 ms, or less if something calls notify on
     * resultLock. An interrupt is logged and not rethrown, so the caller's loop simply goes on to
     * its next check.
     */
    private void waitForResult() {
        synchronized(resultLock) {
            try {
                logger.debug(TAG, "waitForResultNotification: Waiting at most %d ms #mtcu", 5000);
                resultLock.wait(5000L);
                logger.debug(TAG, "waitForResultNotification: Wait is over #mtcu");
            } catch (final InterruptedException e) {
                logger.error(TAG, "waitForResultNotification: Interrupted #mtcu", e);
            }
        }
    }

    // Chunk states: 0 = waiting, 1 = handed to the executor, 3 = uploaded, 4 = given up after 3 attempts
    private ChunkState getChunk(final int partNumber) {
        return uploadStatus.chunks.get(partNumber);
    }

    /**
     * Sets every chunk whose state is neither 0 nor 3 back to 0, so chunks left in state 1 or 4 by
     * an earlier run can be picked again. Uploaded chunks (3) and their tokens are kept, and
     * attempt counts are left unchanged.
     */
    private void resetUnfinishedChunks() {
        synchronized(uploadStatus.chunks) {
            for (int partNumber = 0; partNumber < uploadStatus.chunks.size(); partNumber++) {
                if (3 != getChunk(partNumber).state
                        && !(0 == getChunk(partNumber).state)) {
                    logger.debug(TAG, "resetUnfinishedChunkStates: Resetting chunk #%d state #mtcu", partNumber);
                    getChunk(partNumber).state = 0;
                }
            }
        }
    }

    /**
     * Consumes the error a chunk task stored in uploadStatus: the field is cleared first, then the
     * error is thrown unless the cancelled (pause) flag is set, in which case it is dropped so a
     * paused upload returns null instead of failing.
     */
    private void throwFatalExceptionIfNecessary() throws DvtException {
        final DvtException exception = uploadStatus.error;
        if (null != exception) {
            uploadStatus.error = null;
            if (!uploadStatus.cancelled) {
                logger.debug(TAG, "throwFatalExceptionIfNecessary: Throwning DvtException in response to %s, %s #mtcu", "DvtException", exception.getMessage());
                throw exception;
            } else {
                logger.debug(TAG, "throwFatalExceptionIfNecessary: Paused, so NOT throwning an exception in response to %s, %s #mtcu", "DvtException", exception.getMessage());
            }
        }
    }

    /**
     * Uploads the file as numbered parts, one request after another, through a single transport,
     * resuming from uploadStatus.bytesTransferred. A file no larger than the reference chunk size
     * sends no parts here; finalizeUpload attaches the whole file to the request instead. Returns
     * null when cancelled, paused, given no response, or out of memory.
     */
    protected final UploadEvent.FilesCreated uploadSingleThread(final TransferStatus progressData) throws DvtException {
        final boolean isSubchunkFile;
        final InputStream filestore;
        final long totalBytesUploadedSoFar;
        logger.debug(TAG, "uploadThreadCount=1, therefore using uploadWithResumeSingleThread");
        totalBytesUploadedSoFar = uploadStatus.bytesTransferred;
        if (uploadStatus != progressData) {
            uploadStatus = (UploadStatus)progressData;
        }
        uploadStatus.enabled = false;
        uploadStatus.error = null;
        logger.debug(TAG, "> uploadWithResume[0x%h](bytesUploadedBeforePause=%d)", this, totalBytesUploadedSoFar);
        // A negative stored progress cannot be resumed from, so the caller is told to clear the
        // saved progress.
        if (0 > totalBytesUploadedSoFar) {
            logger.debug(TAG, "invalid bytesTransferred value throwing ERR_CLEAR_PROGRESS_DB");
            throw new DvtException("err_clear_progress_db");
        }
        // Resumes part numbering where the previous run stopped: with 8 MiB already sent in 4 MiB
        // chunks the next part is number 2.
        int mPartNumber = (int) (totalBytesUploadedSoFar / uploadStatus.getChunkSize());
        logger.debug(TAG, "mPartNumber[3]: %d", mPartNumber);
        final long totalBytesToUpload;
        logger.debug(TAG,"\tsynchronized block");
        try {
            ContentType contentType = requestItem.getContentType();
            String contentName = requestItem.getFileName();
            totalBytesToUpload = getFileSize(requestItem.getUri(), contentType, contentName);
            filestore = store.openInputStream(requestItem.getUri(), requestItem.getFileName(),storageIo);
        } catch (Exception e) {
            logger.error(TAG, "< uploadWithResume(): DvtException.ERR_FILE_NOT_FOUND", e);
            throw new DvtException("err_filenotfound", e.getMessage());
        }
        final int refChunkSize;
        // With fewer than two threads the configured chunk size is the threshold; otherwise
        // getUploadId is used as the threshold instead.
        if (2 > uploadStatus.getThreadCount()) {
            refChunkSize = uploadStatus.getChunkSize();
        } else {
            refChunkSize = uploadStatus.getUploadId();
        }
        // A file at or under the threshold goes up in one request during finalizeUpload rather
        // than in parts.
        if (totalBytesToUpload <= refChunkSize) {
            isSubchunkFile = true;
        } else {
            isSubchunkFile = false;
        }
        final UploadEvent.FilesCreated filesCreatedEvent;
        try {
            if (isSubchunkFile) {
                uploadStatus.totalBytes = totalBytesToUpload;
                synchronized (this) {
                    if (null != transferListener) {
                        transferListener.onStatusChanged(uploadStatus);
                    }
                }
            }
            else{
                // The first part is capped by what is left: a 10 MiB file with 8 MiB already sent
                // and 4 MiB chunks gives a first part of 2 MiB. If nothing is left, the loop is
                // skipped and the upload goes straight to finalizing.
                int maxChunkSize = uploadStatus.getChunkSize();
                final long remainingBytes = totalBytesToUpload - totalBytesUploadedSoFar;
                if(maxChunkSize > remainingBytes){
                    maxChunkSize = (int)remainingBytes;
                }
                if(0 < maxChunkSize) {
                    final ContentTransport transport;
                    synchronized(this){
                        if(null != contentManager) {
                            logger.info(TAG, "mContentManager = 0x%h", contentManager);
                        }
                        // A new transport is created for each run and published under the lock, so
                        // a concurrent cancel or pause reaches the transport actually in use.
                        transport = contentManager = ((TransportProvider)contentManagerFactoryProvider.get()).createTransport(transferListener);
                    }
                    uploadStatus.totalBytes = totalBytesToUpload;
                    logger.debug(TAG, "mContentManager = 0x%h", transport);
                    // The number of bytes actually skipped becomes the first part's start
                    // position, which matches bytesTransferred as long as the file is at least
                    // that long.
                    long startingByteNumber = filestore.skip(uploadStatus.bytesTransferred);
                    while(true){
                        final ContentCreateRequestOkHttp requestBody = new ContentCreateRequestOkHttp(((FileInputStream)filestore).getChannel(), startingByteNumber, maxChunkSize);
                        requestBody.setFileName(requestItem.getFileName());
                        synchronized(this){
                            if(null != transferListener)
                                transferListener.onStatusChanged(uploadStatus);
                        }
                        // Sends one part; the content token in the response identifies that part
                        // when the files are created.
                        final ChunkBody contentResponse = contentManager.create(requestBody);
                        // Set by cancel, which also cancels the transport; any response obtained
                        // after that is discarded.
                        if(uploadStatus.enabled){
                            logger.debug(TAG, "< uploadWithResume(): null, cancelled");
                            return null;
                        }
                        if(null == contentResponse) {
                            logger.debug(TAG, "< uploadWithResume(): null, contentResponse == null");
                            return null;
                        }
                        logger.debug(TAG, "\tcontentResponse not null, add token to the list");
                        final String contentToken = contentResponse.getContentToken();
                        logger.verbose(TAG, "Content token: %s", contentToken);
                        final TransportCallback.ChunkRef chunkRef = new TransportCallback.ChunkRef(mPartNumber, contentToken, maxChunkSize);
                        // Tokens are keyed by part number, so applyContentTokens can later read
                        // them back in order starting from 0.
                        uploadStatus.getEntries().append(mPartNumber, contentToken);
                        ++mPartNumber;
                        logger.debug(TAG, "uploadWithResumeSingleThread -- mUploadStatus.mBytesTransferred: %d - length: %d", uploadStatus.bytesTransferred, maxChunkSize);
                        // Progress counts full part sizes, and it is what a later run resumes
                        // from.
                        uploadStatus.bytesTransferred += maxChunkSize;
                        onStatusChanged(uploadStatus);
                        logger.debug(TAG, "\tuploaded parts: %d", mPartNumber);
                        startingByteNumber += maxChunkSize;
                        // Trace for a 10 MiB file in 4 MiB chunks from 0: parts of 4, 4 and 2 MiB.
                        // After the second part 2 MiB are left, which shrinks the last part; after
                        // the third none are left, so the loop exits.
                        final long bytesLeft = totalBytesToUpload - startingByteNumber;
                        if(0 >= bytesLeft){
                            logger.debug(TAG, "\tand break after last chunk");
                            onChunkCompleted(chunkRef);
                            break;
                        }
                        if (bytesLeft < uploadStatus.getChunkSize()) {
                            maxChunkSize = (int) bytesLeft;
                            logger.debug(TAG, "\tlast part: %d", maxChunkSize);
                        }
                        logger.debug(TAG, "\tprepare new part");
                        onChunkCompleted(chunkRef);
                        // Pause is checked only between parts; the part just sent is already
                        // counted, so resume continues with the next one.
                        if (uploadStatus.cancelled) {
                            logger.debug(TAG, "< uploadWithResume(): null, paused");
                            return null;
                        }
                        if (maxChunkSize <= 0) {
                            break;
                        }
                    }
                }
            }
            logger.debug(TAG, "All parts uploaded. Finalizing.");
            final InputStream inputStream = filestore;
            // Reached both for a file that fit in one request and after the last part; the stream
            // is still open here because the one-request case reads it.
            filesCreatedEvent = this.finalizeUpload((FileInputStream) inputStream, totalBytesToUpload, refChunkSize, isSubchunkFile);
            // For a file sent in one request the whole size is credited at once, and completion is
            // reported with a null chunk reference.
            if (isSubchunkFile) {
                logger.debug(TAG, "uploadWithResumeSingleThread - isSubChunkFile -- mUploadStatus.mBytesTransferred: %d - length: %d", uploadStatus.bytesTransferred, totalBytesToUpload);
                uploadStatus.bytesTransferred += totalBytesToUpload;
                transferListener.onProgress((int) totalBytesToUpload);
                transferListener.onStatusChanged(uploadStatus);
                transferListener.onChunkCompleted((TransportCallback.ChunkRef)null);
            }
        } catch (IOException ioException) {
            logger.error(TAG, "< uploadWithResume(): DvtException.ERR_IO", (Throwable) ioException);
            throw new DvtException("err_io", ioException.getMessage());
        } catch (OutOfMemoryError e2) {
            logger.error(TAG, "< uploadWithResume(): OutOfMemoryError", (Throwable) e2);
            System.gc();
            return null;
        } finally {
            StreamUtils.closeQuietly(filestore);
            logger.debug(TAG, "mContentManager = 0x%h -> null", contentManager);
            contentManager = null;
        }
        logger.debug(TAG, "< uploadWithResume()");
        return filesCreatedEvent;
    }

    @Override
    public final void onStatusChanged(final TransferStatus status) {
        if (transferListener != null) {
            synchronized(transferListener) {
                transferListener.onStatusChanged(status);
            }
        }
    }

    @Override
    public final Boolean updateStatus(final long totalBytes, final boolean isBatchingNetworkSelected, final Long transferBudget) throws DvtException {
        return ((DvtTransferSettings) this.configProvider.get()).hasSpaceFor(totalBytes, transferBudget, isBatchingNetworkSelected);
    }

    /**
     * Requests content for the first branch of the query with a synchronous call. 200 and 206
     * return a FileContentInfo carrying the open body stream and update fileCacheInfo, while 304
     * returns null and leaves the cache info as it was. Any other code throws DvtException with
     * that HTTP code. An empty or missing branch list sends nothing and returns null.
     */
    @Override
    @SuppressLint({"DefaultLocale"})
    public final FileContentInfo queryContentInfo(final FileDetailQueryParameters fileDetailQueryParameters, final FileCacheInfo fileCacheInfo, final long offset) throws DvtException {
        // A null branch list counts as size 0, so the request is skipped.
        final int size = fileDetailQueryParameters.getListOfBranches() != null ? fileDetailQueryParameters.getListOfBranches().size() : 0;
        final String tag = TAG;
        this.logger.debug(tag, "> getContent(file=%s)", fileDetailQueryParameters);
        FileContentInfo fileContentInfo = null;
        if (fileDetailQueryParameters.getListOfBranches() != null && size > 0) {
            // The request factory, obtained from passcodePrompt, turns the query, the cache info
            // and the offset into the URL and data used for the request headers.
            final TransportRequestFactory transportRequestFactory = (TransportRequestFactory) this.passcodePrompt.get();
            final DvApi dvApi;
            final HttpRequestData buildRequestData = transportRequestFactory.buildRequestData(fileDetailQueryParameters, fileCacheInfo, offset);
            final DvApiConfiguration dvApiConfiguration = fileDetailQueryParameters.getDvApiConfiguration();
            Provider<String> shareTokenProvider;
            if (dvApiConfiguration != null) {
                shareTokenProvider = dvApiConfiguration.getTokenProvider();
            } else {
                shareTokenProvider = null;
            }
            // A share token is added only when the query's configuration supplies a token
            // provider.
            if (shareTokenProvider != null) {
                buildRequestData.setShareToken(shareTokenProvider.get());
            }
            final HashMap<String, String> parameters = new HashMap<>();
            // Both dimensions must be positive, or neither is sent.
            if (fileDetailQueryParameters.getTw() > 0 && fileDetailQueryParameters.getTh() > 0) {
                parameters.put("tw", String.valueOf(fileDetailQueryParameters.getTw()));
                parameters.put("th", String.valueOf(fileDetailQueryParameters.getTh()));
            }
            Provider<DvApi> dvApiProvider;
            if (dvApiConfiguration != null) {
                dvApiProvider = dvApiConfiguration.getDvApiProvider();
            } else {
                dvApiProvider = null;
            }
            // A DvApi from the query's configuration takes priority; otherwise the module's
            // default instance is used.
            if (dvApiProvider != null) {
                dvApi = (DvApi) dvApiProvider.get();
            } else {
                dvApi = (DvApi) this.dvApiFactory.get();
            }
            final String url = buildRequestData.getUrl();
            final Call<ResponseBody> fileContent = dvApi.getFileContent(url, this.networkProvider.get().buildRequestHeaders(buildRequestData), parameters);
            final Response<ResponseBody> execute;
            try {
                // Executes on the calling thread; network failures become err_io with the cause
                // attached.
                execute = fileContent.execute();
            }
            catch (IOException cause) {
                throw new DvtException("err_io", cause.getMessage(), cause);
            }
            final int code = execute.code();
            // Success means full content (200), partial content (206) or not modified (304).
            if (200 != code && 304 != code && 206 != code) {
                this.logger.debug(tag, "DvtException will be thrown, becuase getResponseCode: %d", new Object[] {
                        code
                });
                final StringBuilder append = new StringBuilder("getContent for url ").append(buildRequestData.getUrl()).append("failed");
                throw new DvtException(code, append.toString());
            }
            // A 304 has no new body, so nothing is parsed and null is returned.
            if (304 != code) {
                final Headers headers = execute.headers();
                String fileName = "";
                // Per response, so a reply without these headers does not carry an earlier
                // file's values into this entry.
                String etag = "";
                String lastModified = "";
                String mimeType = "";
                long length = 0L;
                boolean chunked = false;
                // Header names are matched ignoring case; when a header repeats, the last value
                // wins.
                for (int i = 0; i < headers.size(); ++i) {
                    final String headerName = headers.name(i);
                    final String headerValue = headers.value(i);
                    if ("etag".equalsIgnoreCase(headerName)) {
                        etag = headerValue;
                    }
                    else if ("last-modified".equalsIgnoreCase(headerName)) {
                        lastModified = headerValue;
                    }
                    else if (headerName.equalsIgnoreCase("filename")) {
                        fileName = headerValue;
                    }
                    else if (headerName.equalsIgnoreCase("content-type")) {
                        mimeType = headerValue;
                    }
                    else if (headerName.equalsIgnoreCase("content-length")) {
                        if (headerValue != null) {
                            // Content-Length covers only the bytes returned, so the offset is
                            // added to get the full size: offset 1000 with a length of 500 records
                            // 1500.
                            length = Long.valueOf(headerValue) + offset;
                        }
                    }
                    else if (headerName.equalsIgnoreCase("Transfer-Encoding") && headerValue != null) {
                        chunked = "chunked".equals(headerValue.toLowerCase());
                    }
                }
                if (execute.body() == null) {
                    throw new DvtException("err_generic");
                }
                final ContentType contentType = new ContentType(mimeType, length);
                contentType.setChunked(chunked);
                fileContentInfo = new FileContentInfo(fileName, contentType);
                // The stream is not closed here; whoever receives the FileContentInfo reads it and
                // owns it.
                final InputStream byteStream = execute.body().byteStream();
                fileContentInfo.setStream(byteStream);
                // fileCacheInfo is updated only after the body check passes, so a failed request
                // leaves the caller's cache data unchanged.
                fileCacheInfo.setEtag(etag);
                fileCacheInfo.setLastModified(lastModified);
                fileCacheInfo.setFileName(((Path) fileDetailQueryParameters.getListOfBranches().get(0)).getFilePath());
                fileCacheInfo.setFileSize(length);
            }
        }
        this.logger.debug(tag, "< getContent(): ok");
        return fileContentInfo;
    }

    /**
     * True only when the size is strictly below the configured limit converted from KB: a limit of
     * 2048 KB allows up to 2,097,151 bytes.
     */
    @Override
    public final boolean isAvailable(final long bytes) {
        return bytes - ((DvtTransferSettings) this.configProvider.get()).getMaxDownloadSizeKb() * 1024L < 0L;
    }

    /**
     * The sign of length selects the meaning: a value of 0 or more is added to bytesTransferred
     * and reported as status, while a negative value is passed on as the positive amount to the
     * listener's onProgress. Without a listener, progress is not counted at all.
     */
    @Override
    public final void onProgress(final int length) {
        if (transferListener != null) {
            synchronized(transferListener) {
                if (0 <= length) {
                    logger.debug(TAG, "onPartTransferred: mUploadStatus.mBytesTransferred: %d - partSizeBytes: %d", uploadStatus.bytesTransferred, length);
                    uploadStatus.bytesTransferred+=length;
                    transferListener.onStatusChanged(uploadStatus);
                } else {
                    transferListener.onProgress(-length);
                }
            }
        }
    }

    /**
     * Passes the part reference on under the listener's monitor; null is also forwarded by
     * uploadSingleThread after a one-request upload.
     */
    @Override
    public final void onChunkCompleted(final ChunkRef chunkRef) {
        if (transferListener != null) {
            synchronized(transferListener) {
                transferListener.onChunkCompleted(chunkRef);
            }
        }
    }

    /**
     * Claims the lowest waiting chunk that still has fewer than 3 attempts by setting it to state
     * 1, holding the chunk list's lock so two callers cannot claim the same chunk. Returns -1 when
     * there is none.
     */
    public final int findFreeChunk() {
        synchronized (uploadStatus.chunks) {
            for (int partNumber = 0; partNumber < uploadStatus.chunks.size(); partNumber++) {
                if (0 == getChunk(partNumber).state) {
                    if (3 > getChunk(partNumber).attempts) {
                        getChunk(partNumber).state = 1;
                        return partNumber;
                    }
                    // Waiting chunks that have already used 3 attempts are marked as given up
                    // while the scan passes them.
                    getChunk(partNumber).state = 4;
                }
            }
            return -1;
        }
    }

    /**
     * Puts the collected tokens and the repository query on the request item, then asks UploadApi
     * to create the file nodes. For a file sent in one request, a create request covering the
     * whole file from position 0 is attached first, so the upload and the file creation happen
     * together.
     */
    public final UploadEvent.FilesCreated finalizeUpload(final FileInputStream fileInputStream, final long fileSize, final int refChunkSize, final boolean isSubchunkFile) throws DvtException {
        final SparseArray<String> entries = uploadStatus.getEntries();
        final FileRequestItem requestItem = this.requestItem;
        this.applyContentTokens(entries, requestItem, this.repositoryQuery);
        if (isSubchunkFile) {
            final String tag = TAG;
            final Object[] array = {
                    this.requestItem.getFileName(),
                    fileSize,
                    refChunkSize
            };
            this.logger.debug(tag, "Doing single-request content upload and finalize for %s (size=%d <= refChunkSize=%d)", array);
            // The size is cast to int, so this path relies on small files, which the earlier
            // threshold check provides.
            final ContentCreateRequestOkHttp contentCreateRequest = new ContentCreateRequestOkHttp(fileInputStream.getChannel(), 0L, (int)fileSize);
            contentCreateRequest.setFileName(this.requestItem.getFileName());
            requestItem.setContentCreateRequest(contentCreateRequest);
        }
        return new UploadEvent.FilesCreated(((UploadApi) this.uploadServiceProvider.get()).listFileNodes(requestItem, this.folderItem));
    }

    /**
     * Runs only once per transfer: it sets the enabled flag, hard-stops the executor and cancels
     * the single-thread transport. Both upload loops then return null once they notice the flag.
     */
    public final synchronized void cancel() {
        this.logger.debug(TAG, "cancel()...");
        if (uploadStatus != null) {
            if (!uploadStatus.enabled) {
                uploadStatus.enabled = true;
                this.shutdownExecutor(false);
                if (contentManager != null) {
                    contentManager.cancel();
                } else {
                    this.logger.warn(TAG, "\tmContentManager == null");
                }
            } else {
                this.logger.warn(TAG, "\tmCancelled == true");
            }
        }
    }

    /**
     * Builds the token list in part order and stores it on the request item together with the
     * repository query; the file name is used only for logging.
     */
    protected final void applyContentTokens(final SparseArray<String> sparseArray, final FileRequestItem fileRequestItem, final ItemRepositoryQuery repoQuery) {
        final int size = sparseArray.size();
        final ArrayList<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            // SparseArray.get looks up by key, so entries are read for keys 0 to size-1, which is
            // how both upload paths number their parts.
            final String contentToken = sparseArray.get(i);
            final Object[] array = new Object[2];
            array[0] = fileRequestItem.getFileName();
            array[1] = contentToken;
            this.logger.debug(TAG, "dir=out, path=%s, content_token=%s", array);
            list.add(contentToken);
        }
        fileRequestItem.setContentTokens(list);
        fileRequestItem.setRepoQuery(repoQuery);
    }

    /**
     * Any failure to read the size, whatever its type, is reported as err_filenotfound with the
     * path and URI in the message.
     */
    final long getFileSize(final Uri uri, final ContentType contentType, final String fileName) throws DvtException {
        try {
            return this.store.getFileSize(uri, contentType, fileName);
        } catch (Exception ex) {
            final String tag = TAG;
            final Object[] array = new Object[0];
            this.logger.info(tag, "getFileSize - Exception reading file size at the Uri, return ModelException with error FileNotFound", array);
            throw new DvtException("err_filenotfound", String.format("File not found: path = %s, Uri = %s", fileName, uri));
        }
    }

    /**
     * True while some chunk is neither uploaded (3) nor given up (4) and still has fewer than 3
     * attempts. The main loop uses this to keep waiting when nothing is left to claim.
     */
    public final boolean hasPendingChunks() {
        synchronized (uploadStatus.chunks) {
            boolean hasPendingChunks = false;
            for (int partNumber = 0; partNumber < uploadStatus.chunks.size(); partNumber++) {
                if (3 != getChunk(partNumber).state && 4 != getChunk(partNumber).state) {
                    if (3 > getChunk(partNumber).attempts) {
                        hasPendingChunks = true;
                        break;
                    }
                }
            }
            return hasPendingChunks;
        }
    }

    /**
     * Batch creation needs both the feature flag and a positive batch count from the current
     * settings.
     */
    protected final boolean isBatchFileCreateEnabled(){
        FeatureIdentifier batchFileCreateFeature = new FeatureIdentifier("batchFileCreateEnabled");
        boolean isSupported = this.featureFlags.isSupported(batchFileCreateFeature);

        if(isSupported && ((DvtTransferSettings) this.configProvider.get()).getFileCreateBatchCount() > 0){
            return true;
        }
        return false;
    }

    /**
     * Reads the pause flag under this object's monitor, the same one pause and resume use.
     */
    public final boolean isPaused() {
        synchronized(this) {
            return null != uploadStatus && uploadStatus.cancelled;
        }
    }

    /**
     * Sets the cancelled flag and pauses the chunk threads and the single-thread transport. The
     * loops return null on their next check, and the chunk states and tokens stay in uploadStatus
     * for a later run.
     */
    public final synchronized void pause() {
        this.logger.debug(TAG, "pause()...");
        if (uploadStatus != null) {
            if (!uploadStatus.cancelled) {
                uploadStatus.cancelled = !uploadStatus.cancelled;
                if (executor != null) {
                    final ChunkThreadFactory chunkThreadFactory = (ChunkThreadFactory)executor.getThreadFactory();
                    if (chunkThreadFactory != null) {
                        chunkThreadFactory.pauseAll();
                    }
                }
                if (contentManager != null) {
                    contentManager.onPaused();
                } else {
                    this.logger.warn(TAG, "\tmContentManager == null");
                }
            } else {
                this.logger.warn(TAG, "\tpaused == true");
            }
        }
    }

    /**
     * Undoes pause: clears the cancelled flag and resumes the chunk threads and transport. Calling
     * it when not paused only logs.
     */
    public final synchronized void resume() {
        this.logger.debug(TAG, "resume()...");
        if (uploadStatus != null) {
            if (uploadStatus.cancelled) {
                uploadStatus.cancelled = !uploadStatus.cancelled;
                if (executor != null) {
                    final ChunkThreadFactory chunkThreadFactory = (ChunkThreadFactory)executor.getThreadFactory();
                    if (chunkThreadFactory != null) {
                        chunkThreadFactory.resumeAll();
                    }
                }
                if (contentManager != null) {
                    contentManager.onResumed();
                } else {
                    this.logger.warn(TAG, "\tmContentManager == null");
                }
            } else {
                this.logger.warn(TAG, "\tpaused == false");
            }
       }
    }

    /**
     * With trySoftShutdownFirst, queued tasks may finish: the method waits up to 5 s, then forces
     * a stop and waits up to another 5 s, logging if threads still run. Without it, the executor
     * is stopped at once.
     */
    public final void shutdownExecutor(final boolean trySoftShutdownFirst) {
        final String tag = TAG;
        final Object[] array = new Object[1];
        array[0] = trySoftShutdownFirst;
        this.logger.debug(tag, "shutdownExecutor(trySoftShutdownFirst=%b) #mtcu", array);
        // Works on a local copy, so the finally block can clear the field even if the executor
        // throws.
        final ChunkExecutor executor = this.executor;
        if (executor != null) {
            try {
                if (trySoftShutdownFirst) {
                    executor.shutdown();
                    try {
                        if (!executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                            executor.shutdownNow();
                            if (!executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                                final String tag2 = TAG;
                                final Object[] array2 = {
                                        null
                                };
                                array2[0] = true;
                                this.logger.debug(tag2, "shutdownExecutor(trySoftShutdownFirst=%b): Executor did not terminate #mtcu", array2);
                            }
                        }
                    } catch (InterruptedException ex) {
                        // The thread's interrupt status is set again after forcing the stop, so
                        // callers further up can still see the interrupt.
                        executor.shutdownNow();
                        this.threadUtils.currentThread().interrupt();
                    }
                }
                else {
                    executor.shutdownNow();
                }
            } finally {
                // Cleared in every case, so pause and resume stop reaching a finished pool.
                this.executor = null;
            }
        }
    }

    /**
     * Splits the file into a chunk plan stored in uploadStatus and uploads the chunks in parallel.
     * A plan kept from a paused or failed run is resumed rather than rebuilt. Smaller or
     * single-threaded uploads without batch creation go to uploadSingleThread instead. Returns
     * null when cancelled or paused.
     */
    public final UploadEvent uploadWithResumeChunked(final FolderItem file,final TransferStatus progressData) throws DvtException {
        if (uploadStatus != progressData) {
            uploadStatus = (UploadStatus)progressData;
        }
        folderItem = file;

        // With batch creation on, even one thread takes this path, because only this path returns
        // ChunksUploaded.
        if ((2 > uploadStatus.getThreadCount()) && !this.isBatchFileCreateEnabled()) {
            return this.uploadSingleThread(progressData);
        }
        uploadStatus.enabled = false;
        uploadStatus.error = null;
        final String fileName = requestItem.getFileName();
        final Uri uri = requestItem.getUri();
        final long fileSize = getFileSize(uri, requestItem.getContentType(), fileName);
        // getUploadId also acts as the smallest chunk size, so a file no bigger than it goes
        // through the single-thread path.
        if (fileSize <= uploadStatus.getUploadId() && !this.isBatchFileCreateEnabled()) {
            return this.uploadSingleThread(progressData);
        }
        final Logger2 logger = this.logger;
        synchronized(uploadStatus.getEntries()) {
            // An existing plan is reused when the size is the same, a chunk list exists, at least
            // one token was saved and a chunk size was set; only unfinished chunks are reset.
            if(uploadStatus.totalBytes == fileSize && uploadStatus.chunks != null
                    && uploadStatus.getEntries().size() != 0 && uploadStatus.retryCount != 0) {
                resetUnfinishedChunks();
            }
            else{
                final boolean sizeChanged = uploadStatus.totalBytes != fileSize;
                uploadStatus.totalBytes = fileSize;
                // retryCount stores the chosen chunk size: the file is split evenly across
                // threads, capped at getChunkSize and raised to at least getUploadId. With 12 MiB,
                // 4 threads, a 16 MiB cap and a 5 MiB floor: 3 MiB per thread is raised to 5 MiB,
                // which gives 3 chunks.
                uploadStatus.retryCount = (int)Math.max(Math.min((long) Math.ceil((double) fileSize / uploadStatus.getThreadCount()),
                        uploadStatus.getChunkSize()), uploadStatus.getUploadId());
                // For example, 100 MiB in 16 MiB chunks gives 7 chunks. A chunk list restored from
                // saved progress for the same size is kept; after a size change the plan starts
                // with no tokens and a fresh chunk list.
                final int ceil = (int) Math.ceil(fileSize / (double) uploadStatus.retryCount);
                if (sizeChanged) {
                    uploadStatus.getEntries().clear();
                    uploadStatus.chunks = null;
                }
                // A chunk list restored from saved progress for the same size is kept as it is.
                if (uploadStatus.chunks == null) {
                    final ArrayList<ChunkState> chunks = new ArrayList<>();
                    while (chunks.size() < ceil) {
                        chunks.add(new ChunkState());
                    }
                    uploadStatus.chunks = chunks;
                }
                logger.debug(TAG, "uploadWithResume: Starting new file upload: fileSize=%d, chunkSize=%d (min=%d, max=%d), numOfChunks=%d #mtcu", fileSize, uploadStatus.retryCount, uploadStatus.getUploadId(), uploadStatus.getChunkSize(), ceil);
            }
        }
        this.logger.debug(TAG, "initExecutor: filePath=%s, fileSize=%d, chunkSize=%d, uploadThreadCount=%d #mtcu", fileName, fileSize, uploadStatus.retryCount, uploadStatus.getThreadCount());
        final int threadCount = uploadStatus.getThreadCount();
        final int threadCount2 = uploadStatus.getThreadCount();
        final TimeUnit seconds = TimeUnit.SECONDS;
        final int threadCount3 = uploadStatus.getThreadCount();
        // The queue holds at most one task per thread, so with every thread busy and the queue
        // full, a new task is rejected instead of piling up.
        final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(threadCount3);
        final TransportProvider transportProvider = (TransportProvider) contentManagerFactoryProvider.get();
        // Fixed pool of threadCount threads. The thread factory gets the file details, the chunk
        // size and this object as callback, and AbortPolicy turns an overflow into
        // RejectedExecutionException.
        this.executor = new ChunkExecutor(threadCount, threadCount2, 60L, seconds, workQueue, new ChunkThreadFactory(this.logger, transportProvider, this, fileName, uri, fileSize, uploadStatus.retryCount, this.store), new ThreadPoolExecutor.AbortPolicy());
        boolean hasPendingChunks = false;
        try {
            // Each round claims a chunk or waits for one to finish, then checks for a stored error
            // and for cancel or pause. The loop ends when no chunk is free or pending, or when a
            // flag is set.
            while (true) {
                final int findFreeChunk = this.findFreeChunk();
                // hasPendingChunks is evaluated only when no chunk was free, so the log below
                // reports false whenever a chunk was claimed.
                if (findFreeChunk >= 0 || (hasPendingChunks = this.hasPendingChunks())) {
                    if (!uploadStatus.enabled && !uploadStatus.cancelled) {
                        logger.debug(TAG, "uploadWithResume: chunkPending is " + hasPendingChunks);
                        if (findFreeChunk >= 0) {
                            logger.debug(TAG, "uploadWithResume: feeding chunk #%d into the executor #mtcu", findFreeChunk);
                            final Object resultLock = this.resultLock;
                            final UploadStatus uploadStatus = this.uploadStatus;
                            final Logger2 logger2 = this.logger;
                            final ThreadUtils threadUtils = this.threadUtils;
                            // The task gets the part number, the shared status and resultLock,
                            // through which the feeding loop is woken.
                            final ChunkUploadTask chunkUploadTask = new ChunkUploadTask(logger2, threadUtils, findFreeChunk, resultLock, uploadStatus);
                            try {
                                this.executor.execute(chunkUploadTask);
                            }
                            catch (RejectedExecutionException e2) {
                                logger.debug(TAG, "uploadWithResume: feeding chunk #%d into the executor got rejected - waiting for a chunk to finish uploading #mtcu", findFreeChunk);
                                synchronized (this.uploadStatus.chunks) {
                                    getChunk(findFreeChunk).state = 0;
                                }
                                this.waitForResult();
                            }
                        }
                        else {
                            logger.debug(TAG, "uploadWithResume: No new chunk to be fed into the executor, but need to wait for pending chunks to finish #mtcu");
                            this.waitForResult();
                        }
                        logger.debug(TAG, "uploadWithResume: Continuing main loop #mtcu");
                        // An error stored by a chunk task is raised here, once per round, unless
                        // the upload is paused.
                        this.throwFatalExceptionIfNecessary();
                        final boolean enabled = uploadStatus.enabled;
                        if (!enabled && !uploadStatus.cancelled) {
                            continue;
                        }
                        logger.debug(TAG, "uploadWithResume: cancelled=%b, paused=%b => returning null", enabled, uploadStatus.cancelled);
                        return null;
                    }
                }
                // Reached when nothing is free or pending, or when a chunk was claimed while a
                // flag was already set; the flags then decide between finishing and returning
                // null.
                this.throwFatalExceptionIfNecessary();
                final boolean enabled = uploadStatus.enabled;
                if (!enabled && !uploadStatus.cancelled) {
                    logger.debug(TAG, "uploadWithResume: Chunk upload finished #mtcu");
                    final int size = uploadStatus.getEntries().size();
                    final int size2 = uploadStatus.chunks.size();
                    // Every chunk must have a token before files are created; a mismatch makes the
                    // caller clear the saved progress.
                    if (size != size2) {
                        logger.info(TAG, "tokenCount=%d does not equal numOfChunks=%d", size, size2);
                        throw new DvtException("err_clear_progress_db");
                    }
                    logger.debug(TAG, "Counts are OK: tokenCount=%d equals numOfChunks=%d #mtcu", size, size2);
                    try {
                        final SparseArray<String> entries = uploadStatus.getEntries();
                        final FileRequestItem requestItem = this.requestItem;
                        this.applyContentTokens(entries, requestItem, this.repositoryQuery);
                        // In batch mode the tokens are only attached here, and the request item is
                        // returned for file creation elsewhere.
                        if (isBatchFileCreateEnabled()) {
                            return new UploadEvent.ChunksUploaded(requestItem);
                        }
                        final List<FileNode> fileNodes = ((UploadApi) this.uploadServiceProvider.get()).listFileNodes(requestItem, this.folderItem);
                        return new UploadEvent.FilesCreated(fileNodes);
                    }
                    catch (Exception ex) {
                        logger.error(TAG, "exception on finalize", ex);
                        if (ex instanceof DvtException) {
                            final String code = ((DvtException)ex).getCode();
                            if ("err_cancel_queue".equals(code) || "err_clear_progress_db".equals(code)) {
                                throw (DvtException)ex;
                            }
                        }
                        throw new DvtException("err_io", "Exception around createFinalize");
                    }
                }
                logger.debug(TAG, "uploadWithResume: cancelled=%b, paused=%b => returning null", enabled, uploadStatus.cancelled);
                return null;
            }
        }
        finally {
            // The executor is stopped softly on every exit, after cancel has already hard-stopped
            // it or after all chunks are done.
            this.shutdownExecutor(true);
        }
    }

    /**
     * Prepares the request item and the repository query, then picks a route. A file with both a
     * content token and a checksum is linked without sending bytes; a file missing either is
     * uploaded; a missing request item or file name returns null. A null folder item also returns
     * null, before uploadStatus is touched.
     */
    public final UploadEvent uploadFile(
            final ItemRepositoryQuery itemRepositoryQuery,
            final FolderItem folderItem,
            final TransferStatus transferStatus) throws DvtException {
        final String tag = TAG;
        final Object[] array = new Object[0];
        this.logger.debug(tag, "uploadWithResume()", array);
        if (folderItem == null) {
            this.logger.debug(tag, "uploadWithResume: folder item is null");
            return null;
        }
        if (uploadStatus != transferStatus) {
            uploadStatus = (UploadStatus)transferStatus;
        }
        uploadStatus.enabled = false;
        uploadStatus.error = null;

        this.folderItem = folderItem;
        // The request item is fetched again for each call, so state from an earlier file on this
        // uploader is replaced.
        requestItem = ((DvtTransferSettings) this.configProvider.get()).getFileRequestItem(folderItem);

        // A non-empty value replaces the query's name; an empty one leaves the query as given.
        final String name = g.G(folderItem);
        if (!TextUtils.isEmpty(name)) {
            itemRepositoryQuery.setName(name);
        }
        this.repositoryQuery = itemRepositoryQuery;
        final String contentToken = folderItem.getContentToken();
        final String checksum = folderItem.getChecksum();
        UploadEvent filesCreatedEvent;
        if (this.requestItem == null || TextUtils.isEmpty((CharSequence)this.requestItem.getFileName())) {
            this.logger.debug(tag, "uploadWithResume: File request or file name is empty or null");
            filesCreatedEvent = null;
        } else if (TextUtils.isEmpty((CharSequence)contentToken) || TextUtils.isEmpty((CharSequence)checksum)) {
            filesCreatedEvent = this.uploadWithResumeChunked(folderItem,transferStatus);
        } else {
            // Reuses the known content token as the only part 0, so file creation points at
            // existing content; batch mode defers creation as in the chunked path.
            this.logger.debug(tag, "> linkToExistingFile");
            uploadStatus.enabled = false;
            uploadStatus.error = null;
            final SparseArray<String> content_TOKENS = new SparseArray<>();
            content_TOKENS.append(0, contentToken);
            this.applyContentTokens(content_TOKENS, this.requestItem, this.repositoryQuery);
            if (!this.isBatchFileCreateEnabled()) {
                filesCreatedEvent = new UploadEvent.FilesCreated(((UploadApi) this.uploadServiceProvider.get()).listFileNodes(this.requestItem, this.folderItem));
                this.logger.debug(tag, "< linkToExistingFile");
            } else {
                filesCreatedEvent = new UploadEvent.ChunksUploaded(this.requestItem);
            }
        }
        return filesCreatedEvent;
    }

    /**
     * Creates an uploader bound to an optional listener; without one, progress and chunk events
     * are dropped.
     */
    public interface UploaderFactory {
        ResumableUploader create(@Nullable UploadFileTask transferListener);
    }
}
