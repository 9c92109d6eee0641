/*
 * Writes the captured ContentValues into the additionalfield row with the applied _id, optionally
 * also requiring the caller's selection, and returns the number of rows SQLiteDatabase updated.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table "additionalfield".
 */
public final class UpdateAdditionalFieldById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    /**
     * The same values object is written on every apply, so changes to it between calls change what
     * later updates write.
     */
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateAdditionalFieldById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        return this.db.update("additionalfield", values,
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                selectionArgs);
    }

}
