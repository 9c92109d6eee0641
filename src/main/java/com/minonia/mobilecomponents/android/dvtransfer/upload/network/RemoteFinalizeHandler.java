package com.minonia.mobilecomponents.android.dvtransfer.upload.network;

import android.content.Context;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.model.MetadataResult;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.util.FileMetadataXmlBuilder;
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Finalizes uploaded files through the DV API and turns DV error codes into retries or
 * DvtException codes. The source key, destination key and overwrite flag are per-request state
 * that cleanupMetadata resets, so one instance should not serve concurrent requests.
 */
public final class RemoteFinalizeHandler {

    /** Logging instance */
    private final Logger2 logger;

    /** Context */
    private final Context context;

    /** Upload settings */
    private final DvtTransferSettings uploadSettings;

    /** Transport service */
    private final TransportRequestFactory transport;

    /** Metadata builder */
    private final FileMetadataXmlBuilder metadataBuilder;

    /** Response error parser */
    private final ResponseErrorParser responseParser;

    /** Thread helper */
    private final ThreadUtils threadUtils;

    /** HTTP 5xx error code handler */
    private final ServiceUnavailableHandler serviceUnavailableHandler;

    /** DV API file management provider */
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;

    /** Metadata content enabled/disabled flag */
    private final boolean enableMetadata;

    /** Overwrite existing file flag */
    private boolean overwriteExisting;

    /** Optional key of source */
    private String sourceKey;

    /** Optional key of destination */
    private String destinationKey;

    /**
     * C'tor
     *
     * @param logger Logging instance
     * @param context Application context
     * @param uploadSettings Upload settings
     * @param transport Transport helper
     * @param metadataBuilder Metadata xml builder
     * @param responseParser Response Parser
     * @param threadUtils Thread helper
     * @param serviceUnavailableHandler HTTP 5xx error code handler
     * @param dvApiProvider {@link DvApi} API provider
     * @param enableMetadata Metadata content enabled/disabled
     * */
    public RemoteFinalizeHandler(Logger2 logger, Context context, DvtTransferSettings uploadSettings,
                                 TransportRequestFactory transport, FileMetadataXmlBuilder metadataBuilder,
                                 ResponseErrorParser responseParser, ThreadUtils threadUtils,
                                 ServiceUnavailableHandler serviceUnavailableHandler,
                                 DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
                                 boolean enableMetadata) {
        this.logger = logger;
        this.context = context;
        this.uploadSettings = uploadSettings;
        this.transport = transport;
        this.metadataBuilder = metadataBuilder;
        this.responseParser = responseParser;
        this.threadUtils = threadUtils;
        this.serviceUnavailableHandler = serviceUnavailableHandler;
        this.dvApiProvider = dvApiProvider;
        this.enableMetadata = enableMetadata;
    }

    /**
     * Creates the finalize for item.
     *
     * @param item File request item which delivered.
     * @return List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> file nodes
     * @throws com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException if finalizing fails
     */
    public List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> createFinalizeForItem(FileRequestItem item) throws DvtException {
        List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> fileNodes;
        final boolean overwrite = overwriteExisting;
        final String source = sourceKey;
        final String destination = destinationKey;

        // Each attempt rebuilds the metadata with the current folder name, so a retry after
        // "err_folder_full" targets the folder chosen by incrementFolderCount. With an attempt
        // count of 3, three full folders in a row end in "err_cancel_queue".
        for (int i = 0; i < uploadSettings.getMaxFolderCreates(); i++) {
            try {
                setRequestContext(source, destination, overwrite);
                fileNodes = createFromItem(item, getFolderName());

                // Only the first node gets a checksum, taken from the item, and only when the
                // server left it empty. An empty list is returned unchanged.
                if (!fileNodes.isEmpty() && TextUtils.isEmpty(fileNodes.get(0).getChecksum())) {
                    fileNodes.get(0).setChecksum(item.getChecksum());
                }

                return fileNodes;
            } catch (DvtException dve) {
                // Only a full folder is retried here. Every other DvtException code passes
                // straight to the caller.
                if ("err_folder_full".equals(dve.getCode())) {
                    /* try again with the next folder number */
                    incrementFolderCount();
                } else {
                    throw dve;
                }
            }
        }

        logger.warn("c", "< createFinalize(): 413, 2310: Hit max number of device folder creates => Cancel queue");

        throw new DvtException("err_cancel_queue", "createFinalize Hit max number of device folder creates => Cancel queue");
    }


