/*
 * Turns configuration values and query objects into request URLs, header maps and download request
 * data for the user storage API. The URL methods join the server, the user path, an owner or
 * repository base, an optional repository path plus id, and an endpoint suffix, and they drop the
 * repository segment when the id is empty. buildDownloadRequest picks a source URL from the
 * query's branches and item type, then adds content type, cache validation and range headers. The
 * list helpers flatten a query's branches into file path strings.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.minonia.android.features.move.query.MoveQueryParameters;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableString;
import com.minonia.salt.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DvUserRequestBuilder extends DvRequestBuilder {

    private final FeatureAvailability userHelper;
    private final MockableString javaLangHelper;
    private final Converter appContext;

    /**
     * Maps the configured path parameter name to a branch path. Every entry uses the same key, so
     * the map holds at most one entry: with branches a and b, the key ends up mapped to b's path.
     * A null or empty list gives an empty map.
     */
    public static HashMap toPathMap(AppConfig appConfig, List<Path> path) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        if (path != null && !path.isEmpty()) {
            for (Path pathItem : path) {
                headerMap.put(appConfig.getPathParam(), pathItem.getPath());
            }
        }
        return headerMap;
    }

    public DvUserRequestBuilder(Converter appContext, Logger2 logger,
            TextWrapper textUtils,
            UrlBuilder aUrlBuilder,
            BaseRequestHeaders baseRequestHeaders, FeatureAvailability userHelper,
            MockableString javaLangHelper) {
        // The logger and networkHeaders fields used below come from the base class that this call
        // sets up.
        super(logger,
                textUtils,
                aUrlBuilder, baseRequestHeaders);
        this.userHelper = userHelper;
        this.javaLangHelper = javaLangHelper;
        this.appContext = appContext;
    }

    /**
     * Builds the folder url used for folder details.
     *
     * @param sncConfigManager  Provides the url parts.
     * @param branch            ID of the folder to download.
     * @param repositoryBaseUrl Tenant specific repository URL.
     * @return The URL to be used for the request.
     */
    public final String buildFolderUrl(SncConfigManager sncConfigManager, String branch,
            String repositoryBaseUrl) {
        String content;
        String serverUrl = sncConfigManager.getServerUrl();
        // With a branch such as b1, the URL is server, user path, repository base, repository
        // path, b1, file path. With a null or empty branch, both the repository path and the
        // branch are left out.
        if (!TextUtils.isEmpty(branch)) {
            content =
                    serverUrl + sncConfigManager.getUserPath() + repositoryBaseUrl
                            + sncConfigManager.getRepositoryPath()
                            + branch + sncConfigManager.getFilePath();
        } else {
            content =
                    new StringBuilder(serverUrl).append(sncConfigManager.getUserPath()).append(
                            repositoryBaseUrl)
                            .append(sncConfigManager.getFilePath()).toString();
        }
        return content;
    }

    /**
     * Builds the file download request.
     *
     * @return The request data to be used for the download.
     */
    public final HttpRequestData buildDownloadRequest(FileDetailQueryParameters query,
            AppConfig appConfig, FileCacheEntry fileCacheEntry, long offset) {

        String server;

        // A full download reads the first branch's content path, so the query must carry at least
        // one branch or get(0) throws IndexOutOfBoundsException.
        if (!query.isOnlyPreview()) {
            server = query.getListOfBranches().get(0).getContentPath();
        } else {
            String typeOfItem = query.getTypeOfItem();
            // Types are matched as case-sensitive substrings in the order PICTURE, MOVIE, SONG, so
            // a value that contains several keywords takes the first match. The empty default from
            // the query constructor falls to the last branch.
            if (typeOfItem.contains("PICTURE")) {
                if (!query.isOriginalLink()) {
                    server = fetchThumbnail(query.getContentToken());
                } else {
                    server = query.getListOfBranches().get(0).getContentPath();
                }
            } else if (typeOfItem.contains("MOVIE")) {
                server = fetchVideoMpeg4(query.getContentToken());
            } else if (typeOfItem.contains("SONG")) {
                // A song uses the second branch's plain path when that branch exists and its path
                // is not empty. Otherwise it falls back to the first branch's content path.
                if (query.getListOfBranches().size() > 1 && !query.getListOfBranches().get(1)
                        .getPath().isEmpty()) {
                    server = query.getListOfBranches().get(1).getPath();
                } else {
                    server = query.getListOfBranches().get(0).getContentPath();
                }
            } else {
                server = query.getListOfBranches().get(0).getContentPath();
            }
        }

        logger.debug("a", "\turlRequest = %s", server);

        HttpRequestData requestData = new HttpRequestData(appContext,
                server);
        String contentType;
        // URLs containing the playlist content segment get getDvContentType. Every other URL gets
        // the default content type.
        if (server.contains("/playlist/content?uri=")) {
            contentType = appConfig.getDvContentType();
        } else {
            contentType = appConfig.getDvDefaultContentType();
        }
        requestData.addHttpHeader(appConfig.getContentTypeHeader(), contentType);

        // Cache validation headers are only sent when there is no content token
        final String contentToken = query.getContentToken();
        if (contentToken == null || contentToken.isEmpty()) {
            // If-None-Match with the cached ETag is sent only for a download starting at offset
            // zero. If-Modified-Since is added whenever a last-modified value is cached. Both
            // checks need the cache entry's getters to return non-null strings.
            if (!fileCacheEntry.getEtag().isEmpty() && 0 == offset) {
                requestData.addHttpHeader(appConfig.getIfNoneMatchHeader(),
                        fileCacheEntry.getEtag());
            }
            if (!fileCacheEntry.getLastModified().isEmpty()) {
                requestData.addHttpHeader(appConfig.getIfModifiedSinceHeader(),
                        fileCacheEntry.getLastModified());
            }
        }

        logger.debug("a", "offset: %d", offset);
        // An explicit range from the query wins. Otherwise a nonzero cached file size adds an
        // open-ended range from the offset: offset 4096 gives bytes=4096-, and offset 0 still
        // sends bytes=0-. With neither, no Range header is sent.
        if (query.isUseRange()) {
            requestData.addHttpHeader("Range", "bytes=" + query.getRangeStart()
                    + "-" + query.getRangeEnd());
        } else if (0 != fileCacheEntry.getFileSize()) {
            requestData.addHttpHeader("Range",
                    "bytes=" + offset + "-");
        }

        requestData.setDisableGzip(true);
        return requestData;
    }

    /**
     * Joins the base URL, user path, url, repository path, item reference and item path in that
     * order, without checking for empty parts.
     */
    public final String buildItemUrl(AppConfig appConfig, String itemRef, String url,
            String baseUrl) {
        final StringBuilder sb = new StringBuilder(baseUrl);
        sb.append(appConfig.getUserPath()).append(url).append(appConfig.getRepositoryPath()).append(
                itemRef).append(appConfig.getDvItemPath());
        return sb.toString();
    }

    /**
     * Builds the copy operation url of the owner's account. An empty repository name gives the
     * account's copy endpoint; otherwise the copy is scoped to that repository.
     */
    public final String buildRequestUrl(AppConfig appConfig, String repoName, String ownerUid,
            String url) {
        if (!TextUtils.isEmpty(repoName)) {
            return url + appConfig.getUserPath() + ownerUid + appConfig.getRepositoryPath() + repoName
                    + appConfig.getCopyOperationPath();
        }
        return url + appConfig.getUserPath() + ownerUid + appConfig.getCopyOperationPath();
    }

    /**
     * Builds the move operation url of the user's repository: server, user path, owner uid,
     * repository path, repository name and the move operation path.
     */
    public final String buildUserRepositoryUrl(String repoName, AppConfig appConfig, String ownerUid) {
        return appConfig.getServerUrl() + appConfig.getUserPath() + ownerUid + appConfig.getRepositoryPath() + repoName
                + appConfig.getMoveOperationPath();
    }

    /**
     * A non-empty region adds the repository path and the region after the repository base. Only
     * BROWSE FOLDER or FOLDER, in any case, select the folder path. Any other type, including
     * null, selects the file path.
     */
    public final String buildBrowseUrl(String region, AppConfig appConfig, String repositoryBaseUrl,
            String mBaseUri, String itemType) {
        StringBuilder url = new StringBuilder();
        if (!TextUtils.isEmpty(region)) {
            url.append(mBaseUri)
                    .append(appConfig.getUserPath())
                    .append(repositoryBaseUrl)
                    .append(appConfig.getRepositoryPath())
                    .append(region);
        } else {
            url.append(mBaseUri).append(appConfig.getUserPath()).append(repositoryBaseUrl);
        }

        if ("BROWSE FOLDER".equalsIgnoreCase(itemType) || "FOLDER"
                .equalsIgnoreCase(itemType)) {
            url.append(appConfig.getFolderPath());
        } else {
            url.append(appConfig.getFilePath());
        }

        return url.toString();
    }

    /**
     * With an item uid, the URL is server, user path, repository base, repository path, uid and
     * versions path. Without one, the repository path and uid are dropped.
     */
    public final String buildVersionUrl(String itemUid, AppConfig appConfig,
            String repositoryBaseUrl) {
        String versionUrl;
        if (!TextUtils.isEmpty(itemUid)) {
            versionUrl =
                    appConfig.getServerUrl() + appConfig.getUserPath() + repositoryBaseUrl + appConfig.getRepositoryPath()
                            + itemUid + appConfig.getDvVersionsPath();
        } else {
            versionUrl =
                    appConfig.getServerUrl() + appConfig.getUserPath() + repositoryBaseUrl + appConfig.getDvVersionsPath();
        }
        return versionUrl;
    }

    /**
     * Starts from the authorized headers and always excludes alternates metadata. The response
     * transformation header is added only for a non-null, non-empty value.
     */
    public final HashMap buildMetadataHeaders( String mResponseTransformation) {
        HashMap<String, String> headers = new HashMap<String, String>();
        networkHeaders.addAuthorizedHeaders(headers, false);
        headers.put("X-Exclude-Metadata", "alternates");

        if (mResponseTransformation != null && !mResponseTransformation.isEmpty()) {
            headers.put("X-Vault-Response-Transformation",
                    mResponseTransformation);
        }
        return headers;
    }

    /**
     * Returns each branch's file path in branch order and keeps duplicates. A null or empty branch
     * list gives an empty list, never null.
     */
    @NonNull
    public final ArrayList getDeleteFilePaths(DeleteQueryParameters query) {
        logger.debug("a", "add fields to list");
        ArrayList<String> fields = new ArrayList<String>();
        if (query.getListOfBranches() != null && !query.getListOfBranches().isEmpty()) {
            for (Path path : query.getListOfBranches()) {
                fields.add(path.getFilePath());
            }
        }
        return fields;
    }

    /**
     * Flattens the branches of a move query the same way, and logs each source path at debug
     * level.
     */
    @NonNull
    public final ArrayList getMoveSourcePathList( MoveQueryParameters query) {
        logger.debug("a", "getMoveSourcePathList - add source path fields to list");
        ArrayList<String> fields = new ArrayList<String>();
        if (query.getListOfBranches() != null && !query.getListOfBranches().isEmpty()) {
            for (Path path : query.getListOfBranches()) {
                String line = path.getFilePath();
                logger.debug("a", "getMoveSourcePathList - path : %s", line);
                fields.add(line);
            }
        }
        return fields;
    }
}
