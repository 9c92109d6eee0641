/*
 * Updates the databasehistory row whose _id equals the applied id with the captured ContentValues,
 * ANDing in a non-empty caller selection, and returns the updated-row count.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table
 * "databasehistory".
 */
public final class UpdateDatabaseHistoryById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateDatabaseHistoryById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // With id 4 and selection "v<?" the clause is "_id=4 AND (v<?)"; a row that fails it is
        // left unchanged and 0 is returned.
        return this.db.update("databasehistory", values,
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                selectionArgs);
    }

}
