/*
 * Finds synced images whose width or height is missing or zero, fetches their real dimensions from
 * the server, and writes them back as Width and Height system attributes.
 * reprocessNoDimensionImages pages through the client-sync item source, groups the matching files
 * into per-repository batches, and requests file nodes one batch at a time. When a batch fails, it
 * falls back to looking up each file on its own. Files the server answers with 404 are stored in
 * SharedPreferences so later runs skip them. The isReprocessing flag is shared with
 * tryStartReprocessing, and a run that updates any file starts a data-changed sync unless one is
 * already in progress.
 */
package com.minonia.android.features.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.UriBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.NumericMatcher;
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit;
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class NoDimensionImageReprocessor implements NoDimensionImageScanner {
    /**
     * Name of the private SharedPreferences file that holds the not-found file keys across runs.
     */
    public static final String FAILED_FILE_CACHE_NAME = NoDimensionImageReprocessor.class.getSimpleName() + "_FailedFileCache";
    /**
     * Key of the string set inside that preferences file; it is read at the start of each run and
     * written back at the end.
     */
    public static final String FAILED_FILES_KEY = NoDimensionImageReprocessor.FAILED_FILE_CACHE_NAME + "_key";

    // Keys of files the server reported as not found; they are skipped on later runs
    protected HashSet failedFileKeys;

    private final Context context;
    private final Logger logger;
    private final ApplicationInstanceProvider instanceProvider;
    private final AtpAuthSession authSession;
    private final UriStringBuilder uriStringBuilder;
    private final AppConfig appConfig;
    private final VaultSyncManager vaultSyncManager;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    private final RequestBuilder requestBuilder;
    private final ClientSyncItemSourceBase clientSyncItemSource;
    /**
     * Set by tryStartReprocessing and by the run itself, and cleared only when
     * reprocessNoDimensionImages reaches its last step.
     */
    private boolean isReprocessing = false;

    public NoDimensionImageReprocessor(Context context, Logger logger, ApplicationInstanceProvider instanceProvider, AtpAuthSession authSession,
                                       UriStringBuilder uriStringBuilder, AppConfig appConfig, VaultSyncManager vaultSyncManager,
                                       DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
                                       RequestBuilder requestBuilder, ClientSyncItemSourceBase
                                               clientSyncItemSource) {
        this.context = context;
        this.logger = logger;
        this.instanceProvider = instanceProvider;
        this.authSession = authSession;
        this.uriStringBuilder = uriStringBuilder;
        this.appConfig = appConfig;
        this.vaultSyncManager = vaultSyncManager;
        this.dvApiProvider = dvApiProvider;
        this.requestBuilder = requestBuilder;
        this.clientSyncItemSource = clientSyncItemSource;
    }

    /**
     * Builds a URI string from the signed-in user's uid, the repository, the parent path and the
     * file name, with type "file". The same string serves as the skip key in failedFileKeys and as
     * the file identifier sent in the attribute-create calls.
     */
    protected final String buildFailedFileKey(String repo, String parentPath, String fileName) {
        UriBuilder uriBuilder = new UriBuilder(authSession.getUserUid(), repo, parentPath, fileName, "file");
        return this.uriStringBuilder.buildUri(uriBuilder);
    }

    // Returns true if reprocessing is already running; otherwise marks it as running and returns false
    public final boolean tryStartReprocessing() {
        if (!isReprocessing) {
            isReprocessing = true;
            return false;
        }

        return true;
    }

    public final void reprocessNoDimensionImages() {
        // The run marks itself as active even when the caller did not go through
        // tryStartReprocessing first.
        isReprocessing = true;
        logger.debug("a", "Reprocessing No dimension images started", new Object[0]);
        SharedPreferences sharedPreferences = context.getSharedPreferences(FAILED_FILE_CACHE_NAME, Context.MODE_PRIVATE);
        // The stored set is copied into a new HashSet because the set returned by getStringSet
        // must not be modified. When nothing is stored yet, the copy starts empty.
        failedFileKeys = new HashSet<>(sharedPreferences.getStringSet(FAILED_FILES_KEY, new HashSet<>()));

        // This one setting is both the page size of the local query and the most paths a single
        // server batch may hold.
        int max = appConfig.getBatchSize();

        ClientSyncAttribute widthAttribute = new ClientSyncAttribute("width");
        ClientSyncAttribute heightAttribute = new ClientSyncAttribute("height");
        ArrayList orFilters = new ArrayList<>();
        // An item matches when any of these holds: width is null, width matches 0, height is null,
        // or height matches 0.
        orFilters.add(MediaMatcher.Companion.isNull(widthAttribute));
        orFilters.add(new NumericMatcher(widthAttribute, 0));
        orFilters.add(MediaMatcher.Companion.isNull(heightAttribute));
        orFilters.add(new NumericMatcher(heightAttribute, 0));

        // Leaves out items whose repository is "local", so only server-backed files are queried.
        MediaMatcher andFilter =
                new MediaMatcher(ClientSyncAttribute.REPOSITORY,
                        "local", StringComparator.NOT_EQUALS);

        MediaMatcher matcherBuilder = new MediaMatcher();
        ArrayList matchers = new ArrayList<>();
        matchers.add(matcherBuilder.union(orFilters));
        matchers.add(andFilter);

        // The final filter is the intersection: a dimension is missing or zero, and the repository
        // is not local.
        Matcher matcher = matcherBuilder.intersect(matchers);

        HashSet<SortCriteria> filter = new HashSet<>();
        // Sorting by repository and parent path keeps the order of results fixed from page to
        // page, so offset paging does not skip or repeat rows.
        filter.add(new SortCriteria(ClientSyncAttribute.REPOSITORY, true, true));
        filter.add(new SortCriteria(ClientSyncAttribute.PARENT_PATH, true, false));

        HashSet<Long> mediaTypes = new HashSet<>();
        // Limits the query to the single media type value 32.
        mediaTypes.add(32L);

        // count is a 1-based page number. With a batch size of 50, page 3 uses offset 50 * (3 - 1)
        // = 100.
        int count = 1;
        int fileCount = 0;

        ArrayList itemList;
        // Create a Multimap object to hold parameters grouped by repository
        ListMultimap<String, FileDetailQueryParameters> paramsMap =
                ArrayListMultimap.create();
        // The loop ends only when a page comes back empty, so one more query always runs after the
        // last page that had items. Skipped items still use up page slots, because the offset
        // counts query rows, not collected files.
        do {
            Limit paging = new Limit(max, max * (count - 1));
            ClientSyncFolderItemSource clientSyncFolderItemSource = clientSyncItemSource.queryWithMatcher(mediaTypes, filter, matcher, Matcher.DEFAULT, paging);
            itemList = clientSyncItemSource.fetchItems(clientSyncFolderItemSource);

            for (Object obj : itemList) {
                ClientSyncFolderItem item = (ClientSyncFolderItem) obj;
                String repo = item.getRepository();
                String parentPath = item.getParentPath();
                String fileName = item.getName();
                String key = buildFailedFileKey(repo, parentPath, fileName);
                // The check covers keys loaded from preferences at the start of this run. Keys
                // added during this run are only added after this loop has finished.
                if (failedFileKeys.contains(key)) {
                    continue;
                }

                logger.debug(
                        "a",
                        "queryVaultForNoDimensionImages repo=%s",
                        repo);
                // Retrieve the existing parameter or create a new one

                boolean foundBatch = false;
                FileDetailQueryParameters parameter = null;
                // A file goes into the first batch for its repository that still has room; if none
                // has room, a new batch is created. With a batch size of 2 and three files in repo
                // A, the result is two batches holding 2 and 1 paths.
                for (FileDetailQueryParameters p :
                        paramsMap.get(repo)) {
                    if (p.getListOfBranches().size() < appConfig.getBatchSize()) {
                        parameter = p;
                        foundBatch = true;
                        break;
                    }
                }
                if (!foundBatch) {
                    parameter = new FileDetailQueryParameters();
                    paramsMap.put(repo, parameter);
                }

                Object[] objArr2 = new Object[1];
                Path path = new Path(parentPath, fileName);
                objArr2[0] = path.toString();
                logger.debug(
                        "a",
                        "queryVaultForNoDimensionImages found file=%s",
                        objArr2);
                parameter.getListOfBranches().add(path);
                // Counts only the files queued for lookup, not the ones skipped as known failures.
                fileCount++;
            }
            count++;
        } while (!itemList.isEmpty());

        logger.debug("a",
                "queryVaultForNoDimensionImages ended with %d repository(ies) found with total %d file(s) found",
                paramsMap.asMap().size(), fileCount);

        // The instance from the provider is cast to UserDvRequestApi and used for every metadata
        // lookup below.
        UserDvRequestApi requestApiWithUser = (UserDvRequestApi) this.instanceProvider.get();
        ArrayList<FileNode> fileNodes = new ArrayList<>();
        // Loop through the query parameter batches of each repository
        for (Map.Entry<String, Collection<FileDetailQueryParameters>> entry : paramsMap.asMap().entrySet()) {
            // The query object only carries the repository name used in the API calls and the log
            // lines.
            ItemRepositoryQuery query = new ItemRepositoryQuery();
            query.setName(entry.getKey());

            for (FileDetailQueryParameters fd : entry.getValue()) {
                try {
                    logger.debug(
                            "a",
                            "getNoDimensionImagesMetadata batch for repo=%s files=%s",
                            query.getName(),
                            fd.getListOfBranches().toString());
                    // One getFileNodes call is made per batch, and every node it returns is
                    // collected for the attribute step.
                    for (FileNode fileNode : requestApiWithUser.getFileNodes(query.getName(), fd.getHeaderXTrans(), fd.getListOfBranches())) {
                        logger.debug(
                                "a",
                                "getNoDimensionImagesMetadata W=%s H=%s",
                                fileNode.getWidth(),
                                fileNode.getHeight());
                        fileNodes.add(fileNode);
                    }
                } catch (ModelException e) {
                    // A failed batch is not given up on: each of its paths is retried alone, so
                    // one bad file does not stop the others from being processed.
                    logger.error(
                            "a",
                            "getNoDimensionImagesMetadata failed for repo=%s",
                            query.getName(),
                            e);

                    for (Path path : fd.getListOfBranches()) {
                        // A fresh single-path parameter object provides the header value and
                        // branch list for the individual lookup.
                        FileDetailQueryParameters singleFileParams = new FileDetailQueryParameters();
                        singleFileParams.getListOfBranches().add(path);

                        try {
                            logger.debug(
                                    "a",
                                    "getNoDimensionImagesMetadata individual for file=%s",
                                    path.getPath());
                            FileNode resultMetadata = requestApiWithUser.findFileNode(query.getName(), singleFileParams.getHeaderXTrans(), singleFileParams.getListOfBranches());
                            logger.debug(
                                    "a",
                                    "getNoDimensionImagesMetadata W=%s H=%s",
                                    resultMetadata.getWidth(),
                                    resultMetadata.getHeight());
                            fileNodes.add(resultMetadata);
                        } catch (ModelException e2) {
                            logger.error(
                                    "a",
                                    "getNoDimensionImagesMetadata failed for file=%s",
                                    path.getPath(),
                                    e2);

                            try {
                                // The exception carries its status as a string. Only a numeric 404
                                // excludes the file. Any other code leaves the file to be tried
                                // again on the next run, and a non-numeric code is only logged.
                                int code = Integer.parseInt(e2.getCode());
                                if (404 == code) {
                                    logger.debug(
                                            "a",
                                            "getNoDimensionImagesMetadata excluding file=%s file not found",
                                            path.getPath());
                                    // The key is rebuilt by splitting the path string back into
                                    // parent and file name, so it can be compared with keys built
                                    // in the query loop on later runs.
                                    failedFileKeys.add(buildFailedFileKey(query.getName(), Path.retrieveParentFromPath(path.toString()), Path.retrieveFileNameFromPath(path.toString())));
                                }
                            } catch (NumberFormatException e3) {
                                logger.error(
                                        "a",
                                        "getNoDimensionImagesMetadata failed for file=%s",
                                        path.getPath(),
                                        e3);
                            }
                        }
                    }
                }
            }
        }

        boolean hasUpdates = false;
        for (Object metadataObject : fileNodes) {
            FileNode metadata = (FileNode) metadataObject;
            // Attributes are written only when both width and height are non-empty. A node missing
            // either value is logged as a warning and left unchanged.
            if (!TextUtils.isEmpty(metadata.getWidth()) && !TextUtils.isEmpty(metadata.getHeight())) {
                logger.debug(
                        "a",
                        "performSystemAttributesCreateOperation for file=%s",
                        metadata.toString());
                // The URL and headers are rebuilt for every file from the request builder and app
                // config.
                String url = this.requestBuilder.buildSystemAttrUrl(this.appConfig);
                HashMap<String, String> headers = this.requestBuilder.createHeaders();
                // The file list holds one entry: this file's URI key, built the same way as the
                // skip keys.
                String[] fileList = {buildFailedFileKey(metadata.getRepository(), metadata.getParentPath().toString(), metadata.getName())};
                // Both calls are created up front, but height only runs after width has succeeded.
                // A failed width response throws before the height call is ever executed.
                Call<ResponseBody> widthCall = this.dvApiProvider.get().systemAttrCreate(url, "Width", metadata.getWidth(), fileList, headers, String.valueOf(false));
                Call<ResponseBody> heightCall = this.dvApiProvider.get().systemAttrCreate(url, "Height", metadata.getHeight(), fileList, headers, String.valueOf(false));

                try {
                    // execute() runs the request synchronously, so this loop blocks its thread for
                    // two round trips per file.
                    Response<ResponseBody> widthResponse = widthCall.execute();
                    if (!widthResponse.isSuccessful()) {
                        throw new IOException("Width attribute call returned " + widthResponse.code());
                    }
                    Response<ResponseBody> heightResponse = heightCall.execute();
                    if (!heightResponse.isSuccessful()) {
                        throw new IOException("Height attribute call returned " + heightResponse.code());
                    }
                    logger.debug(
                            "a",
                            "performSystemAttributesCreateOperation completed for file=%s",
                            metadata.toString());
                    hasUpdates = true;
                } catch (Throwable e) {
                    logger.error("a", "performSystemAttributeCreateOperation failed for file=%s", metadata.getParentPath().toString(), e);
                }
            } else {
                logger.warn(
                        "a",
                        "performSystemAttributeCreateOperation not executed for file = %s width %s height %s",
                        metadata.getParentPath().toString(),
                        metadata.getWidth(),
                        metadata.getHeight());
            }
        }

        // The set still holds the entries loaded at the start, so the stored set only grows.
        // Nothing is written when it is empty, and apply() saves the change in the background.
        if (!failedFileKeys.isEmpty()) {
            SharedPreferences.Editor editor = context.getSharedPreferences(FAILED_FILE_CACHE_NAME, Context.MODE_PRIVATE).edit();
            editor.putStringSet(FAILED_FILES_KEY, failedFileKeys);
            editor.apply();
        }

        // A sync is requested only when at least one file got both attributes and no sync is
        // already in progress; otherwise the updates wait for the next sync.
        if (hasUpdates && !this.vaultSyncManager.isSyncInProgress()) {
            logger.debug("a", "triggerSync");
            this.vaultSyncManager.syncWithAccounts(RequestSyncType.DATA_CHANGED);
        }
        // This runs only when the method finishes normally. An exception escaping the paging loop
        // leaves isReprocessing set, so tryStartReprocessing keeps reporting a run in progress.
        isReprocessing = false;
        logger.debug("a", "Reprocessing No dimension images completed");
    }
}
