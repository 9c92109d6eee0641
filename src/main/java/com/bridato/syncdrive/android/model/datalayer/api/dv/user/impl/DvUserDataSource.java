/*
 * Talks to the DV user endpoints for the signed-in user. It lists file nodes and finds a single
 * node from XML metadata, downloads file content (optionally from a byte offset or as a thumbnail)
 * while recording response headers into a FileCacheEntry, and deletes items. Each method takes the
 * user id from the auth session and builds its URL and headers with DvUserRequestBuilder. It then
 * runs a Retrofit call synchronously and maps I/O, XML and HTTP-status failures to ModelException.
 * The logger, authSession and dvApi fields used throughout come from DvUploadApi.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.xml.FileNodeXmlParser;
import com.bridato.syncdrive.android.model.transport.xml.FileNodeXmlParser.FileNodeParserFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;

public final class DvUserDataSource extends DvUploadApi implements UserDvRequestApi {
    /**
     * Only its get() is used here, to supply the token that deleteItems turns into request
     * headers.
     */
    private final AnalyticsTracker tokenProvider;

    protected final DvUserRequestBuilder requestBuilder;

    /**
     * Supplies the server URL and the header and parameter names that getFileContentInfo matches
     * against response headers.
     */
    private final AppConfig configuration;
    /**
     * Creates a FileNodeXmlParser over a response stream for getFileNodes and findFileNode.
     */
    private final FileNodeParserFactory xmlParser;
    /**
     * Builds the share headers for downloads and the token headers for deletes.
     */
    private final RequestHeaders networkHelper;

    public DvUserDataSource(Logger2 logger, AppConfig configuration, AtpAuthSession authSession,
                            dagger.internal.Provider transferListener, DvUserRequestBuilder requestBuilder, FileNodeParserFactory xmlParser,
                            ThreadUtils threadUtils, DvApiModule_ProvideDvApi$dvapi_releaseFactory shimHelperProvider,
                            SyncProviderFactory syncUtils, RequestHeaders networkHelper,
                            dagger.internal.Provider networkControlManager,
                            AnalyticsTracker tokenProvider,
                            FileRequestBodyFactory store, FileInputStreamFactory io,
                            Provider<HeaderFactory> transferNetwork, PasscodePromptFactory passcode,
                            dagger.internal.Provider coroutineDispatcherProvider, FeatureChecker featureChecker) {
        // The shared dependencies go to DvUploadApi; only the five fields above are kept by this
        // class.
        super(logger, authSession, transferListener, threadUtils, shimHelperProvider, networkControlManager, store, io, transferNetwork, passcode, coroutineDispatcherProvider, featureChecker);
        this.configuration = configuration;
        this.xmlParser = xmlParser;
        this.networkHelper = networkHelper;
        this.tokenProvider = tokenProvider;
        this.requestBuilder = requestBuilder;
    }


    /**
     * Fetches metadata for several paths under baseUrl in one GET, with endUrl in the metadata
     * headers and the paths as a query map; returns the parsed nodes, or null when a 200 response
     * has no body.
     */
    @Override
    public final List<FileNode> getFileNodes(String baseUrl, String endUrl, List<Path> list) throws ModelException {
        final String TAG = ResumableUploader.TAG;

        final AppConfig config = this.configuration;
        authSession.isLoggedIn();
        final String userUid = authSession.getUserUid();
        Response<ResponseBody> response = null;
        DvApi dvService = this.dvApi.get();
        try {
            Call<ResponseBody> dvGetFileNodesCall = dvService
                    .getFile(requestBuilder.buildFolderUrl(config, baseUrl, userUid), requestBuilder.buildMetadataHeaders(endUrl), DvUserRequestBuilder.toPathMap(config, list));
            // execute() blocks the calling thread until the response arrives.
            response = dvGetFileNodesCall.execute();
        } catch (IOException ex) {
            logger.error(TAG, "getMultiple exception  = %s", ex.getMessage());
            // A transport failure maps to err_io with the exception's message.
            throw new ModelException("err_io", ex.getMessage());
        }
        if (response != null) {
            final int responseCode = response.code();
            // Only 200 counts as success here; a 206 or 304 also throws a ModelException carrying
            // the status code.
            if (200 != responseCode) {
                throw new ModelException(responseCode);
            }
        }
        ArrayList<FileNode> fn = null;
        try {
            if (response != null) {
                ResponseBody body = response.body();
                // A 200 response without a body leaves fn null, so callers get null rather than an
                // empty list.
                if (body != null) {
                    InputStream stream = body.byteStream();
                    final FileNodeXmlParser fileNodeParser = xmlParser.create(stream, null);
                    fn = fileNodeParser.parseFileNodes();
                }
            }
        } catch (IOException ex) {
            logger.error(TAG, "getMultiple exception= %s", ex.getMessage());
            throw new ModelException("err_io", ex.getMessage());
        } catch (XmlPullParserException ex) {
            logger.error(TAG, "getMultiple exception= %s", ex.getMessage());
            throw new ModelException("err_xml", ex.getMessage());
        }
        return fn;
    }

    /**
     * Get file contents ranged
     *
     * @param params   a FileDetailQueryParameters object
     * @param entry    a FileCacheEntry object
     * @param baseSize a long, offset in bytes
     * @return a FileContentInfo object
     * @throws ModelException
     */
    @Override
    public final FileContentInfo getFileContentInfo(FileDetailQueryParameters params, FileCacheEntry entry, long baseSize) throws ModelException {
        final String TAG = ResumableUploader.TAG;
        authSession.isLoggedIn();

        // With no branch list, or an empty one, no request is made and the method returns null.
        final int numBranches = params.getListOfBranches() != null ? params.getListOfBranches().size() : 0;
        logger.debug(TAG, "> getContent(file=%s)", params);

        FileContentInfo fileContentInfo = null;
        if ((params.getListOfBranches() != null) && (numBranches > 0)) {
            // baseSize, the byte offset, goes into the request built here and is also added to
            // Content-Length below.
            final HttpRequestData requestData = requestBuilder.buildDownloadRequest(params, configuration, entry, baseSize);
            final DvApiConfiguration connectionWrapper = params.getConnectionWrapper();
            // When the connection wrapper carries a token provider, the token is set on
            // requestData here, before getShareHeaders reads requestData at the call below.
            final Provider<String> shareIdProvider = connectionWrapper != null ? connectionWrapper.getTokenProvider() : null;
            if (shareIdProvider != null) {
                requestData.setShareToken(shareIdProvider.get());
            }

            Response<ResponseBody> response;
            DvApi dvService;
            int responseCode;
            Headers headers;
            String fileName = "";
            String etag = "";
            String lastModified = "";
            String fileContentType = "";
            long fileContentLength = 0L;
            boolean chunked = false;
            HashMap<String, String> headerMap = new HashMap<>();

            // Thumbnail size headers are sent only when both dimensions are positive; for example
            // tw=200 with th=0 sends neither.
            if (params.getTw() > 0 && params.getTh() > 0) {
                headerMap.put(configuration.getThumbnailWidthParam(), String.valueOf(params.getTw()));
                headerMap.put(configuration.getThumbnailHeightParam(), String.valueOf(params.getTh()));
            }

            // A DvApi from the connection wrapper takes precedence over the injected one.
            final Provider<DvApi> dvApiProvider = connectionWrapper != null ? connectionWrapper.getDvApiProvider() : null;
            dvService = dvApiProvider == null ? this.dvApi.get() : dvApiProvider.get();

            final Call<ResponseBody> fileContentCall = dvService.getFileContent(requestData.getUrl(), networkHelper.getShareHeaders(requestData), headerMap);
            try {
                response = fileContentCall.execute();
            } catch (IOException ex) {
                throw new ModelException("err_io", ex.getMessage(), ex);
            }
            responseCode = response.code();

            // 200, 206 (partial content) and 304 pass; any other code throws a ModelException with
            // the status and the URL in its message.
            if (200 != responseCode && 304 != responseCode && 206 != responseCode) {
                logger.debug(TAG, "ModelException will be thrown, becuase getResponseCode: %d", responseCode);
                throw new ModelException(responseCode, "getContent for url " + requestData.getUrl() + "failed");
            }

            // On 304 no header or body is read: the method returns null and leaves entry
            // unchanged.
            if (304 != responseCode) {
                // parse response header
                headers = response.headers();

                // Names are compared case-insensitively, ETag and Last-Modified by fixed names and
                // the rest by names from configuration; if a header repeats, the last value wins
                // because each match overwrites the local.
                for (int i = 0; i < headers.size(); i++) {
                    final String headerName = headers.name(i);
                    final String headerValue = headers.value(i);

                    // the ETag and Last-Modified values are kept in local variables
                    if ("etag".equalsIgnoreCase(headerName)) {
                        // etag and lastModified are locals, so a response without these headers
                        // leaves them empty in the entry.
                        etag = headerValue;
                    } else if ("last-modified".equalsIgnoreCase(headerName)) {
                        lastModified = headerValue;
                    } else if (headerName.equalsIgnoreCase(configuration.getFilenameParam())) {
                        fileName = headerValue;
                    } else if (headerName.equalsIgnoreCase(configuration.getContentTypeHeader())) {
                        fileContentType = headerValue;
                    } else if (headerName.equalsIgnoreCase(configuration.getContentLengthHeader())) {
                        if (headerValue != null) {
                            // Content-Length counts only the bytes sent, so the offset is added
                            // back: baseSize 1000 with Content-Length 500 gives 1500.
                            fileContentLength = baseSize + Long.valueOf(headerValue);
                        }
                    } else if (headerName.equalsIgnoreCase(configuration.getTransferEncodingHeader())) {
                        if (headerValue != null) {
                            // Only a value equal to chunked in any letter case sets the flag; a
                            // list such as gzip, chunked leaves it false.
                            chunked = "chunked".equals(headerValue.toLowerCase());
                        }
                    }
                }

                // Checked before entry is touched, so a missing body throws err_generic with the
                // cache entry unchanged.
                if (response.body() == null) {
                    throw new ModelException("err_generic");
                }
                final ContentType contentType = new ContentType(fileContentType, fileContentLength);
                contentType.setChunked(chunked);
                fileContentInfo = new FileContentInfo(fileName, contentType);
                // The body stream is handed on open and is not closed here; whoever reads the
                // returned FileContentInfo must consume and close it.
                fileContentInfo.setStream(response.body().byteStream());
                entry.setEtag(etag);
                entry.setLastModified(lastModified);
                // The entry's file name comes from the first branch's path, while the filename
                // header only goes into FileContentInfo.
                entry.setFileName(params.getListOfBranches().get(0).getFilePath());
                entry.setFileSize(fileContentLength);
            }
        }

        logger.debug(TAG, "< getContent(): ok");
        return fileContentInfo;
    }


    /**
     * Find a fileNode object for a specific item
     *
     * @param folder   folder name
     * @param item     item
     * @param listPath List of paths
     * @return FileNode
     * @throws ModelException
     */
    @Override
    public final FileNode findFileNode(String folder, String item, List<Path> listPath) throws ModelException {

        // Sends the same metadata GET as getFileNodes, with item in the metadata headers, and
        // keeps only the first parsed node.
        final AppConfig config = this.configuration;
        authSession.isLoggedIn();
        final String userUid = authSession.getUserUid();

        Response<ResponseBody> response = null;
        DvApi dvService = this.dvApi.get();

        try {
            Call<ResponseBody> dvGetFileNode = dvService.getFile(requestBuilder.buildFolderUrl(config, folder, userUid), requestBuilder.buildMetadataHeaders(item), DvUserRequestBuilder.toPathMap(config, listPath));
            response = dvGetFileNode.execute();
        } catch (IOException ex) {
            throw new ModelException("err_io", ex.getMessage());
        }
        if (response != null) {
            final int responseCode = response.code();
            if (200 != responseCode) {
                // As in getFileNodes, any status other than 200 throws with that code.
                throw new ModelException(responseCode);
            }
        }
        FileNode fileNode = null;

        try {
            // Returns null when the body is missing or the parsed list is empty.
            if (response != null && response.body() != null) {
                InputStream stream = response.body().byteStream();
                final FileNodeXmlParser fileNodeParser = xmlParser.create(stream, null);
                List<FileNode> fileNodeList = fileNodeParser.parseFileNodes();
                if (!fileNodeList.isEmpty()) {
                    fileNode = fileNodeList.get(0);
                }
            }
        } catch (IOException ex) {
            throw new ModelException("err_io", ex.getMessage());
        } catch (XmlPullParserException ex) {
            throw new ModelException("err_xml", ex.getMessage());
        }
        return fileNode;
    }

    /**
     * Delete list of items
     *
     * @throws ModelException
     */
    @Override
    public final void deleteItems(RepositoryInfo folder,
                                  DeleteQueryParameters deleteItemBase, final String eTag)
            throws ModelException {
        final String userIdentifier = authSession.getUserUid();
        final String dvServer = this.configuration.getServerUrl();

        logger.debug(ResumableUploader.TAG, "delete by POST - no need for batching...");
        Call<ResponseBody> dvDeleteCall;
        DvApi dvService = dvApi.get();
        Response<ResponseBody> response;
        // eTag is passed into the browse URL built for the repository along with the user id and
        // server URL.
        String url = requestBuilder.buildBrowseUrl(folder.getRepositoryName(),
                configuration, userIdentifier, dvServer, eTag);
        String token = tokenProvider.get();
        // The token from tokenProvider becomes the auth headers for this request.
        HashMap<String, String> headers = networkHelper.getTokenHeaders(token);
        ArrayList<String> fileIdsPurge = requestBuilder.getDeleteFilePaths(deleteItemBase);
        // All ids go in a single request; purge is sent as the string true or false, followed by a
        // fixed true argument.
        dvDeleteCall = dvService.delete(url, headers, fileIdsPurge,
                String.valueOf(deleteItemBase.isPurge()), Boolean.TRUE);
        try {
            response = dvDeleteCall.execute();
            if (response == null) {
                throw new ModelException("err_generic");
            }
            int responseCode = response.code();
            logger.debug(ResumableUploader.TAG, "response = %s", responseCode);
            // 404 maps to err_filenotfound; any other non-200 status maps to err_generic.
            if (404 == responseCode) {
                throw new ModelException("err_filenotfound");
            } else if (200 != responseCode) {
                throw new ModelException("err_generic");
            } else {
                Headers headersResponse = response.headers();
                // A 200 response carrying an X-ERROR-CODE header still counts as success; the
                // requested ids are only logged.
                if (headersResponse.get("X-ERROR-CODE") != null) {
                    StringBuilder bufferedLog = new StringBuilder();
                    for (String fileId : fileIdsPurge) {
                        bufferedLog.append(fileId).append(",");
                    }
                    // Ids a and b build a,b, and the trailing comma is trimmed to give a,b; an
                    // empty id list leaves the buffer empty, lastIndexOf returns -1 and nothing is
                    // trimmed.
                    int index = bufferedLog.lastIndexOf(",");
                    if (index > 0 && index == bufferedLog.length() - 1){
                        bufferedLog.deleteCharAt(bufferedLog.length() - 1);
                    }
                    logger.debug(ResumableUploader.TAG, "One or more files were already deleted from other device: %s",
                                bufferedLog.toString());
                }
            }
        } catch (IOException ex) {
            throw new ModelException("err_io", ex.getMessage());
        }
    }

}
