/*
 * Lists document files known to the Android media store. getItems builds one selection, matching
 * configured file extensions by display name, a modified-date bound, no hidden path segments,
 * fixed media-type values, and no paths under the handset's internal storage, download folders or
 * vault folders, then runs it against the files table of each storage volume. Each row becomes a
 * DocumentDescriptionItem through buildDescriptionItem and is kept only if the exclude-paths
 * helper, a directory check and the sync task's storage paths all let it through. QueryParams is a
 * mutable holder that the builder steps update in sequence.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class MediaStoreDocumentsSource implements ItemListSource {

    /**
     * Columns fetched per row: the path column chosen by MediaFileUtils, size, modification date,
     * display name and row id.
     */
    protected static final String[] PROJECTION = {MediaFileUtils.MediaColumns.getPathColumn(), "_size",
            "date_modified", "_display_name", "_id"};

    private final ContentResolver contentResolver;
    private final ExcludePathsHelper excludePathsHelper;
    private final SncConfigManager configuration;
    private final BackupSyncTask syncManager;
    private final StorageManager2 handsetStorage;
    private final DataStorage pathUtils;
    private final MediaFileUtils mediaTypeProvider;

    protected PreferencesApi preferences;

    /**
     * Each static helper reads or overwrites one field of the given instance; getItems replaces
     * selection and selectionArgs several times, so each later step reads the current values back
     * before appending.
     */
    static final class QueryParams {

        private String selection;
        private String[] selectionArgs;
        private String[] projection;
        private String sortOrder;

        public QueryParams() { /** (empty constructor) **/ }

        static String[] getSelectionArgs(QueryParams p) {
            return p.selectionArgs;
        }

        static String[] getProjection(QueryParams p) {
            return p.projection;
        }

        static String getSortOrder(QueryParams p) {
            return p.sortOrder;
        }

        static String getSelection(QueryParams p) {
            return p.selection;
        }

        static void applyDateModifiedSort(QueryParams p) {
            p.sortOrder = "date_modified ASC";
        }

        static void setProjection(QueryParams p, String[] projection) {
            p.projection = projection;
        }

        static void setSelection(QueryParams p, String selection) {
            p.selection = selection;
        }

        static void setSelectionArgs(QueryParams p, String[] selectionArgs) {
            p.selectionArgs = selectionArgs;
        }
    }

    public MediaStoreDocumentsSource(
            ContentResolver contentResolver,
            ExcludePathsHelper excludePathsHelper,
            SncConfigManager configuration,
            BackupSyncTask syncManager,
            StorageManager2 storage, DataStorage dataStorage, PreferencesApi preferencesApi,
            MediaFileUtils typeProvider) {
        this.contentResolver = contentResolver;
        this.excludePathsHelper = excludePathsHelper;
        this.configuration = configuration;
        this.syncManager = syncManager;
        this.handsetStorage = storage;
        this.pathUtils = dataStorage;
        this.preferences = preferencesApi;
        this.mediaTypeProvider = typeProvider;
    }

    /**
     * Builds an item from the cursor's current row. On scoped external storage the path is "/"
     * plus relative path plus display name, e.g. "Documents/" and "a.pdf" give "/Documents/a.pdf";
     * otherwise it is the DATA column. The columns read here must be in the query's projection,
     * since getColumnIndex returns -1 for an absent column.
     */
    private static DocumentDescriptionItem buildDescriptionItem(Cursor cursor, Uri uri) {
        DocumentDescriptionItem item = new DocumentDescriptionItem();

        String localFilePath;
        if (MediaStoreUtils.isExternalStorageScoped()) {
            localFilePath = "/" + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH))
                    + cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        } else {
            localFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        }
        item.setLocalFilePath(localFilePath);
        long itemSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
        ContentType ct = new ContentType("?", itemSize);
        item.setContentType(ct);

        item.setSize(itemSize);
        item.setLocalFilePath(localFilePath);

        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        item.setId(id);

        // The item Uri is the volume's files Uri with the row id appended, e.g. id 42 adds "/42";
        // it is kept as a string via setIdPathFile.
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        String uriStr = itemUri.toString();
        item.setIdPathFile(uriStr);
        return item;
    }

    /**
     * Returns a new list on each call, empty when no volume yields a row. Items are appended
     * volume by volume, so the date ordering holds only within one volume's block.
     */
    @Override
    public final ArrayList getItems() {
        ArrayList items = new ArrayList();
        BackupSyncTask.StoragePaths storagePaths = syncManager.getStoragePaths();


        // -1 second converted to milliseconds is -1000; it becomes the argument of the
        // date_modified > ? clause added below.
        long scanningTime = TimeUnit.MILLISECONDS.convert(-1l, TimeUnit.SECONDS);
        QueryParams queryParams = new QueryParams();
        // Loads the excluded paths before any row is checked with isExcluded in the cursor loop.
        excludePathsHelper.loadExcludedPaths();
        String[] filters = configuration.getDocumentExtensions();

        // One LIKE argument per configured extension: for pdf and txt the arguments are "%.pdf"
        // and "%.txt", matching display names ending in those suffixes.
        QueryParams.setSelectionArgs(queryParams, new String[filters.length]);
        for (int i = 0; i < filters.length; i++) {
            QueryParams.getSelectionArgs(queryParams)[i] = "%." + filters[i];
        }
        StringBuilder selection = new StringBuilder();
        // Joins one display-name LIKE clause per argument with OR, e.g. two extensions give
        // "_display_name LIKE ? OR _display_name LIKE ?"; with no extensions the selection stays
        // empty.
        for (int i = 0, length = QueryParams.getSelectionArgs(queryParams).length; i < length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?");
        }
        QueryParams.setSelection(queryParams, selection.toString());
        QueryParams.setProjection(queryParams, PROJECTION);
        QueryParams.applyDateModifiedSort(queryParams);
        // concatenateWhere wraps both sides in parentheses and joins them with AND, so the OR
        // chain stays grouped; if the existing selection is empty it returns just the new clause.
        // Placeholders and arguments are appended in the same order at every step, which the
        // positional ? binding requires.
        QueryParams.setSelection(queryParams, DatabaseUtils.concatenateWhere(
                QueryParams.getSelection(queryParams), MediaStore.MediaColumns.DATE_MODIFIED + ">?"));
        QueryParams.setSelectionArgs(queryParams,
                DatabaseUtils.appendSelectionArgs(QueryParams.getSelectionArgs(queryParams), new String[]{
                        Long.toString(scanningTime)}));

        String dataColumn = MediaFileUtils.MediaColumns.getPathColumn();
        // Exclude hidden files and folders
        QueryParams.setSelection(queryParams, DatabaseUtils.concatenateWhere(QueryParams.getSelection(queryParams),
                dataColumn + " NOT LIKE ?"));
        // Drops any path containing "/.", so files inside hidden folders or whose own name starts
        // with a dot are left out, e.g. "/sdcard/.cache/a.pdf".
        QueryParams.setSelectionArgs(queryParams, DatabaseUtils.appendSelectionArgs(
                QueryParams.getSelectionArgs(queryParams), new String[]{"%/.%"}));

        QueryParams.setSelection(queryParams, DatabaseUtils.concatenateWhere(QueryParams.getSelection(queryParams),
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"));
        // The two arguments are "0" and "0" normally, or "0" and the literal 6 on scoped external
        // storage.
        String mediaTypeNone = Integer.toString(0);
        // Both media type placeholders need an argument
        QueryParams.setSelectionArgs(queryParams, DatabaseUtils.appendSelectionArgs(QueryParams.getSelectionArgs(queryParams),
                MediaStoreUtils.isExternalStorageScoped() ?
                        new String[]{mediaTypeNone,
                                Integer.toString(6)} :
                        new String[]{mediaTypeNone, mediaTypeNone}));

        final HandsetStorageHandler.DetectionReason reason = HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS;

        String internalPath = null;
        File handsetInternal = handsetStorage.getInternalStorage(reason);
        if (handsetInternal != null) {
            internalPath = handsetInternal.getAbsolutePath();
        }

        String externalPath = null;
        File handsetExternal = handsetStorage.getExternalStorage(reason);
        if (handsetExternal != null) {
            externalPath = handsetExternal.getAbsolutePath();
        }

        // Prefixes to exclude: up to three from handset storage plus three more when the vault is
        // enabled; a null or empty storage root is skipped rather than added.
        ArrayList<String> internalPathsFiltered = new ArrayList<>(4);

        if (!TextUtils.isEmpty(internalPath)) {
            internalPathsFiltered.add(internalPath);
        }

        if (!TextUtils.isEmpty(externalPath)) {
            internalPathsFiltered.add(new StringBuilder().append(externalPath).append("/")
                    .append(pathUtils.getDownloadsSubPath()).toString());
            internalPathsFiltered.add(new StringBuilder().append(externalPath).append("/")
                    .append(pathUtils.getDownloadFolder2()).toString());
        }

        boolean vaultEnabled = false;

        if (handsetStorage.isVaultEnabled(reason)) {
            vaultEnabled = true;
        }

        if (vaultEnabled) {
            String vaultPath = pathUtils.getExternalVaultDir(reason);

            File vaultDir = handsetStorage.getVaultStorage(reason);

            String externalVaultPath = null;
            if (vaultDir != null) {
                externalVaultPath = vaultDir.getAbsolutePath();
            }

            if (!TextUtils.isEmpty(vaultPath)) {
                internalPathsFiltered.add(vaultPath);
            }

            if (!TextUtils.isEmpty(externalVaultPath)) {
                internalPathsFiltered.add(new StringBuilder().append(externalVaultPath).append("/")
                        .append(pathUtils.getDownloadsSubPath()).toString());
                internalPathsFiltered.add(new StringBuilder().append(externalVaultPath).append("/")
                        .append(pathUtils.getDownloadFolder2()).toString());
            }
        }

        String[] internalPaths = internalPathsFiltered.toArray(new String[internalPathsFiltered.size()]);

        // Each prefix adds its own NOT LIKE clause with the prefix followed by "%", e.g.
        // "/storage/emulated/0/Download%"; this is a plain text prefix match on the path column.
        for (String path : internalPaths) {
            QueryParams.setSelection(queryParams, DatabaseUtils.concatenateWhere(
                    QueryParams.getSelection(queryParams), dataColumn + " NOT LIKE ?"));
            QueryParams.setSelectionArgs(queryParams, DatabaseUtils.appendSelectionArgs(
                    QueryParams.getSelectionArgs(queryParams), new String[]{path + "%"}));
        }

        // The same projection, selection, arguments and sort order are reused for every volume;
        // only the files Uri changes.
        for (String volumeName : mediaTypeProvider.getStorageVolumes()) {
            Uri filesUri = MediaStore.Files.getContentUri(volumeName);

            Cursor cursor = contentResolver.query(
                    filesUri,
                    QueryParams.getProjection(queryParams),
                    QueryParams.getSelection(queryParams),
                    QueryParams.getSelectionArgs(queryParams),
                    QueryParams.getSortOrder(queryParams));

            // A null cursor means that volume contributes nothing; the finally block closes each
            // non-null cursor even if building an item throws.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        DocumentDescriptionItem item = MediaStoreDocumentsSource.buildDescriptionItem(cursor, filesUri);
                        String localFilePath = item.getLocalFilePath();

                        // A row is kept only when all three checks pass: not excluded for
                        // documents, not a directory on disk, and not matched by the sync task's
                        // storage paths.
                        if (!excludePathsHelper.isExcluded(item, ExcludePathsHelper.ContentType.DOCUMENTS)
                                && !new File(localFilePath).isDirectory()
                                && !storagePaths.matchesPath(localFilePath)) {
                            items.add(item);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return items;
    }
}
