/*
 * Deletes the syncinf row with the applied _id, further filtered by a non-empty caller selection,
 * and yields the number of rows removed.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table "syncinf".
 */
public final class DeleteSyncInfById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteSyncInfById(SQLiteDatabase db, String selection, String[] selectionArgs) {
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // A null id is concatenated as "null", giving "_id=null", which matches no row.
        return this.db.delete("syncinf",
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }
}
