/*
 * Updates synclastoperation rows by _id with the stored ContentValues, for use wherever a
 * Function<Long, Integer> is expected; the constructor's four arguments are held in public final
 * fields and reused on each apply.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table "synclastoperation".
 */
public final class UpdateSyncLastOperationById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateSyncLastOperationById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // Returns 0 when no row has that _id or the row fails selection.
        return this.db.update("synclastoperation", values,
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }

}
