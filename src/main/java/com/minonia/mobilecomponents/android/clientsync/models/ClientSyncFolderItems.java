/*
 * Exposes a paged folder-item list backed by two ClientSyncFolderItemRequest objects. getCount
 * asks the count request's vault cache to count rows for that request's fetch request.
 * getItemsRange asks the item request's cache for the start-to-end slice of its own fetch request.
 * Single-item lookup and load callbacks throw UnsupportedOperationException, so callers must read
 * through the count and ranges.
 */
package com.minonia.mobilecomponents.android.clientsync.models;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClientSyncFolderItems implements PagedFolderItemList {

    /**
     * Kept apart from itemSource, so the count may come from a different fetch request than the
     * rows do.
     */
    private final ClientSyncFolderItemRequest countSource;
    private final ClientSyncFolderItemRequest itemSource;

    public ClientSyncFolderItems(ClientSyncFolderItemRequest countSource,
            ClientSyncFolderItemRequest itemSource) {
        this.countSource = countSource;
        this.itemSource = itemSource;
    }

    @Override
    public final FolderItem getItem(final int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ArrayList getItemsRange(final int start, final int end) {
        return itemSource.getClientSyncVaultCache()
                .getFolderItems(itemSource.getFetchRequest(), start, end);
    }

    @Override
    public final void addLoadCallback(Function2<? super Boolean, ? super Throwable, Unit> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getCount() {
        return countSource.getClientSyncVaultCache().countRows(countSource.getFetchRequest());
    }
}
