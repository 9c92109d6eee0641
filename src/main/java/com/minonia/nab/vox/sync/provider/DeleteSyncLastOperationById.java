/*
 * Removes synclastoperation rows by _id for use as a Function<Long, Integer>, returning the delete
 * count; the three constructor arguments are kept in public final fields and reused on every
 * apply.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table "synclastoperation".
 */
public final class DeleteSyncLastOperationById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteSyncLastOperationById(SQLiteDatabase db, String selection, String[] selectionArgs) {
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // If the row exists but fails selection, nothing is deleted and 0 is returned.
        return this.db.delete("synclastoperation",
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }
}
