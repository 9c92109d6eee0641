package com.minonia.mobilecomponents.android.clientsync.sdk;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.SparseArray;

import com.minonia.mobilecomponents.android.clientsync.helper.UrlBuilder;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultProvider;

import java.util.ArrayList;
import java.util.Arrays;

// Cursor wrapper that adds square and aspect thumbnail columns, built from each row's checksum and content token.
public final class ThumbnailCursor extends CursorWrapper {
    /**
     * Keyed by the row's "_id", not by column, so a row's square and aspect lookups share one
     * cached value; whichever column is read first decides what both return.
     */
    SparseArray<String> thumbnailCache = new SparseArray<>();
    private ArrayList<String> columnNames;

    private UrlBuilder thumbnailKeyBuilder;

    int baseColumnCount;

    int squareThumbnailIndex;

    public ThumbnailCursor(Cursor cursor, UrlBuilder keyBuilder) {
        super(cursor);
        columnNames = new ArrayList<String>(Arrays.asList(VaultProvider.DEFAULT_COLUMNS));
        baseColumnCount = columnNames.size();
        // The two extra columns sit right after the wrapped defaults: with N default columns,
        // square is index N and aspect is N+1.
        columnNames.add("square_thumbnail");
        squareThumbnailIndex = columnNames.size();
        columnNames.add("aspect_thumbnail");

        thumbnailKeyBuilder = keyBuilder;
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    @Override
    public String getColumnName(int index) {
        return columnNames.get(index);
    }

    @Override
    public String[] getColumnNames() {
        return columnNames.toArray(new String[columnNames.size()]);
    }

    @Override
    public String getString(int col) {
        // Only the two added indices are built here; every other index, including an out-of-range
        // one, goes to the wrapped cursor.
        if (col != baseColumnCount && col != squareThumbnailIndex)
            return super.getString(col);

        String checksum = getString(columnNames.indexOf("checksum"));
        String itemId = getString(columnNames.indexOf("contentToken"));
        int localId = getInt(columnNames.indexOf("_id"));

        // Use the local ID to cache per-row
        String value = thumbnailCache.get(localId);
        if (value == null) {
            // The flag is true for index N+1 (aspect) and false for index N (square).
            value = thumbnailKeyBuilder.build(checksum, itemId, col != baseColumnCount);
            thumbnailCache.put(localId, value);
        }

        return value;
    }
}
