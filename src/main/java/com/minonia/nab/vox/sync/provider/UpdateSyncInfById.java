/*
 * Writes the captured ContentValues to the syncinf row whose _id matches, optionally narrowed by
 * the caller's selection and its arguments, returning how many rows changed.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table "syncinf".
 */
public final class UpdateSyncInfById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateSyncInfById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // The int result is boxed to Integer for the Function contract; id 11 with selection "k=?"
        // and args {"a"} updates where "_id=11 AND (k=?)".
        return this.db.update("syncinf", values,
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }

}