    /**
     * Calls the finalize API and handles the returned DV error codes. A 202 response is
     * polled as a job until its file nodes are available.
     *
     * @param repoName    Repository name, used for retry logic on missing repo only
     * @param repoType    Repository type, used for retry logic on missing repo only
     * @param url         URL to perform finalize operation on
     * @param body        Body of finalize request
     * @param headers     Headers used for the http call
     * @return Resulting file nodes after the file(s) have been finalized
     * @throws DvtException If the failure is fatal
     */
    public List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> createFinalize(final String repoName, final String repoType, String url,
                                           RequestBody body, Map<String, String> headers)
                                           throws DvtException {
        List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> fileNode = null;
        final Object[] logArgs = {};
        logger.debug("c", "> createFinalize()", logArgs);

        // The number of passes is the 2301 max-retries value plus one, so a value of 2 allows one
        // first call and two retries. Passes are used up only by the branches that "continue".
        int count = uploadSettings.getDvError2301MaxRetries() + 1;

        for (int i = 0; i < count; i++) {

            // Any exception from the call, including a failure to build it, is reported as
            // "err_conn" without a retry.
            Response response = null;
            try {
                response = dvApiProvider.get().createFinalize(url, body, headers).execute();
            } catch (Exception ex) {
                logger.error("c", "ERR_CONN", ex);
                throw new DvtException("err_conn");
            }
            logger.debug("c", "response = %s", response != null ? response.code() : "null");
            if (response == null) {
                logger.warn("c", "< createFinalize(): response == null");
                throw new DvtException("err_conn");
            }

            int responseCode = response.code();
            // The wifi-only setting is rewritten on every response from the status code alone, so
            // a later success can clear a flag set by an earlier unavailable response.
            uploadSettings.setServiceUnavailable(ServiceUnavailableHandler2.StatusCodeCheck.INSTANCE.isServiceUnavailable(responseCode));
            // A 400 with a known fatal DV code throws in handleBadRequest. Any other 400 is
            // retried until the passes run out and then ends in "err_generic".
            if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                handleBadRequest(responseParser.getErrorCode(response));
                continue;
            }
            // handleFolderFull throws for every non-null DV code. A 413 without a code falls
            // through to the final break and ends in "err_generic".
            if (responseCode == 413) {
                handleFolderFull(responseParser.getErrorCode(response));
            } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                final String dvErrorCode = responseParser.getErrorCode(response);
                // A 403 with any code other than 1078 is not retried and ends in "err_generic".
                if ("1078".equalsIgnoreCase(dvErrorCode)) {
                    logger.warn("c", " 403 - 1078 Invalid resulting key specified for the file");
                    throw new DvtException("err_clear_progress_db");
                }
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                final String dvErrorCode1 = responseParser.getErrorCode(response);
                // handleNotFound returns true for codes other than 2100 and 2113 too, so those
                // 404s are also retried until the passes run out.
                if (handleNotFound(i, repoName, repoType, dvErrorCode1)) {
                    continue;
                }
            } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
                final String dvErrorCode = responseParser.getErrorCode(response);
                if (handleConflict(i, dvErrorCode)) {
                    continue;
                }
            } else if (responseCode == HttpURLConnection.HTTP_GONE) {
                final String dvErrorCode = responseParser.getErrorCode(response);
                // A 410 with any code other than 2002 ends in "err_generic".
                if ("2002".equalsIgnoreCase(dvErrorCode)) {
                    logger.warn("c", " 410 - 2002 Content was deleted for some of the keys");
                    throw new DvtException("err_clear_progress_db");
                }
            } else {
                // The raw response gives the unavailable handler the status code and the value
                // from j(). A positive result skips body parsing, and the pass ends in
                // "err_generic".
                okhttp3.Response httpResp = response.raw();
                boolean isUnavailable = false;
                if (httpResp != null) {
                    isUnavailable = serviceUnavailableHandler.handleUnavailableCode(context, httpResp.code(),
                            httpResp.headers());
                }
                if (!isUnavailable && response.body() != null) {
                    // A 200 or 201 body is parsed as Files. A null parse result is not retried and
                    // ends in "err_generic".
                    if (HttpURLConnection.HTTP_CREATED == responseCode || HttpURLConnection.HTTP_OK == responseCode) {
                        try {
                            Files resource = responseParser.parseResponse((ResponseBody) response.body(),
                                    com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files.class);
                            if (resource != null) {
                                fileNode = resource.getFileList();
                                break;
                            }
                        } catch (IOException e) {
                            logger.error("c", "< createFinalize(): IOException[2]", e);
                            throw new DvtException("err_io", e.getMessage());
                        }
                    } else if (HttpURLConnection.HTTP_ACCEPTED == responseCode) {
                        try {
                            Job resource = responseParser.parseResponse((ResponseBody) response.body(), Job.class);
                            List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> nodes = getFileNodesFromJob(resource);
                            if (nodes != null) {
                                return nodes;
                            }
                        } catch (IOException e) {
                            logger.error("c", "< createFinalize(): IOException[2]", e);
                            throw new DvtException("err_io", e.getMessage());
                        }
                    }
                }
            }
            // Any outcome that is not retried ends the attempts
            break;
        }

        logger.debug("c", "< createFinalize(): %s", fileNode != null ? "ok" : "failed");

        // Every non-exceptional path that did not obtain nodes ends up here, so callers never
        // receive null.
        if (fileNode == null) {
            throw new DvtException("err_generic", "fileNode==null");
        }

        return fileNode;
    }

     /**
     * Cleanup metadata.
     *
     * @param res MetadataResult
     */
     public void cleanupMetadata(MetadataResult res) {
        // The metadata file exists only when the builder returned a file name. A failed delete is
        // logged and not treated as an error.
        if (!TextUtils.isEmpty(res.getFileName())) {
            final boolean removed = new File(res.getFileName()).delete();
            logger.debug("c", "createFinalize, removed: %b, file: %s", removed, res.getFileName());
        }
        // Resets the per-request context so the next item does not inherit overwrite or key
        // settings set by setRequestContext.
        overwriteExisting = false;
        sourceKey = null;
        destinationKey = null;
    }

    /**
     * Builds the upload folder suffix from the current folder number.
     *
     * @return String folder suffix, or empty if no folder number is set
     */
    public String getFolderName() {
        String ret = "";

        final int folderIndex = uploadSettings.getUploadFolderIndex();
        // A folder index of zero or less gives the empty suffix. Otherwise the value is formatted
        // through the string resource.
        if (folderIndex > 0) {
            ret = context.getString(R.string.dvt_upload_folder_suffix_format, folderIndex);
        }

        return ret;
    }

    /**
     * Handles a "bad request" response.
     *
     * @param dvErrorCode Returned DV error code
     * @throws DvtException Fatal error
    * */
    public void handleBadRequest(String dvErrorCode) throws DvtException {
        // A null code or any unlisted code returns normally, which the callers treat as "try
        // again".
        if (null != dvErrorCode) {
            if ("1069".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", " 400 - 1069 Either the client specified wrong request-parameters or an internal-error occurred ");
                throw new DvtException("err_clear_progress_db");
            }
            if ("2216".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", " 400 - 2216 File stream sent was invalid, clearing db after 1 retry attempt");
                throw new DvtException("err_clear_progress_db");
            }
            if ("2206".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", " 400 - 2206 Covers a range of errors arising from an invalid body when calling, clearing db after 1 retry attempt");
                throw new DvtException("err_clear_progress_db");
            }
        }
    }

    /**
     * Handle "Repo not found" scenario.
     *
     * @param progress Count
     * @param repoName Repository name
     * @param repoType Repository type
     * @param dvErrorCode Returned DV error code
     * @return true, try again
     * @throws DvtException Fatal error
     */
    public boolean handleNotFound(int progress, String repoName, String repoType, String dvErrorCode) throws DvtException {
        if (null != dvErrorCode) {
            // Missing repo: recreate it once, then retry the operation
            if ("2100".equalsIgnoreCase(dvErrorCode)) {
                // The repository is recreated only on the first pass (progress 0). On a later 2100
                // the method returns false, and the caller stops retrying.
                if (progress >= 1) {
                    return false;
                }
                logger.warn("c", "repo not found: %s", repoName);
                ItemRepositoryQuery query = new ItemRepositoryQuery();
                query.setName(repoName);
                query.setType(repoType);
                // Applying the query with the item's repository name and type creates the
                // repository before the caller retries the finalize.
                uploadSettings.applyQuery(query);
                logger.warn("c", "repo created: %s, retrying operation", repoName);
            } else if ("2113".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", " 404 - 2113 chunk / content tokens not found  ");
                throw new DvtException("err_clear_progress_db");
            }
        }
        return true;
    }

    /**
     * Handle "conflict" response.
     *
     * @param attemptNumber Count
     * @param dvErrorCode Returned DV error code
     * @return true, try again
     */
    public boolean handleConflict(int attemptNumber, String dvErrorCode) {
        final int retryIntervalMillis = uploadSettings.getDvError2301RetryIntervalMillis();
        final int retryCount = uploadSettings.getDvError2301MaxRetries();
        // Only code 2301 is retried. Every other conflict code returns false.
        if ("2301".equalsIgnoreCase(dvErrorCode)) {
            // The 2301 max-retries value is the retry limit. With a value of 2, attempts 0 and 1
            // sleep and retry, and attempt 2 gives up.
            if (retryCount <= attemptNumber) {
                logger.warn("c", "409 - 2301 retry attempts over");
            } else {
                // retry until the limit is reached, sleeping longer on each attempt
                final int sleepTime = retryIntervalMillis * (attemptNumber + 1);
                Object[] logArgs = new Object[] {attemptNumber + 1, retryCount, sleepTime };
                logger.warn("c", "409 - 2301 before retrying for attempt %d of %d --> sleep for %d millis", logArgs);
                try {
                    threadUtils.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged and the retry still happens. The
                    // thread's interrupt status is not restored here.
                    logger.error("c", "Sleep was interrupted on 409/2301 error.", e);
                }
                logger.info("c", "409 - 2301 retrying for attempt %d", attemptNumber + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Handle "folder full" scenario.
     *
     * @param dvErrorCode Returned DV error code
     * @throws DvtException Fatal error
     */
    public void handleFolderFull(String dvErrorCode) throws DvtException {
        // A null code returns without throwing, so callers decide for themselves what an uncoded
        // 413 means.
        if (null != dvErrorCode) {
            if ("2310".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", "< createFinalize(): 413, 2310: Folder full");
                throw new DvtException("err_folder_full",
                        "createFinalize got HTTP Status 413 with DV Error Code 2310. Folder is full!");
            }
            if ("2300".equalsIgnoreCase(dvErrorCode)) {
                logger.warn("c", "createFinalize(): Got 413, 2300: Quota Full");
                throw new DvtException("err_user_quota_exceeded",
                        "createFinalize got HTTP Status 413 with DV Error Code 2300. Quota exceeded!");
            }
            // Any other 413 code skips only this item with "err_io" rather than cancelling the
            // queue.
            logger.warn("c", "createFinalize(): Got 413, but 2310 is not found. Not cancelling the queue.");
            throw new DvtException("err_io", "Got 413 in createFinalize, skipping this item");
        } else {
            logger.debug("c", "413: resEntity == null !!!");
        }
    }

    /**
     * Handle error response.
     * 
     * @param repoName Repository name
     * @param repoType Repository type
     * @param status Returned response status
     * @param responseEntity Returned response body
     * @param progress Count
     * @return true, if we should try again
     * @throws DvtException Fatal error
     */
    public boolean handleErrorResponse(String repoName, String repoType, int status, ResponseBody responseEntity, int progress)
            throws DvtException {
        switch (status) {
        case HttpURLConnection.HTTP_NOT_FOUND:
            // A 404 that is not retried always becomes "err_clear_progress_db" here, unlike in
            // createFinalize.
            if (handleNotFound(progress, repoName, repoType, responseParser.getJsonErrorCode(responseEntity))) {
                return true;
            }
            throw new DvtException("err_clear_progress_db");
        case HttpURLConnection.HTTP_CONFLICT:
            if (handleConflict(progress, responseParser.getJsonErrorCode(responseEntity))) {
                return true;
            }
            throw new DvtException("err_generic", "HTTP_CONFLICT");
        case HttpURLConnection.HTTP_FORBIDDEN:
            if ("1078".equalsIgnoreCase(responseParser.getJsonErrorCode(responseEntity))) {
                logger.warn("c", " 403 - 1078 Invalid resulting key specified for the file");
                throw new DvtException("err_clear_progress_db");
            }
            return false;
        case HttpURLConnection.HTTP_BAD_REQUEST:
            // A 400 that handleBadRequest does not throw for is always reported as retryable.
            handleBadRequest(responseParser.getJsonErrorCode(responseEntity));
            return true;
        case HttpURLConnection.HTTP_GONE:
            if ("2002".equalsIgnoreCase(responseParser.getJsonErrorCode(responseEntity))) {
                logger.warn("c", " 410 - 2002 Content was deleted for some of the keys");
                throw new DvtException("err_clear_progress_db");
            }
            return false;
        case 413:
            // This intentionally falls through to default. If handleFolderFull returns for a null
            // code, the result is false.
            handleFolderFull(responseParser.getJsonErrorCode(responseEntity));
        default:
            return false;
        }
    }

    /**
     * Increments the number used for the upload folder naming.
     */
    public void incrementFolderCount() {
        // Stores the upload folder index plus one through setUploadFolderIndex. getFolderName reads getUploadFolderIndex
        // when building the next folder suffix.
        uploadSettings.setUploadFolderIndex(uploadSettings.getUploadFolderIndex() + 1);
    }

    /**
     * Sets request context.
     *
     * @param source      String, source 
     * @param destination String, destination
     * @param overwrite   boolean, overwrite existing file flag
     */
    public void setRequestContext(String source, String destination, boolean overwrite) {
        // This context is consumed by the next createFromItem through the metadata builder and
        // cleared afterwards by cleanupMetadata.
        overwriteExisting = overwrite;
        sourceKey = source;
        destinationKey = destination;
    }

    /**
     * Creates multipart request body and complete url for given item object and finalizes it.
     *
     * @param item        File request item.
     * @param folderName  String, folder suffix
     * @return List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> file nodes from dv client.
     * @throws DvtException the Exception of Dv client 
     */
    private List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> createFromItem(FileRequestItem item,
                                                                                               String folderName) throws
            DvtException {
        // The metadata is built before the request so that the body can include it. The finally
        // block removes its file and resets the request context even when finalizing throws.
        final MetadataResult metadata = metadataBuilder.buildMetaData(item, folderName, overwriteExisting,  sourceKey,
                destinationKey, enableMetadata);
        try {
            return createFinalize(item.getRepoQuery().getName(), item.getRepoQuery().getType(),
                    transport.buildFileUrl(item.getRepoQuery().getName(), uploadSettings.getUserUid())
                    , transport.buildUploadBody(item, metadata), transport.buildHeaders(false));
        } finally {
            cleanupMetadata(metadata);
        }
    }

    /**
     * Get file nodes.
     * 1. poll the job URI until completed
     * 2. parse the completed job for returned file infos
     * 3. return list of file node objects

     * @param job Job instance to poll
     * @return file nodes, or null if there is no job or it was cancelled
     * @throws DvtException on error
     */
    public List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> getFileNodesFromJob(Job job) throws DvtException {
        String status = null;
        String jobId = null;
        List<com.minonia.mobilecomponents.android.dvapi.repo.FileNode> fileNodes = null;

        if (job == null) {
            logger.warn("c", "RemoteFileManagerImpl, createFinalize()'s parser.parse() returned NULL!!!");
        }

        if (job != null) {
            int i;

            jobId = job.getUid();

            // Polling stops after page-size passes or as soon as nodes are found. Each
            // still-running status sleeps for the retry-delay setting (getRetryDelayMillis) between polls.
            for (i = 0; i < uploadSettings.getMaxFileCreateJobPollCount() && fileNodes == null; ++i) {

                final String userUid = uploadSettings.getUserUid();

                Response<Job> jobResponse = null;
                try {
                    jobResponse = dvApiProvider.get().getJobDetails(uploadSettings.getBaseUrl() + "user/" + userUid + "/job", transport.buildHybridHeaders(false), jobId).execute();
                } catch (Exception ex) {
                    throw new DvtException("err_io", ex.getMessage());
                }
                // Clearing job means every pass works only on the freshly fetched job. Any status
                // other than 200 throws with that status code.
                job = null;
                if (jobResponse != null) {
                    int statusCode = jobResponse.code();
                    if (HttpURLConnection.HTTP_OK == statusCode) {
                        job = jobResponse.body();
                    } else {
                        throw new DvtException(statusCode);
                    }
                }

                jobId = job.getUid();
                status = job.getStatus();
                Object [] objects = new Object[] {jobId, status};
                logger.verbose("c", "Job(%s) Status: %s", objects);

                // The statuses "scheduled" and "running" keep polling. "success" supplies the
                // nodes, "error" or an unknown status throws, and "cancelled" stops without nodes.
                if ("scheduled".equals(status) || "running".equals(status)) {
                    try {
                        threadUtils.sleep(uploadSettings.getRetryDelayMillis());
                    } catch (InterruptedException e) {
                        logger.error("c", "sleep between file create job status polling has been interrupted", e);
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else if ("success".equals(status)) {
                    fileNodes = job.getFileNodes();
                } else if ("error".equals(status)) {
                    throw new DvtException("File create job failed");
                } else if ("cancelled".equals(status)) {
                    break;
                } else {
                    String message = "unknown error job status: " + status;
                    throw new DvtException("err_generic", message);
                }
            }

            // A cancelled job returns null instead of throwing. A job still running after the last
            // pass is reported as "err_io" together with its last status.
            if (fileNodes == null && !"cancelled".equals(status)) {
                String message = "file create job did not succeed after " + uploadSettings.getMaxFileCreateJobPollCount() + " retries, status=" + status;
                throw new DvtException("err_io", message);
            }
        }

        return fileNodes;
    }

}
