/*
 * Deletes syncaccounthistory rows matching a given _id, and the caller's selection when one is
 * set, returning the count SQLiteDatabase reports.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table "syncaccounthistory".
 */
public final class DeleteSyncAccountHistoryById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteSyncAccountHistoryById(SQLiteDatabase db, String selection, String[] selectionArgs) {
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // selectionArgs fill only placeholders in selection, since the id is written into the
        // clause as text; id 5 with "s=?" gives "_id=5 AND (s=?)".
        return this.db.delete("syncaccounthistory",
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                selectionArgs);
    }

}
