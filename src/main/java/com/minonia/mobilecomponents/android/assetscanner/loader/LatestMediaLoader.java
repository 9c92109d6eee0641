/*
 * Finds the newest media rows through an AssetQueryProvider and reports them, while keeping a
 * static per-type cache of the latest id and row count per content Uri. getLatestId compares the
 * newest id with that cache to tell an insert from a delete or update, and for pictures
 * reschedules checkRunnable one second later on the handler. getLatestItem reads the newest row,
 * queues its id in pendingIds and notifies mediaChangeListener. checkRunnable then rescans up to
 * 30 newest pictures, passes the ones getPendingState marks UNKNOWN to the observer, and moves the
 * first queued id into lastSessionOldestId.
 */
package com.minonia.mobilecomponents.android.assetscanner.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.container.LatestItemsContainer;
import com.minonia.mobilecomponents.android.assetscanner.exception.AssetException;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.impl.LocalDescriptionFactoryImpl;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;
import com.minonia.mobilecomponents.android.assetscanner.model.SortInfoDto;
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver;
import com.minonia.mobilecomponents.android.storage.util.StorageUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class LatestMediaLoader {
    /**
     * Captured once when the class loads and handed to getPendingState as the start of the app's
     * live session, so it is shared by every loader instance.
     */
    private static final long startTimeMillis = System.currentTimeMillis();
    private final CursorHelper cursorCloser;
    private Context context;
    private Handler handler;
    private AssetQueryProvider assetQuery;
    private final Logger2 logger;
    /**
     * Receives one onMediaInserted call per item checkRunnable collects; when null the scan still
     * runs but nothing is reported.
     */
    private MediaTableObserver.MediaChangeListener observer;
    /**
     * Posted by getLatestId for pictures and run on the handler's thread; because each post first
     * removes the earlier one, a burst of calls leads to a single run.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            // Returning here happens before the try, so the finally is skipped and
            // lastSessionOldestId keeps its value when getLatestItem has queued no id.
            if (LatestMediaLoader.this.pendingIds.isEmpty()) {
                LatestMediaLoader.this.logger.debug("LatestMediaLoader", "no need for checking");
                return;
            }
            ListQueryDto mediaQueryDto = new ListQueryDto();
            mediaQueryDto.setTypeOfItem("PICTURE");
            mediaQueryDto.setQueryDensity(ListQueryDto.QueryDensity.FULL_QUERY);
            SortInfoDto sortInfo = new SortInfoDto();
            sortInfo.setField("_id");
            sortInfo.setSortType("desc");
            mediaQueryDto.setSorting(sortInfo);
            LatestItemsContainer queryCursor = null;
            try {
                // A failed query leaves queryCursor null; the finally then falls to closing the
                // local cursor, which is still null in that case.
                queryCursor = LatestMediaLoader.this.assetQuery.createContainer(LatestMediaLoader.this.context, mediaQueryDto);
            } catch (AssetException ignored) {
            }
            Cursor cursor = null;
            ArrayList<AssetFolderItem> items;
            try {
                if (queryCursor != null && queryCursor.getTotalCount() > 0) {
                    cursor = queryCursor.getLatestCursor();
                    if (cursor != null) {
                        LatestMediaLoader.this.logger.debug("LatestMediaLoader", "run, cursorCount: %d, lastSessionOldestId: %d", new Object[]{cursor.getCount(), LatestMediaLoader.this.lastSessionOldestId});
                        items = LatestMediaLoader.this.collectNewItems(mediaQueryDto, cursor);
                        LatestMediaLoader.this.logger.debug("LatestMediaLoader", "not detected items count: %d", new Object[]{items.size()});
                        if (!(items.isEmpty() || LatestMediaLoader.this.observer == null)) {
                            for (AssetFolderItem folderItemModel : items) {
                                LatestMediaLoader.this.observer.onMediaInserted(MediaType.PICTURE, folderItemModel);
                            }
                        }
                    }
                }
            } finally {
                // pendingIds was checked non-empty on entry, so get(0) is the first id
                // getLatestItem queued since the last run; it is handed to getPendingState on the
                // next run.
                LatestMediaLoader.this.lastSessionOldestId = ((Long) LatestMediaLoader.this.pendingIds.get(0)).longValue();
                // Clearing after each run means queued ids take part only in the one scan that
                // follows them.
                LatestMediaLoader.this.pendingIds.clear();
                if (queryCursor != null) {
                    Cursor[] cursors = queryCursor.getCursors();
                    CursorHelper.closeAll(cursors);
                } else {
                    CursorHelper.close(cursor);
                }
            }
        }
    };
    /**
     * Starts at 0 and changes only at the end of checkRunnable.
     */
    private long lastSessionOldestId;
    private MediaLoadListener mediaChangeListener;
    /**
     * Ids of items returned by getLatestItem since the last checkRunnable; getPendingState
     * classifies rows against this list, and checkRunnable clears it.
     */
    private ArrayList<Long> pendingIds = new ArrayList<>();

    private StorageUtil storageUtil;

    public LatestMediaLoader(Context context, Handler handler, AssetQueryProvider query, CursorHelper cursorCloser, Logger2 logger, MediaTableObserver.MediaChangeListener observer, StorageUtil storageUtil, MediaLoadListener changeListener) {
        new InitRunnable();
        this.context = context;
        this.handler = handler;
        this.assetQuery = query;
        this.cursorCloser = cursorCloser;
        this.logger = logger;
        this.observer = observer;
        this.storageUtil = storageUtil;
        this.mediaChangeListener = changeListener;
    }

    /**
     * Result of getPendingState for one row: collectNewItems collects only UNKNOWN rows, stops at
     * either OLDER_THAN value and skips the other two.
     */
    public enum ItemPendingState {
        CONTAINED_IN_LAST_ID_ARRAY,
        OLDER_THAN_LAST_SESSION_OLDEST,
        OLDER_THAN_APP_LIVE_SESSION,
        ALREAY_IN_PENDING_DB,
        UNKNOWN
    }

    /**
     * Selects the query filter and cache; OTHER and GALLERY get the DOCUMENT filter in
     * applyTypeFilter, have no cache, and are ignored by updateCache.
     */
    public enum MediaType {
        VIDEO,
        PICTURE,
        AUDIO,
        OTHER,
        GALLERY
    }

    /**
     * Latest id seen for one content Uri; updateCache overwrites id in place when the Uri matches.
     */
    static final class CacheEntry {
        // Id for latest item
        public long id;
        // Uri for latest item
        public Uri uri;

        public CacheEntry(long id, Uri uri) {
            this.id = id;
            this.uri = uri;
        }
    }

    /**
     * Cache for one media type; entries stays null until the first updateCache for that type, and
     * count -1 means no count has been recorded yet.
     */
    static final class CacheState {
        public ArrayList<CacheEntry> entries;
        // The number of items found by query
        public long count = -1;
    }

    /**
     * Returns {cached latest id for uri, cached row count}, each -1 when unknown; e.g. PICTURE
     * before any update gives {-1, -1}, so any real id in getLatestId counts as new. The class
     * lock keeps reads from interleaving with updateCache.
     */
    static long[] getCacheInfo(MediaType mediaType, Uri uri) {
        long[] ret;
        synchronized (LatestMediaLoader.class) {
            if (MediaType.AUDIO == mediaType) {
                ret = getAudioCacheInfo(uri);
            } else if (MediaType.PICTURE == mediaType) {
                ret = getPictureCacheInfo(uri);
            } else if (MediaType.VIDEO == mediaType) {
                ret = getVideoCacheInfo(uri);
            } else {
                ret = new long[]{-1L, -1L};
            }
        }
        return ret;
    }

    /**
     * Linear search by Uri equality; the count is per type rather than per Uri, so it is returned
     * even when the uri has no entry.
     */
    private static long[] getAudioCacheInfo(Uri uri) {
        long[] entryArr;
        if (audioCache.entries == null) {
            entryArr = new long[2];
            entryArr[0] = -1;
            entryArr[1] = audioCache.count;
            return entryArr;
        }

        for (CacheEntry entry : audioCache.entries) {
            if (entry.uri.equals(uri)) {
                entryArr = new long[2];
                entryArr[0] = entry.id;
                entryArr[1] = audioCache.count;
                return entryArr;
            }
        }
        entryArr = new long[2];
        entryArr[0] = -1;
        entryArr[1] = audioCache.count;
        return entryArr;
    }

    /**
     * Static, so all loader instances in the process share these caches.
     */
    static CacheState videoCache = new CacheState();


    static CacheState pictureCache = new CacheState();

    /**
     * Same lookup as getAudioCacheInfo, over pictureCache.
     */
    private static long[] getPictureCacheInfo(Uri uri) {
        long[] entryArr;
        if (pictureCache.entries == null) {
            entryArr = new long[2];
            entryArr[0] = -1;
            entryArr[1] = pictureCache.count;
            return entryArr;
        }

        for (CacheEntry entry : pictureCache.entries) {
            if (entry.uri.equals(uri)) {
                entryArr = new long[2];
                entryArr[0] = entry.id;
                entryArr[1] = pictureCache.count;
                return entryArr;
            }
        }
        entryArr = new long[2];
        entryArr[0] = -1;
        entryArr[1] = pictureCache.count;
        return entryArr;
    }

    static CacheState audioCache = new CacheState();


    /**
     * Same lookup as getAudioCacheInfo, over videoCache.
     */
    private static long[] getVideoCacheInfo(Uri uri) {
        long[] entryArr;
        if (videoCache.entries == null) {
            entryArr = new long[2];
            entryArr[0] = -1;
            entryArr[1] = videoCache.count;
            return entryArr;
        }

        for (CacheEntry entry : videoCache.entries) {
            if (entry.uri.equals(uri)) {
                entryArr = new long[2];
                entryArr[0] = entry.id;
                entryArr[1] = videoCache.count;
                return entryArr;
            }
        }
        entryArr = new long[2];
        entryArr[0] = -1;
        entryArr[1] = videoCache.count;
        return entryArr;
    }

    /**
     * Sets the type's count, then overwrites the id of the entry whose Uri matches or appends a
     * new one; the first call for a type creates the list. Static synchronized already holds the
     * class monitor, and the inner block re-enters that same monitor.
     */
    private static synchronized void updateCache(MediaType mediaType, long maxId, long count, Uri uri) {
        synchronized (LatestMediaLoader.class) {
            boolean z;
            if (MediaType.AUDIO == mediaType) {
                audioCache.count = count;
                // Unlike picture and video, the audio branch does not return after the search; it
                // falls through to the append check at the end.
                if (audioCache.entries != null) {
                    z = false;
                    for (CacheEntry entry : audioCache.entries) {
                        if (entry.uri.equals(uri)) {
                            z = true;
                            entry.id = maxId;
                            break;
                        }
                    }
                } else {
                    audioCache.entries = new ArrayList();
                    audioCache.entries.add(new CacheEntry(maxId, uri));
                    return;
                }
            } else if (MediaType.PICTURE == mediaType) {
                pictureCache.count = count;
                if (pictureCache.entries != null) {
                    z = false;

                    for (CacheEntry entry : pictureCache.entries) {
                        if (entry.uri.equals(uri)) {
                            z = true;
                            entry.id = maxId;
                            break;
                        }
                    }
                    if (!z) {
                        pictureCache.entries.add(new CacheEntry(maxId, uri));
                        return;
                    }
                    return;
                } else {
                    pictureCache.entries = new ArrayList();
                    pictureCache.entries.add(new CacheEntry(maxId, uri));
                    return;
                }
            } else if (MediaType.VIDEO == mediaType) {
                videoCache.count = count;
                if (videoCache.entries != null) {
                    z = false;
                    for (CacheEntry entry : videoCache.entries) {
                        if (entry.uri.equals(uri)) {
                            z = true;
                            entry.id = maxId;
                            break;
                        }
                    }
                    if (!z) {
                        videoCache.entries.add(new CacheEntry(maxId, uri));
                    }
                    return;
                } else {
                    videoCache.entries = new ArrayList();
                    videoCache.entries.add(new CacheEntry(maxId, uri));
                    return;
                }

            } else {
                return;
            }

            // Reached only from the audio branch: appends when no entry matched the uri.
            if (!z) {
                audioCache.entries.add(new CacheEntry(maxId, uri));
            }
        }
    }

    /**
     * Walks the newest-first cursor, examining at most 30 rows, and returns the rows
     * getPendingState reports as UNKNOWN whose file size is not negative. assetQuery must be a
     * LocalDescriptionFactoryImpl, otherwise the cast below throws ClassCastException.
     */
    private ArrayList<AssetFolderItem> collectNewItems(ListQueryDto mediaQueryDto, Cursor cursor) {
        ArrayList<AssetFolderItem> items = new ArrayList<>();
        long max_count = 30;
        long count = 0;
        // For a cursor still before its first row, this lands on the newest row.
        cursor.moveToNext();
        while (!cursor.isAfterLast()) {
            // Example: with 50 rows, rows 1 to 30 are examined; on the next pass count equals
            // max_count and the items gathered so far are returned.
            if (max_count > count) {
                count = count + 1;
                ItemPendingState pendingState = ((LocalDescriptionFactoryImpl) assetQuery).getPendingState(cursor, pendingIds, lastSessionOldestId, startTimeMillis);
                boolean stop = false;
                if (ItemPendingState.UNKNOWN == pendingState) {
                    long fileSize;
                    AssetFolderItem folderItemModel = assetQuery.createFolderItem(cursor, mediaQueryDto);
                    if (folderItemModel != null) {
                        logger.debug("LatestMediaLoader", "currentId: %d, path: %s", folderItemModel.getIdentifier(), folderItemModel.getUri());
                        fileSize = getFileSize(folderItemModel);
                        // Negative sizes, including -1 from getFileSize, drop the item; a size of
                        // 0 still adds it but leaves its size unset.
                        if (0 <= fileSize) {
                            if (0 < fileSize) {
                                folderItemModel.setSize(fileSize);
                            }
                            items.add(folderItemModel);
                        } else
                            logger.debug("LatestMediaLoader", "file: %s doesn't exist, ignore", folderItemModel.getUri());
                    }
                } else if (ItemPendingState.OLDER_THAN_LAST_SESSION_OLDEST == pendingState) {
                    logger.debug("LatestMediaLoader", "meet last session's olest id, break now");
                    // Rows come newest first, so stopping here leaves every remaining, older row
                    // unexamined.
                    stop = true;
                } else if (ItemPendingState.OLDER_THAN_APP_LIVE_SESSION == pendingState) {
                    logger.debug("LatestMediaLoader", "item get added older than app's live session, break now");
                    stop = true;
                } else if (ItemPendingState.ALREAY_IN_PENDING_DB == pendingState) {
                    logger.debug("LatestMediaLoader", "item is already in pending hash");
                } else if (ItemPendingState.CONTAINED_IN_LAST_ID_ARRAY == pendingState) {
                    logger.debug("LatestMediaLoader", "item already get read!");
                }
                if (stop) {
                    break;
                }
                cursor.moveToNext();
            } else {
                return items;
            }
        }
        return items;
    }

    /**
     * Same at-most-30-row walk as collectNewItems, but keeps only rows for which isPending returns
     * true and never stops early; rows with no item or a negative file size are skipped.
     */
    private ArrayList<AssetFolderItem> collectInitialItems(ListQueryDto mediaQueryDto, Cursor cursor) {
        ArrayList<AssetFolderItem> items = new ArrayList<>();
        long limit = 30;
        long count = 0;
        cursor.moveToNext();
        while (!cursor.isAfterLast() && limit > count) {
            count = count + 1;
            boolean isExcluded = ((LocalDescriptionFactoryImpl) assetQuery).isPending(cursor);
            if (isExcluded) {
                AssetFolderItem folderItemModel = assetQuery.createFolderItem(cursor, mediaQueryDto);
                if (folderItemModel != null) {
                    long fileSize = getFileSize(folderItemModel);
                    if (0 <= fileSize) {
                        if (0 < fileSize) {
                            folderItemModel.setSize(fileSize);
                        }
                        items.add(folderItemModel);
                    } else {
                        logger.debug("LatestMediaLoader", "mInitRunnable, file: %s doesn't exist, ignore", folderItemModel.getUri());
                    }
                } else {
                    logger.debug("LatestMediaLoader", "mInitRunnable, item at position %d could not be created", cursor.getPosition());
                }
            }
            cursor.moveToNext();
        }
        return items;
    }

    /**
     * Returns the size from storageUtil, called with the item's path parsed as a Uri plus its Uri
     * string, or -1 when the item has no Uri or FileNotFoundException is thrown and logged.
     */
    protected final long getFileSize(AssetFolderItem folderItemModel) {
        try {
            if (folderItemModel.getUri() != null) {
                return this.storageUtil.getSize(Uri.parse(folderItemModel.getPath()), folderItemModel.getUri().toString());
            }
        } catch (FileNotFoundException e) {
            logger.error("LatestMediaLoader", "file not found at path: %s", e, folderItemModel.getUri());
        }
        return -1;
    }

    /**
     * Queries the given type newest first and returns the top row only if it has a Uri and
     * getFileSize does not return -1; then its identifier is queued for checkRunnable and
     * mediaChangeListener is told. Otherwise returns null. The identifier must be a Long or the
     * cast throws ClassCastException.
     */
    public final AssetFolderItem getLatestItem(MediaType mediaType) {
        Logger2 logger = this.logger;
        AssetFolderItem latestItem = null;
        ListQueryDto mediaQueryDto = new ListQueryDto();
        applyTypeFilter(mediaType, mediaQueryDto);
        mediaQueryDto.setQueryDensity(ListQueryDto.QueryDensity.FULL_QUERY);
        SortInfoDto sortInfo = new SortInfoDto();
        sortInfo.setField("_id");
        sortInfo.setSortType("desc");
        mediaQueryDto.setSorting(sortInfo);
        LatestItemsContainer queryCursor = null;
        try {
            queryCursor = assetQuery.createContainer(this.context, mediaQueryDto);
        } catch (AssetException ignored) {
        }
        Cursor cursor;
        try {
            if (queryCursor != null && queryCursor.getTotalCount() > 0) {
                cursor = queryCursor.getLatestCursor();
                if (cursor != null) {
                    // Only the first row is read, which is the highest _id because of the
                    // descending sort.
                    cursor.moveToNext();
                    AssetFolderItem folderItemModel = assetQuery.createFolderItem(cursor, mediaQueryDto);
                    if (!(folderItemModel == null || folderItemModel.getUri() == null)) {
                        logger.debug("LatestMediaLoader", "item.localPath: %s", folderItemModel.getUri());
                        long fileSize = getFileSize(folderItemModel);
                        if (0 < fileSize)
                            folderItemModel.setSize(fileSize);
                        if (-1 != fileSize) {
                            pendingIds.add((Long) folderItemModel.getIdentifier());
                            mediaChangeListener.onMediaChanged(mediaType, folderItemModel.getUri().toString());
                            return folderItemModel;
                        }
                        logger.debug("LatestMediaLoader", "file: %s doesn't exist, ignore!", folderItemModel.getUri());
                    }
                }
            }
            return latestItem;
        } finally {
            // Runs on every exit, including the early return of the item above.
            if (queryCursor != null)
            {
                CursorHelper.closeAll(queryCursor.getCursors());
            } else {
                // Closing null cursor is ok
                CursorHelper.close(null);
            }
        }
    }

    /**
     * Returns the newest id when it exceeds the cached id and its size is non-zero; -3 when newer
     * but size 0; -2 when not newer and the count matches the cache or none is cached; -1 when not
     * newer and the count changed, or when no container, row or item is found. Example: cache {10,
     * 5}, query id 10 with count 4 gives -1 and cache {10, 4}.
     */
    public final long getLatestId(MediaType mediaType) {
        long max_count = -1;
        Logger2 logger = this.logger;
        ListQueryDto mediaQueryDto = new ListQueryDto();
        if (MediaType.PICTURE == mediaType) {
            mediaQueryDto.setTypeOfItem("PICTURE");
        } else if (MediaType.VIDEO == mediaType) {
            mediaQueryDto.setTypeOfItem("MOVIE");
        } else if (MediaType.AUDIO == mediaType) {
            mediaQueryDto.setTypeOfItem("SONG");
        }
        // OTHER and GALLERY reach this with no item type set by the branches above.
        mediaQueryDto.setQueryDensity(ListQueryDto.QueryDensity.ID_QUERY);
        SortInfoDto sortInfo = new SortInfoDto();
        sortInfo.setField("_id");
        LatestItemsContainer queryCursor = null;
        try {
            queryCursor = assetQuery.createContainer(context, mediaQueryDto);
        } catch (AssetException e) {
            logger.error("LatestMediaLoader", "assetException :", e, new Object[0]);
        }

        if (queryCursor != null) {
            Cursor cursor;
            try {
                int count = queryCursor.getTotalCount();
                if (count > 0) {
                    cursor = queryCursor.getLatestCursor();
                    if (cursor != null) {
                        // The container's Uri keys the per-Uri cache entry that getCacheInfo and
                        // updateCache use.
                        Uri uri = queryCursor.getLatestUri();
                        cursor.moveToNext();
                        AssetFolderItem folderItem = assetQuery.createFolderItem(cursor, mediaQueryDto);
                        if (folderItem == null) {
                            return -1;
                        }
                        if (folderItem.getUri() != null) {
                            mediaChangeListener.onMediaChanged(mediaType, folderItem.getUri().toString());
                        }
                        // A non-numeric identifier becomes -1, which never exceeds a cached id, so
                        // that case always takes the else branch below.
                        long currentMaxId = folderItem.getIdentifier() instanceof Number ? ((Number) folderItem.getIdentifier()).longValue() : -1;
                        long[] cacheInfo = getCacheInfo(mediaType, uri);
                        if (MediaType.PICTURE == mediaType) {
                            // Removing before posting makes a burst of picture calls end in one
                            // checkRunnable run, 1000 ms after the last call.
                            handler.removeCallbacks(checkRunnable);
                            handler.postDelayed(checkRunnable, 1000);
                        }
                        logger.debug("LatestMediaLoader", "%s, cursorCount: %d, latestId: %d, savedMaxId: %d, savedCount: %d", mediaType, count, currentMaxId, cacheInfo[0], cacheInfo[1]);
                        if (currentMaxId > cacheInfo[0]) {
                            // A newer row with size 0 returns -3 without updating the cache, so
                            // the same id counts as new again on the next call.
                            if (0 != folderItem.getSize()) {
                                max_count = currentMaxId;
                                updateCache(mediaType, currentMaxId, count, uri);
                                return max_count;
                            }
                            return -3;
                        } else {
                            max_count = -2;
                            if (((long) count) != cacheInfo[1]) {
                                // A cached count of -1 means nothing was recorded for this type
                                // yet, and the result stays -2.
                                if (-1 != cacheInfo[1]) {
                                    max_count = -1;
                                }
                            }
                            logger.debug("LatestMediaLoader", "%s, delete / update happens, retValue: %d", mediaType, max_count);
                            updateCache(mediaType, currentMaxId, count, uri);
                            return max_count;
                        }
                    }
                }
                return -1;
            } finally {
                // Runs before any return above hands back its value, closing every cursor of the
                // container.
                Cursor[] cursors = queryCursor.getCursors();
                CursorHelper.closeAll(cursors);
            }
        }

        CursorHelper.close(null);
        return -1;
    }

    /**
     * Maps the type to the provider's item-type string; null, OTHER and GALLERY all fall to
     * DOCUMENT.
     */
    private static void applyTypeFilter(MediaType mediaType, ListQueryDto mediaQueryDto ) {
        if (MediaType.PICTURE == mediaType) {
            mediaQueryDto.setTypeOfItem("PICTURE");
        } else if (MediaType.VIDEO == mediaType) {
            mediaQueryDto.setTypeOfItem("MOVIE");
        } else if (MediaType.AUDIO == mediaType) {
            mediaQueryDto.setTypeOfItem("SONG");
        } else {
            mediaQueryDto.setTypeOfItem("DOCUMENT");
        }
    }

    /**
     * Queries the DOCUMENT type, since the null type falls through applyTypeFilter, newest first
     * and gathers rows with collectInitialItems; the collected list goes only into the debug log.
     */
    private final class InitRunnable implements Runnable {

        InitRunnable() {
        }

        @Override
        public final void run() {
            ArrayList<AssetFolderItem> items;
            ListQueryDto mediaQueryDto = new ListQueryDto();
            applyTypeFilter(null, mediaQueryDto);
            mediaQueryDto.setQueryDensity(ListQueryDto.QueryDensity.FULL_QUERY);
            SortInfoDto sortInfo = new SortInfoDto();
            sortInfo.setField("_id");
            sortInfo.setSortType("desc");
            mediaQueryDto.setSorting(sortInfo);
            Cursor cursor = null;
            try {
                // A failed query leaves cursor null, which skips the scan; the finally still calls
                // close on it.
                cursor = assetQuery.queryAssets(context, mediaQueryDto);
            } catch (AssetException ignored) {
            }
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        logger.debug("LatestMediaLoader", "mInitRunnable.run, cursorCount: %d", cursor.getCount());
                        items = collectInitialItems(mediaQueryDto, cursor);
                        logger.debug("LatestMediaLoader", "mInitRunnable, pending items count: %d, mediaType: %s", items.size(), null);
                    }
                }
            } finally {
                CursorHelper.close(cursor);
            }
        }
    }
}
