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
     * Keyed by the row's "_id"; holds the square thumbnail values, while the aspect values are
     * kept in aspectThumbnailCache so the two columns never share a cached value.
     */
    SparseArray<String> thumbnailCache = new SparseArray<>();
    private SparseArray<String> aspectThumbnailCache = new SparseArray<>();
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

        // Use the local ID to cache per-row, one cache per added column
        SparseArray<String> cache = col == baseColumnCount ? thumbnailCache : aspectThumbnailCache;
        String value = cache.get(localId);
        if (value == null) {
            // The flag is true for index N+1 (aspect) and false for index N (square).
            value = thumbnailKeyBuilder.build(checksum, itemId, col != baseColumnCount);
            cache.put(localId, value);
        }

        return value;
    }
}
