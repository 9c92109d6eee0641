/*
 * Exposes the sync database's repository and file tables, plus a separate private-folder database,
 * as a read-only content provider. getType and query both call ensureInitialized first, which runs
 * injection and registers the URI patterns under the private-folder authority; only after that can
 * uriMatcher route a URI. query then picks the tables, selection and projection for the matched
 * code and runs them through a QueryHelper. It tags the returned cursor with the request URI so
 * observers of that URI hear of changes. insert, update and delete always throw.
 */
package com.bridato.syncdrive.android.model.util.sync.dv.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.sdk.MetadataCursor;
import com.bridato.syncdrive.android.model.sdk.MetadataFactory;
import com.bridato.syncdrive.android.model.nab.model.UserInfo;
import com.bridato.syncdrive.android.model.util.sync.dv.query.QueryHelper;
import com.minonia.android.features.privatefolder.PrivateFolderProvider;
import common.core.android.provider.injection.InjectedContentProvider;
import f.a.a_2;

public class VaultProvider extends InjectedContentProvider {

    /**
     * Codes returned by uriMatcher for each registered path; getType and query switch on them.
     */
    private static final int REPOSITORY = 1;
    private static final int REPOSITORY_ID = 2;
    private static final int FILES = 3;
    private static final int FILES_ID = 4;
    private static final int API = 5;
    private static final int PRIVATE_FILES = 6;
    private static final int PRINT_FILES = 7;

