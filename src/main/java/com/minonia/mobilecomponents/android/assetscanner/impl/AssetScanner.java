/*
 * Finds files in the MediaStore Files table of every storage volume whose names end in configured
 * extensions, and skips hidden and system paths and paths built from the handset and SD card
 * locations. search builds one set of query arguments with buildQuery, and execute then runs that
 * query per volume through obtainCursor, which first ensures read permission on the URI. Each row
 * is mapped to an AssetFolderItem, and items that any filter rejects are dropped. Accepted items
 * reach the DocumentAssetScanner in batches, and the full list is kept and returned.
 * loadFolderItem maps a single URI, and createFolderItemQuery hands list queries to the injected
 * factory.
 */
package com.minonia.mobilecomponents.android.assetscanner.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.h;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetMarker;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.ResultsCallback;
import com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AssetScanner implements AssetMarker {
    /**
     * Bound as NOT LIKE arguments against the path column: "%/.%" excludes any path with a
     * component starting with a dot, and the others exclude paths beginning with /sys, /proc or
     * /dev.
     */
    private static final String[] excludedPathPatterns;
    /**
     * Columns read from every volume; execute copies this array into the query arguments before
     * the first volume is queried.
     */
    static final String[] projection;

    private final Context context;
    private final ContentResolver contentResolver;
    private final List<FolderItemFilter> filters;
    private final MediaFileUtils storageVolumeProvider;
    private final MediaStoreFolderItemProvider.Factory searchFactory;
    private final Logger2 logger;
    /**
     * buildQuery reads two things from it: the list of file extensions from getProjection and the
     * SD card path to exclude from getSelection.
     */
    private final MediaLoadListener storageConfig;
    private final MediaCursorMapper folderItemFactory;
    private final StorageManager2 storageHandler;

    // -------------------------
    // AssetScannerCreator interface
    // -------------------------
    public interface AssetScannerCreator {
        AssetScanner create(List<FolderItemFilter> filters);
    }

    // -------------------------
    // QueryArgs static nested class
    // -------------------------
    public static final class QueryArgs {
        /**
         * All three fields start null. buildQuery fills selection and selectionArgs, and execute
         * fills projection. One instance is reused for every volume, so the same query runs
         * against each.
         */
        public String[] projection;
        public String selection;
        public String[] selectionArgs;

        @NonNull
        @Override
        public String toString() {
            // Used for logging in obtainCursor. Null or empty arrays print as empty brackets, and
            // order_by is always printed empty because the queries pass no sort order. Example:
            // projection {"a","b"} with null selection gives projection=[a, b] , selection="" ,
            // selection_args=[] order_by="".
            StringBuilder sb = new StringBuilder();

            sb.append("projection=[");
            if (this.projection != null && this.projection.length > 0) {
                for (int i = 0; i < this.projection.length; i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(this.projection[i]);
                }
            }

            sb.append("] , selection=\"");
            if (selection != null && !selection.isEmpty()) {
                sb.append(this.selection);
            }

            sb.append("\" , selection_args=[");
            if (this.selectionArgs != null && selectionArgs.length > 0) {
                for (int i = 0; i < this.selectionArgs.length; i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(this.selectionArgs[i]);
                }
            }
            sb.append("] order_by=\"");
            sb.append("\"");
            return sb.toString();
        }
    }

    // -------------------------
    // Inner BatchCollector
    // -------------------------
    final class BatchCollector {
        /**
         * Every accepted item from all volumes, in cursor order; search returns this same list,
         * not a copy.
         */
        private final ArrayList<AssetFolderItem> items = new ArrayList<>();
		/**
		 * Accepted items not yet delivered to the sink; it is emptied after each delivery.
		 */
		private final List<AssetFolderItem> batch = new ArrayList<>();
        private final DocumentAssetScanner sink;

        BatchCollector(DocumentAssetScanner sink) {
            this.sink = sink;
        }
		
        /**
         * execute calls this after each volume's cursor is exhausted, so a tail smaller than 100
         * still reaches the sink. The sink gets a copy, so clearing the batch afterwards does not
         * empty the list it received.
         */
        public void flush() {
            if (batch.size() > 0) {
                sink.notifyItemsChanged(new ArrayList<>(batch));
                batch.clear();
            }
        }

        public ArrayList<AssetFolderItem> getItems() {
            return items;
        }
		/**
		 * Maps the cursor's current row, so the caller must already have positioned the cursor.
		 * Example: 250 accepted rows on one volume give two deliveries of 100 from here and one of
		 * 50 from flush.
		 */
		public void collect(Cursor cursor, Uri storageUri) {
			AssetFolderItem item = AssetScanner.getFolderItemFactory(AssetScanner.this)
				.createItem(cursor, storageUri);
			// matchesFilters returns true when the item is rejected, so only items that every
			// filter accepts are kept.
			if (!matchesFilters(item)) {
				items.add(item);
				batch.add(item);
				// Items are handed over in batches of 100
				if (batch.size() >= 100) {
					sink.notifyItemsChanged(new ArrayList<>(batch));
					batch.clear();
				}
			}
		}
    }

    // -------------------------
    // Constructor and initialization
    // -------------------------
    public AssetScanner(
			Logger2 logger,
			Context context,
            MediaLoadListener storageConfig,
            ContentResolver contentResolver,
            StorageManager2 storageHandler,
            MediaCursorMapper folderItemFactory,
            MediaFileUtils storageVolumeProvider,
            MediaStoreFolderItemProvider.Factory searchFactory,
            List<FolderItemFilter> filters) {
        this.logger = logger;
        this.context = context;
        this.storageConfig = storageConfig;
        this.contentResolver = contentResolver;
        this.storageHandler = storageHandler;
        this.folderItemFactory = folderItemFactory;
        this.filters = filters;
        this.storageVolumeProvider = storageVolumeProvider;
        this.searchFactory = searchFactory;
    }
	/**
	 * Static accessor through which the inner BatchCollector reaches the mapper of its enclosing
	 * scanner.
	 */
	static MediaCursorMapper getFolderItemFactory(AssetScanner scanner) {
        return scanner.folderItemFactory;
    }

    // -------------------------
    // Asset scanner implementation
    // -------------------------
    public AssetFolderItem loadFolderItem(long itemType, Uri uri) {
		// itemType 16 selects the extended projection, and any other value the base one. The
		// result is null when the query returns no cursor or no rows. The storage URI passed to
		// the mapper is always the Files URI of the external volume, whichever volume the given
		// uri belongs to, and the finally block closes the cursor even if mapping throws.
		this.logger.b("c", "loadFolderItem(), uri: %s", new Object[]{uri});
		String[] projection = itemType == 16 ?
				MediaCursorMapper.Companion.getExtendedProjection() :
				MediaCursorMapper.Companion.getBaseProjection();
		Cursor cursor = this.contentResolver.query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				String externalVolume = MediaStoreUtils.INSTANCE.getExternalVolume();
				Uri storageUri = MediaStore.Files.getContentUri(externalVolume);
				AssetFolderItem item = this.folderItemFactory.createFileItem(cursor, storageUri);
				return item;
			}
		}
		finally {
			cursor.close();
		}
		return null;
	}
    /**
     * Runs the permission check before the query on every call, and passes a null sort order, so
     * rows come back in the provider's default order.
     */
    protected Cursor obtainCursor(Uri contentUri, QueryArgs queryArgs) {
        logger.b("c", "obtainCursor(%s, %s)", new Object[]{contentUri, queryArgs});
        checkUriPermission(contentUri);
        return this.contentResolver.query(contentUri, queryArgs.projection, queryArgs.selection, queryArgs.selectionArgs, null);
    }
	// Returns true when any filter rejects the item.
	final boolean matchesFilters(AssetFolderItem item) {
        boolean isNewItem = true;
        for (FolderItemFilter filter : this.filters) {
            if (!filter.shouldTransfer(item)) {
                isNewItem = false;
                break;
            }
        }
        return !isNewItem;
    }
    /**
     * Runs synchronously on the caller's thread. Each call builds a fresh collector and fresh
     * query arguments, so results from earlier calls never carry over.
     */
    public List search(DocumentAssetScanner scanner) {
        logger.b("c", "+search()", new Object[0]);

        BatchCollector batchCollector = new BatchCollector(scanner);
        QueryArgs queryArgs = new QueryArgs();
        this.buildQuery(queryArgs);
        
        return execute(queryArgs, batchCollector);
    }

    // -------------------------
    // Factory methods for media store folder item provider
    // -------------------------
    public MediaStoreFolderItemProvider createFolderItemQuery(ListQueryDto listQuery, ResultsCallback callback) {
        // Splits the filter query on the literal " OR ". For example "a OR b" becomes {"a", "b"},
        // and a string without the separator becomes a one-element array.
        return searchFactory.create(listQuery.getFilterQuery().split(" OR "), listQuery.getFragmentItemType(), callback);
    }

    public AssetFolderItem createFolderItem(Cursor cursor, Uri storageUri) {
        return folderItemFactory.createFileItem(cursor, storageUri);
    }
	/**
	 * Checks whether this process already holds read permission on the URI; if it does not, it
	 * grants read permission on the URI to this app's own package before the query runs.
	 */
	private void checkUriPermission(Uri uri) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        if (context.checkUriPermission(uri, pid, uid, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_DENIED) {
            logger.b("c", "grantUriPermissionIfRequired()");
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
	
	/**
	 * Placeholders and arguments are appended in the same order, which the positional binding
	 * needs. Example: extensions {"jpg","png"} on scoped storage give "_display_name LIKE ? OR
	 * _display_name LIKE ?" with args "%.jpg", "%.png". The four exclusion args come next, then
	 * the folder args, and each exclusion is ANDed on as "(prev) AND (col NOT LIKE ?)".
	 */
	private void buildQuery(QueryArgs queryArgs) {
        String[] fileExtensions = storageConfig.getProjection();
        StringBuilder whereClause = new StringBuilder();
        // On scoped storage the display name column is matched, and otherwise the data column that
        // holds the full path.
        String pathColumn = MediaStoreUtils.isExternalStorageScoped() ? MediaStore.MediaColumns.DISPLAY_NAME : MediaStore.MediaColumns.DATA;

        // An empty extension list adds no LIKE condition, so only the exclusion clauses restrict
        // the query.
        for (int i = 0; i < fileExtensions.length; i++) {
            if (i > 0) whereClause.append(" OR ");
            whereClause.append(pathColumn + " LIKE ?");
            queryArgs.selectionArgs = DatabaseUtils.appendSelectionArgs(
                queryArgs.selectionArgs,
                new String[]{ "%." + fileExtensions[i] }
            );
        }
        queryArgs.selection = DatabaseUtils.concatenateWhere(queryArgs.selection, whereClause.toString());

        String storagePathColumn = MediaFileUtils.MediaColumns.getPathColumn();

        // Add exclusion of invalid paths
        for (String excluded : excludedPathPatterns) {
            queryArgs.selection = DatabaseUtils.concatenateWhere(
                queryArgs.selection,
                storagePathColumn + " NOT LIKE ?"
            );
        }
        queryArgs.selectionArgs = DatabaseUtils.appendSelectionArgs(queryArgs.selectionArgs, excludedPathPatterns);

        // Add handset/storage paths exclusion
        List<String> excludedFolders = new ArrayList<>(4);
        File handsetPath = storageHandler.getHandsetStorageDirectory(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS);
        String handsetPathStr = handsetPath == null ? null : handsetPath.getAbsolutePath();
        if (!TextUtils.isEmpty(handsetPathStr)) excludedFolders.add(handsetPathStr);

        if (storageHandler.isSdCardAvailable(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS)) {
            String sdcardPath = storageConfig.getSelection();
            if (!TextUtils.isEmpty(sdcardPath)) excludedFolders.add(sdcardPath);
        }

        // Each folder adds one NOT LIKE clause and one argument in step, so up to two more
        // conditions can follow the fixed exclusions.
        for (String folder : excludedFolders.toArray(new String[excludedFolders.size()])) {
            queryArgs.selection = DatabaseUtils.concatenateWhere(queryArgs.selection, storagePathColumn + " NOT LIKE ?");
            queryArgs.selectionArgs = DatabaseUtils.appendSelectionArgs(queryArgs.selectionArgs, new String[]{ h.l(folder, "%") });
        }
    }
	/**
	 * Volumes are processed one after another. An exception on one volume is logged and the loop
	 * moves on, and items already collected stay in the result. Items still pending in the batch
	 * then go out with a later volume's delivery.
	 */
	private List execute(QueryArgs queryArgs, BatchCollector batchCollector) {
        logger.b("c", "+execute()");
        queryArgs.projection = projection;

        androidx.collection.ArraySet<String> volumeNames = storageVolumeProvider.getStorageVolumes();
        logger.b("c", "execute() storage volume names :%s", new Object[]{volumeNames});

        for (String volumeName : volumeNames) {
            Cursor cursor = null;
            try {
                // Each volume name from storageVolumeProvider gives its own Files content URI, and
                // that URI is also the storage URI passed to the mapper for that volume's rows.
                Uri storageUri = MediaStore.Files.getContentUri(volumeName);
                cursor = obtainCursor(storageUri, queryArgs);

                if (cursor != null) {
                    logger.b("c", "execute(), cursor.count: %d", new Object[]{cursor.getCount()});
                    while (cursor.moveToNext()) {
                        batchCollector.collect(cursor, storageUri);
                    }
                    // Flushing per volume means a batch never mixes the tail of one volume with
                    // rows from the next, unless the previous volume failed part-way through.
                    batchCollector.flush();
                }
            } catch (Exception e) {
                logger.a("c", "Error while obtaining cursor,continue to process next storage volume ", e);
            } finally {
                // The cursor is closed whether the volume succeeded, returned no cursor or threw.
                if (cursor != null) cursor.close();
            }
        }

        logger.b("c", "-execute()");
        List<AssetFolderItem> resultItems = batchCollector.getItems();
        logger.b("c", "-search(), count=%d", new Object[]{resultItems.size()});
        return resultItems;
    }
    // -------------------------
    // Static initializer
    // -------------------------
    static {
        String[] excludePatterns={"%/.%", "/sys%", "/proc%", "/dev%"};
        excludedPathPatterns = excludePatterns;

        MediaFileUtils.MediaColumns.getPathColumn();
        projection = new String[]{
            MediaFileUtils.MediaColumns.getPathColumn(),
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns._ID
        };
    }

}
