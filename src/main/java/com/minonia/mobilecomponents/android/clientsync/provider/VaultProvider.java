/*
 * A read-only content provider over the vault sync databases. Both query overloads end in
 * queryInternal. It maps the URI to a code through uriMatcher and has a SelectionBuilder query one
 * of several targets: the repository or file table; the file table joined with print folder,
 * screenshot, scan path album or client-generated rows; repository rows left-joined with client
 * attributes; or the file table of a private or secure folder database. Injection and URI
 * registration wait for ensureInitialized, which runs on the first getType or query. Insert,
 * update and delete all throw.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.minonia.android.common.injection.InjectableContentProvider;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.features.securefolder.SecureVaultDatabase;
import com.minonia.mobilecomponents.android.clientsync.sdk.ThumbnailCursor;
import com.minonia.mobilecomponents.android.clientsync.util.SelectionBuilder;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;

public class VaultProvider extends InjectableContentProvider {

    /**
     * Projection for the api code (5) when the caller passes none. These columns are read
     * unqualified from the single file table, and in that case the rows are grouped by
     * contentToken.
     */
    public static final String[] DEFAULT_COLUMNS = {
        "_id",
        "checksum",
        "contentToken",
        "name",
        "extension",
        "size",
        "width",
        "height",
        "versionCreated",
        "timelineDate",
        "orientation",
    };

    /**
     * Default projection for the print folder join: file columns under alias a plus
     * b.print_folder_date. The aliases match the table string "file a, print_folder b" and the
     * values PrintFolderContract returns.
     */
    public static final String[] PRINT_FOLDER_COLUMNS = {
        "a._id",
        "a.checksum",
        "a.contentToken",
        "a.name",
        "a.extension",
        "a.size",
        "a.width",
        "a.height",
        "a.versionCreated",
        "a.timelineDate",
        "a.orientation",
        "b.print_folder_date",
    };

    /**
     * Default projection for the screenshots join: only file columns under alias a, with no column
     * taken from the screenshots table.
     */
    public static final String[] SCREENSHOT_COLUMNS = {
        "a._id",
        "a.checksum",
        "a.contentToken",
        "a.name",
        "a.extension",
        "a.size",
        "a.width",
        "a.height",
        "a.versionCreated",
        "a.timelineDate",
        "a.orientation",
    };

    /**
     * Default projection for the scan path album join: the file columns under alias a plus
     * b.source_path from scan_path_albums.
     */
    public static final String[] SCAN_PATH_COLUMNS = {
        "a._id",
        "a.checksum",
        "a.contentToken",
        "a.name",
        "a.extension",
        "a.size",
        "a.width",
        "a.height",
        "a.versionCreated",
        "a.timelineDate",
        "a.orientation",
        "b.source_path",
    };

    /**
     * Default projection for the client-generated join: the file columns under alias a only.
     */
    public static final String[] CLIENT_GENERATED_COLUMNS = {
        "a._id",
        "a.checksum",
        "a.contentToken",
        "a.name",
        "a.extension",
        "a.size",
        "a.width",
        "a.height",
        "a.versionCreated",
        "a.timelineDate",
        "a.orientation",
    };

    /**
     * Read and written only inside the synchronized ensureInitialized. Once it is true, injection
     * and URI registration are not repeated.
     */
    private boolean initialized;

    com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder syncHelper;
    /**
     * Each query calls get on this and casts the result to SelectionBuilder. The privateFile
     * branch calls it a second time to get its own builder.
     */
    com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider queryBuilders;
    UriMatcher uriMatcher;
    Logger2 logger;
    VaultUris vaultUris;
    ContentResolver contentResolver;
    VaultDatabaseHelper databaseHelper;
    /**
     * Resolved only in the privateFile branch, and only when the privateFolderInSecureRepo feature
     * is not supported.
     */
    dagger.internal.Provider privateFolderDatabaseProvider;
    VaultUris.PrintFolderContract printFolderUris;
    VaultUris.ScreenshotsContract screenshotUris;
    VaultUris.RepositoryClientAttributesContract repositoryAttributeUris;
    VaultUris.ScanPathAlbumsContract scanPathAlbumUris;
    VaultUris.ClientGeneratedContract clientGeneratedUris;
    /**
     * Resolved on each privateFile query to choose between the secure and the private folder
     * database.
     */
    dagger.internal.Provider featureCheckerProvider;
    /**
     * Resolved in the privateFile branch only when the privateFolderInSecureRepo feature is
     * supported.
     */
    dagger.internal.Provider secureFolderDatabaseProvider;
    // Factories the members injector sets; they are kept as factories, to be resolved when needed.
    dagger.internal.Provider cachingProvider;
    dagger.internal.Provider sharedContentProvider;
    dagger.internal.Provider syncStatusProvider;

    /**
     * Does no setup itself; injection and URI registration happen later in ensureInitialized.
     */
    @Override
    public final boolean onCreate() {
        return true;
    }

    /**
     * Bundle-based query that reads sort order, selection, selection args, group by, limit and
     * having from the standard ContentResolver SQL query-argument keys. Each of these stays null
     * when queryArgs is null.
     */
    @Nullable
    @Override
    @SuppressLint("InlinedApi")
    public final Cursor query(@NonNull final Uri uri,
            @Nullable final String[] projection,
            @Nullable final Bundle queryArgs,
            @Nullable final CancellationSignal cancellationSignal) {
        String sortOrder = null;
        String selection = null;
        String limit = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;

        if (queryArgs != null) {
            sortOrder = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            selection = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
            selectionArgs = queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            groupBy = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY);
            limit = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            having = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_HAVING);
        }

        // to handle cases if LIMIT is set from sortOrder param
        if (sortOrder != null && !sortOrder.isEmpty() && (limit == null || limit.isEmpty())) {
            // Example: a sort order of "name ASC LIMIT 20" becomes sortOrder "name ASC" and limit
            // " 20". An explicit non-empty limit argument skips this split, so the sort order is
            // passed on as given.
            Pair<String, String> limitPair = splitLimitClause(sortOrder);
            sortOrder = limitPair.first;
            limit = limitPair.second;
        }

        // Bundle queries may carry group by and having, whereas the five-argument overload below
        // passes null for both.
        return queryInternal(uri, projection, selection, selectionArgs, groupBy,
                having, sortOrder, limit);
    }

    /**
     * Five-argument query that always splits LIMIT out of sortOrder, because this signature has no
     * separate limit parameter. It never passes group by or having.
     */
    @Override
    public final Cursor query(final Uri uri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder) {
        Pair<String, String> limitPair = splitLimitClause(sortOrder);
        return queryInternal(uri, projection, selection, selectionArgs, null, null,
                limitPair.first, limitPair.second);
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // The provider only reads; every delete throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getType(final Uri uri) {
        // Initialization must come first, because the URI codes matched below exist only after
        // registerUris has run.
        ensureInitialized();
        switch (uriMatcher.match(uri)) {
            // Repository collection URIs and both client-attributes URIs (11, 12) report the
            // repository directory type.
            case 11:
            case 12:
            case 1:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.repository";
            case 2:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.repository";
            // A single file row addressed by numeric id (file/#).
            case 4:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.file";
            // api, privateFile and all the joined views report the same file directory type as the
            // plain file URI (3).
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
                // fall through
            case 3:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.file";
            // Any URI without a registered code throws UnsupportedOperationException with the URI
            // in its message.
            default:
                throw new UnsupportedOperationException(
                        unnamed.StringHelper.concat(uri, "Unknown uri: "));
        }
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        // Rows cannot be inserted through this provider; every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int update(final Uri uri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs) {
        // Rows cannot be updated through this provider; every call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Maps each path under the authority to the integer code that getType and queryInternal switch
     * on, so these numbers must stay in step with both. # matches one numeric segment and *
     * matches any single segment. For example, file/12 gives 4, file/abc matches nothing, and
     * screenshots/x gives 9.
     */
    private void registerUris(final String authority) {
        uriMatcher.addURI(authority, "repository", 1);
        uriMatcher.addURI(authority, "repository/#", 2);
        uriMatcher.addURI(authority, "file", 3);
        uriMatcher.addURI(authority, "file/#", 4);
        uriMatcher.addURI(authority, "api", 5);
        uriMatcher.addURI(authority, "privateFile", 6);
        uriMatcher.addURI(authority, "filePrintFolder", 7);
        uriMatcher.addURI(authority, "screenshots", 8);
        uriMatcher.addURI(authority, "screenshots/*", 9);
        uriMatcher.addURI(authority, "scanpathalbums/*", 13);
        uriMatcher.addURI(authority, "scanpathalbums", 14);
        uriMatcher.addURI(authority, "clientgenerated/*", 15);
        uriMatcher.addURI(authority, "clientgenerated", 16);
        uriMatcher.addURI(authority, "repositoryClientAttributes", 11);
        uriMatcher.addURI(authority, "repositoryClientAttributes/*", 12);

        logger.debug("VaultProvider", " uri: %s ", authority);
    }

    /**
     * Splits at the first occurrence of the upper-case word LIMIT. The text before it, trimmed,
     * becomes the sort order, and the text after it, untrimmed, becomes the limit. A null input,
     * or one without LIMIT, comes back unchanged with a null limit. Example: "date DESC LIMIT 5"
     * yields ("date DESC", " 5"), while "date DESC limit 5" is left whole because the search is
     * case-sensitive.
     */
    static Pair<String, String> splitLimitClause(final String sortOrder) {
        String limit = null;
        String actualSortOrder = sortOrder;

        if (sortOrder != null) {
            final int limitIndex = sortOrder.indexOf("LIMIT");
            if (limitIndex > -1) {
                actualSortOrder = sortOrder.substring(0, limitIndex).trim();
                limit = sortOrder.substring(limitIndex + "LIMIT".length());
            }
        }

        return new Pair<>(actualSortOrder, limit);
    }

    /**
     * Synchronized so that concurrent first callers inject and register the URIs only once.
     * initialized is set only after registration succeeds, so if either step throws, the next call
     * tries again.
     */
    public final synchronized void ensureInitialized() {
        if (!initialized) {
            ManageStorageUtils.injectComponent(this);

            // Reads the authority from the injected VaultUris, so this call must follow
            // injectComponent.
            registerUris(vaultUris.getAuthority());
            initialized = true;
        }
    }

    /**
     * Chooses the database, table, selection and default projection by URI code, runs the builder,
     * and sets the request URI as the cursor's notification URI. selection is reassigned in the
     * api branch, which is why it is not final.
     */
    public final Cursor queryInternal(final Uri uri,
        final String[] projection,
        String selection,
        final String[] selectionArgs,
        final String groupBy,
        final String having,
        final String sortOrder,
        final String limit) {
        ensureInitialized();
        // The main database is opened for every code. The privateFile branch does not use it and
        // reads its own database instead.
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        final SelectionBuilder builder = (SelectionBuilder) queryBuilders.get();
        final int uriCode = uriMatcher.match(uri);
        Cursor cursor;
        switch (uriCode) {
            case 2:
                // For a single repository row, the id from the last path segment is added as a
                // bound argument, and then the collection case below adds the caller's selection
                // as well.
                builder.addSelectionWithArgs("_id=?", uri.getLastPathSegment());
                // fall through
            case 1:
                // The caller's selection args are passed only when there are some; otherwise the
                // selection is added without arguments.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    builder.setTable("repository");
                    builder.addSelectionWithArgs(selection, selectionArgs);
                } else {
                    builder.setTable("repository");
                    builder.addSelection(selection);
                }

                cursor = builder.query(db, projection, groupBy, having, sortOrder, limit);
                break;

            case 5:
                // For the api code, only rows with a checksum are returned. Any caller selection
                // is wrapped in parentheses so that an OR inside it cannot bypass the checksum
                // condition. Example: "size > 0 OR name = ?" becomes "checksum NOT NULL AND (size
                // > 0 OR name = ?)".
                final String NOT_NULL = "checksum NOT NULL ";
                if (selection != null && !selection.isEmpty()) {
                    selection = NOT_NULL + "AND (" + selection + ")";
                } else {
                    selection = NOT_NULL;
                }

                // fall-through
            case 4:
                // Only the single-file code adds the id filter; api falls through this case
                // without one.
                if (uriCode == 4) {
                    builder.addSelectionWithArgs("_id=?", uri.getLastPathSegment());
                }

                // fall through
            case 3:
                if (selectionArgs != null && selectionArgs.length > 0) {
                    builder.setTable("file");
                    builder.addSelectionWithArgs(selection, selectionArgs);
                } else {
                    builder.setTable("file");
                    builder.addSelection(selection);
                }

                String cursorProjection[] = projection;
                String cursorGroupBy = groupBy;
                // For api, an empty or missing projection also switches grouping to contentToken,
                // so one row comes back per content token. A projection given by the caller keeps
                // the caller's groupBy.
                if (uriCode == 5) {
                    if (cursorProjection == null || cursorProjection.length == 0) {
                        cursorProjection = DEFAULT_COLUMNS;
                        cursorGroupBy = "contentToken";
                    }

                    cursor =
                            builder.query(db, cursorProjection, cursorGroupBy, having, sortOrder,
                                    limit);

                    // Every api cursor is wrapped in ThumbnailCursor with the injected syncHelper,
                    // whatever the projection.
                    cursor = new ThumbnailCursor(cursor, syncHelper);
                } else {
                    // The plain file and single-file codes pass projection and groupBy through
                    // unchanged.
                    cursor = builder.query(db, projection, groupBy, having, sortOrder, limit);
                }
                break;
            case 6:
                // Query the private or secure folder database instead of the main one.
                SQLiteDatabase privateDB;
                FeatureChecker featureChecker = (FeatureChecker) featureCheckerProvider.get();
                // When the privateFolderInSecureRepo feature is supported, the secure folder
                // database is used; otherwise the private folder database is used. Both providers
                // are resolved per query, so a change in the feature result takes effect on the
                // next query.
                if (featureChecker.isSupported(new FeatureIdentifier("privateFolderInSecureRepo"))) {
                    privateDB = ((SecureVaultDatabase) secureFolderDatabaseProvider.get())
                            .getReadableDatabase();
                } else {
                    privateDB = ((PrivateVaultDatabase) privateFolderDatabaseProvider.get())
                            .getReadableDatabase();
                }
                // Uses its own builder and the file table of the chosen database. The caller's
                // selection goes through unchanged, with no id or checksum filter.
                SelectionBuilder privateSelectionBuilder = (SelectionBuilder) queryBuilders.get();
                if (selectionArgs != null && selectionArgs.length > 0) {
                    privateSelectionBuilder.setTable("file");
                    privateSelectionBuilder.addSelectionWithArgs(selection, selectionArgs);
                } else {
                    privateSelectionBuilder.setTable("file");
                    privateSelectionBuilder.addSelection(selection);
                }

                cursor = privateSelectionBuilder.query(privateDB, projection, groupBy, having,
                        sortOrder, limit);
                break;
            case 7:
                String where;
                // Print folder code (7): the join condition comes from the contract's aliases,
                // giving "a._id = b.file_id". A caller selection is appended as " AND (selection)"
                // so it cannot weaken the join.
                if (selection != null && selection.length() != 0) {
                    where = printFolderUris.getType() + "._id = "
                            + printFolderUris.getAuthority() + ".file_id"
                            + " AND (" + selection + ")";
                } else {
                    where = printFolderUris.getType() + "._id = "
                            + printFolderUris.getAuthority() + ".file_id";
                }
                if (selectionArgs != null && selectionArgs.length > 0) {
                    // The fixed table string names the aliases a and b, so PrintFolderContract
                    // must keep returning those same letters.
                    builder.setTable("file a, print_folder b");
                    builder.addSelectionWithArgs(where, selectionArgs);
                } else {
                    builder.setTable("file a, print_folder b");
                    builder.addSelection(where);
                }

                String[] printFolderproj = projection;
                if (projection == null || projection.length == 0) {
                    printFolderproj = PRINT_FOLDER_COLUMNS;
                }
                // groupBy and having are not passed to rawQuery here, so they are ignored for this
                // join.
                cursor = builder.rawQuery(db, printFolderproj, sortOrder, limit, false);
                break;

            // Both screenshots codes, with and without a trailing segment, run the same query; the
            // segment itself is never read. Besides the join and the caller's selection, only rows
            // with state = 1 are kept.
            case 8:
            case 9:
                String screenShotwhere;
                if (selection != null && selection.length() != 0) {
                    screenShotwhere = screenshotUris.getType() + "._id"
                            + " = " + screenshotUris.getAuthority() + ".file_Id"
                            + " AND (" + selection + ") AND state = 1";
                } else {
                    screenShotwhere = screenshotUris.getType() + "._id"
                            + " = " + screenshotUris.getAuthority() + ".file_Id"
                            + " AND state = 1";
                }

                if (selectionArgs != null && selectionArgs.length > 0) {
                    builder.setTable("file a, screenshots b");
                    builder.addSelectionWithArgs(screenShotwhere, selectionArgs);
                } else {
                    builder.setTable("file a, screenshots b");
                    builder.addSelection(screenShotwhere);
                }

                String[] screenproj = projection;
                if (projection == null || projection.length == 0) {
                    screenproj = SCREENSHOT_COLUMNS;
                }
                // As with the print folder join, the caller's groupBy and having are dropped.
                cursor = builder.rawQuery(db, screenproj, sortOrder, limit, false);
                break;

            // Scan path album codes (13, 14) build the same join shape as screenshots, but against
            // scan_path_albums and with no state filter. The trailing segment is not read.
            case 14:
            case 13:
                String scanPathWhere;
                if (selection != null && selection.length() != 0) {
                    scanPathWhere = scanPathAlbumUris.getType() + "._id"
                            + " = " + scanPathAlbumUris.getAuthority() + ".file_Id"
                            + " AND (" + selection + ")";
                } else {
                    scanPathWhere = scanPathAlbumUris.getType() + "._id"
                            + " = " + scanPathAlbumUris.getAuthority() + ".file_Id";
                }

                if (selectionArgs != null && selectionArgs.length > 0) {
                    builder.setTable("file a, scan_path_albums b");
                    builder.addSelectionWithArgs(scanPathWhere, selectionArgs);
                } else {
                    builder.setTable("file a, scan_path_albums b");
                    builder.addSelection(scanPathWhere);
                }

                String[] scanPathproj = projection;
                if (projection == null || projection.length == 0) {
                    scanPathproj = SCAN_PATH_COLUMNS;
                }
                cursor = builder.rawQuery(db, scanPathproj, sortOrder, limit, false);
                break;

            // Client-generated codes (15, 16) join file with clientgenerated in the same way, with
            // no state filter. The trailing segment is again unused.
            case 16:
            case 15:
                String clientGenerateWhere;
                if (selection != null && selection.length() != 0) {
                    clientGenerateWhere = clientGeneratedUris.getType() + "._id"
                            + " = " + clientGeneratedUris.getAuthority() + ".file_Id"
                            + " AND (" + selection + ")";
                } else {
                    clientGenerateWhere = clientGeneratedUris.getType() + "._id"
                            + " = " + clientGeneratedUris.getAuthority() + ".file_Id";
                }

                if (selectionArgs != null && selectionArgs.length > 0) {
                    builder.setTable("file a, clientgenerated b");
                    builder.addSelectionWithArgs(clientGenerateWhere, selectionArgs);
                } else {
                    builder.setTable("file a, clientgenerated b");
                    builder.addSelection(clientGenerateWhere);
                }

                String[] clientGeneratedproj = projection;
                if (projection == null || projection.length == 0) {
                    clientGeneratedproj = CLIENT_GENERATED_COLUMNS;
                }
                cursor = builder.rawQuery(db, clientGeneratedproj, sortOrder, limit, false);
                break;

            case 12:
            case 11:
                final String clientWhere;

                // Joins repository as c to repository_client_attributes as d on c._id =
                // d.repositoryId. With a caller selection, the text becomes "c._id =
                // d.repositoryId) WHERE (" followed by the selection, so its meaning depends on
                // how rawQuery, called here with true as its last flag, places the string.
                if (selection != null && selection.length() != 0) {
                    clientWhere = repositoryAttributeUris.getType() + "._id"
                            + " = " + repositoryAttributeUris.getAuthority() + ".repositoryId"
                            + ") WHERE (" + selection;
                } else {
                    clientWhere = repositoryAttributeUris.getType() + "._id"
                            + " = " + repositoryAttributeUris.getAuthority() + ".repositoryId";
                }
                builder.setTable("repository c LEFT OUTER JOIN repository_client_attributes d");

                // Unlike the other branches, selectionArgs are passed here even when they are null
                // or empty.
                builder.addSelectionWithArgs(clientWhere, selectionArgs);

                // Each of the other rawQuery branches passes false as this last flag.
                cursor = builder.rawQuery(db, projection, sortOrder, limit, true);

                // This is the only branch that tolerates a null cursor. It sets the notification
                // URI only when a cursor came back, then returns without reaching the shared tail
                // below.
                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(contentResolver, uri);
                }

                return cursor;
            default:

                // Codes that are not registered, or not handled above, throw
                // UnsupportedOperationException with the URI in the message.
                throw new UnsupportedOperationException(unnamed.StringHelper.concat(uri,
                        "Unknown uri: "));

        }

        // Every branch that breaks lands here, so a notifyChange on the request URI reaches
        // observers of the returned cursor.
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }
}
