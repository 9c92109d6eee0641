/*
 * Deletes rows of the additionalfield table by _id, optionally narrowed by a caller selection, and
 * returns SQLiteDatabase's count of deleted rows as the Function result.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table "additionalfield".
 */
public final class DeleteAdditionalFieldById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteAdditionalFieldById(SQLiteDatabase db, String selection, String[] selectionArgs) {
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // With selection "x=?" and id 7 the clause is "_id=7 AND (x=?)"; an empty or null
        // selection leaves just "_id=7".
        return this.db.delete("additionalfield",
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                selectionArgs);
    }

}
