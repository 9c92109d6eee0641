/*
 * Deletes one row by _id from either the history or the syncids table, chosen once by the table
 * code given to the constructor, and returns the deleted-row count; any non-empty caller selection
 * is ANDed onto the id test.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table selected by
 * {@code int} value: 0 is "history", any other value is "syncids".
 */
public final class DeleteHistoryOrSyncIdsById implements Function<Long, Integer> {

    /**
     * Table code: 0 picks history, and every other value, negative ones included, picks syncids.
     */
    public final int table;
    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteHistoryOrSyncIdsById(SQLiteDatabase db, String selection, String[] selectionArgs, int table) {
        this.table = table;
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // Both branches build the same clause; id 9 with no selection deletes where "_id=9".
        switch (table) {
            case 0:
                return this.db.delete("history",
                        "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
            default:
                return this.db.delete("syncids",
                        "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
        }
    }

}
