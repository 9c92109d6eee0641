/*
 * Applies the captured ContentValues to one row, found by _id, in either syncaccounthistory or
 * history, depending on the table code fixed at construction, and returns the update count. A
 * non-empty caller selection further restricts the row.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table selected by
 * {@code int} value: 0 is "syncaccounthistory", any other value is "history".
 */
public final class UpdateHistoryOrAccountHistoryById implements Function<Long, Integer> {

    /**
     * Table code: 0 selects syncaccounthistory; any other value, such as 1 or -1, selects history.
     */
    public final int table;
    public final SQLiteDatabase db;
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateHistoryOrAccountHistoryById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs, int table) {
        this.table = table;
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // The where clause is built the same way in both branches; id 2 with no selection gives
        // "_id=2".
        switch (table) {
            case 0:
                return this.db.update("syncaccounthistory", values,
                        "_id=" + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs);
            default:
                return this.db.update("history", values,
                        "_id=" + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
        }
    }

}