    /**
     * Default columns for the api path when the caller passes no projection; index 2 is
     * contentToken, which is also the field handed to queryGrouped in that case.
     */
    public static final String[] FILE_PROJECTION = new String[]{
            "_id",
            "checksum",
            "contentToken", // 2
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
     * Same columns in the same order as FILE_PROJECTION, prefixed with alias a so each one is read
     * from the file table in the print-folder query over file a and print_folder b.
     */
    public static final String[] QUALIFIED_FILE_PROJECTION = new String[]{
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
     * Filled by inject() inside ensureInitialized, so these are null until the first getType or
     * query call.
     */
    UriMatcher uriMatcher;
    DatabaseHelper databaseHelper;
    a_2<PrivateFolderProvider> privateFolderProvider;
    ContentResolver contentResolver;
    a_2<QueryHelper> queryHelperProvider;
    MetadataFactory metadataFactory;
    AppConfig appConfiguration;
    UserInfo userInfo;
    PrivateFolderConfig privateFolderConfig;
    PrivateFolderConfig.FolderSelection folderSelection;

    /**
     * Guarded by the synchronized ensureInitialized and set only after injection and URI
     * registration both finish.
     */
    private boolean initialized;

    @Override
    public boolean onCreate() {
        // Returns true without injecting anything; setup is deferred to ensureInitialized on first
        // use.
        return true;
    }

    private void registerUris(String authority) {
        uriMatcher.addURI(authority, "repository", REPOSITORY);
        uriMatcher.addURI(authority, "repository/*", REPOSITORY_ID);
        uriMatcher.addURI(authority, "file", FILES);
        uriMatcher.addURI(authority, "file/*", FILES_ID);
        uriMatcher.addURI(authority, "api", API);
        uriMatcher.addURI(authority, "privateFile", PRIVATE_FILES);
        uriMatcher.addURI(authority, "filePrintFolder", PRINT_FILES);
    }

    /**
     * synchronized so two threads cannot both inject and register the patterns; the flag is set
     * last, so if inject throws the provider stays uninitialized and the next call tries again.
     */
    public synchronized void ensureInitialized() {
        if (!initialized) {
            inject();
            registerUris(privateFolderConfig.getAuthority());
            initialized = true;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Writes are rejected for every URI.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        // Collections get dir MIME types and single rows get item types; the api, privateFile and
        // filePrintFolder paths all report the file collection type.
        switch (uriMatcher.match(uri)) {
            case REPOSITORY:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.repository";
            case REPOSITORY_ID:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.repository";
            case FILES_ID:
                return "vnd.android.cursor.item/vnd.vaultsyncadapter.file";
            case FILES:
            case API:
            case PRIVATE_FILES:
            case PRINT_FILES:
                return "vnd.android.cursor.dir/vnd.vaultsyncadapter.file";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        ensureInitialized();
        // Opened before the match, so the privateFile and unmatched URIs also open the main
        // database.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        QueryHelper helper = queryHelperProvider.get();
        Cursor c;
        int uriSwitch = uriMatcher.match(uri);

        switch (uriSwitch) {
            case REPOSITORY_ID:
                helper.appendSelection("_id=?", uri.getLastPathSegment());
                // No break, the id selection is combined with the repository query below
            case REPOSITORY:
                helper.setTables("repository");
                helper.appendSelection(selection, selectionArgs);
                c = helper.query(db, projection, sortOrder);
                // Registering the request URI lets observers of that URI be told when the data
                // behind this cursor changes.
                c.setNotificationUri(contentResolver, uri);
                return c;
            case FILES_ID:
                helper.appendSelection("_id=?", uri.getLastPathSegment());
                // No break, the id selection is combined with the file query below
            case FILES:
                helper.setTables("file");
                helper.appendSelection(selection, selectionArgs);
                c = helper.query(db, projection, sortOrder);
                c.setNotificationUri(contentResolver, uri);
                return c;
            case PRIVATE_FILES:
                // Reads from the private-folder database rather than the main one, using its own
                // helper obtained from queryHelperProvider.
                SQLiteDatabase lockedDb = privateFolderProvider.get().getReadableDatabase();
                QueryHelper privateQueryHelper = queryHelperProvider.get();
                privateQueryHelper.setTables("file");
                privateQueryHelper.appendSelection(selection, selectionArgs);
                c = privateQueryHelper.query(lockedDb, projection, sortOrder);
                c.setNotificationUri(contentResolver, uri);
                return c;

            case PRINT_FILES:
                // A null or empty selection is replaced by the configured print-folder selection;
                // a caller's own selection is used as given in its place.
                if (selection == null || selection.length() == 0) {
                    selection = folderSelection.getSelection();
                }
                // Names both tables with aliases a and b, which the qualified default projection
                // below depends on.
                helper.setTables("file a, print_folder b");
                helper.appendSelection(selection, selectionArgs);
                // queryJoined gets QUALIFIED_FILE_PROJECTION when the caller names no columns.
                c = helper.queryJoined(db, (projection == null || projection.length == 0) ? QUALIFIED_FILE_PROJECTION : projection, sortOrder);
                c.setNotificationUri(contentResolver, uri);
                return c;
            case API:
                // api/
                boolean hasSelection = selection != null && !selection.isEmpty();
                // Only files with a checksum are returned.
                String queryString;
                // Example: a selection of size > ? becomes checksum NOT NULL AND (size > ?).
                if(hasSelection){
                    // The caller's selection is bracketed after the AND, so a selection
                    // containing OR cannot widen the checksum test.
                    queryString = "checksum NOT NULL " + "AND (" + selection + ")";
                }
                else{
                    // With no caller selection, selectionArgs are still passed to appendSelection
                    // along with this fixed clause.
                    queryString = "checksum NOT NULL ";
                }
                helper.setTables("file");
                helper.appendSelection(queryString, selectionArgs);
                String sortField = null;
                Cursor data;
                // Without a projection, the persisted file columns are returned
                if (projection == null || projection.length == 0) {
                    projection=FILE_PROJECTION;
                    // sortField stays null when the caller supplies a projection, so only the
                    // default path passes contentToken to queryGrouped.
                    sortField = "contentToken";
                }
                data = helper.queryGrouped(
                        db,
                        projection, sortField, null, sortOrder,
                        null);
                // The cursor from queryGrouped is wrapped in a MetadataCursor built with the
                // injected metadataFactory, and the notification URI is set on the wrapper that is
                // returned.
                MetadataCursor mc = wrapCursor(data);
                mc.setNotificationUri(contentResolver, uri);
                return mc;
            default:
                // Also reached by any URI that matched no registered pattern.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Protected so a subclass can supply a different wrapper; only the api path calls it.
     */
    protected MetadataCursor wrapCursor(Cursor data) {
        return new MetadataCursor(data, metadataFactory);
    }
}
