/*
 * Loads local items for a list query and streams them to an asset scanner while loading.
 * prepareLocalItems queries a cursor from the AssetQueryProvider and turns each row into an
 * AssetFolderItem tagged with a data class type. It runs each item past the caller's
 * FolderItemFilters and, unless the disableUniqueFileNameForUpload feature is on, drops later
 * items whose name was already taken. Accepted items are collected into the returned list and also
 * pushed to the scanner in batches. getLocalDocs instead hands the work to a scanner built by
 * AssetScanner.AssetScannerCreator and only times and logs it.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.exception.AssetException;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.assetscanner.helper.CursorHelper;
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.AssetQueryProvider;
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LocalItemsLoader {
    private final AssetQueryProvider cursorSource;
    private final Logger2 logger;
    private final CursorHelper cursorHelper;
    private final AssetScanner.AssetScannerCreator localItemProvider;
    private final Context context;
    private final FeatureChecker featureFlags;

    public LocalItemsLoader(Logger2 logger, AssetQueryProvider cursorSource, CursorHelper cursorHelper,
                            AssetScanner.AssetScannerCreator localItemProvider, Context context, FeatureChecker featureChecker) {
        this.logger = logger;
        this.cursorSource = cursorSource;
        this.cursorHelper = cursorHelper;
        this.localItemProvider = localItemProvider;
        this.context = context;
        featureFlags = featureChecker;
    }

    /**
     * Maps the query's item type to a data class value: PICTURE gives 32, MOVIE 64, SONG 16 and
     * anything else 4. The type must be non-null, since equals is called on it.
     */
    static void applyTypeFlag(ListQueryDto listQueryDto, AssetFolderItem folderItem) {
        if (listQueryDto.getTypeOfItem().equals("PICTURE")) {
            folderItem.setDataClassType(32L);
        } else if (listQueryDto.getTypeOfItem().equals("MOVIE")) {
            folderItem.setDataClassType(64L);
        } else if (listQueryDto.getTypeOfItem().equals("SONG")) {
            folderItem.setDataClassType(16L);
        } else {
            folderItem.setDataClassType(4L);
        }
    }

    /**
     * Creates a scanner for the given list on each call and returns its search result as it is;
     * the elapsed time is only logged.
     */
    public final List<AssetFolderItem> getLocalDocs(List list, DocumentAssetScanner documentAssetScanner) {
        Object[] objArr = new Object[0];
        logger.d("d", "getLocalDocs start", objArr);
        objArr = new Object[2];
        long currentTimeMillis = System.currentTimeMillis();
        List search = localItemProvider.create(list).search(documentAssetScanner);
        objArr[0] = Integer.valueOf(search.size());
        objArr[1] = Long.valueOf(System.currentTimeMillis() - currentTimeMillis);
        logger.d("d", "getLocalDocs end for DOCS, list size: %d, t: %dms", objArr);
        return search;
    }

    public final List<AssetFolderItem> prepareLocalItems(ListQueryDto listQueryDto, List list, AbstractAssetScanner assetScanner) {
        List localItems = null;
        long currentTimeMillis = System.currentTimeMillis();
        Object[] objArr = new Object[]{listQueryDto.getTypeOfItem()};
        logger.d("d", "prepareLocalItems start for: %s", objArr);
        Context context = this.context;
        AssetQueryProvider cursorSource = this.cursorSource;
        objArr = new Object[1];
        // Read once per call, so a change to the feature takes effect on the next load, not in the
        // middle of one.
        boolean isSupported = this.featureFlags.isSupported(new FeatureIdentifier("disableUniqueFileNameForUpload"));
        objArr[0] = Boolean.valueOf(isSupported);
        logger.d("d", "loadDescriptionItemsFromCursor start, disableUniqueFileNameForUpload = %b", objArr);
        Cursor queryAssets = null;
        try {
            // An AssetException leaves the cursor null, which yields an empty result rather than a
            // thrown error.
            queryAssets = cursorSource.queryAssets(context, listQueryDto);
        } catch (AssetException syncException) {
            logger.d("d", "e: %s", syncException.getMessage());
        }
        try {
            // A null or empty cursor skips the loop and leaves localItems null; it is turned into
            // an empty list below.
            if (queryAssets != null && queryAssets.getCount() > 0) {
                ArrayList items = new ArrayList(queryAssets.getCount());
                logger.d("d", "loadDescriptionItemsFromCursor cursor size: %d", queryAssets.getCount());
                // The first moveToNext moves the cursor from its before-first position onto row 0;
                // the loop then runs until isAfterLast.
                queryAssets.moveToNext();
                // names already added, tracked unless unique file names are disabled
                Set hashSet = !isSupported ? new HashSet() : null;
                ArrayList arrayList = new ArrayList(100);
                while (!queryAssets.isAfterLast()) {
                    AssetFolderItem folderItem = cursorSource.createFolderItem(queryAssets, listQueryDto);
                    if (folderItem != null) {
                        applyTypeFlag(listQueryDto, folderItem);
                        // Items without a URI are dropped before any filter sees them.
                        if (folderItem.getUri() != null) {
                            Iterator iterator = list.iterator();
                            boolean shouldTransfer = true;
                            // Filters run in list order and stop at the first one that rejects the
                            // item; an empty filter list accepts every item that has a URI.
                            while (iterator.hasNext() && shouldTransfer) {
                                shouldTransfer = ((FolderItemFilter) iterator.next()).shouldTransfer(folderItem);
                            }
                            if (shouldTransfer) {
                                // Names are compared as exact strings. For example, two rows named
                                // a.jpg from different folders keep only the first, and a second
                                // null name is dropped too.
                                if (hashSet == null || !hashSet.contains(folderItem.getName())) {
                                    items.add(folderItem);
                                    if (hashSet != null) {
                                        hashSet.add(folderItem.getName());
                                    }
                                    arrayList.add(folderItem);
                                    // report items in batches of 100
                                    if (arrayList.size() >= 100) {
                                        // A copy is sent because the batch list is cleared and
                                        // reused right after. For example, 250 accepted items
                                        // produce batches of 100 and 100, and then 50 after the
                                        // loop.
                                        assetScanner.notifyItemsChanged(new ArrayList(arrayList));
                                        arrayList.clear();
                                    }
                                }
                            }
                        }
                    }
                    queryAssets.moveToNext();
                }
                if (arrayList.size() > 0) {
                    // The last partial batch is sent without a copy because the list is not
                    // reused.
                    assetScanner.notifyItemsChanged(arrayList);
                }
                logger.d("d", "loadDescriptionItemsFromCursor cursor loop end, size: %d", items.size());
                localItems = items;
            }
        } catch (SQLiteException ex) {
            logger.e("d", "loadDescriptionItemsFromCursor SQLiteException:", ex);
        } finally {
            logger.d("d", "loadDescriptionItemsFromCursor close cursor");
            // The cursor is handed to CursorHelper on every path, including when the query gave
            // null.
            cursorHelper.closeCursor(queryAssets);
        }
        if (localItems == null) {
            logger.d("d", "loadDescriptionItemsFromCursor end, size: 0");
            localItems = Collections.emptyList();
        }
        logger.d("d", "prepareLocalItems end for: %s, list size: %d, t: %dms",
                listQueryDto.getTypeOfItem(),
                Integer.valueOf(localItems.size()),
                Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        return localItems;
    }
}
