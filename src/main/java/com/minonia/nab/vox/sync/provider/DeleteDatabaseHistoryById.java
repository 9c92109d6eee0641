/*
 * Removes the databasehistory row whose _id matches the applied id, also requiring any caller
 * selection to hold, and returns how many rows SQLiteDatabase deleted.
 */
package com.minonia.nab.vox.sync.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.function.Function;

/**
 * Enables invoking {@link SQLiteDatabase#delete(String, String, String[])} on a table "databasehistory".
 */
public final class DeleteDatabaseHistoryById implements Function<Long, Integer> {

    public final SQLiteDatabase db;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteDatabaseHistoryById(SQLiteDatabase db, String selection, String[] selectionArgs) {
        this.db = db;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer apply(Long id) {
        // Parentheses keep an OR in selection from escaping the _id test: id 3 with "a=1 OR b=2"
        // gives "_id=3 AND (a=1 OR b=2)".
        return this.db.delete("databasehistory",
                "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
    }

}
