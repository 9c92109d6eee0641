/*
 * Updates the syncids row with the applied _id using the captured ContentValues, also honouring a
 * non-empty caller selection, and returns the count of changed rows.
 */
package com.minonia.nab.vox.sync.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#update(String, ContentValues, String, String[])} on a table "syncids".
 */
public final class UpdateSyncIdsById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final ContentValues values;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateSyncIdsById(SQLiteDatabase db, ContentValues values, String selection, String[] selectionArgs) {
        this.db = db;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // An empty string selection counts as absent, as does null, per TextUtils.isEmpty, so no "
        // AND ()" is added.
        return this.db.update("syncids", values,
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }

}
