package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.printfolder;

import android.database.Cursor;

import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import kotlin.collections.CollectionsKt;

/**
 *  Copies the print folder date column, when the cursor has it and it is not null, into the item.
 */

public final class PrintFolderDateMapper {

    /**
     * The list is "print_folder_date" followed by the cache's columns, so the last index is taken
     * to be where that column sits in the cursor projection.
     */
    private static final ArrayList<String> printFolderColumns =
            new ArrayList<>(CollectionsKt.plus((Collection<String>) CollectionsKt.listOf("print_folder_date"), java.util.Arrays.asList(ClientSyncVaultCache.Companion.columns())));

    public static ClientSyncFolderItem applyPrintFolderDate(Cursor cursor,
                                                   ClientSyncFolderItem clientSyncFolderItem) {
        // For example, with 10 cache columns the size is 11 and the index is 10.
        int printFolderDateIndex = printFolderColumns.size() - 1;

        // If the cursor is too narrow, or the value is SQL NULL, the item is returned unchanged.
        if (cursor.getColumnCount() - 1 < printFolderDateIndex
                || cursor.isNull(printFolderDateIndex)) {
            return clientSyncFolderItem;
        }

        long printFolderLastModified = cursor.getLong(printFolderDateIndex);
        // The value is read as epoch milliseconds and becomes the copy's dateAdded; every other
        // field is kept from the original item.
        return PrintFolderDates.copyWithDateAdded(clientSyncFolderItem, new Date(printFolderLastModified));
    }
}
